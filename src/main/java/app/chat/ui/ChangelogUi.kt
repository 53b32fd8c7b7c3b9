package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AssistChip
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.drawBehind
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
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
import app.backup.ServiceStarter
import app.backup.ServiceWatchdog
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Switch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import app.api.ApiService
import app.backup.ContactLister
import app.tasks.LocalNote
import app.tasks.NoteStore
import app.tasks.PubNote

/** First screen of a new install: picks a username and a name and registers the account. */
@Composable
fun SignUpScreen(onDone: () -> Unit) {
    val typed = remember { mutableStateOf("") }
    var username by typed
    var name by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var login by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The content takes the theme's content colour, as a Scaffold's does.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) { Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        drawIcon(32.sp)
        Text("Create your account", style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
        OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text("Username") }, singleLine = true)
        // Under the name: whether the server has it free, checked as it is typed, or the naming rules.
        val available = remember { mutableStateOf<Boolean?>(null) }
        val status = remember { mutableStateOf<String?>(null) }
        LaunchedEffect(username) { UsernameAvailabilityChecker(available, typed, status).check() }
        @Suppress("UNCHECKED_CAST")
        UsernameAvailabilityHint(available, typed, status as androidx.compose.runtime.State<String>)
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Your name") }, singleLine = true)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                busy = true
                error = null
                scope.launch {
                    runCatching { AppAccessor.messenger.registerAccount(username, name) }
                        // Signed up: the background connection and its watchdog start, as for a signed-in start.
                        .onSuccess { AppAccessor.messenger.context.let { ServiceStarter.start(it); ServiceWatchdog.schedule(it) }; onDone() }
                        .onFailure { error = it.message ?: "Sign-up failed"; busy = false }
                }
            },
            enabled = !busy && username.isNotBlank(),
        ) { Text(if (busy) "Creating…" else "Sign up") }
        TextButton(onClick = { login = true }, enabled = !busy) { Text("I have an account: log in") }
        restoreFromFile("Restore from backup")
        movedNotice()
    } }
    if (login) LoginDialog(onDismiss = { login = false }, onLoggedIn = onDone)
}

/**
 * The first screen's word on why this phone starts over: the account was signed in on another phone, and
 * AccountMovedCoroutine stored the notice before the wipe. It shows while the notice is stored; OK removes it.
 */
