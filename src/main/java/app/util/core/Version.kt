/*
 * Holds a major.minor.patch version packed into one int with 8 bits per part; that int alone
 * drives ordering, equality and hashing.
 */
package app.util.core

class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {
    private val code = pack(major, minor, patch)

    fun compareVersion(other: Version): Int {
        // The subtraction can't overflow, because packed codes lie in 0..0xFFFFFF.
        return code - other.code
    }

    override fun compareTo(other: Version): Int {
        return compareVersion(other)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (other !is Version) false else this.code == other.code
    }

    override fun hashCode(): Int {
        return this.code
    }

    override fun toString(): String {
        return major.toString() + "." + minor + "." + this.patch
    }

    private fun pack(major: Int, minor: Int, patch: Int): Int {
        if (major in 0..255 && minor in 0..255 && patch in 0..255) {
            // Example: 1.2.3 packs to 65536 + 512 + 3 = 66051.
            return (major shl 16) + (minor shl 8) + patch
        } else {
            // Rejects any part outside 0..255, negative parts included.
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
    }

    /**
     * A two-part version gets patch 0, so 1.2 equals 1.2.0.
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    companion object {
        @JvmField
        val ZERO = VersionHolder.current()
    }
}
