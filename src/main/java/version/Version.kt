/*
 * Version number sequence with a fixed baseline check, read from a stream as a count followed by
 * that many ints.
 */
package version

import versioning.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

class Version(vararg numbers: Int) : BaseVersion(*numbers) {

    fun isAtLeastBaseline(): Boolean {
        return isAtLeast(BASELINE)
    }

    companion object {
        @JvmField
        val BASELINE: Version = Version(1, 0, 7)
        @JvmField
        val EMPTY: Version = Version()

        /**
         * Reads a big-endian int count, then that many ints. For example, 3, 1, 0, 7 gives 1.0.7.
         * A zero or negative count gives no numbers, and a stream that ends early throws
         * EOFException.
         */
        fun readFrom(input: InputStream): Version {
            val dataInput = DataInputStream(input)
            val length = dataInput.readInt()
            val numbers = mutableListOf<Int>()
            for (i in 1..length) {
                numbers.add(dataInput.readInt())
            }
            return Version(*numbers.toIntArray())
        }
    }
}