@Composable
fun movedNotice() {
    val context = LocalContext.current
    val moved = remember { mutableStateOf<Any?>(context.getSharedPreferences("ra1_notice", android.content.Context.MODE_PRIVATE).getBoolean("moved", false)) }
    if (moved.value != true) return
    val dismiss = SettingsAction(context, moved, 2)
    androidx.compose.material3.AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = { TextButton(onClick = dismiss) { ActionButtonContent(13)(this, androidx.compose.runtime.currentComposer, 0) } },
        title = { NoteScreenContent(28).invoke(androidx.compose.runtime.currentComposer, 0) },
        text = { NoteScreenContent(29).invoke(androidx.compose.runtime.currentComposer, 0) },
    )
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
        FilterChip(selected == 0L, ClickCallback(3, onSelect) as () -> Unit, { ShowTextLine("All") })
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
 * first, each in the message row (ChatMessageItem: its date header, selection and bubble), scrolled to [msg] when given or else to the end and marked read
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
    val onText = remember { mutableStateOf<(String) -> Unit>({ onComposerText(messenger, id, it, text) }) }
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
    // SettingsContent's one state for both: the details while messages are selected, else Clear history.
    val clearDialog = details
    // The open view-once message: the bubble opens it there (openViewOnce).
    val openOnce = openedViewOnce
    val scheduledList = remember { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(text.value, pending.value) { ClearSendStateJob(text, pending as MutableState<String?>)(this) }
    // Who is typing here (AccountManager.handleEvent keeps it 6 s), shown under the title until then.
    val typing by messenger.typingByChat.collectAsState()
    val typer = typing[id]
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(typer) { while (typer != null && typer.second > now.value) { kotlinx.coroutines.delay(500); now.value = System.currentTimeMillis() } }
    val pollDialog = remember { mutableStateOf(false) }
    val secretQr = remember { mutableStateOf(false) }
    val locationSheet = remember { mutableStateOf(false) }
    val shares by app.location.LiveShareStore.shares.collectAsState()
    val stickers = remember { mutableStateOf(false) }
    val packOf = remember { mutableStateOf<Message?>(null) }
    // The message rows' holders (ChatMessageItem): no list anchor, so a long press selects.
    val view = androidx.compose.ui.platform.LocalView.current
    val haptics = remember(view) { HapticFeedbackHelper(view) }
    val rowAnchor = remember { arrayOfNulls<androidx.compose.ui.layout.LayoutCoordinates>(1) }
    val itemBounds = remember { HashMap<String, androidx.compose.ui.layout.LayoutCoordinates>() }
    val reactionBounds = remember { HashMap<String, androidx.compose.ui.layout.LayoutCoordinates>() }
    val flashIds = remember { androidx.compose.runtime.mutableStateListOf<String>() }
    val capturedRows = remember { androidx.compose.runtime.mutableStateListOf<CapturedBubble>() }
    val rowScope = androidx.compose.runtime.rememberCoroutineScope()
    val rowSelected = remember { mutableStateOf<Any?>(null) }
    val rowPressed = remember { mutableStateOf<Any?>(null) }
    val rowReleased = remember { mutableStateOf<Any?>(null) }
    // The search: its field's focus and query, the places of the messages that hold it, and the one shown (selectAndScroll).
    val searchFocus = remember { androidx.compose.ui.focus.FocusRequester() }
    val searchQuery = remember { mutableStateOf("") }
    val searchAt = remember { mutableStateOf(0) }
    val matches = remember(messages, searchQuery.value) { if (searchQuery.value.isBlank()) emptyList() else messages.indices.filter { messages[it].kind != "system" && messages[it].text.contains(searchQuery.value.trim(), true) } }
    LaunchedEffect(search.value) { if (search.value) searchFocus.requestFocus() }
    LaunchedEffect(matches) { searchAt.value = maxOf(matches.lastIndex, 0); matches.lastOrNull()?.let { selectAndScroll(messages, this, selected, listState, it) } }
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize()) {
        // The top bar (SettingsContent): the selection's actions while messages are selected, the search while it is open,
        // else the chat's title and actions.
        if (chat == null) TextButton(onClick = { onBack() }) { ShowTextLine("Back") }
        else SettingsContent(selectedIds, messages, chat, messenger, editing, ctx, id, replyTo, text, deleteDialog, details, search, searchFocus, searchQuery,
            matches, rowScope, listState, searchAt, selected, onInfo, pending, pending, pending, onBack, Pair(null, null), chatMenu, moreMenu)
            .invoke(androidx.compose.runtime.currentComposer, 0)
        // A group's call: start one, or join the one running (CallBannerKt).
        if (chat?.isGroup == true) showGroupCallBar(id)
        // The pinned messages, newest first (PinButtonContent kind 1), each with its Unpin (UiActionTask kind 9).
        val pinAt = remember { mutableStateOf(0) }
        for (m in remember(version) { messenger.database.pinnedMessages(id) }) Row(Modifier.fillMaxWidth().padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { PinButtonContent(m, 1).invoke(androidx.compose.runtime.currentComposer, 0) }
            androidx.compose.material3.IconButton(onClick = { UiActionTask(messenger, id, m, pinAt).invoke() }) { PinButtonContent(m, 0).invoke(androidx.compose.runtime.currentComposer, 0) }
        }
        if (typer != null && typer.second > now.value) ShowTextLine(messenger.displayName(typer.first) + " is typing…", Modifier.padding(horizontal = 16.dp), color = MutedText)
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            // Each message is the first commit's own row (ChatMessageItem: its date header, selection, the bubble).
            if (chat != null) itemsIndexed(messages, key = { _, m -> m.id }) { index, _ ->
                @Suppress("UNCHECKED_CAST")
                ChatMessageItem(messages, selectedIds, messages, flashIds, rowAnchor, itemBounds, capturedRows, selected as MutableState<Any?>,
                    view, chat, haptics, reactionBounds, messenger, rowScope, listState, shares as List<Any>, rowSelected, rowPressed, rowReleased,
                    replyTo as MutableState<Any?>, editing as MutableState<Any?>, packOf as MutableState<Any?>)
                    .invoke(this, index, androidx.compose.runtime.currentComposer, 0)
            }
        }
        // The @mention list of a group (ListContentBuilder mode 0): a pick puts "@username " in place of what follows the "@".
        val mentions = mentionCandidates(messenger, chat, text.value)
        if (mentions.isNotEmpty()) LazyColumn(Modifier.heightIn(max = 240.dp)) { ListContentBuilder(0, { text.value = insertMention(text.value, it as app.chat.model.Contact) }, mentions)(this) }
        if (pending.value == "once_text") ShowTextLine("View once: it can be opened once", Modifier.padding(horizontal = 12.dp), color = MutedText)
        if (stickers.value) StickerPicker(messenger, id) { stickers.value = false }
        // The reply/edit bar (MessageOptionsSections id 0): while editing, the edited message is its preview.
        @Suppress("UNCHECKED_CAST")
        MessageOptionsSections(0, messenger, (if (editing.value != null) editing else replyTo) as MutableState<Any?>, text.let { it as MutableState<Any?> },
            editing.let { it as MutableState<Any?> }, replyTo.let { it as MutableState<Any?> })
        // The attach panel (AnimatedVisibilityContent) while the send mode is "attach" (or its view-once photo's timers).
        val attach = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) { messenger.sendMedia(id, uri, (ctx.contentResolver.getType(uri) ?: "").startsWith("image/", false), text.value.trim()); text.value = "" }
        }
        // Photos and videos go one by one, the field's text as the first one's caption.
        val media = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            uris.forEachIndexed { i, uri -> messenger.sendMedia(id, uri, (ctx.contentResolver.getType(uri) ?: "").startsWith("image/", false), if (i == 0) text.value.trim() else "") }
            if (uris.isNotEmpty()) text.value = ""
        }
        // The view-once photo (ChatScreenLambda kind 2's send): its timer waits in onceSeconds[0], opened once on the other side.
        val onceSeconds = remember { IntArray(1) }
        val oncePhoto = androidx.activity.compose.rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) messenger.sendMedia(id, uri, true, "", true, onceSeconds[0])
        }
        @Suppress("UNCHECKED_CAST")
        if (chat != null) androidx.compose.animation.AnimatedVisibility(pending.value == "attach" || pending.value == "once_photo") {
            AnimatedVisibilityContent(chat, media as androidx.activity.result.ActivityResultLauncher<Any?>, attach as androidx.activity.result.ActivityResultLauncher<Any?>,
                view, id, text as MutableState<Any?>, HapticFeedbackHelper(view), messenger, ctx, onceSeconds, oncePhoto as androidx.activity.result.ActivityResultLauncher<Any?>,
                pending, pollDialog as MutableState<Any?>, locationSheet as MutableState<Any?>, replyTo as MutableState<Any?>, pending)
                .invoke(this, androidx.compose.runtime.currentComposer, 0)
        }
        // The view-once photo's own time (the panel's "Visible for…"): 1 to 300 seconds (PortInputLambda, ActionRunner kind 1), then its picker.
        val onceFor = remember { mutableStateOf<Any?>("") }
        if (pending.value == "once_for") androidx.compose.material3.AlertDialog({ pending.value = null },
            { PortInputLambda(haptics, text, onceFor, pending, pending, replyTo, oncePhoto, id, "once_photo", messenger, onceSeconds).invoke(androidx.compose.runtime.currentComposer, 0) },
            title = { ContentLambda5(27)(androidx.compose.runtime.currentComposer, 0) },
            text = { OutlinedTextField(onceFor.value as String, SettingsUpdater(8, onceFor), label = { ContentLambda5(28)(androidx.compose.runtime.currentComposer, 0) }, singleLine = true) })
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp)) {
            @Suppress("UNCHECKED_CAST")
            TextButton(onClick = { ToggleAction(HapticFeedbackHelper(view), pending as MutableState<String?>, stickers, view) }) { ShowTextLine("Attach") }
            TextButton(onClick = { secretQr.value = true }) { ShowTextLine("Secret QR") }
            @Suppress("UNCHECKED_CAST")
            TextButton(onClick = { ToggleStickerAction(HapticFeedbackHelper(view), stickers, pending as MutableState<String?>, view) }) { ShowTextLine("Stickers") }
            TextButton(onClick = { scheduledList.value = true }) { ShowTextLine("Scheduled messages") }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AndroidView(factory = { MessageInputFactory(ChatThemes.getPrimaryColor(), onTap, onText)(it).also { field[0] = it } },
                modifier = Modifier.weight(1f), update = { if (it.text.toString() != text.value) it.setText(text.value) })
            @Suppress("UNCHECKED_CAST")
            val send = remember { ButtonClickListener(client, messenger, id, text, editing, replyTo, pending) }
            // Send; held, the send options (UiActionTask kind 8: the send mode "send", while the field holds text).
            Box(Modifier.combinedClickable(onLongClick = UiActionTask(source = chat, primary = editing, secondary = pending, tertiary = haptics, kind = 8) as () -> Unit,
                onClick = { if (pending.value == "once_text" && editing.value == null) sendViewOnce(messenger, id, text, replyTo, pending) else send() }).padding(12.dp)) {
                ShowTextLine("Send")
                ChatDropdownMenu(pending.value == "send", { pending.value = null }) {
                    androidx.compose.material3.DropdownMenuItem({ ShowTextLine("Send without sound") }, { pending.value = null; sendSilently(haptics, messenger, id, text, replyTo, pending) })
                    androidx.compose.material3.DropdownMenuItem({ ShowTextLine("View once") }, { pending.value = "once_text" })
                    androidx.compose.material3.DropdownMenuItem({ ShowTextLine("Schedule message") }, { pending.value = null; pickScheduleTime(ctx, messenger, id, text, pending) })
                }
            }
            RecordButton(messenger, id, replyTo)
        }
    }
    // A message being deleted (announced 900 ms before it goes) is captured as it leaves its row (ChatMessageItem); the
    // pictures dissolve over the list (AnimatedOverlayRenderer kind 0) until TimeoutChecker ages them out (DrainQueueJob).
    LaunchedEffect(messenger) { messenger._remoteDeletes.collect { flashIds.addAll(it) } }
    val clock = remember { androidx.compose.runtime.mutableLongStateOf(0L) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(capturedRows.isEmpty()) { DrainQueueJob(capturedRows as androidx.compose.runtime.snapshots.SnapshotStateList<Any?>, clock)(this) }
    @Suppress("UNCHECKED_CAST")
    androidx.compose.foundation.Canvas(Modifier.fillMaxSize(),
        AnimatedOverlayRenderer(capturedRows, androidx.compose.ui.platform.LocalDensity.current.density, clock, 0) as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit)
    val single = selectedIds.singleOrNull()?.let { s -> messages.firstOrNull { it.id == s } }
    if (single != null && chat != null) {
        val more = remember { mutableStateOf(false) }
        ReactionMenu(single, itemBounds[single.id]?.takeIf { it.isAttached }?.boundsInRoot() ?: androidx.compose.ui.geometry.Rect.Zero, single.kind != "poll",
            listOf("👍", "❤️", "😂", "😮", "😢", "🙏"), { ChatActionTask3(more, { selectedIds.clear() }, rowScope, app.tasks.Reaction(single, it), messenger)() },
            { more.value = true }, { selectedIds.clear() })
        if (more.value) {
            val emoji = remember { mutableStateOf("") }
            androidx.compose.material3.AlertDialog({ more.value = false },
                { TextButton({ if (emoji.value.isNotBlank()) ChatActionTask3(more, { selectedIds.clear() }, rowScope, app.tasks.Reaction(single, emoji.value.trim()), messenger)() else { more.value = false; selectedIds.clear() } }) { Text("React") } },
                dismissButton = { TextButton({ more.value = false }) { Text("Cancel") } },
                text = { OutlinedTextField(emoji.value, { emoji.value = it }, label = { Text("Emoji") }, singleLine = true) })
        }
        if (details.value) {
            val close = ResetSelectionAction(selectedIds, details, 1) as () -> Unit
            androidx.compose.material3.AlertDialog(close, { TextButton(close) { Text("OK") } },
                title = { Text("Message details") },
                text = { Text(messageDetails(messenger, single)) })
        }
    }
    if (locationSheet.value) ShareLocationSheet({ locationSheet.value = false }) {
        LocationSheetContent { point, millis, approximate -> locationSheet.value = false; sendLocation(messenger, id, ctx, point, millis, approximate) }
    }
    if (deleteDialog.value == true && chat != null) {
        val ids = selectedIds.toList()
        // "Also delete for" is offered where canRemoveMembers allows it, for those the delete goes to (one named, or "the other people").
        val forThem = if (app.backup.StickerChatHelper.canRemoveMembers(messenger, id, selectedIds)) messenger.getChatRecipients(id).map { chat.copy(id = "u:$it") } else emptyList()
        androidx.compose.material3.AlertDialog({ deleteDialog.value = false; alsoForThem.value = false },
            {
                val delete = ButtonClickListener(alsoForThem, deleteDialog, selectedIds, {}, "delete", id, messenger)
                TextButton({ delete(); deleteDialog.value = false; alsoForThem.value = false }) { Text("Delete") }
            },
            dismissButton = { TextButton({ deleteDialog.value = false; alsoForThem.value = false }) { Text("Cancel") } },
            title = { Text(if (ids.size == 1) "Delete message?" else "Delete ${ids.size} messages?") },
            text = { DeleteMessagesDialogContent(ids, 0, forThem, alsoForThem)() })
    }
    // A view-once message opens once: kept out of screenshots while open, gone when closed (SecureWindowEffect).
    openOnce.value?.let { m ->
        androidx.compose.material3.AlertDialog({ openOnce.value = null }, { TextButton({ openOnce.value = null }) { Text("Close") } },
            title = { Text("View once") },
            text = { androidx.compose.runtime.DisposableEffect(m.id, effect = SecureWindowEffect(ctx as? android.app.Activity, m, 1)); if (m.kind == "image") OncePhoto(m) else Text(m.text) })
    }
    if (scheduledList.value) ScheduledList(messenger, remember(version) { messenger.database.getScheduled(id) }, text) { scheduledList.value = false }
    packOf.value?.let { StickerPackDialog(messenger, id, it) { packOf.value = null } }
    if (secretQr.value) SecretQrScreen(messenger, id) { secretQr.value = false }
    if (pollDialog.value) {
        val options = remember { mutableStateListOf("", "") }
        val question = remember { mutableStateOf("") }
        val multiple = remember { mutableStateOf(false) }
        // Create sends as SheetLambda kind 1 does: PollSender on the account's scope, and the editor closes; it needs a
        // question and two filled options (blank ones are dropped).
        val create: (String, List<String>, Boolean) -> Unit = { q, o, m ->
            val filled = o.map { it.trim() }.filter { it.isNotEmpty() }
            if (q.isNotEmpty() && filled.size >= 2) { messenger.scope.launch { app.tasks.PollSender(messenger, q, filled, m, id).send() }; pollDialog.value = false }
        }
        androidx.compose.material3.AlertDialog({ pollDialog.value = false }, { PollEditorContent(options, question, multiple, 1, create)() },
            dismissButton = { TextButton({ pollDialog.value = false }) { Text("Cancel") } },
            title = { Text("New poll") },
            text = { PollEditorContent(options, question, multiple, 0)() })
    }
    // The other menu's "Clear history": the chat stays; a one-to-one chat may be cleared on the other side too.
    if (clearDialog.value && selectedIds.isEmpty() && chat != null) {
        androidx.compose.material3.AlertDialog({ clearDialog.value = false; alsoForThem.value = false },
            {
                val clear = ButtonClickListener(alsoForThem, clearDialog, selectedIds, {}, "clear", id, messenger)
                TextButton({ clear(); clearDialog.value = false; alsoForThem.value = false }) { Text("Clear") }
            },
            dismissButton = { TextButton({ clearDialog.value = false; alsoForThem.value = false }) { Text("Cancel") } },
            title = { Text("Clear this chat?") },
            text = { DeleteConfirmContent("clear", chat, !chat.isGroup && !chat.isSelf, alsoForThem, messenger.displayName(chat.userId)) })
    }
    }
}

