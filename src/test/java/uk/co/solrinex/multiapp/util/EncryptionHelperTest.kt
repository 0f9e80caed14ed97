/*
 * Checks that EncryptionHelper's encrypted header is 96 uppercase hex characters, that getKey
 * returns the UUID paired with the latest header, and that a second call gives a different header
 * with a matching key.
 */
package uk.co.solrinex.multiapp.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptionHelperTest {

    @Test
    fun encryptedHeaderIsTheHexOfTheKeyThatGetKeyReturns() {
        val helper = EncryptionHelper()
        val (header, uuid) = helper.getEncryptedHeaders()

        assertEquals(96, header.length)
        assertTrue(header.matches(Regex("[0-9A-F]+")))
        assertEquals(uuid.toString(), helper.getKey())
        val other = helper.getEncryptedHeaders()
        assertTrue(other.first != header && helper.getKey() == other.second.toString())
    }
}
