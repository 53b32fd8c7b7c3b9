package app.chat.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import app.backup.Base64Codec
import app.crypto.OpenedMessage
import app.crypto.SealedSender
import app.crypto.SignalSessionManager
import app.scan.decodeQrCode
import app.scan.encodeQrCode
import app.tasks.AccountManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import org.json.JSONObject
import org.signal.libsignal.protocol.ecc.ECPublicKey
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The secret QR: a message sealed into a QR code that only this app opens. "RA1Q1:P:" codes open with a password
 * (PBKDF2, AES-GCM), "RA1Q1:C:" codes with the identity key of the one contact they were made for (the maker's and
 * the contact's identity keys agree on the AES-GCM key). Inside: the maker, the time, the text, and the maker's
 * identity key and signature, which make the message "verified" where this app already knows that identity.
 */
object SecretMessaging {
    private const val PREFIX = "RA1Q1:"

    /** The Create tab's "Make secret QR": the message sealed for the picked contact, or under the password. */
    fun createQr(errorMessage: MutableState<String?>, isRecipientMode: MutableState<Boolean>, secretPayload: MutableState<String>,
                 messageText: MutableState<String>, selectedContact: MutableState<String?>, qrBitmap: MutableState<Bitmap?>) {
        errorMessage.value = null
        runCatching {
            val payload = if (isRecipientMode.value) passwordCode(secretPayload.value, messageText.value)
                else contactCode(selectedContact.value!!, messageText.value)
            encodeQrCode(payload, 720)
        }.onSuccess { qrBitmap.value = it }.onFailure { errorMessage.value = it.message ?: "Couldn't make the QR" }
    }

    /** [text] sealed under [password]: a "RA1Q1:P:" code. */
    fun passwordCode(password: String, text: String): String {
        val salt = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
        return PREFIX + "P:" + Base64Codec.encodeBase64(salt + SealedSender.aesGcm(Cipher.ENCRYPT_MODE, passwordKey(password, salt), null, signedBody(text), "P".toByteArray()))
    }

    /** [text] sealed for the contact [to] with this account's identity key: a "RA1Q1:C:" code. */
    fun contactCode(to: String, text: String): String {
        val store = AppAccessor.messenger.client.protocolStore
        val me = store.getIdentityKeyPair()
        val theirs = store.getIdentity(SignalSessionManager.addressOf(to)) ?: error("No key of @$to yet: chat with them first.")
        val key = contactKey(me.privateKey.calculateAgreement(theirs.publicKey), to)
        return PREFIX + "C:" + to + ":" + Base64Codec.encodeBase64(me.publicKey.serialize()) + ":" +
            Base64Codec.encodeBase64(SealedSender.aesGcm(Cipher.ENCRYPT_MODE, key, null, signedBody(text), to.toByteArray()))
    }

    /** The maker, the time, [text], and the maker's identity key and signature over the time and text. */
    private fun signedBody(text: String): ByteArray {
        val account = AppAccessor.messenger
        val me = account.client.protocolStore.getIdentityKeyPair()
        val ts = System.currentTimeMillis()
        return JSONObject().put("u", account.getUsername()).put("ts", ts).put("t", text)
            .put("k", Base64Codec.encodeBase64(me.publicKey.serialize()))
            .put("s", Base64Codec.encodeBase64(me.privateKey.calculateSignature(signed(ts, text))))
            .toString().toByteArray()
    }

    /** The Read tab's "Open": the scanned password code opened with the typed password. */
    fun openWithPassword(scannedPayload: MutableState<String?>, pastedPayload: MutableState<String>, incomingMessage: MutableState<OpenedMessage?>, statusText: MutableState<String?>) {
        decodeQrPayload(scannedPayload.value ?: return, pastedPayload, incomingMessage, statusText, true)
    }

    /** Opens [payload]: a password code with [password], a contact code with this account's identity key. */
    fun open(account: AccountManager, payload: String, password: String): OpenedMessage {
        require(payload.startsWith(PREFIX)) { "This is not a secret QR" }
        val store = account.client.protocolStore
        val body = if (payload.startsWith(PREFIX + "P:")) {
            val raw = Base64Codec.decodeBase64(payload.removePrefix(PREFIX + "P:"))
            runCatching { SealedSender.aesGcm(Cipher.DECRYPT_MODE, passwordKey(password, raw.copyOf(16)), raw.copyOfRange(16, raw.size), null, "P".toByteArray()) }
                .getOrElse { throw IllegalArgumentException("Wrong password") }
        } else {
            val (to, maker, sealed) = payload.removePrefix(PREFIX + "C:").split(":", limit = 3)
            require(to == account.getUsername()) { "This secret QR is for @$to" }
            val key = contactKey(store.getIdentityKeyPair().privateKey.calculateAgreement(ECPublicKey(Base64Codec.decodeBase64(maker))), to)
            runCatching { SealedSender.aesGcm(Cipher.DECRYPT_MODE, key, Base64Codec.decodeBase64(sealed), null, to.toByteArray()) }
                .getOrElse { throw IllegalArgumentException("This secret QR can't be opened with your key") }
        }
        val m = JSONObject(String(body))
        val from = m.getString("u")
        val key = Base64Codec.decodeBase64(m.getString("k"))
        // Verified: signed by the identity that this app knows for the maker (its own, for a code made here).
        val known = if (from == account.getUsername()) store.getIdentityKeyPair().publicKey.serialize()
            else store.getIdentity(SignalSessionManager.addressOf(from))?.serialize()
        val verified = known != null && known.contentEquals(key) &&
            ECPublicKey(key).verifySignature(signed(m.getLong("ts"), m.getString("t")), Base64Codec.decodeBase64(m.getString("s")))
        return OpenedMessage(m.getLong("ts"), m.getString("t"), from, verified)
    }

    private fun signed(ts: Long, text: String) = "$ts\n$text".toByteArray()

    private fun passwordKey(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 20000, 256)).encoded

    private fun contactKey(secret: ByteArray, to: String) = SealedSender.deriveKey(secret, "RA1Q1".toByteArray(), to.toByteArray())
}

