/*
 * Checks ChatDatabase without the rest of the app, on a plain Application. A stored setting
 * survives closing and reopening. Renaming a contact onto a name that already has a chat keeps
 * that chat and its messages. Deleting one name's sessions through DatabaseProtocolStore leaves
 * names that only share its start.
 */
package app.chat.model

import androidx.test.core.app.ApplicationProvider
import app.crypto.DatabaseProtocolStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDatabaseTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test fun settingsOutliveReopeningUnderTheInstallsKey() {
        // The first instance is closed before a second one opens the same store.
        ChatDatabase(ctx).apply { putStringKv("server_url", "http://127.0.0.1:1"); close() }
        assertEquals("http://127.0.0.1:1", ChatDatabase(ctx).getStringKv("server_url"))
    }

    @Test fun aContactWithoutAChatRenamedToANameWithOneKeepsThatChatAndItsMessages() {
        val db = ChatDatabase(ctx)
        db.insertContact("bob")
        // carol gets a chat and a message, while bob, the contact renamed, has neither.
        db.ensureContactChat("carol")
        db.insertMessage(Message("m1", "u:carol", "carol", 1L, "text", "hi", null, 0, false, 0L))
        db.renameContact("bob", "carol")
        assertNotNull(db.getChat("u:carol"))
        assertEquals("u:carol", db.getMessage("m1")!!.chatId)
    }

    @Test fun resettingANamesSessionsLeavesNamesThatOnlyBeginLikeIt() {
        val db = ChatDatabase(ctx)
        // "bob.smith.1" starts with "bob." just as bob's own sessions do, yet only the first two
        // must go.
        for (addr in listOf("bob.1", "bob.2", "bob.smith.1")) {
            db.writableDatabase.execSQL("INSERT INTO sessions(addr, rec) VALUES(?, ?)", arrayOf(addr, byteArrayOf(1)))
        }
        DatabaseProtocolStore(db).deleteAllSessions("bob")
        assertFalse(db.existsWhere("sessions", "addr=?", "bob.1") || db.existsWhere("sessions", "addr=?", "bob.2"))
        assertTrue(db.existsWhere("sessions", "addr=?", "bob.smith.1"))
    }
}
