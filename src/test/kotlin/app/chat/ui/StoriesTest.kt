package app.chat.ui

import android.content.ContentValues
import app.backup.AppAccessor
import app.chat.model.ChatDatabase
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

/** Stories as the code handles them: no screen and no sending path in the tree, only what arrives and the tick. */
@RunWith(RobolectricTestRunner::class)
class StoriesTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    private var screen: ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }

    private lateinit var ui: Ui

    private fun start(vararg peers: String): List<AccountManager> {
        val others = accounts.peers(server.url, *peers)
        val activity = accounts.startAsAlice().also { screen = it }.get()
        ui = Ui { activity.window.decorView }.apply { waitFor("Chats") }
        for (peer in others) runBlocking { peer.startChatWith("alice") }
        return others
    }

    // The app runs on meanwhile: its main looper is pumped while waiting.
    private fun <T> until(get: () -> T?): T = ui.until(get)

    /** A story row as a restored backup brings it. */
    private fun ChatDatabase.story(id: String, owner: String, expires: Long) = writableDatabase.insert("stories", null, ContentValues().apply {
        put("id", id); put("owner", owner); put("ts", System.currentTimeMillis()); put("expires", expires); put("kind", "text"); put("text", "At the beach")
    })

    /** Sends [json] from [from] to alice and waits until a text sent after it has arrived, so the control has been handled. */
    private fun deliver(from: AccountManager, json: JSONObject, marker: String) {
        // The control waits in the outbox until the marker's send offers both, in order.
        runBlocking { from.launchDelivery(listOf("alice"), json, 0L).join() }
        from.sendText("u:alice", marker)
        until { AppAccessor.database.recentMessages(10, "u:" + from.getUsername()).firstOrNull { it.text == marker } }
    }

    @Test fun storiesAreDeletedByTheirOwnerOnlyAViewOfOnesOwnIsRecordedAndExpiredOnesArePruned() {
        val (bob, carol) = start("bob", "carol")
        val db = AppAccessor.database
        db.story("old", "carol", System.currentTimeMillis() - 1000)
        db.story("s-bob", "bob", System.currentTimeMillis() + 86_400_000)
        db.story("s-alice", "alice", System.currentTimeMillis() + 86_400_000)
        // A story arriving is taken as nothing: the code keeps none.
        deliver(bob, JSONObject().put("t", "story").put("id", "s-new").put("text", "New"), "one")
        assertEquals(null, db.getStory("s-new"))
        // Only bob may take his story back.
        deliver(carol, JSONObject().put("t", "story_del").put("id", "s-bob"), "two")
        assertEquals("bob", db.getStory("s-bob")?.owner)
        deliver(bob, JSONObject().put("t", "story_del").put("id", "s-bob"), "three")
        assertEquals(null, db.getStory("s-bob"))
        // carol watched alice's story; a view of someone else's story is not recorded.
        db.story("s-carol", "carol", System.currentTimeMillis() + 86_400_000)
        deliver(carol, JSONObject().put("t", "story_seen").put("id", "s-alice"), "four")
        deliver(bob, JSONObject().put("t", "story_seen").put("id", "s-carol"), "five")
        fun viewers(id: String) = db.readableDatabase.rawQuery("SELECT viewer FROM story_views WHERE story_id=?", arrayOf(id))
            .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }
        assertEquals(listOf("carol"), until { viewers("s-alice").takeIf { it.isNotEmpty() } })
        assertEquals(emptyList<String>(), viewers("s-carol"))
        // The five-second tick (real time) has pruned the expired story meanwhile.
        repeat(70) { if (db.getStory("old") != null) { ui.pump(100); Thread.sleep(100) } }
        assertEquals(null, db.getStory("old"))
    }
}