/**
 * Opens the scanned secret QR [label] into [opened]: a contact code at once, a password code with [password]'s text
 * once [asked] (its Open button). What goes wrong (a wrong password, a code made for someone else) goes into [status].
 */
fun decodeQrPayload(label: String, password: MutableState<String>, opened: MutableState<app.crypto.OpenedMessage?>, status: MutableState<String?>, asked: Boolean) {
    if (label.startsWith("RA1Q1:P:") && !asked) return
    runCatching { SecretMessaging.open(AppAccessor.messenger, label, password.value) }
        .onSuccess { opened.value = it; status.value = null }
        .onFailure { status.value = it.message ?: "Couldn't open the secret QR" }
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
 * The security screen (route "security"): ComposeBlockLambda's security sections (kind 5: the app lock's row leads
 * to [onAppLock]; its Hidden chats PIN and Backup buttons open their dialogs here), then Wipe all data, which opens
 * the manual panic in the sections' place; [onBack] leaves it.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun showSecurityScreen(onBack: () -> Unit, onAppLock: () -> Unit) {
    val account = AppAccessor.messenger
    val secure = remember { mutableStateOf<Any?>(account.isSecScreensEnabled()) }
    val pinOpen = remember { mutableStateOf<Any?>(false) }
    val hasPin = remember { mutableStateOf<Any?>(account.database.getStringKv("hide_pin") != null) }
    val backupOpen = remember { mutableStateOf<Any?>(false) }
    val sections = remember(onAppLock, account) { ComposeBlockLambda(onAppLock, account, secure, pinOpen, hasPin, backupOpen) }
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
            val panic = remember { mutableStateOf(false) }
            if (panic.value) PanicScreen({ panic.value = false }, onAppLock) else {
            sections(androidx.compose.runtime.currentComposer, 0)
            TextButton(onClick = { panic.value = true }) { Text("Wipe all data") }
            }
        }
    }
    // Hidden chats' Set PIN: a new PIN, typed twice, is stored (ChatScreenLambda kind 14).
    @Suppress("UNCHECKED_CAST")
    if (pinOpen.value == true) feature.AccountCreation.createOrConfirmPin({ pinOpen.value = false }, ChatScreenLambda(account, hasPin, pinOpen, 14) as (Any?) -> Unit)
    if (backupOpen.value == true) BackupFileDialog(backupOpen)
}

