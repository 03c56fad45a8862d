package crypto

import java.nio.charset.Charset

/**
 * Encrypts and decrypts the stored auth tokens (AccountCredentialStore). The text of a token is
 * turned into bytes with [charset].
 */
interface CryptoCipher {
    /**
     * Returns the encrypted bytes as text (Base64 in KeystoreCipher).
     */
    fun encrypt(source: ByteArray): String

    fun decrypt(encrypted: String): ByteArray

    /**
     * Drops the key (and what belongs to it), so earlier ciphertext can no longer be read.
     */
    fun clear()

    companion object {
        @JvmStatic
        val charset: Charset = Charsets.UTF_8

        @JvmStatic
        fun charset(): Charset = charset
    }
}
