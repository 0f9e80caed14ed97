/*
 * Produces a fresh random UUID paired with its AES-encrypted, uppercase hex form, and keeps the
 * latest pair. getKey then returns the UUID behind the most recent headers, so call
 * getEncryptedHeaders first.
 */
package uk.co.solrinex.multiapp.util

import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.inject.Singleton

@Singleton
class EncryptionHelper {

    private val secret = "YOUR_AES_KEY_16B"

    /**
     * Replaced on every getEncryptedHeaders call. Until then, it holds a UUID made when the helper
     * was created.
     */
    private var auth: Pair<String, UUID> = Pair("", UUID.randomUUID())

    fun getKey(): String {
        return auth.second.toString()
    }

    fun getEncryptedHeaders(): Pair<String, UUID> {
        val uuid = UUID.randomUUID()
        val xUID = encryptString(uuid.toString()).uppercase()

        auth = Pair(xUID, uuid)
        return auth
    }

    private fun encryptString(text: String): String {
        val key = SecretKeySpec(secret.toByteArray(), "AES")
        // ECB mode uses no IV, so the same UUID text always encrypts to the same hex.
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encryptedBytes = cipher.doFinal(text.toByteArray())
        return encryptedBytes.toHexString()
    }
}
