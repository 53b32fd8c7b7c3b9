/*
 * Checks that encodeBase64 turns 200 bytes into text with no line break and that decodeBase64
 * gives back the exact bytes.
 */
package app.backup

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Base64CodecTest {
    @Test fun encodesOnOneLineAndDecodesBack() {
        // toByte wraps 128..199 to negative values, so bytes of both signs are covered.
        val data = ByteArray(200) { it.toByte() }
        val text = data.encodeBase64()
        assertFalse(text.contains('\n'))
        assertArrayEquals(data, text.decodeBase64())
    }
}
