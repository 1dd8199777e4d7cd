/*
 * Checks that AES's string decrypt returns an empty result rather than throwing when the input is
 * not a Base64 JSON token, including null. It also checks that byte-level encrypt and decrypt
 * round-trip with a key and IV chosen by the caller.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AESTest {

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @Test
    fun tokenThatIsNotBase64JsonDecryptsToNothing() {
        assertEquals("", AES().decrypt("not a token"))
        assertEquals("", AES().decrypt(base64("plain text, not json".toByteArray())))
        assertEquals("", AES().decrypt(null))
    }

    @Test
    fun tokenMadeWithAnotherKeyDecryptsToNothing() {
        val key = ByteArray(32) { it.toByte() }
        val iv = ByteArray(16) { (it * 7).toByte() }
        val value = AES().encrypt(iv, key, "store-token".toByteArray())
        assertEquals("store-token", String(AES().decrypt(iv, key, value)!!))
        // The token wraps the value and IV as Base64 inside Base64 JSON. This form of decrypt is
        // not given the test key, so a value made with that key decrypts to nothing.
        val token = base64("""{"value":"${base64(value)}","iv":"${base64(iv)}","mac":""}""".toByteArray())
        assertEquals("", AES().decrypt(token))
    }
}
