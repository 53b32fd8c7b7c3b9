package app.chat.model

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDatabaseTest {
    @Test fun settingsOutliveReopeningUnderTheInstallsKey() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        ChatDatabase(ctx).apply { putStringKv("server_url", "http://127.0.0.1:1"); close() }
        assertEquals("http://127.0.0.1:1", ChatDatabase(ctx).getStringKv("server_url"))
    }
}
