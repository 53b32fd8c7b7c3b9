package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.backup.StickerChatHelper
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.getOrNull
import stubs.server.StandInServer
import tools.Peers
import tools.composeView
import tools.editText
import tools.popup
import tools.topWindow
import tools.Ui
import tools.withoutEndlessAnimations
import tools.until

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    @After fun stop() {
        accounts.stop(controller)
        server.stop()
    }


    private lateinit var activity: MainActivity
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /**
     * Signs alice up after the peers and opens the app on the chat list. Robolectric draws no frames, and Compose
     * lays out what changed when it draws: each look at the screen asks the Compose view for a layout instead.
     */
    private fun home(vararg peers: String): Pair<Ui, List<AccountManager>> {
        val others = accounts.peers(server.url, *peers)
        controller = accounts.startAsAlice()
        activity = controller!!.get()
        return Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } } .apply { waitFor("Chats") } to others
    }


    /** The chat's message field: an EditText (MessageInputFactory) inside the Compose screen. */
    private fun field() = editText(activity.window.decorView)

    private fun Ui.waitGone(text: String) {
        repeat(100) { if (!has(text)) return; pump(200) }
        throw AssertionError("'$text' stayed")
    }


    private fun Ui.act(text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<() -> Boolean>>, exact: Boolean = false) {
        var n: androidx.compose.ui.semantics.SemanticsNode? = nodes().first { if (exact) texts(it) == text else texts(it).contains(text) }
        while (n != null && n.config.getOrNull(action) == null) n = n.parent
        n!!.config[action].action!!.invoke()
        pump()
    }

    private fun Ui.longPress(text: String, exact: Boolean = false) = act(text, androidx.compose.ui.semantics.SemanticsActions.OnLongClick, exact)

    private fun Ui.blank(n: androidx.compose.ui.semantics.SemanticsNode): Boolean = texts(n).isBlank() && n.children.all { blank(it) }

    /** The selection's icon buttons in the top bar (they have no label), left to right. */
    private fun Ui.bar(): List<() -> Unit> = nodes()
        .filter { blank(it) && it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && it.boundsInRoot.top < 200f }
        .sortedBy { it.positionInRoot.x }
        .map { n -> { n.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke(); pump() } }

    private val dialog get() = Ui { topWindow(activity) }

    /** Deletes the message [text] through the selection bar's [button]th icon, ticking [also] ("Also delete for …"). */
    private fun Ui.deleteForEveryone(text: String, button: Int, also: String) {
        longPress(text)
        bar()[button]()
        dialog.waitFor("Delete message?")
        dialog.tap(also)
        dialog.act("Delete", androidx.compose.ui.semantics.SemanticsActions.OnClick, exact = true)
        waitGone(text)
    }

    private fun Ui.send(text: String) {
        field()!!.setText(text)
        pump()
        tap("Send")
    }

    /**
     * Bob sends [first] to alice, who opens his chat from the list: the chat screen shows the day above the first
     * message and the field below. Her screen, bob, and the chat on his side.
     */
    private fun bobsChat(first: String): Triple<Ui, AccountManager, String> {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, first)
        ui.waitFor(first)
        ui.tap(first)
        ui.waitFor("Today")
        ui.waitFor("Send")
        return Triple(ui, bob, chat)
    }

    @Test fun aChatOpensFromTheListAndItsTextsGoBothWays() {
        val (ui, bob, chat) = bobsChat("Hi Alice")
        ui.send("Hello Bob")
        ui.waitFor("Hello Bob")
        assertEquals("", field()!!.text.toString())
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Hello Bob" } }
        ui.send("How are you?")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "How are you?" } }
        // An answer shows in the open chat.
        bob.sendText(chat, "Fine, thanks")
        ui.waitFor("Fine, thanks")
        assertEquals(listOf("Hi Alice", "Hello Bob", "How are you?", "Fine, thanks"), AppAccessor.database.recentMessages(10, "u:bob").map { it.text })
        // Back to the list, which shows the last message.
        ui.tap("Back")
        ui.waitFor("Chats")
    }

    @Test fun openingTheChatSendsReadReceiptsUnlessTheyAreOff() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        val toBob = runBlocking { bob.startChatWith("alice") }
        val toCarol = runBlocking { carol.startChatWith("alice") }
        bob.sendText(toBob, "Read me")
        carol.sendText(toCarol, "Not read yet")
        ui.waitFor("Read me")
        ui.waitFor("Not read yet")
        fun status(of: AccountManager, chat: String, text: String) = of.database.recentMessages(10, chat).single { it.text == text }.status
        // Delivered (2) once alice's app has it; read (3) once she opens the chat.
        until { if (status(bob, toBob, "Read me") == 2) true else null }
        ui.tap("Read me")
        ui.waitFor("Today")
        until { if (status(bob, toBob, "Read me") == 3) true else null }
        // With read receipts off (privacy), carol's message counts as read here only.
        AppAccessor.database.putStringKv("priv_receipts", "0")
        ui.tap("Back")
        ui.tap("Not read yet")
        ui.waitFor("Today")
        until { if (AppAccessor.database.recentMessages(10, "u:carol").single().status == 3) true else null }
        Thread.sleep(1000)
        assertEquals(2, status(carol, toCarol, "Not read yet"))
    }


    @Test fun aDisappearingTimerReachesTheChatAndItsMessagesGoWhenItRunsOut() {
        val (ui, bob, chat) = bobsChat("Timer next")
        // Bob sets two seconds in his chat's settings; alice's chat takes them.
        DisappearTimerTask(bob.database.getChat(chat)!!, 2, bob, chat, androidx.compose.runtime.mutableStateOf(true))()
        // Control messages wait in the outbox for the tick.
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.text == "Bob set messages to disappear after 2 seconds" } }
        ui.waitFor("Bob set messages to disappear after 2 seconds")
        assertEquals(2, AppAccessor.database.getChat("u:bob")!!.disappearSec)
        // Setting the same value again changes nothing.
        DisappearTimerTask(bob.database.getChat(chat)!!, 2, bob, chat, androidx.compose.runtime.mutableStateOf(true))()
        ui.send("Gone soon")
        ui.waitFor("Gone soon")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Gone soon" } }
        // The five-second tick (ExpiredContentCleaner) removes it on both sides; the older messages stay.
        until { if (AppAccessor.database.recentMessages(10, "u:bob").none { it.text == "Gone soon" }) true else null }
        ui.waitGone("Gone soon")
        until { if (bob.database.recentMessages(10, chat).none { it.text == "Gone soon" }) true else null }
        assertEquals(true, ui.has("Timer next"))
        assertEquals(1, bob.database.recentMessages(10, chat).count { it.text.startsWith("You set messages to disappear") })
    }


    @Test fun aDueScheduledMessageGoesOutWhenItsAlarmFiresAndALaterOneWaits() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Schedule next")
        ui.waitFor("Schedule next")
        // Two rows as the schedule step writes them (ChatScreenActions, still out of the build): one due, one tomorrow.
        val db = AppAccessor.database
        val insert = "INSERT OR REPLACE INTO scheduled(id,chat_id,body,at) VALUES(?,?,?,?)"
        db.writableDatabase.execSQL(insert, arrayOf<Any>(AccountManager.newUuid(), "u:bob", "Sent when due", System.currentTimeMillis() - 1000))
        db.writableDatabase.execSQL(insert, arrayOf<Any>(AccountManager.newUuid(), "u:bob", "Tomorrow's", System.currentTimeMillis() + 86_400_000))
        app.backup.ServiceStarter.start(activity)
        // The alarm fires: ScheduledSendReceiver sends what is due, and only that.
        val alarm = shadowOf(activity.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!
        activity.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Sent when due" } }
        ui.waitFor("Sent when due")
        assertEquals(listOf("Tomorrow's"), db.getScheduled("u:bob").map { it.text })
        assertEquals(false, bob.database.recentMessages(10, chat).any { it.text == "Tomorrow's" })
    }


    // A menu is a Popup, which asks for a frame after every frame to follow its anchor.
    @Test fun theChatMenuSetsTheTimerForBothSidesAndClearsTheHistory() = withoutEndlessAnimations { chatMenu() }


    private fun chatMenu() {
        val (ui, bob, chat) = bobsChat("Menu next")
        // The timer menu (ComposeContent kind 0, DisappearTimerTask): set on alice's side, bob's chat takes it.
        ui.tap("Disappearing messages")
        popup.waitFor("1 hour")
        popup.tap("30 seconds")
        ui.waitFor("You set messages to disappear after 30 seconds")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Alice set messages to disappear after 30 seconds" } }
        assertEquals(30, bob.database.getChat(chat)!!.disappearSec)
        ui.tap("Disappearing messages")
        popup.waitFor("✓ 30 seconds")
        popup.tap("Off")
        ui.waitFor("You turned off disappearing messages")
        until { if (bob.database.getChat(chat)!!.disappearSec == 0) true else null }
        // The other menu's "Clear history", for bob too: both keep the chat, neither its messages.
        ui.bar().last()()
        popup.tap("Clear history")
        dialog.waitFor("Clear this chat?")
        dialog.tap("Also delete for Bob")
        dialog.act("Clear", androidx.compose.ui.semantics.SemanticsActions.OnClick, exact = true)
        ui.waitGone("Menu next")
        assertEquals(emptyList<String>(), AppAccessor.database.recentMessages(10, "u:bob").map { it.text })
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Alice cleared the chat history" } }
        assertEquals(1, bob.database.recentMessages(10, chat).size)
    }


    @Test fun aSearchInTheChatStepsBetweenItsMatchesAndBackClosesIt() = withoutEndlessAnimations {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        for (t in listOf("apple pie", "banana", "green apple")) bob.sendText(chat, t)
        until { AppAccessor.database.recentMessages(10, "u:bob").takeIf { it.size == 3 } }
        ui.waitFor("Bob")
        ui.tap("Bob")
        ui.waitFor("Today")
        // The other menu's search (SettingsContent's search bar): the newest match first, then the older one.
        ui.bar().last()()
        popup.tap("Search in chat")
        ui.type("Search in chat", "apple")
        ui.waitFor("2/2")
        ui.tap("Older")
        ui.waitFor("1/2")
        ui.tap("Newer")
        ui.waitFor("2/2")
        ui.type("apple", "banana")
        ui.waitFor("1/1")
        // Back closes the search and clears it; the chat's own bar is back.
        ui.tap("Close search")
        ui.waitGone("1/1")
        assertEquals(false, ui.has("Search in chat"))
        ui.tap("Back")
        ui.waitFor("Chats")
    }

    @Test fun aSelectedMessageIsSavedToSavedMessages() {
        val (ui, _, _) = bobsChat("Keep this")
        ui.longPress("Keep this")
        ui.tap("Save to Saved Messages")
        assertEquals("Keep this", until { AppAccessor.database.recentMessages(10, "s:me").singleOrNull() }.text)
        assertEquals(true, ui.has("Keep this") && !ui.has("Save to Saved Messages"))
    }

    @Test fun aChatMutedFromItsMenuNotifiesNoMoreUntilUnmuted() = withoutEndlessAnimations {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hello")
        ui.waitFor("Hello")
        val shown = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java))
        fun notified(text: String) = shown.allNotifications.any { it.extras.getCharSequence("android.text").toString().contains(text) }
        fun mute(item: String) {
            ui.tap("Bob")
            ui.waitFor("Today")
            ui.tap("Disappearing messages")
            popup.tap(item)
            ui.tap("Back")
            ui.waitFor("Chats")
        }
        mute("Mute notifications")
        assertEquals(true, AppAccessor.database.getChat("u:bob")!!.muted)
        bob.sendText(chat, "Quiet one")
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.text == "Quiet one" } }
        ui.pump(1000)
        assertEquals(false, notified("Quiet one"))
        mute("Unmute notifications")
        bob.sendText(chat, "Loud one")
        assertEquals(true, until { notified("Loud one").takeIf { it } })
    }

    @Test fun theLongPressMenuReactsEditsPinsForwardsCopiesShowsDetailsAndDeletesForBothSides() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        val toCarol = runBlocking { carol.startChatWith("alice") }
        carol.sendText(toCarol, "Carol here")
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Carol here")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        ui.waitFor("Today")
        ui.send("Helo Bob")
        fun bobs(text: String) = until { bob.database.recentMessages(10, chat).singleOrNull { it.text == text } }
        bobs("Helo Bob")
        // React: the long press shows the reactions over the message and its × under it; bob gets alice's heart.
        ui.longPress("Hi Alice")
        fun at(text: String) = ui.nodes().first { ui.texts(it) == text }.boundsInRoot
        assertEquals(true, at("❤️").bottom <= at("Hi Alice").top && at("×").top >= at("Hi Alice").bottom)
        ui.tap("❤️")
        ui.waitFor("❤️")
        until { bobs("Hi Alice").reactions["❤️"]?.takeIf { "alice" in it } }
        // Edit: her own text message's second button puts it into the field; Send saves it on both sides.
        ui.longPress("Helo Bob")
        ui.bar()[1]()
        ui.waitFor("Edit message")
        assertEquals("Helo Bob", field()!!.text.toString())
        ui.send("Hello Bob")
        ui.waitFor("edited")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Hello Bob" && it.edited } }
        // Pin, and unpin from the pinned bar over the chat (its line, its Unpin): bob's copy follows, with the line that tells him.
        ui.longPress("Hi Alice")
        ui.tap("Pin")
        until { bobs("Hi Alice").takeIf { it.pinned } }
        ui.waitFor("📌")
        until { ui.nodes().count { ui.texts(it) == "Hi Alice" }.takeIf { it == 2 } }
        ui.tap("Unpin")
        until { bobs("Hi Alice").takeIf { !it.pinned } }
        until { bob.database.recentMessages(20, chat).singleOrNull { it.text == "Alice unpinned a message" } }
        // Copy (an incoming message: Reply, Delete, Copy, Forward, (Pin,) details).
        ui.longPress("Hi Alice")
        ui.bar()[2]()
        val clip = activity.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        assertEquals("Hi Alice", clip.getItemAt(0).text.toString())
        // Details.
        ui.longPress("Hi Alice")
        ui.bar().last()()
        dialog.waitFor("Message details")
        assertEquals(true, dialog.has("From Bob"))
        assertEquals(true, dialog.has("❤️ You"))
        dialog.tap("OK")
        // Forward to carol's chat and bob's, both ticked: each gets it as bob's.
        ui.longPress("Hi Alice")
        ui.bar()[3]()
        val pick = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        val items = (0 until pick.listView.adapter.count).map { pick.listView.adapter.getItem(it).toString() }
        shadowOf(pick).clickOnItem(items.indexOf("Carol"))
        shadowOf(pick).clickOnItem(items.indexOf("Bob"))
        pick.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        until { carol.database.recentMessages(10, toCarol).singleOrNull { it.text == "Hi Alice" && it.forward == "Bob" } }
        until { bob.database.recentMessages(20, chat).singleOrNull { it.text == "Hi Alice" && it.forward == "Bob" } }
        // Delete for everyone: her message goes here and at bob's.
        ui.deleteForEveryone("Hello Bob", 2, "Also delete for Bob")
        until { if (bob.database.recentMessages(20, chat).none { it.text == "Hello Bob" }) true else null }
        assertEquals(true, ui.has("Hi Alice"))
    }

    @Test fun aReplyGoesWithItsQuote() {
        val (ui, bob, chat) = bobsChat("Lunch?")
        // Reply: the selection's first button; the bar above the field names whom it answers.
        ui.longPress("Lunch?")
        ui.bar()[0]()
        ui.waitFor("Reply to Bob")
        ui.send("Yes, at noon")
        val lunch = bob.database.recentMessages(10, chat).single { it.text == "Lunch?" }
        val answer = until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Yes, at noon" } }
        assertEquals(lunch.id, answer.reply?.id)
        assertEquals(false, ui.has("Reply to Bob"))
        // The answer quotes it: its line shows twice.
        until { ui.pump(); ui.nodes().count { ui.texts(it) == "Lunch?" }.takeIf { it == 2 } }
    }

    @Test fun inAGroupAMentionASilentAndAViewOnceMessageReachTheOthers() = withoutEndlessAnimations {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        runBlocking { bob.startChatWith("alice"); bob.startChatWith("carol") }
        val group = runBlocking { StickerChatHelper.createGroup("Trip", listOf("alice", "carol"), bob) }
        until { AppAccessor.database.getChat(group) }
        // Both mute the group: only a mention notifies them.
        for (p in peers) until { p.database.getChat(group) }.also { p.database.writableDatabase.execSQL("UPDATE chats SET muted=1 WHERE id=?", arrayOf(group)) }
        ui.waitFor("Trip")
        ui.tap("Trip")
        ui.waitFor("Send")
        // "@ca" offers carol; the pick puts her username in.
        field()!!.setText("Hi @ca")
        ui.waitFor("@carol")
        assertEquals(false, ui.has("@bob"))
        ui.tap("@carol")
        assertEquals("Hi @carol ", field()!!.text.toString())
        ui.tap("Send")
        // (No look at alice's screen until then: in this one process her open chat, marked read, takes the group's
        // notification away too.)
        until { carol.database.recentMessages(10, group).singleOrNull { it.text == "Hi @carol" } }
        until { bob.database.recentMessages(10, group).singleOrNull { it.text == "Hi @carol" } }
        val shown = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java))
        fun notified() = shown.allNotifications.map { it.extras.getCharSequence("android.title").toString() + ": " + it.extras.getCharSequence("android.text") }
        until { notified().takeIf { it == listOf("@ Trip · Alice: Hi @carol") } }
        // Without sound: it arrives and notifies no one, mention or not (alice leaves the chat at once, for the same reason).
        field()!!.setText("@carol quiet please")
        ui.pump()
        ui.longPress("Send", exact = true)
        popup.tap("Send without sound")
        assertEquals("", field()!!.text.toString())
        ui.tap("Back")
        until { carol.database.recentMessages(10, group).singleOrNull { it.text == "@carol quiet please" } }
        until { bob.database.recentMessages(10, group).singleOrNull { it.text == "@carol quiet please" } }
        Thread.sleep(500)
        assertEquals(false, notified().any { "quiet" in it })
        ui.tap("Trip")
        ui.waitFor("Send")
        // View once: a held Send offers nothing with an empty field; with text, View once and Send send it so.
        ui.longPress("Send", exact = true)
        assertEquals(false, popup.has("View once"))
        field()!!.setText("Only once")
        ui.pump()
        ui.longPress("Send", exact = true)
        popup.tap("View once")
        ui.waitFor("View once: it can be opened once")
        ui.tap("Send")
        val once = until { carol.database.recentMessages(10, group).singleOrNull { it.text == "Only once" } }
        assertEquals(1, once.once)
        assertEquals(1, until { bob.database.recentMessages(10, group).singleOrNull { it.text == "Only once" } }.once)
        assertEquals(1, AppAccessor.database.recentMessages(10, group).single { it.once == 1 && it.outgoing }.once)
        assertEquals(false, ui.has("View once: it can be opened once"))
    }

    @Test fun inAGroupItsAdminDeletesAMembersMessageForEveryoneAndAMemberCannot() = withoutEndlessAnimations {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        val alice = AppAccessor.messenger
        val (trip, club) = runBlocking { alice.startChatWith("bob"); alice.startChatWith("carol"); bob.startChatWith("carol")
            StickerChatHelper.createGroup("Trip", listOf("bob", "carol"), alice) to StickerChatHelper.createGroup("Club", listOf("alice", "carol"), bob) }
        for (p in peers) until { p.database.getChat(trip) }
        until { carol.database.getChat(club) }
        bob.sendText(trip, "Bob in Trip")
        carol.sendText(club, "Carol in Club")
        // The admin (alice in her Trip) deletes bob's message for everyone: it goes at bob's and carol's too.
        ui.waitFor("Trip")
        ui.tap("Trip")
        ui.waitFor("Bob in Trip")
        until { carol.database.recentMessages(10, trip).singleOrNull { it.text == "Bob in Trip" } }
        ui.deleteForEveryone("Bob in Trip", 1, "Also delete for the other people")
        for (p in peers) until { if (p.database.recentMessages(10, trip).none { it.text == "Bob in Trip" }) true else null }
        ui.tap("Back")
        // A member (alice in bob's Club) may delete another's message only on her phone.
        ui.waitFor("Club")
        ui.tap("Club")
        ui.waitFor("Carol in Club")
        ui.longPress("Carol in Club")
        ui.bar()[1]()
        dialog.waitFor("Delete message?")
        assertEquals(false, dialog.has("Also delete for"))
    }

    @Test fun typingAndReadReceiptsShowOnTheOtherSideAndStopWhenTheirSettingsAreOff() {
        val (ui, bob, chat) = bobsChat("Typing next")
        // Bob types: his composer's notice shows under the title, and goes after a few seconds.
        fun bobTypes() = runBlocking { app.tasks.SendTypingIndicators(bob.getChatRecipients(chat), bob, org.json.JSONObject().put("t", "typing"))() }
        bobTypes()
        ui.waitFor("Bob is typing…")
        until { ui.pump(); if (!ui.has("Bob is typing…")) true else null }
        // Alice types: bob's app learns it.
        field()!!.setText("Hel")
        until { bob.typingByChat.value["u:alice"]?.takeIf { it.first == "alice" } }
        // The next keystrokes within 4 s send no other notice.
        bob.typingByChat.value = emptyMap()
        field()!!.setText("Hell")
        Thread.sleep(1000)
        assertEquals(null, bob.typingByChat.value["u:alice"])
        // Off in alice's privacy settings: she sends no notice and shows none.
        AppAccessor.database.putStringKv("priv_typing", "0")
        bob.typingByChat.value = emptyMap()
        AppAccessor.messenger.pendingSends.clear()
        field()!!.setText("Hello")
        bobTypes()
        Thread.sleep(1500)
        ui.pump()
        assertEquals(false, ui.has("is typing"))
        assertEquals(null, bob.typingByChat.value["u:alice"])
        // Read receipts: bob opens his chat and alice's message reads so; with his receipts off the next stays delivered.
        ui.tap("Send")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Hello" } }
        ui.waitFor("Delivered")
        StickerChatHelper.markChatRead(bob, chat)
        ui.waitFor("Read")
        bob.database.putStringKv("priv_receipts", "0")
        ui.send("Unread")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Unread" } }
        ui.waitFor("Delivered")
        StickerChatHelper.markChatRead(bob, chat)
        Thread.sleep(1000)
        ui.pump()
        assertEquals(listOf("Read", "Delivered"), ui.nodes().map(ui::texts).filter { it == "Read" || it == "Delivered" })
    }

    /** Picks [day] in the open date dialog, then [hour]:[minute] in the time dialog that follows. */
    private fun pickDateThenTime(day: java.util.Calendar, hour: Int, minute: Int) {
        val date = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        date.updateDate(day[java.util.Calendar.YEAR], day[java.util.Calendar.MONTH], day[java.util.Calendar.DAY_OF_MONTH])
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val time = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        time.updateTime(hour, minute)
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test fun aMessageScheduledByDateThenTimeWaitsCanBeEditedOrCancelledAndGoesOutWhenDue() = withoutEndlessAnimations {
        val (ui, bob, chat) = bobsChat("Plan next")
        val db = AppAccessor.database
        fun schedule(day: java.util.Calendar, hour: Int, minute: Int) { ui.longPress("Send", exact = true); popup.tap("Schedule message"); pickDateThenTime(day, hour, minute) }
        // This very minute is refused, and the text stays in the field.
        field()!!.setText("See you at ten")
        ui.pump()
        val now = java.util.Calendar.getInstance()
        schedule(now, now[java.util.Calendar.HOUR_OF_DAY], now[java.util.Calendar.MINUTE])
        assertEquals("Pick a time in the future", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), db.getScheduled("u:bob"))
        assertEquals("See you at ten", field()!!.text.toString())
        // Tomorrow at ten: it waits in the list.
        val tomorrow = (now.clone() as java.util.Calendar).apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
        schedule(tomorrow, 10, 0)
        assertEquals("Will send 10:00", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("See you at ten"), db.getScheduled("u:bob").map { it.text })
        ui.waitFor("Send")
        assertEquals("", field()!!.text.toString())
        // Edit takes it back into the field; Cancel drops it.
        ui.tap("Scheduled messages")
        dialog.waitFor("See you at ten")
        dialog.tap("Edit")
        ui.pump()
        assertEquals("See you at ten", field()!!.text.toString())
        assertEquals(emptyList<Any>(), db.getScheduled("u:bob"))
        field()!!.setText("See you at eleven")
        schedule(tomorrow, 11, 0)
        ui.tap("Scheduled messages")
        dialog.waitFor("See you at eleven")
        dialog.tap("Cancel")
        dialog.waitFor("Nothing scheduled")
        dialog.tap("Close")
        assertEquals(emptyList<Any>(), db.getScheduled("u:bob"))
        // One more, then its time comes: the alarm sends it to bob.
        field()!!.setText("Sent at last")
        schedule(tomorrow, 12, 0)
        db.writableDatabase.execSQL("UPDATE scheduled SET at=?", arrayOf<Any>(System.currentTimeMillis() - 1000))
        val alarm = shadowOf(activity.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!
        activity.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Sent at last" } }
        ui.waitFor("Sent at last")
    }

    @Test fun aViewOnceMessageOpensOnceOutOfScreenshotsAndItsSenderLearnsIt() {
        val (ui, bob, chat) = bobsChat("Psst")
        bob.sendText(chat, "The code is 1234", null, false, true)
        ui.waitFor("View-once message")
        assertEquals(false, ui.has("1234"))
        ui.tap("View-once message")
        dialog.waitFor("The code is 1234")
        assertEquals(8192, activity.window.attributes.flags and 8192)
        dialog.tap("Close")
        assertEquals(0, activity.window.attributes.flags and 8192)
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.once == 2 && it.text == "" } }
        until { bob.database.recentMessages(10, chat).singleOrNull { it.once == 2 } }
        // Opened, it opens no more.
        ui.tap("View-once message")
        assertEquals(false, dialog.has("The code is 1234"))
    }
}
