package app.lock

import android.database.sqlite.SQLiteDatabase
import app.chat.model.ChatDatabase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tools.storePin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PinLockTest {
    @Test fun wrongPinsLockOutAndThePanicPinSignals() {
        val context = RuntimeEnvironment.getApplication()
        // A plain SQLite file opens with an empty passphrase: Robolectric has no AndroidKeyStore for the wrapped one.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("evdezo.db").apply { parentFile!!.mkdirs() }, null)
            .use { it.execSQL("CREATE TABLE IF NOT EXISTS plain(x)") }
        val db = ChatDatabase(context)
        db.storePin("1234")
        db.storePin("9999", "lock_ppin", "lock_psalt")
        db.putStringKv("lock_method", "pin")
        val lock = PinLock(db)
        var panic: String? = null
        lock.lockedOutSignal = { panic = it }

        lock.startAutoLock()
        assertTrue(lock.lockState.value)
        repeat(5) { assertFalse(lock.submitPin("0000")) }
        // The fifth failure locks out for 30 s: even the right PIN is refused, the panic PIN still runs.
        assertTrue(lock.remainingLockSeconds in 1..30)
        assertFalse(lock.submitPin("1234"))
        assertFalse(lock.submitPin("9999"))
        assertEquals("9999", panic)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        assertTrue(lock.submitPin("1234"))
        assertFalse(lock.lockState.value)
        db.close()
    }
}
