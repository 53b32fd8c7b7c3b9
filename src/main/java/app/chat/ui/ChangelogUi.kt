package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.model.Folder
import app.chat.ui.ChatThemes.drawIcon
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.viewinterop.AndroidView
import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.background

/** First screen of a new install: picks a username and a name and registers the account. */
@Composable
fun SignUpScreen(onDone: () -> Unit) {
    var username by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var login by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        drawIcon(32.sp)
        Text("Create your account", style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
        OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text("Username") }, singleLine = true)
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Your name") }, singleLine = true)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                busy = true
                error = null
                scope.launch {
                    runCatching { AppAccessor.messenger.registerAccount(username, name) }
                        .onSuccess { onDone() }
                        .onFailure { error = it.message ?: "Sign-up failed"; busy = false }
                }
            },
            enabled = !busy && username.isNotBlank(),
        ) { Text(if (busy) "Creating…" else "Sign up") }
        TextButton(onClick = { login = true }, enabled = !busy) { Text("I have an account: log in") }
    }
    if (login) LoginDialog(onDismiss = { login = false }, onLoggedIn = onDone)
}

/** The app's line of text: Material's Text, under a name that Java callers can write. */
@JvmName("ShowTextLine")
@Composable
fun ShowTextLine(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style)
}

/**
 * The folder tabs over the chat list: All, then each folder, then + for a new one. A tap selects
 * a folder by its id ([selected] 0 is All); a long press hands the folder on to edit its chats.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FolderList(folders: List<Folder>, selected: Long, onSelect: (Long) -> Unit, onEdit: (Folder) -> Unit, onAdd: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        FilterChip(selected == 0L, { onSelect(0L) }, { ShowTextLine("All") })
        for (folder in folders) {
            val select = remember(folder, onSelect) { InvokeWithValueAction(onSelect, folder, 0) }
            val edit = remember(folder, onEdit) { InvokeWithValueAction(onEdit, folder, 1) }
            Box(Modifier.combinedClickable(onLongClick = { edit.invoke() }) { select.invoke() }) {
                FilterChip(selected == folder.folderId, { select.invoke() }, { ShowTextLine(folder.name) })
            }
        }
        AssistChip(onAdd, { ShowTextLine("+ Folder") })
    }
}

/**
 * The chat screen (route chat/{id}?msg={msg}): the chat's last 500 messages (DelayedRequestCoroutine), oldest
 * first, with a DateHeader where the day changes, scrolled to [msg] when given or else to the end and marked read
 * (scrollToItem); below them the message field (MessageInputFactory) and its Send button, which sends, replies or
 * saves an edit (ButtonClickListener). A long press selects a message: the top bar then offers the selection's
 * actions (SelectionToolbarActions), the reactions show over it (ReactionMenu), and the bar's last button shows
 * its details. Otherwise the top bar holds the chat's actions (ChatToolbarActions). [onBack] leaves the chat, a
 * tap on the title opens its info ([onInfo]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showMessageActions(id: String, msg: String?, onBack: () -> Any?, onInfo: () -> Any?) {
    val messenger = AppAccessor.messenger
    val version by messenger.database.versionFlow.collectAsState()
    var messages by remember { mutableStateOf(emptyList<Message>()) }
    LaunchedEffect(id, version) {
        @Suppress("UNCHECKED_CAST")
        messages = withContext(Dispatchers.IO, DelayedRequestCoroutine(messenger.database, id, null) as suspend CoroutineScope.() -> List<Message>)
    }
    val chat = remember(version) { messenger.database.getChat(id) }
    val listState = rememberLazyListState()
    val scrolled = remember { BooleanArray(1) }
    val jumped = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<String?>(null) }
    val userScrolled = remember { mutableStateOf(false) }
    LaunchedEffect(messages) { scrollToItem(messenger, id, msg, messages, listState, scrolled, jumped, selected, userScrolled) }
    val text = remember { mutableStateOf("") }
    val field = remember { arrayOfNulls<android.widget.EditText>(1) }
    val onTap = remember { mutableStateOf<() -> Unit>({}) }
    val onText = remember { mutableStateOf<(String) -> Unit>({ text.value = it }) }
    val ctx = androidx.compose.ui.platform.LocalContext.current
    val selectedIds = remember { androidx.compose.runtime.mutableStateListOf<String>() }
    val editing = remember { mutableStateOf<Message?>(null) }
    val replyTo = remember { mutableStateOf<Message?>(null) }
    val pending = remember { mutableStateOf<Any?>(null) }
    val client = remember { ChatClient() }
    val deleteDialog = remember { mutableStateOf(false) }
    val alsoForThem = remember { mutableStateOf(false) }
    val details = remember { mutableStateOf(false) }
    val chatMenu = remember { mutableStateOf(false) }
    val moreMenu = remember { mutableStateOf(false) }
    val search = remember { mutableStateOf(false) }
    val clearDialog = remember { mutableStateOf(false) }
    val bounds = remember { HashMap<String, androidx.compose.ui.geometry.Rect>() }
    val routes = LocalRoutes.current
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (selectedIds.isEmpty() || chat == null) {
                TextButton(onClick = { onBack() }) { ShowTextLine("Back") }
                TextButton(onClick = { onInfo() }, Modifier.weight(1f)) { ShowTextLine(chat?.title ?: id) }
                if (chat != null) ChatToolbarActions(chat, ctx, messenger, Pair(null, null), chatMenu, id, moreMenu, messages, search, selectedIds, clearDialog)
            } else {
                TextButton(onClick = { selectedIds.clear() }) { ShowTextLine("×") }
                ShowTextLine(selectedIds.size.toString())
                // A narrow screen scrolls the selection's actions sideways.
                Row(Modifier.weight(1f).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.End) {
                    SelectionToolbarActions(messages, chat, messenger, editing, ctx, selectedIds, id, replyTo, text, deleteDialog, details)
                }
            }
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            itemsIndexed(messages, key = { _, m -> m.id }) { index, m ->
                if (index == 0 || !isSameDay(messages[index - 1].timestamp, m.timestamp)) DateHeader(m.timestamp)
                val line = buildString {
                    if (m.pinned) append("📌 ")
                    m.forward?.let { append("Forwarded from ${it.ifEmpty { "someone" }}: ") }
                    m.reply?.let { append("↪ ${it.preview}\n") }
                    m.file?.let { append("📎 ${it.name}" + if (m.text.isEmpty()) "" else "\n") }
                    append(m.text)
                    if (m.edited) append(" (edited)")
                    if (m.reactions.isNotEmpty()) append("\n" + m.reactions.entries.joinToString(" ") { "${it.key} ${it.value.size}" })
                }
                ShowTextLine(line, Modifier.fillMaxWidth()
                    .onGloballyPositioned { bounds[m.id] = it.boundsInParent() }
                    .background(if (m.id in selectedIds || m.id == selected.value) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
                    .combinedClickable(onLongClick = { if (m.kind != "system") { selectedIds.clear(); selectedIds.add(m.id) } }) {
                        if (selectedIds.isNotEmpty() && m.kind != "system") { if (!selectedIds.remove(m.id)) selectedIds.add(m.id) }
                        else if (m.file != null) routes("view/${m.id}")
                    }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = if (m.outgoing) ChatThemes.getOutgoingColor() else Color.Unspecified,
                    textAlign = if (m.outgoing) TextAlign.End else TextAlign.Start)
            }
        }
        (editing.value ?: replyTo.value)?.let { target ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                ShowTextLine((if (editing.value != null) "Edit message: " else "Reply to ${messenger.displayName(target.sender)}: ") + target.text,
                    Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                TextButton(onClick = { if (editing.value != null) text.value = ""; editing.value = null; replyTo.value = null }) { ShowTextLine("×") }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AndroidView(factory = { MessageInputFactory(ChatThemes.getPrimaryColor(), onTap, onText)(it).also { field[0] = it } },
                modifier = Modifier.weight(1f), update = { if (it.text.toString() != text.value) it.setText(text.value) })
            @Suppress("UNCHECKED_CAST")
            val send = remember { ButtonClickListener(client, messenger, id, text, editing, replyTo, pending) }
            // The attach entry (until the attach panel comes in): the picked file goes with the field's text as its caption.
            val attach = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocument()) { uri ->
                if (uri != null) { messenger.sendMedia(id, uri, (ctx.contentResolver.getType(uri) ?: "").startsWith("image/", false), text.value.trim()); text.value = "" }
            }
            TextButton(onClick = { attach.launch(arrayOf("*/*")) }) { ShowTextLine("Attach") }
            TextButton(onClick = send) { ShowTextLine("Send") }
        }
    }
    val single = selectedIds.singleOrNull()?.let { s -> messages.firstOrNull { it.id == s } }
    if (single != null && chat != null) {
        val more = remember { mutableStateOf(false) }
        ReactionMenu(single, bounds[single.id] ?: androidx.compose.ui.geometry.Rect.Zero, single.kind != "poll",
            listOf("👍", "❤️", "😂", "😮", "😢", "🙏"), { messenger.reactToMessage(single, it); selectedIds.clear() },
            { more.value = true }, { selectedIds.clear() })
        if (more.value) {
            val emoji = remember { mutableStateOf("") }
            androidx.compose.material3.AlertDialog({ more.value = false },
                { TextButton({ more.value = false; if (emoji.value.isNotBlank()) messenger.reactToMessage(single, emoji.value.trim()); selectedIds.clear() }) { Text("React") } },
                dismissButton = { TextButton({ more.value = false }) { Text("Cancel") } },
                text = { OutlinedTextField(emoji.value, { emoji.value = it }, label = { Text("Emoji") }, singleLine = true) })
        }
        if (details.value) {
            androidx.compose.material3.AlertDialog({ details.value = false }, { TextButton({ details.value = false }) { Text("OK") } },
                title = { Text("Message details") },
                text = { Text(messageDetails(messenger, single)) })
        }
    }
    if (deleteDialog.value == true && chat != null) {
        val ids = selectedIds.toList()
        // "Also delete for" is offered in a one-to-one chat, and for your own messages in a group.
        val forThem = if (!chat.isGroup) listOf(chat) else emptyList()
        androidx.compose.material3.AlertDialog({ deleteDialog.value = false; alsoForThem.value = false },
            {
                val delete = ButtonClickListener(alsoForThem, deleteDialog, selectedIds, {}, "delete", id, messenger)
                TextButton({ delete(); deleteDialog.value = false; alsoForThem.value = false }) { Text("Delete") }
            },
            dismissButton = { TextButton({ deleteDialog.value = false; alsoForThem.value = false }) { Text("Cancel") } },
            title = { Text(if (ids.size == 1) "Delete message?" else "Delete ${ids.size} messages?") },
            text = { DeleteMessagesDialogContent(ids, 0, forThem, alsoForThem)() })
    }
    }
}

