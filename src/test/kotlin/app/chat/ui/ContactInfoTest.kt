package app.chat.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.composeView
import tools.topWindow
import tools.Ui
import tools.navControllerOf
import tools.withoutEndlessAnimations

/** Chat info (route info/{id}): a contact's details, safety number, presence, block, session reset; a group's settings. */
@RunWith(RobolectricTestRunner::class)
class ContactInfoTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    private var activity: ActivityController<MainActivity>? = null

    @After fun stop() {
        activity?.pause()?.stop()?.destroy()
        accounts.stop()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    private val alice get() = AppAccessor.messenger

    /** Signs the peers up, then alice, and opens the app at home; the screen read is a dialog's while one shows. */
    private fun home(peers: () -> Unit): Ui {
        accounts.peers(server.url)
        peers()
        val activity = accounts.startAsAlice().also { this.activity = it }.get()
        return Ui { topWindow(activity).also { composeView(it)?.requestLayout() } }.apply { waitFor("Chats") }
    }



    /** Taps the button whose text is [label] itself (a title or a field label may hold the same word). */
    private fun Ui.press(label: String) {
        var n: SemanticsNode? = until { nodes().firstOrNull { texts(it) == label } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    private fun Ui.open(id: String) {
        navControllerOf(activity!!.get()).navigate("info/$id")
        pump()
    }

    private fun AccountManager.said(chat: String, text: String) = database.recentMessages(500, chat).any { it.text == text }

    @Test fun aContactsInfoShowsTheSafetyNumberBothPhonesShareAndWhenTheyWereLastSeen() {
        lateinit var bob: AccountManager
        val ui = home {
            bob = accounts.peer("bob")
            accounts.peer("carol")
            // carol hides her last seen (the server's token is hers until alice signs up).
            runBlocking { ApiService.putPrivacy(JSONObject().put("lastSeen", false)) }
        }
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "Hi Alice")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        // The chat's title (bob's name, once his profile is in) leads to its info.
        ui.until { alice.database.getChat("u:bob")?.takeIf { it.title == "Bob" } }
        ui.tap("Bob")
        ui.waitFor("Safety number")
        ui.waitFor("@bob")
        val number = bob.client.safetyNumber("bob", "alice")!!
        assertEquals(number, alice.client.safetyNumber("alice", "bob"))
        // The number holds bob's whole identity key, not a few of its first bytes.
        val bobKey = bob.client.protocolStore.getIdentityKeyPair().publicKey.serialize().joinToString("") { "%02x".format(it) }
        assertTrue(number.replace(" ", "").contains(bobKey))
        ui.waitFor(number)
        ui.until { ui.nodes().map(ui::texts).firstOrNull { it == "online" || it.startsWith("last seen ") } }
        runBlocking { alice.startChatWith("carol") }
        ui.open("u:carol")
        ui.waitFor("@carol")
        // No message yet, so no session and no number.
        ui.waitFor("Send a message first to create the secure session.")
        ui.pump(3000)
        assertFalse(ui.has("online") || ui.has("last seen"))
    }

    @Test fun aContactWhoIsOnlineIsMarkedInTheChatList() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "Hi Alice")
        ui.waitFor("Hi Alice")
        assertFalse(ui.has("online"))
        // Bob opens his app: the list's next presence round marks his row.
        bob.setForeground(true)
        ui.waitFor("online")
    }

    @Test fun aBlockedContactsMessagesNoLongerArriveUntilUnblocked() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "one")
        ui.until { alice.said("u:bob", "one").takeIf { it } }
        ui.open("u:bob")
        ui.press("Block")
        ui.waitFor("Unblock")
        assertTrue(alice.database.getContact("bob")!!.blocked)
        // The server hears of it on the account's own thread.
        ui.pump(1000); Thread.sleep(1500)
        bob.sendText(chat, "two")
        ui.until { bob.database.recentMessages(500, chat).firstOrNull { it.text == "two" && it.status >= 1 } }
        ui.pump(2000)
        assertFalse(alice.said("u:bob", "two"))
        ui.press("Unblock")
        ui.waitFor("Block")
        ui.pump(1000); Thread.sleep(1500)
        bob.sendText(chat, "three")
        ui.until { alice.said("u:bob", "three").takeIf { it } }
        assertFalse(alice.said("u:bob", "two"))
    }

    @Test fun aResetSessionIsRebuiltWithTheNextMessage() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "before")
        ui.until { alice.said("u:bob", "before").takeIf { it } }
        ui.open("u:bob")
        ui.tap("Reset secure session")
        ui.waitFor("Use only if messages fail to decrypt")
        ui.press("Reset")
        ui.until { alice.said("u:bob", "Secure session reset").takeIf { it } }
        assertFalse(alice.client.protocolStore.containsSession(org.signal.libsignal.protocol.SignalProtocolAddress("bob", 1)))
        alice.sendText("u:bob", "after")
        ui.until { bob.said(chat, "after").takeIf { it } }
        bob.sendText(chat, "back")
        ui.until { alice.said("u:bob", "back").takeIf { it } }
    }

    private fun group(vararg members: String): Chat {
        val id = runBlocking {
            members.forEach { alice.startChatWith(it) }
            StickerChatHelper.createGroup("Lunch", members.toList(), alice)
        }
        return alice.database.getChat(id)!!
    }

    // The emoji picker's emoji animate endlessly: the screen's windows skip such work here, as Compose's test rule does.
    @Test fun anAdminRenamesTheGroupAndSetsItsPermissionsAndEachMemberSeesIt() = withoutEndlessAnimations {
        lateinit var bob: AccountManager
        lateinit var carol: AccountManager
        val ui = home { bob = accounts.peer("bob"); carol = accounts.peer("carol") }
        val group = group("bob", "carol")
        ui.open(group.id)
        ui.type("Group name", "Dinner")
        ui.press("Save")
        ui.until { bob.database.getChat(group.id)?.takeIf { it.title == "Dinner" } }
        ui.press("Only admins")
        ui.until { bob.database.getChat(group.id)?.takeIf { it.sendPerm == "admins" } }
        ui.press("Nobody")
        ui.until { bob.database.getChat(group.id)?.takeIf { it.mediaPerm == "none" } }
        ui.press("Allow forwarding, copying & saving")
        ui.until { carol.database.getChat(group.id)?.takeIf { it.title == "Dinner" && it.sendPerm == "admins" && it.mediaPerm == "none" && !it.allowFwd } }
        // The group emoji is Premium's: without it a pick changes nothing.
        ui.waitFor("Premium")
        ui.tap("Group emoji")
        ui.press("Emoji")
        ui.press("🍕")
        ui.press("Set")
        ui.pump(1000)
        assertNull(AppAccessor.database.getStringKv("es_g_" + group.groupId))
        ShadowDialog.getLatestDialog().onBackPressed()
        ui.pump()
        server.setPremium("alice", true)
        runBlocking { alice.syncPremiumStatus() }
        ui.waitFor("Add")
        ui.tap("Group emoji")
        ui.press("Emoji")
        ui.press("🍕")
        ui.press("Set")
        ui.until { alice.database.getStringKv("es_g_" + group.groupId) }
        ui.waitFor("🍕")
    }

    @Test fun anAdminAddsRemovesAndPromotesMembersThenLeavesAndEachMemberSeesIt() {
        lateinit var bob: AccountManager
        lateinit var carol: AccountManager
        lateinit var dave: AccountManager
        val ui = home { bob = accounts.peer("bob"); carol = accounts.peer("carol"); dave = accounts.peer("dave") }
        val group = group("bob", "carol")
        ui.open(group.id)
        ui.waitFor("3 MEMBERS")
        // A name nobody has is refused with the server's message, and the member list stays.
        ui.type("Add member", "zed")
        ui.press("Add")
        ui.until { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } }
        assertEquals("No user named zed", ShadowToast.getTextOfLatestToast())
        ui.type("Add member", "dave")
        ui.press("Add")
        ui.waitFor("4 MEMBERS")
        ui.until { dave.database.getChat(group.id) }
        // A member's row shows their name, or their username until their profile comes.
        ui.press(alice.displayName("bob"))
        ui.press("Make admin")
        // As a person sees one change before the next tap, the admin change reaches carol before she is removed.
        ui.until { carol.database.getChat(group.id)?.takeIf { it.isAdmin("bob") } }
        ui.press(alice.displayName("carol"))
        ui.press("Remove from group")
        ui.waitFor("3 MEMBERS")
        ui.until { bob.database.getChat(group.id)?.takeIf { it.isAdmin("bob") && it.members.toSet() == setOf("alice", "bob", "dave") } }
        ui.until { carol.database.getChat(group.id)?.takeIf { "carol" !in it.members } }
        ui.press(alice.displayName("dave"))
        ui.press("Add tag")
        ui.type("Tag", "chef")
        ui.press("Save tag")
        ui.until { bob.database.getChat(group.id)?.takeIf { it.tags["dave"] == "chef" } }
        ui.waitFor("chef")
        ui.tap("Leave group")
        ui.waitFor("Leave group?")
        ui.press("Leave")
        ui.waitFor("Chats")
        ui.until { bob.database.getChat(group.id)?.takeIf { "alice" !in it.members } }
        assertNull(alice.database.getChat(group.id))
    }

    @Test fun aMemberWhoIsNotAnAdminCannotChangeTheGroupAndTheOthersIgnoreTheirChange() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob"); accounts.peer("carol") }
        val id = runBlocking { StickerChatHelper.createGroup("Book club", listOf("alice", "carol"), bob) }
        ui.until { alice.database.getChat(id) }
        ui.open(id)
        ui.waitFor("Leave group")
        assertFalse(ui.has("Group name") || ui.has("Add member"))
        // A rename made on a member's own phone reaches the others, who keep the admin's name.
        val chat = alice.database.getChat(id)!!
        runBlocking { StickerChatHelper.createGroup(alice, id, "Renamed", chat.members) }
        alice.sendText(id, "after the rename")
        ui.until { bob.said(id, "after the rename").takeIf { it } }
        assertEquals("Book club", bob.database.getChat(id)!!.title)
    }
}
