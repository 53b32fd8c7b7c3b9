/*
 * Renders a two-tab screen that turns a message into an encrypted QR image and reads such QR codes
 * back. All screen state lives in the MutableState objects passed to the constructor, so the
 * caller owns it and can also write it; Render only reads and updates those objects. On the Create
 * tab, the inputs fill the shared states, and SecretMessaging.createQr is handed those same state
 * objects. Every edit clears qrBitmap, so a QR that is on screen always matches the current
 * inputs. The Read tab starts the camera or image launchers and shows whatever scannedPayload,
 * statusText and incomingMessage hold, sending password payloads through
 * SecretMessaging.openWithPassword first.
 */
package app.chat.ui

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.Contact
import app.chat.ui.ChatThemes.formatTime
import app.crypto.OpenedMessage
import app.tasks.AccountManager
import java.io.File

/**
 * Holds references to caller-owned state rather than creating its own, so values persist across
 * recompositions and any external write to them shows up on the next render. isRecipientMode true
 * means password mode and false means contact mode. A null shareTarget hides the in-chat send
 * button. pastedPayload holds the password typed on the Read tab, while secretPayload holds the
 * one typed on the Create tab.
 */
class ComposeMessageScreen(
    private val state: MutableIntState,                // 0=Compose, 1=Read
    private val isRecipientMode: MutableState<Boolean>,
    private val qrBitmap: MutableState<Bitmap?>,
    private val contacts: List<Contact>,
    private val selectedContact: MutableState<String?>,
    private val secretPayload: MutableState<String>,
    private val messageText: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val account: AccountManager,
    private val shareTarget: String?,
    private val context: Context,
    private val onDone: () -> Unit,
    private val scanLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val importLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val scannedPayload: MutableState<String?>,
    private val incomingMessage: MutableState<OpenedMessage?>,
    private val pastedPayload: MutableState<String>,
    private val statusText: MutableState<String?>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Render(pad: PaddingValues) {
        // The whole screen scrolls vertically, so a long message plus the QR image still fits. The
        // contact row adds its own horizontal scroll inside this column.
        Column(Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState())) {
            // The tab index is bound directly to state.intValue, and clicking a tab writes it. Any
            // value other than 0 falls into the Read branch below, so 1 shows Read.
            TabRow(
                selectedTabIndex = state.intValue,
                containerColor = Color.Transparent,
                contentColor = PrimaryText,
                tabs = {
                    listOf("Create", "Read").forEachIndexed { index, title ->
                        Tab(
                            selected = state.intValue == index,
                            onClick = { state.intValue = index },
                            text = { Text(title) },
                        )
                    }
                },
            )
            Column(Modifier.padding(16.dp)) {
                if (state.intValue == 0) {
                    // ---------------- COMPOSE ----------------
                    Text(
                        "Write a message \u2014 RA1 turns it into an encrypted QR. Normal QR scanners only see gibberish.",
                        color = MutedText, fontSize = 13.sp,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text("Who can read it", fontWeight = FontWeight.SemiBold)
                    // The two chips are mutually exclusive views of one boolean. Switching mode
                    // also drops the current QR, because it was built for the other kind of
                    // recipient.
                    Row(Modifier.padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip(
                            selected = !isRecipientMode.value,
                            onClick = {
                                isRecipientMode.value = false
                                qrBitmap.value = null
                            },
                            label = { Text("Contact") },
                        )
                        FilterChip(
                            selected = isRecipientMode.value,
                            onClick = {
                                isRecipientMode.value = true
                                qrBitmap.value = null
                            },
                            label = { Text("Password") },
                        )
                    }
                    // In contact mode, the recipient is chosen by username from the contacts list.
                    if (!isRecipientMode.value) {
                        Row(
                            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // Only the first 30 contacts are offered. A chip is highlighted by
                            // comparing usernames, so two contacts with the same username would
                            // both appear selected.
                            contacts.take(30).forEach { c ->
                                Text("@${c.username}", Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(if (selectedContact.value == c.username) ChipSelected else ChipUnselected)
                                    .clickable {
                                        // Picking a different contact invalidates the QR made for
                                        // the previous one.
                                        selectedContact.value = c.username
                                        qrBitmap.value = null
                                    }
                                    .padding(horizontal = 10.dp, vertical = 6.dp), fontSize = 13.sp)
                            }
                        }
                        Text(
                            if (selectedContact.value != null) "Only @${selectedContact.value}'s RA1 can open it." else "Pick a contact.",
                            color = MutedText, fontSize = 12.sp,
                        )
                    } else {
                        // The password is masked and single-line. Each keystroke clears the QR so
                        // it can't be shared with a stale password.
                        OutlinedTextField(
                            value = secretPayload.value,
                            onValueChange = {
                                secretPayload.value = it
                                qrBitmap.value = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Password") },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    // supportingText shows the live character count of the message. Editing it
                    // clears the QR like every other input.
                    OutlinedTextField(
                        value = messageText.value,
                        onValueChange = {
                            messageText.value = it
                            qrBitmap.value = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Message") },
                        supportingText = { Text("${messageText.value.length}") },
                        minLines = 3,
                    )
                    // Any text in errorMessage is shown here until something resets it.
                    errorMessage.value?.let { Text(it, color = ErrorColor) }
                    // The button needs a non-blank message plus a complete recipient. For example,
                    // the password "abc" (length 3) keeps it disabled and "abcd" enables it. In
                    // contact mode, a selected username is enough. A message of only spaces stays
                    // disabled.
                    val canSend = messageText.value.isNotBlank() &&
                        (if (isRecipientMode.value) secretPayload.value.length >= 4 else selectedContact.value != null)
                    // createQr receives the state objects themselves, not their values, so it can
                    // write its result into qrBitmap or errorMessage.
                    Button(
                        onClick = {
                            SecretMessaging.createQr(
                                errorMessage, isRecipientMode, secretPayload, messageText, selectedContact, qrBitmap,
                            )
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        enabled = canSend,
                    ) { Text("Make secret QR") }

                    // The preview and export actions appear only while a bitmap exists, and any
                    // input edit removes them.
                    qrBitmap.value?.let { bmp ->
                        Spacer(Modifier.height(16.dp))
                        Image(
                            bmp.asImageBitmap(),
                            contentDescription = "Secret QR",
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
                        )
                        // remember(bmp) writes the PNG once per bitmap instance, at full quality.
                        // Recompositions with the same bitmap reuse that file. A new bitmap gets a
                        // new file, named after the current millisecond time.
                        val file = remember(bmp) {
                            File(account.qrExportDir(), "secret_qr_${System.currentTimeMillis()}.png").also { f ->
                                f.outputStream().use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
                            }
                        }
                        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Sending in chat is offered only when shareTarget is non-null.
                            // ChatActionTask3 is built with the exported file and onDone, then
                            // invoked right away.
                            shareTarget?.let { target ->
                                Button(onClick = {
                                    ChatActionTask3(
                                        owner = account, holder = target, primary = file,
                                        extra = context, secondary = onDone,
                                    )()
                                }) { Text("Send in chat") }
                            }
                            // Share and Save pass the same PNG file and MIME type to
                            // ClientBridge.shareFileThroughAndroid. Save differs only by
                            // savePrefer = true.
                            OutlinedButton(onClick = { ClientBridge.shareFileThroughAndroid(file, context, "image/png") }) { Text("Share") }
                            OutlinedButton(onClick = { ClientBridge.shareFileThroughAndroid(file, context, "image/png", savePrefer = true) }) { Text("Save") }
                        }
                    }
                } else {
                    // ---------------- READ ----------------
                    Text(
                        "Read a secret QR made in RA1.",
                        color = MutedText, fontSize = 13.sp,
                    )
                    // Both buttons only start their launchers, scan with the camera permission
                    // name and import with an image MIME filter. Their results are handled where
                    // the launchers were registered.
                    Row(Modifier.padding(vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { scanLauncher.launch(Manifest.permission.CAMERA) }) { Text("Scan QR") }
                        OutlinedButton(onClick = { importLauncher.launch("image/*") }) { Text("From image") }
                    }
                    // A local copy allows a smart cast of the nullable state value in the check
                    // below.
                    val scanned = scannedPayload.value
                    // Password-protected payloads need the password before they can be opened
                    if (scanned != null && incomingMessage.value == null && scanned.startsWith("RA1Q1:P:")) {
                        OutlinedTextField(
                            value = pastedPayload.value,
                            onValueChange = { pastedPayload.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Password") },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true,
                        )
                        // The Open button stays disabled while the typed password is blank. It
                        // passes the scanned payload, the password and the result states to
                        // openWithPassword.
                        Button(
                            onClick = {
                                SecretMessaging.openWithPassword(scannedPayload, pastedPayload, incomingMessage, statusText)
                            },
                            modifier = Modifier.padding(top = 6.dp),
                            enabled = pastedPayload.value.isNotBlank(),
                        ) { Text("Open") }
                    }
                    // statusText is drawn as a warning whenever it is non-null, both before and
                    // after a message is opened.
                    statusText.value?.let { Text(it, Modifier.padding(top = 8.dp), color = WarningColor) }
                    incomingMessage.value?.let { msg ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(CardBackground)
                                .padding(14.dp)
                        ) {
                            // The header pairs who sent the message with whether the sender could
                            // be verified.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                val sender = msg.from
                                // If the sender matches the logged-in username, it shows "From
                                // you" instead of the @handle.
                                Text(
                                    if (sender == account.getUsername()) "From you" else "From @$sender",
                                    color = PrimaryText, fontWeight = FontWeight.Bold,
                                )
                                // The verified flag chooses both the label and its colour.
                                Text(
                                    if (msg.verified) "  \u2713 verified" else "  \u26a0 sender not verified",
                                    color = if (msg.verified) Color(0xFF69F0AE) else WarningColor, fontSize = 12.sp,
                                )
                            }
                            // The same timestamp is rendered twice, as a date and then as a time.
                            Text("${formatDate(msg.timestamp)} ${formatTime(msg.timestamp)}", color = MutedText, fontSize = 12.sp)
                            Spacer(Modifier.height(8.dp))
                            // Wrapping the body in SelectionContainer lets the reader select and
                            // copy the decrypted text.
                            SelectionContainer(content = IconContent(msg, 0) as @Composable () -> Unit)
                        }
                        // An extra explanation follows the card only for unverified messages.
                        if (!msg.verified) {
                            Text(
                                "RA1 couldn't confirm the sender (you may not have chatted with them yet).",
                                Modifier.padding(top = 6.dp),
                                color = MutedText, fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
