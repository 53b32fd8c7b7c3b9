package app.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import app.tasks.AccountManager
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.composeView
import tools.editText
import tools.topWindow
import tools.Ui
import tools.answerPermission

/** Job 1 of the media part: files and photos sent from the chat, fetched by the other side, opened in route view/{id}. */
@RunWith(RobolectricTestRunner::class)
class AttachmentTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    private lateinit var ui: Ui

    @After fun stop() {
        accounts.stop(controller)
        server.stop()
    }

    /** Alice (the app) in the chat that bob opened with a first message. */
    private fun chatWithBob(): Pair<AccountManager, String> {
        val bob = accounts.peers(server.url, "bob").single()
        controller = accounts.startAsAlice()
        val activity = controller!!.get()
        ui = Ui { topWindow(activity).also { composeView(it)?.requestLayout() } }
        ui.waitFor("Chats")
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        ui.waitFor("Send")
        return bob to chat
    }

    private fun field() = editText(controller!!.get().window.decorView)

    /** A tap on the newest picture in the chat (a photo's bubble draws it with no label), once fetched. */
    private fun picture() = ui.tap(ui.until { ui.newestPicture().takeUnless { ui.has("Tap to load photo") || ui.has("Downloading") } })

    /** The chat's list scrolled to its newest row (once the list holds every message of the chat). */
    private fun scrollToEnd() {
        until { runCatching { ui.nodes().firstNotNullOf { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex) }.action!!
            .invoke(AppAccessor.database.recentMessages(50, "u:bob").size - 1) }.getOrNull() }
        ui.pump()
    }

    private fun videoView(v: View): android.widget.VideoView? =
        v as? android.widget.VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { videoView(g.getChildAt(it)) } }

    private fun <T> until(get: () -> T?): T = ui.until(get)

    /** A file as a document picker hands it on: a content URI with its name and type. */
    private fun shared(name: String, write: (File) -> Unit): Uri {
        val file = File(App.instance.cacheDir, name).also(write)
        return FileProvider.getUriForFile(App.instance, "com.evdezo.chat.files", file)
    }

    /** The attach panel's File, with [caption] in the field; the picker answers with [uri]. */
    private fun attach(uri: Uri, caption: String) {
        field()!!.setText(caption)
        ui.pump()
        ui.tap("Attach")
        ui.tap("File")
        val shadow = shadowOf(controller!!.get())
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        ui.pump()
    }

    @Test fun aFileAndAPhotoGoFromTheChatAndOpenInTheViewer() {
        val (bob, chat) = chatWithBob()
        attach(shared("notes.txt") { it.writeText("milk, eggs") }, "Our notes")
        ui.waitFor("notes.txt")
        assertEquals("", field()!!.text.toString())
        val notes = until { bob.database.recentMessages(10, chat).singleOrNull { it.file?.name == "notes.txt" } }
        assertEquals("Our notes", notes.text)
        assertEquals("milk, eggs", runBlocking { bob.downloadAttachment(notes) }.readText())

        attach(shared("cat.png") { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }, "")
        // A photo is sent compressed, as a JPEG.
        val photo = until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "image" } }
        assertEquals("image/jpeg", photo.file!!.mime)
        val mine = AppAccessor.database.getMessage(photo.id)!!.file!!.localPath!!
        assertArrayEquals(File(mine).readBytes(), runBlocking { bob.downloadAttachment(photo) }.readBytes())

        // Bob's file comes to alice, who opens it: the viewer fetches it first.
        bob.sendMedia(chat, shared("report.txt") { it.writeText("all good") }, false, "the report")
        until { AppAccessor.database.recentMessages(10, "u:bob").firstOrNull { it.file?.name == "report.txt" } }
        // The list's own move to its newest row can stop short of it here.
        scrollToEnd()
        ui.waitFor("report.txt")
        ui.tap("report.txt")
        ui.waitFor("text/plain · 8 bytes")
        // A text file shows its text.
        ui.waitFor("all good")
        val report = AppAccessor.database.recentMessages(10, "u:bob").single { it.file?.name == "report.txt" }
        assertEquals("all good", File(AppAccessor.database.getMessage(report.id)!!.file!!.localPath!!).readText())
        // Saved to Downloads (MediaStore), and opened in another app through the app's FileProvider.
        ui.tap("Save to Downloads")
        val saved = shadowOf(App.instance.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("report.txt", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        ui.tap("Open")
        @Suppress("DEPRECATION") val open = shadowOf(App.instance).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "text/plain", open.action to open.type)
        assertEquals("all good", App.instance.contentResolver.openInputStream(open.data!!)!!.reader().readText())
        ui.tap("Back")
        ui.waitFor("Attach")
        // Bob's photo opens as a picture.
        bob.sendMedia(chat, shared("dog.png") { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }, true, "a dog")
        until { AppAccessor.database.recentMessages(10, "u:bob").firstOrNull { it.text == "a dog" } }
        scrollToEnd()
        ui.waitFor("a dog")
        picture()
        until { ui.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("photo.jpg") } }
        // Bob's video plays in the viewer, with its controls.
        ui.tap("Back")
        bob.sendMedia(chat, shared("clip.mp4") { it.writeBytes(ByteArray(2048) { i -> i.toByte() }) }, false, "")
        until { AppAccessor.database.recentMessages(20, "u:bob").singleOrNull { it.file?.name == "clip.mp4" } }
        scrollToEnd()
        ui.waitFor("clip.mp4")
        ui.tap("clip.mp4")
        described("clip.mp4")
        val clip = AppAccessor.database.recentMessages(10, "u:bob").single { it.file?.name == "clip.mp4" }
        val video = until { videoView(controller!!.get().window.decorView) }
        assertEquals(AppAccessor.database.getMessage(clip.id)!!.file!!.localPath, shadowOf(video).videoPath)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).currentVideoState)
    }

    @Test fun photosAndVideosGoTogetherFromTheirPickerWithTheCaptionOnTheFirst() {
        val (bob, chat) = chatWithBob()
        field()!!.setText("Holiday")
        ui.pump()
        ui.tap("Attach")
        ui.tap("Photo or video")
        val shadow = shadowOf(controller!!.get())
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertEquals(listOf("image/*", "video/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // Coming back from the picker does not ask for the app lock.
        assertTrue(AppAccessor.lock.unlocked)
        val beach = shared("beach.png") { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val waves = shared("waves.mp4") { it.writeBytes(ByteArray(1500) { i -> i.toByte() }) }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = android.content.ClipData.newRawUri("", beach).apply { addItem(android.content.ClipData.Item(waves)) } })
        ui.pump()
        val got = until { bob.database.recentMessages(10, chat).filter { it.file != null }.takeIf { it.size == 2 } }.sortedBy { it.kind }
        assertEquals(listOf("file" to "", "image" to "Holiday"), got.map { it.kind to it.text })
        assertEquals(listOf("video/mp4", "image/jpeg"), got.map { it.file!!.mime })
        assertArrayEquals(ByteArray(1500) { i -> i.toByte() }, runBlocking { bob.downloadAttachment(got[0]) }.readBytes())
        assertEquals("", field()!!.text.toString())
    }

    private fun png(f: File) = f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

    /** Refuses the permissions of the request the app has started, if any. */
    /** The permissions that the app's pending request asks for. */
    private fun askedPermissions(shadow: org.robolectric.shadows.ShadowActivity) =
        shadow.nextStartedActivityForResult.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList()

    @Test fun aViewOncePhotoOpensOnceOnTheOtherSide() {
        val (bob, chat) = chatWithBob()
        ui.tap("Attach")
        ui.tap("View-once photo")
        // Its timer first: open for 10 s once opened.
        ui.tap("10 s")
        val shadow = shadowOf(controller!!.get())
        val request = shadow.nextStartedActivityForResult
        assertEquals(listOf("image/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(shared("secret.png", ::png)))
        ui.pump()
        // Bob gets it view-once; alice keeps no copy of it.
        assertEquals("image" to 10L, until { bob.database.recentMessages(10, chat).singleOrNull { it.once == 1 } }.let { it.kind to it.duration })
        assertEquals(null, until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.outgoing && it.once == 1 && it.status > 0 } }.file)
        // Bob's view-once photo to alice: fetched when she opens it, gone when she closes it.
        bob.sendMedia(chat, shared("peek.png", ::png), true, "", true, 0)
        val got = until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { !it.outgoing && it.once == 1 } }
        ui.waitFor("Tap to view")
        ui.tap("Tap to view")
        until { ui.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("photo.jpg") } }
        val path = AppAccessor.database.getMessage(got.id)!!.file!!.localPath!!
        assertTrue(File(path).exists())
        ui.tap("Close")
        assertEquals(2, until { AppAccessor.database.getMessage(got.id)!!.once.takeIf { it == 2 } })
        assertEquals(false, File(path).exists())
        ui.waitFor("Opened")
    }

    @Test fun inAGroupWhereNobodyMaySendMediaThePanelsMediaEntriesAreOff() {
        val (bob, _) = chatWithBob()
        val group = runBlocking { app.backup.StickerChatHelper.createGroup("Lunch", listOf("alice"), bob) }
        runBlocking { app.backup.StickerChatHelper.updateGroupPermissions(bob, group.removePrefix("g:"), "all", "none") }
        until { AppAccessor.database.getChat(group)?.takeIf { it.mediaPerm == "none" } }
        ui.tap("Back")
        ui.waitFor("Lunch")
        ui.tap("Lunch")
        ui.waitFor("Attach")
        ui.tap("Attach")
        fun off(label: String) = generateSequence(ui.nodes().first { ui.texts(it) == label }) { it.parent }
            .any { it.config.getOrNull(SemanticsProperties.Disabled) != null }
        // The photo, file and view-once entries are off; the field's text entries stay on.
        assertEquals(listOf(true, true, true, false), listOf("Photo or video", "File", "View-once photo", "Send without sound").map(::off))
    }

    @Test fun aFileTheServerNoLongerHasGivesTheDownloadsMessage() {
        val (bob, chat) = chatWithBob()
        bob.sendMedia(chat, shared("old.txt") { it.writeText("gone soon") }, false, "")
        ui.waitFor("old.txt")
        // The server has dropped the file: alice's message names one it no longer holds.
        val m = AppAccessor.database.recentMessages(10, "u:bob").single { it.file != null }
        AppAccessor.database.setMessageFile(m.id, m.file!!.copy(id = "dropped"))
        ui.tap("old.txt")
        until { ShadowToast.getTextOfLatestToast() }
        assertEquals("Download failed: This file is no longer available", ShadowToast.getTextOfLatestToast())
        assertEquals(null, AppAccessor.database.getMessage(m.id)!!.file!!.localPath)
        ui.waitFor("old.txt")
        assertEquals(false, ui.has("Downloading"))
    }

    /** The node whose description starts with [desc] (the last of several). */
    private fun described(desc: String) = until { ui.nodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.startsWith(desc) } == true } }

    /** A finger on [desc] for [holdMs], moved by [dx] before it lifts. */
    private fun press(desc: String, holdMs: Long, dx: Float = 0f) {
        val at = described(desc).boundsInRoot.center
        val view = composeView(controller!!.get().window.decorView)!!
        val t0 = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // Compose times a press on the real clock: both clocks move.
        repeat((holdMs / 100).toInt()) { ui.pump(100); Thread.sleep(100) }
        view.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at.x + dx, at.y, 0))
        ui.pump(50)
        view.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x + dx, at.y, 0))
        ui.pump()
    }

    private fun voices(db: app.chat.model.ChatDatabase, chat: String) = db.recentMessages(20, chat).filter { it.kind == "voice" }

    @Test fun aVoiceMessageIsRecordedSentAndPlayedOnTheOtherSide() {
        val (bob, chat) = chatWithBob()
        shadowOf(controller!!.get()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // It answers bob's message: long press, then the selection's first button (Reply).
        generateSequence(ui.nodes().first { ui.texts(it) == "Hi Alice" }) { it.parent }.firstNotNullOf { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnLongClick)?.action }.invoke()
        ui.pump()
        fun blank(n: androidx.compose.ui.semantics.SemanticsNode): Boolean = ui.texts(n).isBlank() && n.children.all(::blank)
        ui.nodes().filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && it.boundsInRoot.top < 200f && blank(it) }
            .minBy { it.positionInRoot.x }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        ui.waitFor("Reply to Bob")
        press("Hold to record a voice message", 1500)
        val sent = until { voices(bob.database, chat).singleOrNull()?.takeIf { it.file?.localPath != null } }
        assertEquals(bob.database.recentMessages(10, chat).single { it.text == "Hi Alice" }.id, sent.reply?.id)
        assertEquals(false, ui.has("Reply to Bob"))
        assertTrue("${sent.duration}", sent.duration >= 1000)
        assertEquals("audio/mp4", sent.file!!.mime)
        // Bob answers with a voice message; alice plays it (the player as Robolectric gives it).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val answer = File(App.instance.cacheDir, "answer.m4a").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        runBlocking { bob.sendVoice(answer, null, chat, 1000) }
        val received = until { voices(AppAccessor.database, "u:bob").singleOrNull { !it.outgoing }?.file?.localPath }
        ui.waitFor("0:01")
        // The newest row's Play (bob's answer), the list scrolled to it, once its file shows as on the device.
        scrollToEnd()
        val play = until { generateSequence(ui.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Play") }.maxBy { it.positionInRoot.y }) { it.parent }
            .first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.get(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action }
        play.invoke()
        ui.pump()
        assertTrue(AudioTools.player!!.isPlaying)
        assertEquals(received, AudioTools.playingKey)
        // When it ends the button offers Play again.
        ui.pump(1500)
        assertEquals(false, AudioTools.player!!.isPlaying)
        assertEquals(false, ui.has("Pause"))
    }

    @Test fun theRecordButtonAsksForTheMicrophoneSwitchesOnATapAndDropsShortOrCancelledRecordings() {
        val (bob, chat) = chatWithBob()
        val shadow = shadowOf(controller!!.get())
        // The notification permission that the app asks for at its start is refused first (one request at a time).
        answerPermission(controller!!.get(), Manifest.permission.POST_NOTIFICATIONS, false)
        // Without the microphone a held press asks for it and records nothing.
        press("Hold to record a voice message", 1000)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), askedPermissions(shadow))
        shadow.grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Too short (under 700 ms), and moved 300 px away: neither goes.
        press("Hold to record a voice message", 500)
        press("Hold to record a voice message", 1500, dx = -300f)
        // A tap switches to round video and back, kept in the settings.
        press("Hold to record a voice message", 0)
        described("Hold to record a round video, tap for voice")
        assertEquals("1", AppAccessor.database.getStringKv("composer_round"))
        press("Hold to record a round video", 0)
        assertEquals("0", AppAccessor.database.getStringKv("composer_round"))
        press("Hold to record a voice message", 1000)
        until { voices(bob.database, chat).singleOrNull() }
        assertEquals(1, voices(AppAccessor.database, "u:bob").size)
        assertEquals(emptyList<String>(), File(App.instance.cacheDir.path).list()!!.filter { it.startsWith("voice") })
    }

    @Test fun aVoiceMessageIsTranscribedOnThisDeviceOnceItsLanguageModelIsThere() {
        val (bob, chat) = chatWithBob()
        runBlocking { bob.sendVoice(File(App.instance.cacheDir, "hello.m4a").apply { writeBytes(ByteArray(4000)) }, null, chat, 2000) }
        val path = until { voices(AppAccessor.database, "u:bob").singleOrNull()?.file?.localPath }
        ui.waitFor("Transcribe")
        ui.tap("Transcribe")
        ui.tap("English")
        // A part kept from an earlier download that is longer than the archive: the server refuses its range, the part goes.
        val model = File(App.instance.filesDir, "speech/vosk-model-small-en-us-0.15")
        val part = File(model.path + ".zip.part").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(400_000)) }
        ui.tap("Download 40 MB")
        ui.waitFor("Download failed (416)")
        assertEquals(false, part.exists())
        // The model comes from the server (/v1/models); the stand-in's own archive is not the one whose hash the app pins.
        ui.tap("Download 40 MB")
        ui.waitFor("The download was damaged. Try again.")
        assertTrue(server.models.getValue(model.name).size > 200_000)
        assertEquals(false, File(model.path + ".zip.part").exists())
        assertEquals(false, File(model, ".ok").exists())
        ui.tap("Cancel")
        // With the model in place (as an install leaves it), the voice message is decoded and read by the stand-in recogniser.
        File(model, ".ok").apply { parentFile!!.mkdirs() }.writeText("installed")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1), ByteArray(32000))
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        ui.tap("Transcribe")
        ui.waitFor("ready")
        ui.tap("Transcribe")
        val extra = until { ShadowToast.getTextOfLatestToast()?.let { error(it) }; voices(AppAccessor.database, "u:bob").single().extra }
        assertEquals("…" to "en", org.json.JSONObject(extra).let { it.getString("tr") to it.getString("lang") })
        ui.waitFor("…")
        assertEquals(false, ui.has("Transcribing"))
    }

    @Test fun aHeldPressInRoundModeRecordsWithTheCameraAsRobolectricGivesIt() {
        val (bob, chat) = chatWithBob()
        val shadow = shadowOf(controller!!.get())
        shadow.grantPermissions(Manifest.permission.RECORD_AUDIO)
        press("Hold to record a voice message", 0)
        // Round video asks for the camera too (the notification request of the app's start refused first).
        answerPermission(controller!!.get(), Manifest.permission.POST_NOTIFICATIONS, false)
        press("Hold to record a round video", 1000)
        assertEquals(listOf(Manifest.permission.CAMERA), askedPermissions(shadow))
        // With both, CameraX starts (camera-camera2 over Robolectric's camera service), finds no camera to bind,
        // and the recording ends in the code's message: nothing is sent, no file is left, the button is back.
        shadow.grantPermissions(Manifest.permission.CAMERA)
        press("Hold to record a round video", 1500)
        until { ShadowToast.getTextOfLatestToast() }
        assertEquals("Camera isn't available", ShadowToast.getTextOfLatestToast())
        ui.waitFor("Hold to record a round video")
        assertEquals(false, ui.has("Starting the camera"))
        assertEquals(emptyList<String>(), File(App.instance.cacheDir.path).list()!!.filter { it.startsWith("round") })
        assertEquals(emptyList<app.chat.model.Message>(), AppAccessor.database.recentMessages(10, "u:bob").filter { it.outgoing })
        assertEquals(1, bob.database.recentMessages(10, chat).size)
    }

    @Test fun roundVideosGoToTheOtherSideAndPlayThere() {
        val (bob, chat) = chatWithBob()
        // Bob's first round video is converted (its tracks copied into a new MP4), his second has no video track and goes as recorded.
        val first = File(bob.context.cacheDir, "round1.mp4").apply { writeBytes(ByteArray(500) { 7 }) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(first.path), android.media.MediaFormat.createVideoFormat("video/avc", 240, 240), ByteArray(3000) { 5 })
        runBlocking { app.tasks.VideoRoundUpload(bob, first, null, chat, 3000).run() }
        val second = File(bob.context.cacheDir, "round2.mp4").apply { writeBytes(ByteArray(700) { 9 }) }
        runBlocking { app.tasks.VideoRoundUpload(bob, second, null, chat, 1500).run() }
        assertEquals(false, first.exists() || second.exists())
        val sent = until { bob.database.recentMessages(10, chat).filter { it.isRoundVideo && it.status > 0 }.takeIf { it.size == 2 } }
        assertEquals(false, File(sent[0].file!!.localPath!!).readBytes().contentEquals(ByteArray(500) { 7 }))
        assertArrayEquals(ByteArray(700) { 9 }, File(sent[1].file!!.localPath!!).readBytes())
        // Alice gets both as round videos with their lengths, and plays the second in the viewer.
        val got = until { AppAccessor.database.recentMessages(10, "u:bob").filter { it.isRoundVideo }.takeIf { it.size == 2 } }
        assertEquals(listOf(3000L, 1500L), got.map { it.duration })
        scrollToEnd()
        ui.waitFor("0:01")
        val video = until { videoView(controller!!.get().window.decorView) }
        val opened = until { AppAccessor.database.recentMessages(10, "u:bob").firstNotNullOfOrNull { m -> m.file?.localPath?.takeIf { m.isRoundVideo && it == shadowOf(video).videoPath } } }
        assertArrayEquals(File(sent.single { File(it.file!!.localPath!!).length() == File(opened).length() }.file!!.localPath!!).readBytes(), File(opened).readBytes())
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).currentVideoState)
        // In his Saved Messages a round video stays on his phone: sent at once, nothing uploaded.
        val own = File(bob.context.cacheDir, "round3.mp4").apply { writeBytes(ByteArray(300) { 3 }) }
        runBlocking { app.tasks.VideoRoundUpload(bob, own, null, "s:me", 1000).run() }
        assertEquals(listOf(1 to ""), bob.database.recentMessages(10, "s:me").map { it.status to it.file!!.id })
    }
}