/** What the details dialog says of [m]: when it was sent, how far it got, its edit, forward and reactions. */
internal fun messageDetails(messenger: app.tasks.AccountManager, m: Message): String = buildString {
    val time = java.text.SimpleDateFormat("d MMM yyyy, HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(m.timestamp))
    append(if (m.outgoing) "Sent $time" else "From ${messenger.displayName(m.sender)}, $time")
    if (m.outgoing) append("\n" + when (m.status) { 0 -> "Sending"; 1 -> "Sent"; 2 -> "Delivered"; 3 -> "Read"; else -> "Failed" })
    if (m.edited) append("\nEdited")
    m.forward?.let { append("\nForwarded" + if (it.isEmpty()) "" else " from $it") }
    for ((emoji, users) in m.reactions) append("\n$emoji " + users.joinToString(", ") { messenger.displayName(it) })
}

/**
 * The security screen (route "security"): the way to the app lock's settings ([onAppLock]) and
 * the backups of SecuritySection; [onBack] leaves it.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun showSecurityScreen(onBack: () -> Unit, onAppLock: () -> Unit) {
    androidx.compose.material3.Scaffold(topBar = {
        androidx.compose.material3.TopAppBar(
            title = { Text("Security") },
            navigationIcon = { TextButton(onClick = onBack) { Text("Back") } },
        )
    }) { pad ->
        Column(
            modifier = Modifier.fillMaxSize().padding(pad).verticalScroll(androidx.compose.foundation.rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = onAppLock) { Text("App lock") }
            SecuritySection()
        }
    }
}

/** Sets a screen's busy flag: its buttons wait while a job it started runs. */
fun setBusy(busy: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    busy.value = value
}

/** A group member's role beside their name: the owner's and admins' in the accent, a tag muted. */
@Composable
fun roleBadge(role: String, admin: Boolean) {
    Text(role, color = if (admin) AppColors.accent() else MutedText, fontSize = 12.sp)
}

/**
 * Selects the message at [index] of [messages] (its id goes into [selected], which highlights it) and scrolls the
 * list to it; a search result's step and a jump to a message come here.
 */
@Suppress("UNCHECKED_CAST")
fun selectAndScroll(messages: List<*>, scope: CoroutineScope, selected: androidx.compose.runtime.MutableState<*>, listState: androidx.compose.foundation.lazy.LazyListState, index: Int) {
    val message = messages.getOrNull(index) as? Message ?: return
    (selected as androidx.compose.runtime.MutableState<Any?>).value = message.id
    scope.launch { listState.animateScrollToItem(index) }
}