/**
 * The manual panic (the security screen's Wipe all data): the panic PIN typed here wipes everything
 * on this phone and closes the app (forget me), and each part of the wipe ticks as it is done
 * (ActionRunner kind 3, PanicRunner). Without a panic PIN, [onAppLock] leads to where it is set;
 * [onBack] leaves.
 */
@Composable
fun PanicScreen(onBack: () -> Unit, onAppLock: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val running = remember { mutableStateOf(false) }
    val steps = remember { List(7) { mutableStateOf(false) } }
    val panicSet = remember { AppAccessor.database.getStringKv("lock_ppin") != null }
    Text("Wipe all data", fontWeight = FontWeight.SemiBold)
    Text("Erases all chats, files and keys on this phone and closes RA1. Can't be undone. Type your panic PIN to go on.")
    if (!panicSet) TextButton(onClick = onAppLock) { Text("Set panic PIN") }
    OutlinedTextField(
        pin.value, { pin.value = it }, Modifier.fillMaxWidth(), label = { Text("Panic PIN") }, singleLine = true,
        visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation(),
        keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.NumberPassword),
    )
    error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    Button(
        onClick = ActionRunner(scope, pin, error, running, steps[0], steps[1], steps[2], steps[3], steps[4], steps[5], steps[6]),
        enabled = !running.value && pin.value.isNotEmpty(),
    ) { Text("Wipe all data") }
    TextButton(onClick = onBack, enabled = !running.value) { Text("Cancel") }
    listOf("Connection closed", "Chats erased", "Files erased", "Secret voice erased", "App lock erased", "Notifications cleared", "Closing RA1")
        .forEachIndexed { i, step -> if (steps[i].value) Text("\u2713 $step") }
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

/**
 * Loads a page of public notes (20, newest first) into [list]: from the top when [reset], else older
 * than the last one loaded ([before], in seconds). [end] is set when a page comes back short; [error]
 * holds the server's message; [hidden] counts the notes left out because their author is blocked here.
 */
suspend fun fetchNotes(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    end: MutableState<Boolean>,
    before: MutableState<Long>,
    hidden: MutableState<Int>,
    list: SnapshotStateList<PubNote>,
    reset: Boolean,
) {
    if (loading.value || (!reset && end.value)) return
    loading.value = true
    error.value = null
    val me = AppAccessor.messenger.getUsername()
    runCatching {
        val page = ApiService.execute(ApiService.newAuthRequest("/v1/notes?before=" + (if (reset) 0L else before.value)).build()).getJSONArray("notes")
        (0 until page.length()).map { page.getJSONObject(it) }.map { n ->
            PubNote(n.getString("id"), n.getString("user"), n.optString("name"), n.optString("body"), n.optInt("bg"), n.optString("mood"),
                n.optBoolean("replies"), n.optLong("created"), n.optLong("expires"), n.optInt("likes"), n.optBoolean("liked"),
                n.optBoolean("mine") || n.getString("user") == me,
                n.optString("sig").takeIf { it.isNotEmpty() }?.let { app.backup.Base64Codec.decodeBase64(it) })
        }
    }.onSuccess { page ->
        if (reset) { list.clear(); hidden.value = 0 }
        val shown = page.filter { AppAccessor.database.getContact(it.user)?.blocked != true }
        hidden.value += page.size - shown.size
        list.addAll(shown.filter { n -> list.none { it.id == n.id } })
        page.lastOrNull()?.let { before.value = it.created }
        end.value = page.size < 20
    }.onFailure { error.value = it.message ?: "Couldn't load notes" }
    loading.value = false
}

/** The label of a note's audience. */
fun visibilityLabel(privacy: String): String = when (privacy) {
    "public" -> "Public"
    "selected" -> "Selected people"
    "me" -> "Only me"
    else -> "My contacts"
}

/** One of the local notes (own or a contact's), with a dot while it is not seen yet; a tap opens it. */
@Composable
fun NoteRow(note: LocalNote, mine: Boolean, onClick: () -> Unit) {
    val (top, _) = NoteStore.GRADIENTS[note.bg.coerceIn(0, NoteStore.GRADIENTS.lastIndex)]
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.padding(2.dp).background(Color(top), CircleShape).padding(10.dp)) {
            ShowTextLine(note.mood.ifEmpty { "📝" })
        }
        Column(Modifier.weight(1f)) {
            ShowTextLine(if (mine) "My note" else AppAccessor.database.getContact(note.owner)?.name?.ifBlank { null } ?: note.owner, fontWeight = FontWeight.SemiBold)
            ShowTextLine(note.body, maxLines = 1, overflow = TextOverflow.Ellipsis, color = ChatThemes.getMutedColor())
        }
        if (!mine && !note.seen) ShowTextLine("●", color = ChatThemes.getPrimaryColor())
    }
}

/** The Notes screen on its own, with a way back. */
@Composable
fun NotesScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = onBack) { ShowTextLine("Back") }
        notesScreen({ }, Modifier.weight(1f))
    }
}

/**
 * The Notes tab: New note, one's own notes and the contacts' (NoteRow; a tap opens the note), then the
 * public notes of everyone (ItemListContent2), paged in as the list scrolls (ChatFlowCollector).
 * [onOpenChat] gets the chat id that a reply opens.
 */
