/*
 * Decrypts a Base64 token whose decoded text is JSON holding Base64 "iv" and "value" fields, using
 * AES/CBC/PKCS5Padding with the key from AppFeatures.aes. The string decrypt parses that JSON into
 * AESModel and passes the decoded bytes to the byte-level decrypt. Encrypt is the byte-level
 * inverse with the same transformation.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AES {

    /**
     * Decoding runs in two layers: Base64 of the whole token gives UTF-8 JSON, then each field is
     * Base64 again. Any Exception or OutOfMemoryError yields "" instead of throwing, so callers
     * cannot tell an empty plaintext from a failure.
     */
    fun decrypt(token: String? = null): String {
        val plaintext: ByteArray? = try {
            val gson = Gson()
            val aesType: AESModel = gson.fromJson(
                String(
                    Base64.decode(token, Base64.DEFAULT), charset = Charsets.UTF_8
                ),
                AESModel::class.java
            )
            decrypt(
                Base64.decode(aesType.iv, Base64.DEFAULT),
                Base64.decode(AppFeatures.aes, Base64.DEFAULT),
                Base64.decode(aesType.value, Base64.DEFAULT)
            )
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (plaintext == null) {
            ""
        } else {
            return String(
                plaintext, charset = Charsets.UTF_8
            )
        }


    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The key length selects AES-128, 192 or 256 (16, 24 or 32 bytes), and iv must be 16 bytes. A
     * wrong key or damaged ciphertext usually surfaces as BadPaddingException from doFinal.
     */
    fun decrypt(iv: ByteArray, key: ByteArray, ciphertext: ByteArray): ByteArray? {
        val ivSpec = IvParameterSpec(iv)
        val secretKey = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        return cipher.doFinal(ciphertext)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Padding always adds bytes, up to the next multiple of 16: 20 bytes become 32, and an aligned
     * 32 bytes become 48.
     */
    fun encrypt(iv: ByteArray, key: ByteArray, textBytes: ByteArray): ByteArray {
        val ivSpec = IvParameterSpec(iv)
        val secretKey = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        return cipher.doFinal(textBytes)
    }


    /**
     * Fields start as "", so a key missing from the JSON leaves "" rather than null.
     */
    class AESModel {
        @SerializedName("value")
        var value = ""

        @SerializedName("iv")
        var iv = ""

        @SerializedName("mac")
        var mac = ""
    }
}