/** Ways out of the app for the secret QR's picture. */
object ClientBridge {
    /** Shares [file] with another app, or with [savePrefer] keeps a copy in Downloads. */
    fun shareFileThroughAndroid(file: File, context: Context, mime: String, savePrefer: Boolean = false) {
        if (savePrefer) {
            runCatching { ImageSaver.saveToDownloads(context, file, file.name, mime, "RA1") }
                .onSuccess { android.widget.Toast.makeText(context, "Saved to Downloads", 0).show() }
                .onFailure { android.widget.Toast.makeText(context, it.message ?: "Couldn't save", 0).show() }
            return
        }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * The secret QR screen over the chat: ComposeMessageScreen with its states; "Send in chat" sends into [chatId].
 * A code read in the Read tab, by the camera scanner (Scan QR, once the camera is allowed) or from a picked picture
 * ("No RA1 secret QR in this picture" when it holds none), is kept, and a contact code opens at once.
 */
@Composable
fun SecretQrScreen(account: AccountManager, chatId: String, onDone: () -> Unit) {
    val context = LocalContext.current
    val tab = remember { mutableIntStateOf(0) }
    val passwordMode = remember { mutableStateOf(false) }
    val qr = remember { mutableStateOf<Bitmap?>(null) }
    val contact = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val text = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val scanned = remember { mutableStateOf<String?>(null) }
    val opened = remember { mutableStateOf<OpenedMessage?>(null) }
    val readPassword = remember { mutableStateOf("") }
    val status = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val scanning = remember { mutableStateOf(false) }
    // A code read, by the camera or from a picked picture, replaces what was open (none found: nothing opens).
    fun read(code: String?) {
        opened.value = null
        status.value = null
        readPassword.value = ""
        if (code != null) decodeQrPayload(code, readPassword, opened, status, false)
    }
    val onScan = remember { LockSetupAction(scope, scanned as MutableState<Any?>, scanning, { code: Any? -> read(code as String) }, 1) }
    val scanner = rememberLauncherForActivityResult(ScanContract()) { onScan(it) }
    // Scan QR asks for the camera, then the scanner starts.
    val scan = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) scanner.launch(ScanOptions())
    }
    // A picked picture is searched for a code (MultiActionLambda), which is kept as a scanned one.
    val import = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), MultiActionLambda(context, scope, scanned, scanning) { found ->
        read(if (found) scanned.value else null)
        if (!found) android.widget.Toast.makeText(context, "No RA1 secret QR in this picture", 0).show()
    })
    val contacts = remember { account.database.getAllContacts().filter { it.username != account.getUsername() } }
    Column(Modifier.fillMaxSize().background(ChatThemes.getBackgroundColor())) {
        TextButton(onClick = onDone) { Text("Back") }
        ComposeMessageScreen(tab, passwordMode, qr, contacts, contact, password, text, error, account, chatId, context, onDone,
            scan, import, scanned, opened, readPassword, status).Render(PaddingValues())
    }
}
