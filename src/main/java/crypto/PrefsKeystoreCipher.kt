/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, using a key held in
 * the Android keystore under a fixed alias, or a key kept in memory for the process when that
 * provider is missing. One 16-byte initialization vector is made once, stored Base64-encoded in
 * private shared preferences and cached in a field, and both encrypt and decrypt read it through
 * getIv. A decrypt that fails with IllegalBlockSizeException or ProviderException is logged and
 * retried once after a random pause of 250 to 500 ms. clear drops the cached vector, the stored
 * vector and the key, so the next call creates new ones.
 */
package crypto

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.DeadObjectException
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import logging.Logger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.ProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * It stores the initialization vector in shared preferences which is read to initialize encryption
 */
internal class PrefsKeystoreCipher(context: Context) : KeystoreCipher() {
    private val prefs: SharedPreferences
    /**
     * Cached vector, null until the first getIv and again after clear; read and written under this
     * object's monitor.
     */
    private var iv: ByteArray? = null

    init {
        prefs = context.getSharedPreferences("com.zalvalin.prefs.crypto", Context.MODE_PRIVATE)
    }

    override fun encrypt(source: ByteArray): String {
        val secretKey = getOrCreateKey()
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // Text encrypted here can only be decrypted while getIv still returns this same vector, so
        // clearing it makes earlier ciphertext unreadable.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(getIv()))
        return encrypt(cipher, source)
    }

    @SuppressLint("GetInstance")
    override fun decrypt(encrypted: String): ByteArray {
        val secretKey = getOrCreateKey()
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        return try {
            // Only these two exception types get a retry; BadPaddingException and key or parameter
            // errors reach the caller at once.
            decryptWithIv(encrypted, secretKey, cipher)
        }
        catch (e: IllegalBlockSizeException) {
            retryDecrypt(e, encrypted, secretKey, cipher)
        }
        catch (e: ProviderException) {
            retryDecrypt(e, encrypted, secretKey, cipher)
        }

    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    private fun retryDecrypt(cause: Exception, encryptedString: String, secretKey: SecretKey, cipher: Cipher): ByteArray {
        Logger.e(cause, "Unexpected exception while decrypting: attempt sleep and retry once")
        sleepBeforeRetry()
        // The retry re-initializes the same cipher with the same key and vector; if it fails
        // again, the exception goes to the caller.
        return decryptWithIv(encryptedString, secretKey, cipher)
    }

    @SuppressLint("NewApi")
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    private fun createKey(): SecretKey {
        try {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KeystoreCipher.keyStoreProvider)
            keyGenerator.init(buildKeySpec())
            return keyGenerator.generateKey()
        }
        catch (ex: Exception) {
            // A DeadObjectException is wrapped as a GeneralSecurityException so callers see it as
            // a security failure; every other exception is rethrown unchanged.
            when (ex) {
                is DeadObjectException -> throw GeneralSecurityException(ex)
                else -> throw ex
            }
        }
    }

    @SuppressLint("NewApi")
    private fun Companion.buildKeySpec(): KeyGenParameterSpec {
        // The alias is the one getOrCreateKey looks up and deleteKey removes; randomized
        // encryption is turned off because the keystore would otherwise refuse the vector that
        // encrypt passes in.
        return KeyGenParameterSpec.Builder(KeystoreCipher.KEY_ALIAS,
                                           KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    private fun decryptWithIv(encryptedString: String, secretKey: SecretKey, cipher: Cipher): ByteArray {
        initDecipher(secretKey, cipher)
        return decrypt(cipher, encryptedString)
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class)
    private fun initDecipher(secretKey: SecretKey, cipher: Cipher) {
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(getIv()))
    }

    /**
     * Waits a random delay before retrying to decrypt
     */
    private fun sleepBeforeRetry() {
        try {
            // A pause of 250 to 500 ms; if the thread is interrupted, the sleep ends early and the
            // retry runs at once.
            Thread.sleep(SecureRandoms.nextRandomLength().toLong())
        }
        catch (ignored: InterruptedException) {
        }

    }

    @Throws(InvalidAlgorithmParameterException::class, KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class, CertificateException::class)
    @Synchronized
    fun getOrCreateKey(): SecretKey {
        // With no Android keystore, the key exists only in memory for this process.
        if (!KeystoreCipher.isAndroidKeyStoreAvailable()) {
            return KeystoreCipher.processKey()
        }
        val keyStore = getKeyStore()
        if (keyStore.containsAlias(KeystoreCipher.KEY_ALIAS)) {
            try {
                val entry = keyStore.getEntry(KeystoreCipher.KEY_ALIAS, null)

                if (entry is KeyStore.SecretKeyEntry) {
                    return entry.secretKey
                }
                // The alias holds an entry that is not a secret key, so it is removed and a new
                // key is created below.
                Logger.d(IllegalStateException("Wrong SecretKey type '$entry', removing alias"))
                deleteKey()
            }
            catch (e: UnrecoverableEntryException) {
                Logger.v(e, "UnrecoverableEntryException: re-creating key entry")
                deleteKey()
            }

        }

        // Reached when the alias is missing or its entry was just deleted.
        return createKey()
    }

    @Synchronized
    fun getIv(): ByteArray {
        // Checks the cache first, then preferences; only when neither has a vector are 16 random
        // bytes (one AES block) generated and saved.
        val current = iv ?: (loadIv() ?: SecureRandoms.randomBytes(16).also { saveIv(it) })
        iv = current
        return current
    }

    fun loadIv(): ByteArray? {
        val base64Iv = prefs.getString(KEY_PREFS_IV, null)
        return if (base64Iv != null) {
            // Throws IllegalArgumentException if the stored text is not valid Base64.
            Base64.decode(base64Iv, Base64.NO_WRAP)
        }
        else null
    }

    fun saveIv(iv: ByteArray) {
        // apply writes to disk in the background, while the cached field already holds the value
        // for this process.
        prefs.edit().putString(KEY_PREFS_IV, Base64.encodeToString(iv, Base64.NO_WRAP)).apply()
    }

    override fun clear() {
        // The field is cleared under the lock that getIv uses, so a concurrent getIv cannot put
        // the old vector back into the cache.
        synchronized(this) {
            iv = null
        }
        prefs.edit().remove(KEY_PREFS_IV).apply()
        deleteKey()
    }

    companion object {

        private const val KEY_PREFS_IV = "key_prefs_iv"
    }
}
