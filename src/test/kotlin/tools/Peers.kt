package tools

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import app.chat.model.ChatDatabase
import app.crypto.SignalSessionManager
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The accounts of a test, other users of the app among them, each stopped when the test ends. */
class Peers : ArrayList<AccountManager>() {
    /** Another user of the app: its own AccountManager on its own database, signed up on the stand-in server. */
    fun peer(name: String): AccountManager {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val ctx = object : ContextWrapper(app) {
            override fun getDatabasePath(db: String) = File(app.filesDir, "$name/$db").also { it.parentFile!!.mkdirs() }
        }
        val db = ChatDatabase(ctx)
        return AccountManager(ctx, db, SignalSessionManager(db)).also { this += it }.also { runBlocking { it.registerAccount(name, name.replaceFirstChar(Char::uppercase)) } }
    }

    /** Points the app at the stand-in server at [url] and signs [names] up there, other users before this phone's own. */
    fun peers(url: String, vararg names: String): List<AccountManager> {
        AppAccessor.database.putStringKv("server_url", url)
        return names.map(::peer)
    }

    /** This phone's own user, alice, signed up after the peers (the socket takes the token current when it connects), and the app started (with [intent]). */
    fun startAsAlice(intent: Intent? = null): ActivityController<MainActivity> {
        this += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    // The accounts of one test keep no socket into the next (the token and server they would reconnect with are global).
    // The given screens close first, and the main looper then runs what is posted to it: Compose's main-thread
    // dispatcher lasts as long as the JVM, and a post of its that the next test's looper reset drops leaves it
    // waiting for good (no later screen would recompose or collect a flow).
    fun stop(vararg screens: ActivityController<*>?) {
        screens.forEach { it?.pause()?.stop()?.destroy() }
        forEach { it.api.stop(); it.scope.cancel() }
        shadowOf(Looper.getMainLooper()).idle()
        // FileProvider keeps its roots for the process: the next test's data folder is another.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}
