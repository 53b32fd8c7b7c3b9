package app.chat.ui

import android.view.View
import android.view.ViewGroup
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.tasks.PollSender
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import androidx.compose.ui.semantics.getOrNull
import stubs.server.StandInServer
import app.backup.StickerChatHelper
import tools.Peers
import tools.composeView
import tools.topWindow
import tools.Ui
import tools.withoutEndlessAnimations
import tools.until

/** The chat's extras (area C3): polls, the secret QR, stickers and emoji, run from the app's start with a second account. */
@RunWith(RobolectricTestRunner::class)
class ChatExtrasTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private lateinit var activity: MainActivity
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(controller)
        server.stop()
    }

    /** Signs alice up after the peers, opens the app and the chat that the first peer starts with her. */
    private fun chat(vararg peers: String): Triple<Ui, List<AccountManager>, String> {
        val others = accounts.peers(server.url, *peers)
        controller = accounts.startAsAlice()
        activity = controller!!.get()
        val ui = Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } }.apply { waitFor("Chats") }
        val chat = runBlocking { others[0].startChatWith("alice") }
        others[0].sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        ui.waitFor("Send")
        return Triple(ui, others, chat)
    }


    /** The chat's list scrolled to its row [index] once it holds it (the list's own move to its newest row can stop short of it here). */
    private fun Ui.scrollTo(index: Int) = until { pump(); runCatching { nodes().first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex) != null }
        .config[androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex].action!!.invoke(index) }.getOrNull() }

    private val dialog get() = Ui { topWindow(activity).also { composeView(it)?.requestLayout() } }

    @Test fun aPollMadeInTheChatReachesTheOtherSideAndAVoteCountsOnBoth() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        ui.tap("Attach"); ui.tap("Poll")
        dialog.waitFor("New poll")
        dialog.type("Question", "Lunch where?")
        dialog.type("Option 1", "Pizza")
        // One option filled: Create makes nothing, the editor stays.
        dialog.tap("Create")
        assertEquals(true, dialog.has("New poll"))
        // An option keeps 100 characters at most.
        dialog.type("Option 2", "S".repeat(150))
        assertEquals(true, dialog.has("S".repeat(100)) && !dialog.has("S".repeat(101)))
        dialog.type("Option 2", "Sushi")
        // Up to twelve options: the twelfth hides Add option.
        repeat(10) { dialog.tap("Add option") }
        assertEquals(true, dialog.has("Option 12"))
        assertEquals(false, dialog.has("Add option"))
        dialog.type("Option 3", "Salad")
        dialog.tap("Create")
        ui.waitFor("📊 Lunch where?")
        // Bob gets it with the filled options only.
        val got = until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "poll" } }
        val poll = JSONObject(got.text)
        assertEquals("Lunch where?", poll.getString("q"))
        assertEquals(listOf("Pizza", "Sushi", "Salad"), (0 until poll.getJSONArray("o").length()).map { poll.getJSONArray("o").getString(it) })
        // Bob's poll, voted on by alice: her tick and count here, her vote at bob's.
        runBlocking { PollSender(bob, "Film tonight?", listOf("Yes", "No"), false, chat).send() }
        ui.waitFor("📊 Film tonight?")
        ui.tap("○ Yes · 0")
        ui.waitFor("✓ Yes · 1")
        val bobs = bob.database.recentMessages(10, chat).single { it.text.contains("Film tonight?") }.id
        until { bob.database.getMessage(bobs)!!.reactions["0"]?.takeIf { "alice" in it } }
        // A single-answer poll moves the vote; a second tap on it takes it back.
        ui.tap("○ No · 0")
        ui.waitFor("✓ No · 1")
        until { bob.database.getMessage(bobs)!!.reactions.takeIf { it["1"] == listOf("alice") && it["0"].isNullOrEmpty() } }
        ui.tap("✓ No · 1")
        ui.waitFor("○ No · 0")
        until { bob.database.getMessage(bobs)!!.reactions.takeIf { it.values.all { v -> v.isEmpty() } } }
    }

    /** Types into the field labelled [label] (a chip may show the same word before it). */
    private fun Ui.field(label: String, value: String) {
        val set = androidx.compose.ui.semantics.SemanticsActions.SetText
        nodes().filter { texts(it) == label }.firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(set) != null } }
            .config[set].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        pump()
    }

    /** The button (or other tappable) around the node that shows exactly [text]. */
    private fun Ui.button(text: String) = nodes().filter { texts(it) == text }.firstNotNullOf { n -> generateSequence(n) { it.parent }
        .firstOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }

    private fun Ui.disabled(text: String) = button(text).config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Disabled) != null

    private fun Ui.tapExact(text: String) { button(text).config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke(); pump() }

    /** The camera scanner of the Read tab answers with the code in the picture [file]. */
    private fun scan(ui: Ui, file: java.io.File) {
        ui.tap("Scan QR")
        tools.answerScan(activity, app.scan.decodeQrCode(android.graphics.BitmapFactory.decodeFile(file.path)))
        ui.pump()
    }

    /** The picture picker of the Read tab answers with [file]. */
    private fun pick(ui: Ui, file: java.io.File) {
        ui.tap("From image")
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(androidx.core.content.FileProvider.getUriForFile(activity, "com.evdezo.chat.files", file)))
        ui.pump()
    }

    @Test fun aSecretQrGoesToItsContactOpensWithItsPasswordAndNotWithAWrongOne() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        ui.tap("Secret QR")
        ui.waitFor("Make secret QR")
        // For bob: only his key opens it; sent into the chat, his app reads it back from the picture.
        ui.tap("@bob")
        ui.waitFor("Only @bob's RA1 can open it.")
        ui.type("Message", "Meet at six")
        ui.tap("Make secret QR")
        ui.waitFor("Send in chat")
        val forBob = AppAccessor.messenger.qrExportDir().listFiles()!!.single()
        ui.tap("Send in chat")
        val sent = until { bob.database.recentMessages(10, chat).singleOrNull { it.file != null } }
        assertEquals(forBob.name to "image/png", sent.file!!.name to sent.file!!.mime)
        val picture = android.graphics.BitmapFactory.decodeFile(runBlocking { bob.downloadAttachment(sent) }.path)
        val opened = SecretMessaging.open(bob, app.scan.decodeQrCode(picture)!!, "")
        assertEquals(Triple("Meet at six", "alice", true), Triple(opened.text, opened.from, opened.verified))
        // Under a password: saved to Downloads, then read back from that picture by the camera.
        ui.tap("Secret QR")
        ui.tap("Password")
        ui.field("Password", "abc")
        ui.type("Message", "The key is under the mat")
        // Three characters are too few: the button stays off.
        assertEquals(true, ui.disabled("Make secret QR"))
        ui.field("Password", "abcd1234")
        ui.tap("Make secret QR")
        ui.waitFor("Send in chat")
        ui.tap("Save")
        assertEquals(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, shadowOf(activity.contentResolver).insertStatements.last().uri)
        val withPassword = AppAccessor.messenger.qrExportDir().listFiles()!!.single { it != forBob }
        ui.tap("Read")
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        scan(ui, withPassword)
        ui.waitFor("Open")
        ui.field("Password", "abcd")
        ui.tap("Open")
        ui.waitFor("Wrong password")
        ui.field("Password", "abcd1234")
        ui.tap("Open")
        ui.waitFor("The key is under the mat")
        assertEquals(true, ui.has("From you") && ui.has("✓ verified"))
        // Bob's code is not hers to open; a picture without a code says so.
        scan(ui, forBob)
        ui.waitFor("This secret QR is for @bob")
        pick(ui, java.io.File(activity.cacheDir, "plain.png").also { f -> f.outputStream().use { android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } })
        assertEquals("No RA1 secret QR in this picture", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** A sticker picture as a pack holds it. */
    private fun picture(name: String, color: Int) = java.io.File(activity.cacheDir, "$name.png").also { f ->
        f.outputStream().use { android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    // The pack sheet's spinner is an endless animation: the screen's windows skip such work here, as Compose's test rule does.
    @Test fun aStickerPackComesWithItsStickerIsAddedSentFromThePickerRenamedAndDeleted() = withoutEndlessAnimations { stickers() }

    private fun stickers() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        // Bob's pack "Cats"; he sends one of its stickers, with the pack.
        StickerChatHelper.importPack(bob, app.tasks.PackPreview("cats", "Cats", "bob", listOf("smile" to picture("smile", 0xFFFF0000.toInt()), "wink" to picture("wink", 0xFF0000FF.toInt()))))
        StickerChatHelper.saveSticker(bob, chat, bob.database.stickersIn("cats").single { it.id == "cats_smile" })
        // Its pack opens from the sticker (its bubble draws it with no label): alice adds it and sends its other sticker from there.
        ui.tap(ui.until { ui.newestPicture() })
        dialog.waitFor("2 stickers · by @bob")
        dialog.tap("Add pack")
        dialog.waitFor("Added ✓")
        assertEquals(listOf("cats_smile", "cats_wink"), AppAccessor.database.stickersIn("cats").map { it.id }.sorted())
        dialog.tap("wink")
        val wink = until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "sticker" && !it.outgoing } }
        assertEquals("cats", JSONObject(wink.extra!!).getJSONObject("pack").getString("id"))
        // The picker: the pack and its stickers; a tap sends.
        ui.tap("Stickers")
        ui.waitFor("Cats")
        ui.tap("smile")
        until { bob.database.recentMessages(10, chat).filter { it.kind == "sticker" && !it.outgoing }.takeIf { it.size == 2 } }
        // Rename: the picker shows the new name, and the next sticker sent from the pack carries a new manifest under it.
        val manifest = { m: app.chat.model.Message -> JSONObject(m.extra!!).getJSONObject("pack").getJSONObject("m") }
        val before = manifest(wink)
        ui.tap("Stickers")
        ui.tap("Rename")
        dialog.waitFor("Pack name")
        dialog.field("Pack name", "Kittens")
        dialog.tap("Save")
        ui.waitFor("Kittens")
        ui.tap("wink")
        val third = until { bob.database.recentMessages(10, chat).filter { it.kind == "sticker" && !it.outgoing }.takeIf { it.size == 3 } }.maxBy { it.timestamp }
        assertEquals("Kittens", JSONObject(third.extra!!).getJSONObject("pack").getString("name"))
        assertEquals(false, manifest(third).toString() == before.toString())
        val got = java.io.File(activity.cacheDir, "kittens.json").also { runBlocking { bob.downloadFile(app.backup.AttachmentJson.fromJson(manifest(third)), it) } }
        assertEquals("Kittens", JSONObject(got.readText()).getString("name"))
        // Delete asks first, then the pack and its stickers go.
        ui.tap("Stickers")
        ui.tap("Delete pack")
        dialog.waitFor("Delete Kittens?")
        dialog.tapExact("Delete")
        ui.waitFor("No stickers yet")
        assertEquals(emptyList<Any>(), AppAccessor.database.allStickerPacks() + AppAccessor.database.stickersIn("cats"))
        // My stickers' Add stickers: the two pictures picked become own stickers.
        ui.tap("Add stickers")
        val shadow = shadowOf(activity)
        val uris = listOf(picture("one", 0xFF00FF00.toInt()), picture("two", 0xFFFFFF00.toInt())).map { androidx.core.content.FileProvider.getUriForFile(activity, "com.evdezo.chat.files", it) }
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().apply { clipData = android.content.ClipData.newRawUri(null, uris[0]).apply { addItem(android.content.ClipData.Item(uris[1])) } })
        until { AppAccessor.database.stickersIn("mine").takeIf { it.size == 2 } }
        until { ui.pump(); ui.takeIf { !it.has("No stickers yet") } }
    }

    /** Alice's profile's emoji status opens the emoji sheet (EmojiPickerDialog); [dialog] then shows it. */
    private fun emojiSheet(ui: Ui) {
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tap("Emoji status")
        dialog.waitFor("Your emoji status")
    }

    // The sheet's emoji animate endlessly: the screen's windows skip such work here, as Compose's test rule does.
    @Test fun ownEmojiAndTheirSendingArePremiumAndOnAPaidAccountTheyGoThrough() = withoutEndlessAnimations { ownEmoji() }

    private fun ownEmoji() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        ui.tap("Back")
        emojiSheet(ui)
        // Unpaid: the sheet says so, its own-emoji tab offers no import, and the code's gates refuse both jobs.
        assertEquals(true, dialog.has("Emoji status is a Premium feature."))
        dialog.tap("Own")
        dialog.waitFor("Making your own emoji (picture, GIF, animated WebP or .tgs) is a Premium feature.")
        val face = picture("face", 0xFF00FF00.toInt())
        val uri = androidx.core.content.FileProvider.getUriForFile(activity, "com.evdezo.chat.files", face)
        AppAccessor.messenger.addCustomEmoji(uri, "spin")
        ChatActionHandler(5, AppAccessor.messenger, "u:bob")(face.path)
        Thread.sleep(1000)
        assertEquals(0, app.backup.EmojiUtils.listEmojiFiles(AppAccessor.messenger).size)
        assertEquals(false, AppAccessor.database.recentMessages(10, "u:bob").any { it.kind == "sticker" })
        // Paid on the server: the app learns it, the sheet's "+" imports a picture as an own emoji with the animation chosen.
        server.setPremium("alice", true)
        runBlocking { AppAccessor.messenger.syncPremiumStatus() }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        ui.pump()
        ui.tap("Emoji status")
        dialog.waitFor("Your emoji status")
        assertEquals(false, dialog.has("Emoji status is a Premium feature."))
        dialog.tap("Spin")
        dialog.tap("Own")
        dialog.tapExact("+")
        val shadow = shadowOf(activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        val own = until { app.backup.EmojiUtils.listEmojiFiles(AppAccessor.messenger).singleOrNull() }
        assertEquals("spin", own.getString("an"))
        // An everyday emoji set as the status.
        dialog.tap("Emoji")
        dialog.tapExact("🔥")
        dialog.tap("Set")
        until { AppAccessor.database.getStringKv("my_es")?.takeIf { "🔥" in it } }
        // The chat's sticker picker sends the own emoji as a sticker, uploaded, and bob gets it.
        ui.tap("Back")
        ui.tap("Chats")
        ui.tap("Bob")
        ui.tap("Stickers")
        // The own emoji's cell (ListContentBuilder's grid) draws it with no label: the one tappable that My emoji brings.
        val shown = ui.nodes().map { it.id }.toSet()
        ui.tap("My emoji")
        ui.tap(ui.nodes().single { it.id !in shown && ui.texts(it).isBlank() && it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null })
        val got = until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "sticker" } }
        assertEquals(java.io.File(own.getString("i")).readBytes().toList(), runBlocking { bob.downloadAttachment(got) }.readBytes().toList())
    }

    private fun Ui.longPress(text: String) = nodes().first { texts(it) == text }.let { n -> generateSequence(n) { it.parent }
        .firstNotNullOf { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnLongClick)?.action } }.invoke().also { pump() }

    @Test fun aReceivedMessageIsTranslatedIntoTheMessageLanguageOnTapOrByItselfAndOneWithoutAModelIsNot() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        bob.sendText(chat, "नमस्ते दोस्त, कैसे हो?")
        ui.waitFor("नमस्ते दोस्त, कैसे हो?")
        // Translate under the message; a second Translate shows it as it came.
        ui.longPress("नमस्ते दोस्त, कैसे हो?")
        ui.tap("Translate")
        ui.waitFor("hello friend, how are?")
        assertEquals(true, ui.has("hello friend, how are?"))
        ui.longPress("नमस्ते दोस्त, कैसे हो?")
        ui.tap("Translate")
        assertEquals(false, ui.has("Translated") || ui.has("hello friend"))
        // Kannada has no model on this phone: it can't be fetched, the message stays as it was.
        bob.sendText(chat, "ನಮಸ್ಕಾರ")
        ui.waitFor("ನಮಸ್ಕಾರ")
        ui.longPress("ನಮಸ್ಕಾರ")
        ui.tap("Translate")
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Couldn't download the language") } }
        assertEquals(false, ui.has("Translated"))
        // Automatic translation, turned on in the language settings: the messages in other languages come translated (the Hindi one again), an English one
        // and the Kannada one as they are.
        ui.tap("Back")
        ui.tap("Settings")
        ui.tap("Language")
        ui.tap("Auto-translate")
        ui.tap("Back")
        ui.tap("Chats")
        ui.tap("Bob")
        bob.sendText(chat, "ধন্যবাদ বন্ধু")
        ui.waitFor("thanks friend")
        ui.waitFor("hello friend, how are?")
        bob.sendText(chat, "See you")
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.text == "See you" } }
        ui.scrollTo(4)
        ui.waitFor("See you")
        // The Bengali one under its translation; the English one has none: its line stands once.
        assertEquals(true, ui.has("thanks friend"))
        assertEquals(1, ui.nodes().count { ui.texts(it) == "See you" })
    }

    // A drawn animation runs endlessly: the screen's windows skip such work here, as Compose's test rule does.
    @Test fun anEmojiGoesAsAStickerAndShowsLargeItsAnimationOnlyOnceFetched() = withoutEndlessAnimations { animatedEmoji() }

    private fun animatedEmoji() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        val dir = java.io.File(activity.filesDir, "anim_emoji")
        // The catalog's host can't be reached: no animated emoji are offered, the everyday ones are, and one goes as "e:🔥".
        ui.tap("Stickers")
        ui.tap("Emoji")
        ui.tapExact("🔥")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "sticker" && it.text == "e:🔥" } }
        ui.waitFor("🔥")
        assertEquals(false, ui.has("e:🔥") || java.io.File(dir, "catalog.json").exists())
        // A catalog fetched this week offers its emoji; the animation of one sent can't be downloaded: none is kept, it shows plain.
        java.io.File(dir, "catalog.json").writeText(JSONObject().put("icons", org.json.JSONArray()
            .put(JSONObject().put("codepoint", "1f600")).put(JSONObject().put("codepoint", "1f525"))).toString())
        ui.tap("Stickers")
        ui.tap("Emoji")
        until { ui.pump(); ui.nodes().count { ui.texts(it) == "😀" }.takeIf { it == 2 } }
        ui.tapExact("😀")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "e:😀" } }
        ui.waitFor("😀")
        Thread.sleep(2000)
        ui.pump()
        assertEquals(listOf("catalog.json"), dir.list()!!.toList())
        assertEquals(true, ui.has("😀"))
        // An animation on the phone is drawn in the emoji's place.
        java.io.File(dir, "1f431.json").writeText("""{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}""")
        runBlocking { app.tasks.SendStickerJob(bob, chat, "🐱").run() }
        bob.sendText(chat, "After the cat")
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.text == "After the cat" } }
        // The list shows its end once it holds them (the big emoji above took its height).
        ui.scrollTo(4)
        ui.waitFor("After the cat")
        until { ui.pump(); ui.takeIf { !it.has("🐱") } }
    }

    // The picker's emoji below draw endlessly: the screen's windows skip such work here.
    @Test fun anOwnStickerRemovedFromThePickerIsGoneAndItsPackKeepsTheRest() = withoutEndlessAnimations { removeSticker() }

    private fun removeSticker() {
        val (ui, _, _) = chat("bob")
        // Two own stickers, picked with My stickers' Add stickers.
        ui.tap("Stickers")
        ui.tap("Add stickers")
        val shadow = shadowOf(activity)
        val uris = listOf(picture("one", 0xFF00FF00.toInt()), picture("two", 0xFFFFFF00.toInt())).map { androidx.core.content.FileProvider.getUriForFile(activity, "com.evdezo.chat.files", it) }
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().apply { clipData = android.content.ClipData.newRawUri(null, uris[0]).apply { addItem(android.content.ClipData.Item(uris[1])) } })
        val (gone, kept) = until { AppAccessor.database.stickersIn("mine").takeIf { it.size == 2 } }
        ui.waitFor(gone.id)
        // A long press on one asks; Remove takes it and its file, and the other stays.
        generateSequence(ui.nodes().first { ui.texts(it) == gone.id }) { it.parent }
            .firstNotNullOf { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnLongClick) }.action!!.invoke()
        dialog.waitFor("Remove this sticker?")
        dialog.tapExact("Remove")
        until { ui.pump(); ui.takeIf { !it.has(gone.id) } }
        assertEquals(listOf(kept.id), AppAccessor.database.stickersIn("mine").map { it.id })
        assertEquals(false to true, java.io.File(gone.path).exists() to ui.has(kept.id))
    }

    /** The document picker's answer to the app's pending request: [file], through the app's FileProvider. */
    private fun pick(file: java.io.File) {
        val shadow = shadowOf(activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(androidx.core.content.FileProvider.getUriForFile(activity, "com.evdezo.chat.files", file)))
    }

    @Test fun aViewOncePhotoGoesWithTheSecondsTypedAndOnlyOneTo300() = withoutEndlessAnimations {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        ui.tap("Attach"); ui.tap("View-once photo"); ui.tap("Visible for…")
        dialog.waitFor("Seconds (1–300)")
        for (refused in listOf("0", "301")) { dialog.field("Seconds (1–300)", refused); assertEquals(refused, true, dialog.disabled("Send")) }
        dialog.field("Seconds (1–300)", "5")
        dialog.tapExact("Send")
        pick(picture("secret", 0xFF0000FF.toInt()))
        ui.pump()
        assertEquals("image" to 5L, until { bob.database.recentMessages(10, chat).singleOrNull { it.once == 1 } }.let { it.kind to it.duration })
    }

    @Test fun aFileWhoseUploadFailedWhileTheServerWasDownGoesWithItsContentOnRetry() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        val port = server.listeningPort
        server.stop()
        ui.tap("Attach"); ui.tap("File")
        pick(java.io.File(activity.cacheDir, "notes.txt").apply { writeText("milk, eggs") })
        ui.waitFor("Failed")
        // Back on its port; a tap on the failed message sends it again, its file uploaded now.
        fi.iki.elonen.NanoHTTPD::class.java.getDeclaredField("myPort").apply { isAccessible = true }.setInt(server, port)
        server.start(0, false)
        // A socket takes the token current when it connects, one for the process (alice's): once both are back, bob's goes in with his.
        until { (AppAccessor.messenger.api.isOnline() && bob.api.isOnline()).takeIf { it } }
        val alices = app.api.ApiService.authToken
        app.api.ApiService.authToken = "bob:" + bob.database.getStringKv("token")
        bob.api.reconnect()
        until { bob.api.isOnline().takeIf { it } }
        app.api.ApiService.authToken = alices
        ui.tap("Failed")
        val got = until { bob.database.recentMessages(10, chat).singleOrNull { it.file?.name == "notes.txt" } }
        assertEquals("milk, eggs", runBlocking { bob.downloadAttachment(got) }.readText())
    }
}
