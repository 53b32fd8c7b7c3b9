/*
 * Exercises the chat list end to end: unread badges, notifications with their Reply and Mark as
 * read actions, archiving, folders, pinning, muting, hiding behind a PIN, search, deletion on both
 * sides and the live-location mark. home signs the named peers up on the loopback server, then
 * alice, opens MainActivity and returns a Ui over its window, together with the peers in the order
 * they were named. A test sends from the peers, acts on the screen, then reads the screen's texts
 * and the databases on both sides, polling with until. Private helpers climb from a node found by
 * text to the first ancestor holding the wanted semantics action. deliver pushes an account's
 * outbox until a condition holds.
 */
package app.chat.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import com.evdezo.chat.NotifActionReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.composeView
import tools.editText
import tools.popup
import tools.topWindow
import tools.withoutEndlessAnimations
import tools.until

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    /**
     * The running activity. stop hands it to accounts.stop so the activity and the peers are torn
     * down together. field, the live-location test and the sheet reader also use it.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }


    /** Signs alice up (bob and the others first: the socket takes the token current when it connects) and opens the app. */
    private fun home(vararg peers: String): Pair<Ui, List<AccountManager>> {
        // The peers come back in the order the names were given, so destructuring such as (bob,
        // carol) lines up with the arguments.
        val others = accounts.peers(server.url, *peers)
        val activity = accounts.startAsAlice().also { screen = it }.get()
        return Ui { activity.window.decorView }.apply { waitFor("Chats") } to others
    }

    /** The home with bob's and carol's chats in the list, each with its first message ("From Bob", "From Carol"). */
    private fun homeWithBobAndCarol(): Triple<Ui, AccountManager, AccountManager> {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        // Carol's message is sent after bob's, so her chat is the newest and sits first in the
        // list.
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "From Bob")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "From Carol")
        ui.waitFor("From Bob")
        ui.waitFor("From Carol")
        return Triple(ui, bob, carol)
    }

    /** The unread counts on screen: the chat rows' badges, then the Chats tab's. */
    private fun badges(ui: Ui) = ui.nodes().map(ui::texts).filter { it.isNotEmpty() && it.all(Char::isDigit) }

    @Test fun aMessageFromAnotherAccountShowsInTheListWithItsBadgeAndANotification() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        // Carol's chat is opened now but written to only after bob's two messages, which is why it
        // ends up first with one unread.
        val chat = runBlocking { bob.startChatWith("alice") }
        runBlocking { carol.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        bob.sendText("u:alice", "Are you there?")
        ui.waitFor("Are you there?")
        carol.sendText("u:alice", "Lunch today?")
        ui.waitFor("Lunch today?")
        // Newest first: carol's chat with one unread, bob's with two; the Chats tab counts the two chats.
        assertEquals(listOf("1", "2", "2"), badges(ui))
        // Notifications are read through Robolectric's shadow of the system NotificationManager.
        // Two chats with unread messages give two entries, both on the messages channel.
        val shown = shadowOf(AppAccessor.messenger.context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("messages", "messages"), shown.map { it.channelId })
    }

    @Test fun aReplyAndMarkReadFromTheNotificationReachTheSenderAndClearTheBadge() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Coming tonight?")
        ui.waitFor("Coming tonight?")
        val app = AppAccessor.messenger.context
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Bob's app runs in this process too: alice's notifications are the ones from Bob.
        fun fromBob() = shown.allNotifications.filter { it.extras.getCharSequence("android.title").toString().equals("bob", true) }
        // Waits until exactly one notification from bob exists, takes its action with that title,
        // and returns the Intent its PendingIntent would send, through the shadow's savedIntent.
        fun action(title: String) = shadowOf(until { fromBob().singleOrNull() }.actions.single { it.title == title }.actionIntent).savedIntent
        // The reply typed into the notification goes to bob, and alice's chat counts as read.
        val reply = action("Reply")
        // The reply is attached the way the system fills a RemoteInput keyed "text". The spaces
        // around it are dropped before sending, as the wait for "Yes!" shows.
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("text").build()), reply, Bundle().apply { putCharSequence("text", " Yes! ") })
        // The receiver is called directly with the app context; no broadcast is sent.
        NotifActionReceiver().onReceive(app, reply)
        ui.waitFor("Yes!")
        assertEquals(emptyList<String>(), badges(ui))
        assertEquals(0, fromBob().size)
        assertEquals("alice", until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Yes!" } }.sender)
        // Mark as read clears the next message's badge without a reply.
        bob.sendText(chat, "See you")
        ui.waitFor("See you")
        // [1, 1]: the chat row's one unread message and the tab's one chat.
        assertEquals(listOf("1", "1"), badges(ui))
        NotifActionReceiver().onReceive(app, action("Mark as read"))
        ui.pump()
        assertEquals(emptyList<String>(), badges(ui))
        assertEquals(0, fromBob().size)
    }

    /**
     * Matches the first node whose text contains the given text, not only an exact match, then
     * climbs to an ancestor that has a long-click action.
     */
    private fun Ui.longPress(text: String) = act({ texts(it).contains(text) }) { it.config.getOrNull(SemanticsActions.OnLongClick)?.action }

    /** A tap on the button labelled exactly [text] (the dialog's title says "Delete" too). */
    private fun Ui.tapButton(text: String) = act({ texts(it) == text }) { it.config.getOrNull(SemanticsActions.OnClick)?.action }

    /**
     * nodes().first throws if no node matches. generateSequence then walks from that node up
     * through its parents, and firstNotNullOf takes the first action found, throwing
     * NoSuchElementException if no ancestor has one. pump lets the screen catch up afterwards.
     */
    private fun Ui.act(which: (SemanticsNode) -> Boolean, action: (SemanticsNode) -> (() -> Boolean)?) {
        generateSequence(nodes().first(which)) { it.parent }.firstNotNullOf(action).invoke()
        pump()
    }

    @Test fun chatsAreArchivedUnarchivedAndDeletedOnBothSides() {
        val (ui, bob, carol) = homeWithBobAndCarol()
        // Archive: bob's chat leaves the list for the archive.
        ui.longPress("From Bob")
        ui.waitFor("1 selected")
        ui.tap("Archive")
        ui.waitFor("Archived chats")
        assertEquals(false, ui.has("From Bob"))
        ui.tap("Archived chats")
        ui.waitFor("From Bob")
        assertEquals(false, ui.has("From Carol"))
        // Unarchive from the archive.
        ui.longPress("From Bob")
        ui.tap("Unarchive")
        ui.tap("Back to chats")
        ui.waitFor("From Carol")
        assertEquals(true, ui.has("From Bob"))
        assertEquals(false, ui.has("Archived chats"))
        // Delete carol's chat here and on her side.
        ui.longPress("From Carol")
        ui.tap("Delete")
        // The dialog draws in its own window, so a second Ui reads the latest dialog's decor view.
        val dialog = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        dialog.waitFor("The chat and all its media will be removed.")
        dialog.tap("Also delete for Carol")
        dialog.tapButton("Delete")
        ui.pump()
        assertEquals(false, ui.has("From Carol"))
        assertEquals(true, ui.has("From Bob"))
        assertEquals(null, AppAccessor.database.getChat("u:carol"))
        // The deletion for carol waits in the outbox for the app's five-second tick (ExpiredContentCleaner, not yet in the build).
        until { if (AppAccessor.database.getOutbox().any { it.recipient == "carol" }) true else null }
        // Sends the queued deletion now, without waiting for the tick.
        AppAccessor.messenger.flushOutbox(false)
        // Only carol's chat with alice disappears; bob's, checked next, stays because only carol's
        // chat was deleted.
        until { if (carol.database.getChat("u:alice") == null) true else null }
        assertEquals("u:alice", bob.database.getChat("u:alice")?.id)
    }

    @Test fun aFolderShowsTheChatsPutInItUntilTheyAreRemoved() {
        val (ui, _, _) = homeWithBobAndCarol()
        ui.tap("+ Folder")
        val naming = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        naming.type("Folder name", "Work")
        // tapButton climbs from the exact "Create" label to its clickable ancestor.
        naming.tapButton("Create")
        // The new folder is selected, and nothing is in it yet.
        ui.waitFor("No chats in this folder")
        assertEquals(false, ui.has("From Bob"))
        // A long press on the folder's tab opens a dialog for choosing which chats it holds; there
        // the chats are listed by title, such as "Bob".
        ui.longPress("Work")
        val picker = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        picker.tap("Bob")
        picker.tapButton("Save")
        ui.waitFor("From Bob")
        assertEquals(false, ui.has("From Carol"))
        ui.tap("All")
        ui.waitFor("From Carol")
        // Removing bob's chat from the folder leaves it in All.
        ui.tap("Work")
        ui.longPress("From Bob")
        ui.tap("Remove")
        assertEquals(false, ui.has("From Bob"))
        ui.tap("All")
        assertEquals(true, ui.has("From Bob"))
    }

    @Test fun aBlankReplySendsNothingButMarksTheChatReadAndAnActionWithoutAChatIsIgnored() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Ping")
        ui.waitFor("Ping")
        val app = AppAccessor.messenger.context
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        val reply = shadowOf(until { shown.allNotifications.singleOrNull() }.actions.single { it.title == "Reply" }.actionIntent).savedIntent
        // Without a chat the action does nothing: the badge and the notification stay.
        NotifActionReceiver().onReceive(app, Intent(reply).apply { removeExtra("chat") })
        ui.pump()
        assertEquals(listOf("1", "1"), badges(ui))
        assertEquals(1, shown.allNotifications.size)
        // Three spaces trim to nothing: no message is stored or sent, yet the chat is marked read
        // and its notification is cleared.
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("text").build()), reply, Bundle().apply { putCharSequence("text", "   ") })
        NotifActionReceiver().onReceive(app, reply)
        ui.pump()
        assertEquals(emptyList<String>(), badges(ui))
        assertEquals(0, shown.allNotifications.size)
        // No reply was stored or sent: the chat holds bob's message alone.
        assertEquals(listOf("Ping"), AppAccessor.database.recentMessages(10, "u:bob").map { it.text })
    }

    @Test fun aMutedChatCountsUnreadWithoutANotificationUntilItIsUnmuted() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "First")
        ui.waitFor("First")
        val shown = shadowOf(AppAccessor.messenger.context.getSystemService(NotificationManager::class.java))
        // Waits for the first message's notification to exist before muting, so its removal below
        // is meaningful.
        until { shown.allNotifications.singleOrNull() }
        // Muting takes the chat's notification away; the next message only counts.
        ui.longPress("First")
        ui.tap("Mute")
        ui.waitFor("Muted")
        assertEquals(0, shown.allNotifications.size)
        bob.sendText(chat, "Second")
        ui.waitFor("Second")
        // [2, 1]: the muted chat still counts two unread messages, and the tab counts one chat.
        assertEquals(listOf("2", "1"), badges(ui))
        assertEquals(0, shown.allNotifications.size)
        // Unmuted, it notifies again.
        ui.longPress("Second")
        ui.tap("Unmute")
        assertEquals(false, ui.has("Muted"))
        bob.sendText(chat, "Third")
        ui.waitFor("Third")
        assertEquals("Third", until { shown.allNotifications.singleOrNull() }.extras.getCharSequence("android.text").toString())
    }

    /** Hands [from]'s control messages on until [arrived] holds (they wait in its outbox for the five-second tick). */
    private fun deliver(from: AccountManager, arrived: () -> Boolean) = until { from.flushOutbox(true); if (arrived()) true else null }

    @Test fun aChatClearedOnTheOtherSideLosesItsMessagesButStaysInTheList() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Old news")
        ui.waitFor("Old news")
        // Bob clears the chat for both sides, as the chat screen's Clear chat sends it.
        bob.database.deleteChatMessages(chat)
        bob.launchDelivery(listOf("alice"), JSONObject().put("t", "clear"), 0L)
        deliver(bob) { AppAccessor.database.recentMessages(10, "u:bob").none { it.text == "Old news" } }
        ui.waitFor("Bob cleared the chat history")
        assertEquals(false, ui.has("Old news"))
        // All that is left is one message of kind system, the notice shown above.
        assertEquals(listOf("system"), AppAccessor.database.recentMessages(10, "u:bob").map { it.kind })
    }

    @Test fun deletingAGroupLeavesItAndTheOtherMembersAreTold() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        runBlocking { bob.startChatWith("alice"); bob.startChatWith("carol") }
        // createGroup returns the new group's id; bob makes the group, and alice and carol are its
        // other members.
        val group = runBlocking { StickerChatHelper.createGroup("Trip", listOf("alice", "carol"), bob) }
        until { AppAccessor.database.getChat(group) }
        until { carol.database.getChat(group) }
        ui.waitFor("Trip")
        ui.longPress("Trip")
        ui.tap("Delete")
        val dialog = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        dialog.waitFor("The chat and all its media will be removed. You'll also leave the group.")
        dialog.tapButton("Delete")
        ui.pump()
        assertEquals(false, ui.has("Trip"))
        assertEquals(null, AppAccessor.database.getChat(group))
        // Alice's leave notice is pushed from her own outbox. getChat(group)!! throws if a member
        // has no such group, so both members must keep the group while only alice leaves it.
        deliver(AppAccessor.messenger) { listOf(bob, carol).all { "alice" !in it.database.getChat(group)!!.members } }
        for (member in listOf(bob, carol)) {
            // Each member's notice uses that member's own display name for alice.
            assertEquals(member.displayName("alice") + " left the group", member.database.recentMessages(10, group).last().text)
        }
    }

    /** The chats' last texts among [texts], in the order the list shows them. */
    private fun order(ui: Ui, vararg texts: String) = ui.nodes().map(ui::texts).filter { it in texts }

    @Test fun aPinnedChatStaysOnTopOfNewerOnesUntilItIsUnpinned() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "From Bob")
        ui.waitFor("From Bob")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "From Carol")
        ui.waitFor("From Carol")
        assertEquals(listOf("From Carol", "From Bob"), order(ui, "From Bob", "From Carol"))
        ui.longPress("From Bob")
        ui.tap("Pin")
        assertEquals(listOf("From Bob", "From Carol"), order(ui, "From Bob", "From Carol"))
        // Pinned and unpinned chats selected together are pinned all.
        ui.longPress("From Bob")
        ui.longPress("From Carol")
        ui.tap("Pin")
        ui.longPress("From Bob")
        ui.tap("Unpin")
        // Carol's chat, still pinned, stays above bob's newer message.
        bob.sendText("u:alice", "Later from Bob")
        ui.waitFor("Later from Bob")
        assertEquals(listOf("From Carol", "Later from Bob"), order(ui, "Later from Bob", "From Carol"))
    }

    @Test fun theArchivedRowNamesTheArchivedChatsAndSumsTheirUnreadMessages() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "From Bob")
        ui.waitFor("From Bob")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "From Carol")
        ui.waitFor("From Carol")
        // A folder (made while the list shows its bar) for the end.
        ui.tap("+ Folder")
        val naming = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        naming.type("Folder name", "Work")
        naming.tapButton("Create")
        ui.waitFor("No chats in this folder")
        ui.tap("All")
        ui.longPress("From Bob")
        ui.longPress("From Carol")
        ui.tap("Archive")
        // With every chat archived, All still shows the archived row.
        ui.waitFor("Carol, Bob")
        // One unread each on the archived row; the Chats tab counts the chats in the list alone, none here.
        assertEquals(listOf("2"), badges(ui))
        bob.sendText("u:alice", "Still there?")
        // One more unread message from bob makes the archived row's sum 3, while the message
        // itself stays out of the list.
        until { ui.pump(); if (badges(ui) == listOf("3")) true else null }
        assertEquals(false, ui.has("Still there?"))
        // A folder shows no archived row.
        ui.tap("Work")
        ui.waitFor("No chats in this folder")
        assertEquals(false, ui.has("Archived chats"))
        ui.tap("All")
        assertEquals(true, ui.has("Archived chats"))
    }

    @Test fun aChatDeletedOnTheOtherSideWhileSelectedLeavesTheSelection() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "From Bob")
        ui.waitFor("From Bob")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "From Carol")
        ui.waitFor("From Carol")
        ui.longPress("From Bob")
        ui.longPress("From Carol")
        ui.waitFor("2 selected")
        // Bob deletes the chat on both sides while alice has it selected.
        StickerChatHelper.deleteChats(bob, listOf("u:alice"), true)
        deliver(bob) { AppAccessor.database.getChat("u:bob") == null }
        // The selection drops from two chats to one as bob's chat leaves the list.
        ui.waitFor("1 selected")
        assertEquals(false, ui.has("From Bob"))
    }

    @Test fun openingAChatClearsItsBadgeAndItsNotificationOnly() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "One")
        ui.waitFor("One")
        bob.sendText("u:alice", "Two")
        ui.waitFor("Two")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "From Carol")
        ui.waitFor("From Carol")
        val shown = shadowOf(AppAccessor.messenger.context.getSystemService(NotificationManager::class.java))
        // Two notifications, one for each chat, before anything is opened.
        until { if (shown.allNotifications.size == 2) true else null }
        assertEquals(listOf("1", "2", "2"), badges(ui))
        // Tapping bob's latest message opens his chat; Send shows once it is open.
        ui.tap("Two")
        ui.waitFor("Send")
        ui.tap("Back")
        ui.waitFor("Chats")
        // Carol's chat keeps its badge and notification; the Chats tab counts it alone.
        assertEquals(listOf("1", "1"), badges(ui))
        assertEquals(listOf("From Carol"), shown.allNotifications.map { it.extras.getCharSequence("android.text").toString() })
    }

    @Test fun theSearchFindsChatsByTitleAndMessagesByTextAndOpensTheOneTapped() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "Lunch at noon?")
        carol.sendText(runBlocking { carol.startChatWith("alice") }, "See you")
        ui.waitFor("Lunch at noon?")
        ui.waitFor("See you")
        ui.tap("Search")
        ui.type("Search chats", "car")
        ui.waitFor("Carol")
        // "car" matches carol's title and neither message, so of the four texts only Carol shows.
        assertEquals(listOf("Carol"), order(ui, "Carol", "Bob", "See you", "Lunch at noon?"))
        // type's first argument finds the field by the text it currently shows, so after typing
        // the field is found by what it holds.
        ui.type("car", "dinner")
        ui.waitFor("Nothing found for \u201cdinner\u201d")
        // "NOON" in capitals still finds "Lunch at noon?", so the message search ignores case.
        ui.type("dinner", "NOON")
        ui.tap("Lunch at noon?")
        ui.waitFor("Send")
        // Bob, the open chat's title, shows.
        assertEquals(true, ui.has("Bob"))
    }

    @Test fun chatsHiddenWithAPinShowOnlyOnceItIsTypedInTheSearch() {
        val (ui, peers) = home("bob", "carol", "dave")
        for ((peer, text) in peers.zip(listOf("From Bob", "From Carol", "From Dave"))) {
            peer.sendText(runBlocking { peer.startChatWith("alice") }, text)
            ui.waitFor(text)
        }
        // Without a PIN nothing is hidden.
        ui.longPress("From Bob")
        ui.tap("Hide")
        // The toast explains why nothing happened, and the selection stays as it was.
        assertEquals("Set a hidden-chats PIN first (Security \u2192 Hidden chats)", ShadowToast.getTextOfLatestToast())
        assertEquals("1 selected", ui.nodes().map(ui::texts).single { it.endsWith(" selected") })
        ui.tap("Cancel")
        ui.tap("Settings")
        ui.tap("Security")
        ui.tap("Set PIN")
        val pin = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        // The PIN is entered twice, digit by digit on the dialog's keypad, with OK after each
        // entry.
        repeat(2) { "1234".forEach { pin.tap(it.toString()) }; pin.tap("OK") }
        ui.waitFor("Change PIN")
        ui.tap("Back")
        ui.tap("Chats")
        ui.longPress("From Bob")
        ui.longPress("From Carol")
        ui.tap("Hide")
        assertEquals(listOf("From Dave"), order(ui, "From Bob", "From Carol", "From Dave"))
        // A wrong PIN shows nothing; the right one closes the search and shows them.
        ui.tap("Search")
        ui.type("Search chats", "4321")
        ui.waitFor("Nothing found")
        // The right PIN typed into the search field brings the hidden chats back into the list.
        ui.type("4321", "1234")
        ui.waitFor("From Bob")
        // Newest first: dave's chat, then carol's, then bob's.
        assertEquals(listOf("From Dave", "From Carol", "From Bob"), order(ui, "From Bob", "From Carol", "From Dave"))
        assertEquals(false, ui.has("Search chats"))
    }


    /**
     * Finds the EditText inside the activity's window; the test sets text on it directly instead
     * of typing it.
     */
    private fun field() = editText(screen!!.get().window.decorView)

    // A menu is a Popup, which asks for a frame after every frame to follow its anchor.
    @Test fun savedMessagesOpensFromTheMenuAndWhatIsSentThereStaysOnThisPhone() = withoutEndlessAnimations {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        ui.tap("Menu")
        popup.tap("Saved Messages")
        ui.waitFor("Send")
        field()!!.setText("Passport number")
        ui.pump()
        ui.tap("Send")
        // s:me is the chat id under which Saved Messages are stored.
        until { AppAccessor.database.recentMessages(10, "s:me").singleOrNull { it.text == "Passport number" } }
        ui.tap("Back")
        ui.waitFor("Passport number")
        assertEquals(true, ui.has("Saved Messages"))
        // It went to no one: nothing waits in the outbox, and bob has no chat with alice.
        assertEquals(emptyList<Any>(), AppAccessor.database.getOutbox())
        assertEquals(null, bob.database.getChat("u:alice"))
    }

    @Test fun selectAllThenArchiveArchivesEveryChat() {
        val (ui, _, _) = homeWithBobAndCarol()
        ui.longPress("From Bob")
        ui.tap("Select all")
        ui.waitFor("2 selected")
        ui.tap("Archive")
        assertEquals(false, ui.has("From Bob") || ui.has("From Carol"))
        // Each stored chat, one per peer, is marked archived.
        assertEquals(listOf(true, true), AppAccessor.database.getChats().map { it.archived })
    }

    @Test fun selectedChatsGoIntoANewFolderFromMoreAndTheFolderDeletedFromItsDialogLeavesThemInAll() {
        val (ui, _, _) = homeWithBobAndCarol()
        ui.longPress("From Bob")
        ui.tap("More")
        val filing = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        // Typing a name in the More dialog's New folder field and saving creates that folder with
        // the selected chat in it.
        filing.type("New folder", "Work")
        filing.tapButton("Save")
        ui.tap("Work")
        ui.waitFor("From Bob")
        assertEquals(false, ui.has("From Carol"))
        ui.longPress("Work")
        val dialog = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        dialog.tap("Delete folder (chats stay in All)")
        ui.waitFor("From Carol")
        assertEquals(false, ui.has("Work"))
        assertEquals(true, ui.has("From Bob"))
        // No folders remain, while the chats that were in the folder still show in All.
        assertEquals(emptyList<Any>(), AppAccessor.database.getFolders())
    }

    @Test fun moreLeavesAFolderThatWasNotTouchedAsItWas() {
        val (ui, _, _) = homeWithBobAndCarol()
        // Family is created and given carol's chat straight in the database, before the screen
        // touches it.
        val family = AppAccessor.database.createFolder("Family")
        AppAccessor.database.setFolderChats(family, listOf("u:carol"), true)
        ui.longPress("From Carol")
        ui.longPress("From Bob")
        ui.tap("More")
        val filing = Ui { ShadowDialog.getLatestDialog().window!!.decorView }
        filing.type("New folder", "Work")
        filing.tapButton("Save")
        // Saving a new folder from More leaves Family holding exactly carol's chat, even though
        // her chat was selected.
        assertEquals(setOf("u:carol"), AppAccessor.database.getFolderChatIds(family))
    }

    @Test fun whileALiveShareRunsTheMarkOpensItsChat() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val withAlice = runBlocking { bob.startChatWith("alice") }
        bob.sendText(withAlice, "Where are you?")
        ui.waitFor("Where are you?")
        ui.tap("Where are you?")
        val app = AppAccessor.messenger.context as Application
        // Location permissions are granted and a GPS fix is simulated before Location is chosen,
        // so the sheet can show the fix's accuracy.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.9716; longitude = 77.5946; accuracy = 12f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        ui.tap("Attach"); ui.tap("Location")
        // The sheet is read from the top window, whichever one is in front at the time.
        val sheet = Ui { topWindow(screen!!.get()) }
        sheet.waitFor("Accurate to about")
        // Choosing 15 min sends a location message, which bob receives below.
        sheet.tap("15 min")
        until { bob.database.recentMessages(10, withAlice).singleOrNull { it.kind == "location" } }
        // The chat's list takes the new bubble at its next layout, which the closed sheet's window does not ask for.
        val chat = Ui { screen!!.get().window.decorView.also { composeView(it)?.requestLayout() } }
        chat.waitFor("Stop sharing")
        ui.tap("Back")
        ui.waitFor("Chats")
        ui.tap("Live location")
        // The activity that the Live location mark started is handed back to the same activity as
        // a new intent, which opens the chat that is sharing.
        screen!!.newIntent(shadowOf(app).nextStartedActivity)
        chat.waitFor("Stop sharing")
        assertEquals(true, ui.has("Send"))
    }
}