@Composable
fun notesScreen(onOpenChat: (Any?) -> Unit, modifier: Modifier = Modifier) {
    val account = AppAccessor.messenger
    val database = account.database
    val version by database.versionFlow.collectAsState()
    val me = account.getUsername()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val local = remember(version) {
        database.readableDatabase.rawQuery(
            "SELECT id,owner,ts,expires,body,bg,mood,privacy,audience,replies,seen,pub_id FROM notes WHERE " +
                NoteStore.activeNoteFilter(System.currentTimeMillis()) +
                " AND owner NOT IN (SELECT username FROM contacts WHERE blocked=1) ORDER BY owner!=?, ts DESC", arrayOf(me),
        ).use { c -> buildList { while (c.moveToNext()) add(NoteStore.readNote(c)) } }
    }
    val opened = remember { mutableStateOf<LocalNote?>(null) }
    val composing = remember { mutableStateOf(false) }
    val feed = remember { mutableStateListOf<PubNote>() }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val end = remember { mutableStateOf(false) }
    val before = remember { mutableStateOf(0L) }
    val hidden = remember { mutableStateOf(0) }
    // The feed's sort (its header line says which) and the footer's retry, which loads the feed anew.
    @Suppress("UNCHECKED_CAST")
    val sort = remember { StartupTask(6).invoke() as MutableState<String> }
    val retry = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    LaunchedEffect(composing.value, retry.value) { if (!composing.value) fetchNotes(loading, error, end, before, hidden, feed, true) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(listState) { ChatFlowCollector(listState, feed as SnapshotStateList<Any?>, loading as MutableState<Any?>, error as MutableState<Any?>, end as MutableState<Any?>, before as MutableState<Any?>, hidden as MutableState<Any?>).invoke(this) }
    opened.value?.let { note ->
        NoteViewer(note, note.owner == me, { opened.value = null }, onOpenChat)
        return
    }
    if (composing.value) {
        NoteComposer({ composing.value = false })
        return
    }
    LazyColumn(modifier.fillMaxSize(), state = listState) {
        item {
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                ShowTextLine("Notes", Modifier.weight(1f), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Button(onClick = { composing.value = true }) { ShowTextLine("New note") }
            }
        }
        if (local.none { it.owner == me }) item { ChatScreenSlots(28).invoke(null, androidx.compose.runtime.currentComposer, 0) }
        items(local, key = { "l:" + it.id }) { note ->
            val open = remember(note) { StateSetterAction(note, opened, 0) }
            NoteRow(note, note.owner == me) { open.invoke() }
        }
        item { ShowTextLine("Everyone", Modifier.padding(12.dp), fontWeight = FontWeight.Bold) }
        @Suppress("UNCHECKED_CAST")
        ListContent(feed as SnapshotStateList<Any?>, sort, scope, account, onOpenChat, context, loading, error, retry, end).invoke(this)
    }
}

/** An open local note: it counts as seen (noteSeenSync); the author sees who saw it and may delete it, others react and reply. */
@Composable
private fun NoteViewer(note: LocalNote, mine: Boolean, onClose: () -> Unit, onOpenChat: (Any?) -> Unit) {
    val account = AppAccessor.messenger
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(note.id) { withContext(Dispatchers.IO) { noteSeenSync(mine, account, note) } }
    // The viewer is MessageDetailContent's note kind; its Delete note asks first ([deleting]), and Delete deletes it for all.
    val deleting = remember { mutableStateOf(false) }
    MessageDetailContent(note, mine, account, onClose, onOpenChat, deleting, context).invoke()
    if (deleting.value) androidx.compose.material3.AlertDialog({ deleting.value = false },
        { TextButton(onClick = { scope.launch { withContext(Dispatchers.IO) { noteSyncCoroutine(account, note) }; onClose() } }) { NoteScreenContent(19).invoke(androidx.compose.runtime.currentComposer, 0) } },
        dismissButton = { TextButton(onClick = { deleting.value = false }) { ShowTextLine("Cancel") } },
        title = { NoteScreenContent(17).invoke(androidx.compose.runtime.currentComposer, 0) })
}

/**
 * New note: NewNoteContent lays out the form (text, colour, mood, audience, lifetime, Allow replies, Post); the sheet
 * its rows name opens here, the people of "selected" are picked below it, and the first public note's warning shows there.
 */
@Composable
private fun NoteComposer(onDone: () -> Unit) {
    val account = AppAccessor.messenger
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val body = remember { mutableStateOf("") }
    val bg = remember { mutableStateOf(0) }
    val mood = remember { mutableStateOf("") }
    val privacy = remember { mutableStateOf(account.database.getStringKv("note_last_priv") ?: "contacts") }
    val expiry = remember { mutableStateOf(NoteStore.expiryDurations[0]) }
    val replies = remember { mutableStateOf(true) }
    val picked = remember { mutableStateListOf<String>() }
    val posting = remember { mutableStateOf(false) }
    val sheet = remember { mutableStateOf<String?>(null) }
    if (sheet.value == "mood" || sheet.value == "privacy" || sheet.value == "ttl") {
        // A pick closes the sheet.
        val open = remember { mutableStateOf(true) }
        LaunchedEffect(open.value) { if (!open.value) sheet.value = null }
        Column(Modifier.fillMaxSize().padding(14.dp)) {
            when (sheet.value) {
                "mood" -> MoodSheetContent(mood, open)
                "privacy" -> AudienceSheetContent(privacy, open)
                else -> ExpirySheetContent(expiry, open)
            }
        }
        return
    }
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f)) {
            NewNoteContent(null, account, scope, context, onDone, posting, picked, bg, body, mood, sheet, privacy, expiry, replies)
                .invoke(androidx.compose.runtime.currentComposer, 0)
        }
        if (privacy.value == "selected") {
            val contacts = remember { ContactLister.contacts(account) }
            Column(Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState()).padding(horizontal = 14.dp)) {
                for (user in contacts) Row(Modifier.fillMaxWidth().clickable { if (!picked.remove(user)) picked.add(user) }, verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(user in picked, { if (it) picked.add(user) else picked.remove(user) })
                    ShowTextLine(user)
                }
            }
        }
        // The first public note waits for the warning to be taken (onAudienceChosen); Post publicly takes it and posts.
        if (sheet.value == "warn") {
            val warned = remember { NoteWarningAction(account, sheet, picked, scope, privacy, posting, body, bg, mood, expiry, replies, context, onDone) }
            androidx.compose.material3.AlertDialog({ sheet.value = null },
                { TextButton(onClick = { warned.invoke() }) { ChatScreenSlots(29).invoke(null, androidx.compose.runtime.currentComposer, 0) } },
                dismissButton = { TextButton(onClick = { sheet.value = null }) { ShowTextLine("Cancel") } },
                icon = { NoteScreenContent(12).invoke(androidx.compose.runtime.currentComposer, 0) },
                title = { NoteScreenContent(13).invoke(androidx.compose.runtime.currentComposer, 0) },
                text = { NoteScreenContent(14).invoke(androidx.compose.runtime.currentComposer, 0) })
        }
    }
}

