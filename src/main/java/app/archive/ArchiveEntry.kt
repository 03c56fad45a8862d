/*
 * Holds one archive item's metadata: path, directory flag, sizes, offset, mode, checksum and
 * timestamp.
 */
package app.archive

import path.CanonicalPath

class ArchiveEntry(
    val canonicalPath: CanonicalPath,
    val directory: Boolean = false,
    private val comment: String = "",
    private val size: Long = -1L,
    val compressedSize: Long = -1L,
    val offset: Long = -1L,
    val mode: Int = -1,
    val checksum: Long? = null,
    val timestamp: Long = -1
) {

    /**
     * Starts empty and is exposed only as a read-only List.
     */
    val children: List<ArchiveEntry> = ArrayList()
}
