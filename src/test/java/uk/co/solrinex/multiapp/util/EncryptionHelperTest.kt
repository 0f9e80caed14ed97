package uk.co.solrinex.multiapp.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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