/** Posts the note being written (NotePostCoroutine) with the choices of its screen; [sheet] closes. */
fun onAudienceChosen(
    selected: SnapshotStateList<String>, account: app.tasks.AccountManager, scope: CoroutineScope, privacy: MutableState<String>,
    sheet: MutableState<String?>, posting: MutableState<Boolean>, body: MutableState<String>, bg: MutableState<Int>, mood: MutableState<String>,
    expiry: MutableState<Long>, replies: MutableState<Boolean>, context: android.content.Context, onDone: () -> Unit,
) {
    // A public note waits until its warning was taken once (NoteWarningAction kind 0 keeps note_pub_warned first).
    if (privacy.value == "public" && account.database.getStringKv("note_pub_warned") == null) { sheet.value = "warn"; return }
    sheet.value = null
    posting.value = true
    scope.launch(block = NotePostCoroutine(account, selected, body, bg, mood, privacy, expiry, replies, context, onDone, posting))
}

/** A row of the @mention list: [leading] (an avatar, if any), the member's name and @username; a tap picks them. */
@Composable
fun mentionRow(name: app.chat.model.Contact, leading: @Composable () -> Unit = {}, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        leading()
        ShowTextLine(name.displayName, Modifier.padding(end = 8.dp), fontWeight = FontWeight.SemiBold)
        ShowTextLine("@" + name.username, color = MutedText)
    }
}

/** A screen's top bar: Back ([onBack]), [title], and [actions] at its end (ComposableWrapper restarts it). */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun showTopBar(title: String, onBack: () -> Unit, actions: @Composable () -> Unit) {
    androidx.compose.material3.TopAppBar(title = { ShowTextLine(title) }, navigationIcon = { TextButton(onClick = onBack) { ShowTextLine("Back") } },
        actions = { actions() })
}

/**
 * A round video while it records (RoundVideoRecorder lays it over the camera's picture): the ring that fills over
 * the minute a round video may last ([elapsedMs], RingDrawer), [time] so far once the camera [recording] runs, and,
 * once [locked] (swiped up), Cancel and Send; before that a tap on Lock locks it as the swipe does.
 */
@Composable
fun VideoPreview(time: String, elapsedMs: Long, locked: Boolean, recording: Boolean, onSend: () -> Unit, onCancel: () -> Unit, onLock: () -> Unit) {
    val elapsed = androidx.compose.runtime.rememberUpdatedState(elapsedMs)
    val ring = remember { RingDrawer(ChatThemes.getPrimaryColor(), elapsed, 2) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(200.dp).drawBehind { ring(this) })
        ShowTextLine(if (recording) time else "Starting the camera…")
        Row {
            if (locked) {
                TextButton(onClick = onCancel) { ShowTextLine("Cancel") }
                TextButton(onClick = onSend) { ShowTextLine("Send") }
            } else TextButton(onClick = onLock) { ShowTextLine("Lock") }
        }
    }
}

/**
 * The emoji to pick from: the catalog's animated ones, when it could be fetched (EmojiFileCache), then the everyday
 * ones ([height] high); a pick goes to [onPick], then [onDismiss] closes the sheet.
 */
@JvmName("PickerSheet")
@Composable
fun PickerSheet(onDismiss: () -> Unit, height: androidx.compose.ui.unit.Dp, onPick: (String) -> Unit) {
    val context = androidx.compose.ui.platform.LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val animated by androidx.compose.runtime.produceState<Any?>(emptyList<String>()) { ValueLoader(context).load(this) } as androidx.compose.runtime.State<List<String>>
    ShowTextLine("Emoji")
    if (animated.isNotEmpty()) androidx.compose.foundation.lazy.grid.LazyVerticalGrid(androidx.compose.foundation.lazy.grid.GridCells.Fixed(8),
        Modifier.fillMaxWidth().height((((animated.size + 7) / 8) * 40).dp)) {
        items(animated.size) { i -> Text(animated[i], Modifier.tappable(true) { onPick(animated[i]); onDismiss() }.padding(4.dp), fontSize = 24.sp) }
    }
    EmojiGrid({ onPick(org.json.JSONObject(it).getString("e")); onDismiss() }, Modifier.fillMaxWidth().height(height), 8)
}

/**
 * A settings entry: its title, a line under it and a value at its end where given, with an icon
 * before it; a tap runs onClick, unless the row is off.
 */
@Composable
fun SettingsRow(
    title: String,
    subtitle: String? = null,
    value: String? = null,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (icon != null) androidx.compose.material3.Icon(icon, null, tint = ChatThemes.getPrimaryColor())
        Column(Modifier.weight(1f)) {
            ShowTextLine(title, fontSize = 16.sp, color = if (enabled) Color.Unspecified else ChatThemes.getMutedColor())
            if (subtitle != null) ShowTextLine(subtitle, fontSize = 13.sp, color = ChatThemes.getMutedColor())
        }
        if (value != null) ShowTextLine(value, color = ChatThemes.getMutedColor())
    }
}

/** One release of the release notes: its version, date and level; a tap opens or closes its notes. */
@Composable
fun versionItem(release: app.tasks.Release, expanded: Boolean, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ShowTextLine(release.version, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, color = ChatThemes.getPrimaryColor())
            if (release.critical) ShowTextLine("Security fix", color = ChatThemes.getPrimaryColor())
            ShowTextLine(listOf(release.date, release.level).filter { it.isNotBlank() }.joinToString(" · "), color = ChatThemes.getMutedColor())
        }
        if (expanded) UpdateScreens.changelogList(release.notes)
    }
}

/** A voice message: its player, then its transcript. */
@Composable
fun renderVoiceMessage(message: Message, path: String?, mine: Boolean) {
    VoicePlayer(path, message.duration, ChatThemes.getPrimaryColor())
    VoiceTranscript(message, path, mine)
}

/**
 * Route share: what another app shared (ShareIntentParser.pendingShare) goes to the chats picked here. It lays out what
 * ComposeContent's kind 2 lays out (what is shared, a caption, the chats, here found by name) until that file comes in;
 * Send is ChatActionTask3's kind 13, and [onSent] opens the last chat picked (BackStackCallback kind 2).
 */
@Composable
fun FilterableList(onSent: (Any?) -> Unit) {
    val shared = ShareIntentParser.pendingShare.value ?: return
    val chats = remember { AppAccessor.messenger.database.getChats() }
    val picked = remember { mutableStateListOf<String>() }
    val caption = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf("") }
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ShowTextLine("Share to", fontWeight = FontWeight.SemiBold)
        // Several files, one file, or the text quoted up to 80 characters.
        val preview = when {
            shared.uris.size > 1 -> "${shared.uris.size} files"
            shared.uris.size == 1 -> "1 file"
            else -> "\"${(shared.text ?: "").take(80)}\""
        }
        ShowTextLine(preview, color = MutedText)
        if (shared.uris.isNotEmpty()) OutlinedTextField(caption.value, { caption.value = it }, Modifier.fillMaxWidth(), placeholder = { ShowTextLine("Add a caption") })
        OutlinedTextField(filter.value, { filter.value = it }, Modifier.fillMaxWidth(), label = { ShowTextLine("Search") }, singleLine = true)
        val shown = chats.filter { it.title.contains(filter.value.trim(), true) }
        LazyColumn(Modifier.weight(1f, false)) {
            items(shown, { it.id }) { chat ->
                val checked = chat.id in picked
                @Suppress("UNCHECKED_CAST")
                Row(Modifier.fillMaxWidth().clickable(onClick = SetToggleAction(picked, chat, 0) as () -> Unit), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked, SetMembershipConsumer(picked, chat, 0) as (Boolean) -> Unit)
                    ShowTextLine(chat.title)
                }
            }
        }
        Button(ChatActionTask3(picked, shared, context, onSent, caption), enabled = picked.isNotEmpty()) { ShowTextLine("Send") }
    }
}

