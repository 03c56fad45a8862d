package crypto

import android.util.Base64
import java.security.KeyStore
import java.security.Security
import java.security.SecureRandom
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Encrypting and decrypting strings using keys stored in android keystore
 */
internal abstract class KeystoreCipher : CryptoCipher {
    private var keyStore: KeyStore? = null

    @Synchronized
    fun getKeyStore(): KeyStore {
        val store = keyStore ?: KeyStore.getInstance(keyStoreProvider)
        // Loads on every call, including when the instance is already cached; the Android keystore
        // takes no input stream, hence null.
        store.load(null)
        keyStore = store
        return store
    }

    fun deleteKey() {
        if (!isAndroidKeyStoreAvailable()) {
            processKey = null
            return
        }
        getKeyStore().deleteEntry(KEY_ALIAS)
    }

    /**
     * Random delays for decrypt retries and random bytes for initialization vectors
     */
    internal object SecureRandoms {

        fun nextRandomLength(): Int {
            // Returns 250 to 500 inclusive, since nextInt(251) yields 0 to 250.
            return 250 + random.nextInt(251)
        }

        fun randomBytes(length: Int): ByteArray {
            val bytes = ByteArray(length)
            SecureRandom().nextBytes(bytes)
            return bytes
        }
    }

    protected fun decrypt(cipher: Cipher, encryptedString: String): ByteArray {
        // Input must be Base64 without line breaks, as produced by encrypt below.
        return cipher.doFinal(Base64.decode(encryptedString.toByteArray(CryptoCipher.charset), Base64.NO_WRAP))
    }

    protected fun encrypt(cipher: Cipher, source: ByteArray): String {
        return Base64.encodeToString(cipher.doFinal(source), Base64.NO_WRAP)
    }

    companion object {
        val keyStoreProvider = "AndroidKeyStore"

        val KEY_ALIAS = "com.zalvalin.crypto.key"

        private val random = Random()

        /**
         * Every Android device has the Android keystore. A plain JVM (a local test run under
         * Robolectric) has none: there the key is made by the JVM's own AES key generator and
         * lives in this process only, so tokens encrypted in one run can't be read in the next.
         */
        fun isAndroidKeyStoreAvailable(): Boolean = Security.getProvider(keyStoreProvider) != null

        @Volatile
        private var processKey: SecretKey? = null

        @Synchronized
        fun processKey(): SecretKey {
            return processKey ?: KeyGenerator.getInstance("AES").run {
                init(256)
                generateKey()
            }.also { processKey = it }
        }
    }
}