/** The entries of [items], one a row, each with its remove button (ComposeRootLambda kind 0 takes it out of the list). */
@Composable
fun DustList(items: androidx.compose.runtime.snapshots.SnapshotStateList<Any?>) {
    Column {
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(item.toString(), Modifier.weight(1f))
                ComposeRootLambda(index, items).invoke(androidx.compose.runtime.currentComposer, 0)
            }
        }
    }
}

/** A button for one choice, [tag] its label: a tap picks it, a long press hands it on; a disabled one does neither. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChoiceButton(tag: String, enabled: Boolean, onClick: () -> Unit, onLongClick: () -> Unit = {}) {
    Box(Modifier.combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(tag, color = if (enabled) MaterialTheme.colorScheme.onSurface else MutedText)
    }
}

/** The app's line of styled text: Material's Text over an AnnotatedString, under a name that Java callers can write. */
@JvmName("ShowFormattedText")
@Composable
fun ShowFormattedText(
    text: androidx.compose.ui.text.AnnotatedString,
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
    inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style)
}

/** A section's small heading over its rows (the search results' Chats and Messages). */
@Composable
fun SubtitleText(text: String) {
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = MutedText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** The panic look's caption (panic_caption) under its picture; a blank caption shows none. */
@Composable
fun PanicCaption(caption: String) {
    if (caption.isNotBlank()) Text(caption, Modifier.fillMaxWidth().padding(16.dp), textAlign = TextAlign.Center)
}

/** The files, photos and videos sent in chat [chatId], newest first, by name; none gives a line saying so. */
@Composable
fun sharedMediaContent(chatId: String) {
    val files = remember(chatId) { AppAccessor.database.recentMessages(500, chatId).mapNotNull { it.file }.reversed() }
    Column(Modifier.fillMaxWidth()) {
        if (files.isEmpty()) showMessage("No shared media yet")
        files.forEach { Text(it.name, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}

/** A notice on its own line, centred and muted (an empty list's, a screen's state). */
@Composable
fun showMessage(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(16.dp), color = MutedText, textAlign = TextAlign.Center)
}

/** Puts [id] into the selection [items], or takes it out when it is in (a long press in selection mode). */
fun toggleItem(items: androidx.compose.runtime.snapshots.SnapshotStateList<String>, id: String) {
    if (!items.remove(id)) items.add(id)
}

/** Asks to confirm an action: [title], then [text]; its OK runs [onConfirm], Cancel or a tap outside [onDismiss]. */
@Composable
fun ConfirmActionDialog(title: String, text: String?, onConfirm: () -> Any?, onDismiss: () -> Any?) {
    androidx.compose.material3.AlertDialog({ onDismiss() }, { TextButton({ onConfirm() }) { Text("OK") } },
        dismissButton = { TextButton({ onDismiss() }) { Text("Cancel") } },
        title = { Text(title) },
        text = text?.let { { Text(it) } })
}

/**
 * A PIN setting's dialog (MultiArgComposable kind 0): [title], the digits typed so far ([pin], [onPinChange]; digits
 * only, hidden), Cancel ([onDismiss]) and Save ([onSave]), which takes four digits or more.
 */
@Composable
fun showPinSetting(title: String, pin: String, onPinChange: (String) -> Unit, onDismiss: () -> Unit, onSave: () -> Unit = onDismiss) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(pin, { typed -> onPinChange(typed.filter { it.isDigit() }) }, singleLine = true,
                label = { Text("PIN") }, visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation(),
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.NumberPassword))
        },
        confirmButton = { TextButton(onSave, enabled = pin.length >= 4) { Text("Save") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
    )
}

/** A full-screen frame over the app (ModifierApplierLambda kind 2): [content] fills it, back closes it ([onDismiss]). */
@Composable
fun frame(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    androidx.compose.ui.window.Dialog(onDismiss, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        androidx.compose.material3.Surface(Modifier.fillMaxSize()) { content() }
    }
}

/**
 * A text's edit dialog (ComposeActionLambda's other kind, beside EmojiPickerDialog with the same arguments): [title],
 * the field starting at [current], Cancel ([onDismiss]) and Save, which hands on the text, or null once cleared ([onSet]).
 */
@Composable
fun ScreenWithTitle(title: String, current: String?, onDismiss: () -> Unit, onSet: (String?) -> Unit) {
    var text by remember { mutableStateOf(current ?: "") }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(text, { text = it }, singleLine = true) },
        confirmButton = { TextButton({ onSet(text.trim().ifEmpty { null }) }) { Text("Save") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
    )
}

/** A panel of options: a scrolling list of the rows that [options] adds (ActionLambda's kind 0 restarts it). */
@Composable
fun OptionsPanel(options: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    LazyColumn(Modifier.fillMaxWidth(), content = options)
}

/** The round video's recording panel: [content] while [state]'s session records (its mutedState; SwitchableContent is its restart). */
@Composable
fun recordingPanel(state: CallControlState, content: @Composable () -> Unit) {
    if (state.isMuted()) content()
}

/** The header above the app lock's settings row (LockSettingsItem). */
@Composable
fun SectionHeader() {
    Text("Security", Modifier.padding(top = 16.dp, bottom = 4.dp), color = ChatThemes.getPrimaryColor(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** While no app lock is set, a banner that asks for one; a tap runs [onClick], as the lock's row does. */
@Composable
fun LockNagBanner(onClick: () -> Unit) {
    if (AppAccessor.lock.isLocked) return
    Text("Protect your chats: turn on the app lock", Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
        color = ChatThemes.getWarningColor(), fontSize = 13.sp)
}

/** The audience of the next note (`note_last_priv`, which the composer starts from); [onDismiss] once one is picked. */
@Composable
fun NoteVisibilitySheet(onDismiss: () -> Unit) {
    val db = AppAccessor.messenger.database
    val audience = remember { mutableStateOf(db.getStringKv("note_last_priv") ?: "contacts") }
    val open = remember { mutableStateOf(true) }
    LaunchedEffect(open.value) {
        if (!open.value) { db.putStringKv("note_last_priv", audience.value); onDismiss() }
    }
    Column(Modifier.fillMaxWidth().padding(14.dp)) { AudienceSheetContent(audience, open) }
}

/** ScreenContentLambda kind 11: the Notes heading. */
@Composable
fun notesHeader() {
    ShowTextLine("Notes", Modifier.padding(12.dp), fontSize = 19.sp, fontWeight = FontWeight.Bold)
}

/** ScreenContentLambda kind 12: the notes' background swatches (NoteStore.GRADIENTS), one solid circle each. */
@Composable
fun showSwatchList() {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        NoteStore.GRADIENTS.forEach { (top, _) -> Box(Modifier.background(Color(top), CircleShape).padding(14.dp)) }
    }
}

/** A titled section of a settings screen: [title] as the security section's header, then [content] (DeferredCallAction kind 5 is its restart). */
@Composable
fun SectionHeader(title: String, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    Column {
        Text(title, Modifier.padding(top = 16.dp, bottom = 4.dp), color = ChatThemes.getPrimaryColor(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        content()
    }
}

/** A picked file's [uri], shown by its last path segment; [onClick] on a tap (DeferredCallAction kind 4 is its restart). */
@Composable
fun UriContent(uri: android.net.Uri, onClick: () -> Unit) {
    ShowTextLine(uri.lastPathSegment ?: uri.toString(), Modifier.clickable(onClick = onClick))
}

/** ComposeSectionLambda kind 1 (its restart): [headers] as chips in a row, those in [filterSet] marked; a tap calls [onToggle], a long press [onLongClick]. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun renderChatFilters(headers: List<*>, filterSet: List<*>, onToggle: () -> Unit, onLongClick: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        headers.forEach { header ->
            val chip = if (header in filterSet) ChatThemes.getPrimaryColor() else Color.Gray
            Text(header.toString(), Modifier.background(chip, CircleShape).combinedClickable(onLongClick = onLongClick, onClick = onToggle).padding(horizontal = 12.dp, vertical = 6.dp), color = Color.White)
        }
    }
}

/** LocalRoutes' opener for the steps that run outside composition, while MainContent's navigation stands (null before and after). */
var openRoute: ((String) -> Unit)? = null

/** MuteChatTask kind 0: route qr for the chat's user (null for a group or the self chat) and the chat, as DeepLinkHandler kind 0 builds it. */
fun changeUsername(user: String?, chatId: String) {
    openRoute?.invoke("qr?user=${user ?: ""}&chat=$chatId")
}

/** A settings section: [title] over [content] (a section whose rows are a plain composable lambda, MessageDetailContent's).
 * Java sees only the other form, which its composable lambdas fit. */
@Composable
@JvmName("SectionHeaderRows")
fun SectionHeader(title: String, content: @Composable () -> Unit) {
    val rows: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit = { content() }
    SectionHeader(title, rows)
}

/** The chat list with no chats at all (FolderContentLambda): the account's nags, as the list's login_nag row shows them, a line saying so, and the ways to a first chat. */
@Composable
fun EmptyChatsPlaceholder(modifier: Modifier, onNewChat: () -> Unit, onNewGroup: () -> Unit) {
    showLoginNag()
    Column(modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("No chats yet", fontSize = 17.sp)
        TextButton(onClick = onNewChat) { Text("New chat") }
        TextButton(onClick = onNewGroup) { Text("New group") }
    }
}

/** Whether a panel's open flag (SettingsContent's search bar) is set. */
fun isExpanded(state: MutableState<*>): Boolean = state.value == true

/**
 * ScreenContent5's body in the scaffold's padding [it]: the chat screen (showMessageActions) of [actions], the chat;
 * its back is the activity's back, its title opens the chat's info. The other values are not used. A plain function
 * with the composer as a value, the shape ScreenContent5 calls.
 */
@Suppress("UNUSED_PARAMETER")
fun ScreenContent(
    tabs: List<*>?, tabTitles: List<*>?, scope: kotlinx.coroutines.CoroutineScope?, navigator: androidx.compose.foundation.lazy.LazyListState?,
    pagerState: SnapshotStateList<*>?, pages: Array<androidx.compose.ui.layout.LayoutCoordinates?>?, pageIndexMap: HashMap<*, *>?,
    listState: SnapshotStateList<*>?, anchorView: android.view.View?, actions: app.chat.model.Chat, fabState: ChatClient?,
    viewCache: HashMap<*, *>?, viewModel: app.tasks.AccountManager?, menuItems: List<*>?, title: String?, dimensions: Pair<*, *>?,
    themeState: app.call.InCallState?, context: android.content.Context, drawerState: SnapshotStateList<*>?,
    onBack: MutableState<*>?, onNavigate: MutableState<*>?, onSearch: MutableState<*>?, onSelect: MutableState<*>?,
    onRefresh: MutableState<*>?, onLoad: MutableState<*>?, onError: MutableState<*>?, onClose: MutableState<*>?,
    onOpen: MutableState<*>?, onSave: MutableState<*>?, onDelete: MutableState<*>?, onShare: MutableState<*>?,
    sheetState: MutableState<*>?, gestureHandler: app.chat.model.ChatDatabase?, toolbarState: MutableState<*>?,
    enterAnim: androidx.activity.result.ActivityResultLauncher<*>?, exitAnim: androidx.activity.result.ActivityResultLauncher<*>?,
    padding: IntArray?, shadow: androidx.activity.result.ActivityResultLauncher<*>?, backStack: MutableState<*>?,
    selectionState: MutableState<*>?, errorStateFlow: MutableState<*>?, fadeIn: androidx.activity.result.ActivityResultLauncher<*>?,
    fadeOut: androidx.activity.result.ActivityResultLauncher<*>?, interactive: Boolean, theme: ChatTheme?,
    fullscreenState: MutableState<*>?, router: ChatSettings?, it: androidx.compose.foundation.layout.PaddingValues,
    composer: androidx.compose.runtime.Composer, changed: Int,
) {
    app.compose.composeWith(composer) {
        val routes = LocalRoutes.current
        Box(Modifier.padding(it)) {
            showMessageActions(actions.id, null,
                { (context as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() },
                { routes("info/" + actions.id) })
        }
    }
}

/** A settings entry led by [emoji] where given: SettingsRow with [title], [value] and [icon] (NewNoteContent's choices). */
@Composable
fun settingRow(emoji: String?, title: String, value: String, icon: androidx.compose.ui.graphics.vector.ImageVector? = null, enabled: Boolean = true, onClick: () -> Unit) =
    SettingsRow(if (emoji != null) "$emoji  $title" else title, null, value, icon, enabled, onClick)

/**
 * The security screen's Backup (its button sets [open]): a backup file made under the password typed here
 * (ChatActionTask kind 9), then shared; Cancel closes it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun BackupFileDialog(open: MutableState<Any?>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val password = remember { mutableStateOf<Any?>("") }
    val file = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val running = remember { mutableStateOf<Any?>(false) }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { if (running.value != true) open.value = false },
        title = { SettingsContentLambda(3)(null, androidx.compose.runtime.currentComposer, 0) },
        text = {
            Column {
                PasswordField(password.value as String, { password.value = it }, "Backup password", enabled = running.value != true)
                (error.value as String?)?.let { Text(it, color = ChatThemes.getLightAccent()) }
            }
        },
        confirmButton = {
            if (file.value != null) TextButton(onClick = SettingsAction(context, file, 3)) { SettingsContentLambda(6)(this, androidx.compose.runtime.currentComposer, 0) }
            else TextButton(onClick = remember { ChatActionTask(scope, running, error, context, password, file, 9) },
                enabled = running.value != true && (password.value as String).isNotBlank()) { SettingsContentLambda(5)(this, androidx.compose.runtime.currentComposer, 0) }
        },
        dismissButton = { TextButton(onClick = { open.value = false }, enabled = running.value != true) { Text("Cancel") } },
    )
}
