package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.StickyNote2
import androidx.compose.material3.BadgedBox
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.Card
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import app.scan.encodeQrCode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.Folder
import app.tasks.NoteStore
import app.location.LiveShareStore
import app.tasks.UpdateManager
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import app.tasks.LeaveGroupJob
import app.tasks.ResetSessionJob
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Route home: the chats, with the Chats, Notes and Settings tabs below. A tap opens a chat through
 * [openChat] (chat id, message id); a long press starts selecting chats. The other callbacks lead
 * to the new chat, new group, profile, privacy and security routes (SettingsNavigator's kinds 6 to 10);
 * My link opens route qr.
 */
@Composable
fun ChatListScreen(
    openChat: (Any?, Any?) -> Unit,
    onNewChat: () -> Unit,
    onNewGroup: () -> Unit,
    onProfile: () -> Unit,
    onPrivacy: () -> Unit,
    onSecurity: () -> Unit,
) {
    val account = AppAccessor.messenger
    val database = account.database
    val version by database.versionFlow.collectAsState()
    // Hidden chats wait behind the hide PIN (typed in the search, it sets activeFlow); archived ones show only in the archive.
    val reveal by account.activeFlow.collectAsState()
    val shown = remember(version, reveal) { database.getChats().filter { reveal || !it.hidden } }
    val archiveOpen = remember { mutableStateOf(false) }
    // A folder (its id; 0 is All) narrows the list to its chats.
    val folders = remember(version) { database.getFolders() }
    val folder = remember { mutableStateOf(0L) }
    val inFolder = remember(version, folder.value) { if (folder.value == 0L) null else database.getFolderChatIds(folder.value) }
    val live = shown.filter { !it.archived }
    val naming = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<Folder?>(null) }
    val archived = shown.filter { it.archived }
    val unseenNotes = remember(version) { NoteStore.countUnseenNotes(database, account.getUsername()) }
    val view = LocalView.current
    val haptics = remember(view) { HapticFeedbackHelper(view) }
    val tab = remember { mutableIntStateOf(0) }
    val selected = remember { mutableStateListOf<String>() }
    // Who of the one-to-one chats' users is online (ContactListPoller): their rows show it.
    val online = remember { mutableStateOf<Set<String>?>(emptySet()) }
    val polled = remember { mutableStateOf(live) }.apply { value = live }
    LaunchedEffect(Unit) { ContactListPoller(polled, online).poll() }
    val deleting = remember { mutableStateOf(false) }
    // Chats that are gone (deleted here or by the other side) leave the selection.
    LaunchedEffect(shown) { RetainSelectedIds(selected, shown, null).invoke(this, null) }
    // The chats' search: FolderContentLambda lists the chats whose title and the messages whose text hold the query.
    val searching = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val foundChats = shown.filter { query.value.isNotEmpty() && it.title.contains(query.value, true) }
    val foundMessages = remember(version, query.value, shown) {
        if (query.value.isEmpty()) emptyList() else database.searchMessages(query.value).filter { m -> shown.any { it.id == m.chatId } }
    }
    val patch = remember { mutableStateOf(UpdateManager.manifest) }
    // The bar's live location mark shows while one's live share runs; the menu's Call link opens its sheet.
    val shares by LiveShareStore.shares.collectAsState()
    LaunchedEffect(Unit) { LiveShareStore.loadShares() }
    val sharing = remember { mutableStateOf<Any?>(false) }.apply { value = shares.isNotEmpty() }
    val callLink = remember { mutableStateOf<Any?>(false) }
    // More in the selection bar: the selected chats into folders (ScreenContent2 kind 6, ChatActionTask3 kind 7).
    val filing = remember { mutableStateOf<Any?>(false) }
    val updateOpen = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            if (selected.isNotEmpty()) SelectionBar(shown, if (archiveOpen.value) archived else live.filter { inFolder?.contains(it.id) != false },
                selected, archiveOpen, folder, deleting, database, filing)
            else if (archiveOpen.value) ArchiveRow("Back to chats") { archiveOpen.value = false }
            else if (searching.value) Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton({ searching.value = false; query.value = "" }) { LabelContent(10)(currentComposer, 0) }
                // Its edit (ChatScreenLambda kind 8) takes the query, and the hidden-chats PIN typed in it shows the hidden chats.
                @Suppress("UNCHECKED_CAST")
                val edit = remember(haptics) { ChatScreenLambda(haptics, query, searching, 8) as (String) -> Unit }
                OutlinedTextField(query.value, edit, Modifier.weight(1f), placeholder = { LabelContent(29)(currentComposer, 0) }, singleLine = true)
            }
            else Row(Modifier.fillMaxWidth(), Arrangement.End) {
                IconButton(onNewGroup) { Icon(Icons.Filled.GroupAdd, "New group") }
                val routes = LocalRoutes.current
                IconButton({ routes("qr") }) { Icon(Icons.Filled.QrCode, "My link") }
                // The home's own bar (LiveShareContent kind 2): the live location mark, Search, Profile, and the menu
                // (CallLinkContent kind 3: Saved Messages opens through openChat, Call link opens its sheet).
                @Suppress("UNCHECKED_CAST")
                LiveShareContent(onProfile, sharing, searching as MutableState<Any?>, database, openChat, onPrivacy, onSecurity,
                    callLink)(this, currentComposer, 0)
            }
        },
        // The pages show while the archive is closed (ChatContentLambda's rule), so do their tabs.
        bottomBar = { if (!archiveOpen.value) NavigationBar { NavigationTabs(live, haptics, tab, unseenNotes) } },
        floatingActionButton = {
            if (tab.intValue == 0 && selected.isEmpty()) FloatingActionButton(onNewChat) { Icon(Icons.Filled.Edit, "New chat") }
        },
    ) { pad ->
        // The pages are ChatContentLambda's: the chats (the update notice over FolderContentLambda), the notes, the settings.
        ChatContentLambda(openChat, tab, searching, archiveOpen, patch, updateOpen, archived, inFolder, live, folders, folder, query.value,
            foundChats, foundMessages, database, onNewChat, onNewGroup, onSecurity, haptics, editing, naming, online,
            selected)(pad)
    }
    UpdateChecks(patch, updateOpen)
    if (naming.value) NewFolderDialog(database, folder, naming)
    editing.value?.let { FolderChatsDialog(it, shown, database, editing, folder) }
    if (filing.value == true) FoldersDialog(folders, selected, database, filing)
    if (callLink.value == true) Dialog({ callLink.value = false }) {
        Card { ScreenContent4(0, 2, { callLink.value = false })(currentComposer, 0) }
    }
    if (deleting.value) {
        shown.firstOrNull { it.id in selected }?.let { DeleteChatsDialog(it, selected, deleting) }
    }
}

/**
 * The bar over the list while chats are selected: Cancel, their count and the eye that hides or unhides them, then the
 * first commit's actions (LiveShareContent kind 1): Select all of [onScreen], pin, archive, delete, mute, remove from the
 * folder shown, and More ([filing]: the selected chats into folders).
 */
@Composable
private fun SelectionBar(chats: List<Chat>, onScreen: List<Chat>, selected: SnapshotStateList<String>, archiveOpen: MutableState<Boolean>, folder: MutableState<Long>, deleting: MutableState<Boolean>, database: ChatDatabase, filing: MutableState<Any?>) {
    // Two lines, as the actions take a phone's width.
    Column(Modifier.fillMaxWidth().background(AppColors.glassOverlay()).padding(horizontal = 8.dp, vertical = 4.dp)) {
        val context = LocalContext.current
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton({ selected.clear() }) { Icon(Icons.Filled.Close, "Cancel") }
            ShowTextLine("${selected.size} selected", Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            // The eye hides them; selected while the PIN shows them, hidden chats are unhidden.
            val allHidden = chats.filter { it.id in selected }.all { it.hidden }
            val hide = remember(context, selected, allHidden) { SettingsActions(context, selected, allHidden) }
            IconButton(hide) { Icon(if (allHidden) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, if (allHidden) "Unhide" else "Hide") }
        }
        Row(Modifier.fillMaxWidth(), Arrangement.End) {
            @Suppress("UNCHECKED_CAST")
            LiveShareContent(onScreen, database, context, folder as MutableState<Any?>, selected as SnapshotStateList<Any?>,
                archiveOpen as MutableState<Any?>, deleting as MutableState<Any?>, filing)(this, currentComposer, 0)
        }
    }
}

/** More's dialog: a checkbox per folder (ScreenContent2 kind 6, ticked where all [selected] are in it) and a new folder's name; Save writes them (ChatActionTask3 kind 7). */
@Composable
private fun FoldersDialog(folders: List<Folder>, selected: SnapshotStateList<String>, database: ChatDatabase, filing: MutableState<Any?>) {
    val checked = remember { mutableStateMapOf<Long, Boolean>().apply { for (f in folders) if (database.getFolderChatIds(f.folderId).containsAll(selected)) put(f.folderId, true) } }
    val name = remember { mutableStateOf("") }
    glassDialog(
        onDismissRequest = { filing.value = false },
        confirmButton = {
            val save = ChatActionTask3(7, name, checked, database, selected.toList(), { filing.value = false; selected.clear() })
            TextButton(save) { ChatScreenSlots(20)(this, currentComposer, 0) }
        },
        dismissButton = { TextButton({ filing.value = false }) { ChatScreenSlots(21)(this, currentComposer, 0) } },
        title = { ShowTextLine("Add to folders", color = PrimaryText) },
        text = { ScreenContent2(folders, checked, name, 6)(currentComposer, 0) },
    )
}

/** Names a new folder; once it is created, the list shows it. */
@Composable
private fun NewFolderDialog(database: ChatDatabase, folder: MutableState<Long>, naming: MutableState<Boolean>) {
    val name = remember { mutableStateOf("") }
    val creating = remember { mutableStateOf<String?>(null) }
    creating.value?.let { chosen ->
        val id by produceState<Long?>(null, chosen) { collectResult(database, chosen) }
        LaunchedEffect(id) {
            id?.let { folder.value = it; naming.value = false }
        }
    }
    glassDialog(
        onDismissRequest = { naming.value = false },
        confirmButton = {
            TextButton({ creating.value = name.value }, enabled = name.value.isNotBlank() && creating.value == null) { ShowTextLine("Create") }
        },
        dismissButton = { TextButton({ naming.value = false }) { ShowTextLine("Cancel") } },
        title = { ShowTextLine("New folder", color = PrimaryText) },
        text = { OutlinedTextField(name.value, { name.value = it }, label = { ShowTextLine("Folder name") }, singleLine = true) },
    )
}

/** Picks the chats of [folder] (ChatItemContent's checkbox rows) and saves them, or deletes the folder (UiActionTask kind 10; [shown] falls back to All). */
@Composable
private fun FolderChatsDialog(folder: Folder, chats: List<Chat>, database: ChatDatabase, editing: MutableState<Folder?>, shown: MutableState<Long>) {
    val before = remember(folder) { database.getFolderChatIds(folder.folderId) }
    val picked = remember(folder) { mutableStateListOf<String>().apply { addAll(before) } }
    glassDialog(
        onDismissRequest = { editing.value = null },
        confirmButton = {
            TextButton({
                database.setFolderChats(folder.folderId, picked.toList(), true)
                database.setFolderChats(folder.folderId, before - picked.toSet(), false)
                editing.value = null
            }) { ShowTextLine("Save") }
        },
        dismissButton = { TextButton({ editing.value = null }) { ShowTextLine("Cancel") } },
        title = { ShowTextLine(folder.name, color = PrimaryText) },
        text = {
            Column {
                LazyColumn(Modifier.heightIn(max = 360.dp)) { ChatItemContent(chats, picked) }
                @Suppress("UNCHECKED_CAST")
                val delete = UiActionTask(database, shown, editing, folder, 10)
                TextButton({ delete() }) { ChatScreenSlots(19)(this, currentComposer, 0) }
            }
        },
    )
}

/** A contact in a picker: avatar, name and a trailing slot (a checkbox), tapped as a whole. */
@Composable
fun ContactRow(contact: Contact, trailing: @Composable () -> Unit, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        trailing()
        ChatThemes.drawAvatar(contact.displayName, contact.avatar, 34.dp)
        ShowTextLine(contact.displayName, Modifier.weight(1f), maxLines = 1)
    }
}

/** In the archive, the row back to the chats, laid out as SheetLambda's archived row. */
@Composable
private fun ArchiveRow(label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Archive, null, tint = AppColors.secondaryText())
        ShowTextLine(label, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Confirms deleting the selected chats. With one chat selected it offers deleting it on the other
 * side too ("deletechat" in DeleteConfirmContent).
 */
@Composable
private fun DeleteChatsDialog(chat: Chat, selected: SnapshotStateList<String>, deleting: MutableState<Boolean>) {
    val delMe = remember { mutableStateOf(false) }
    val single = selected.size == 1
    glassDialog(
        onDismissRequest = { deleting.value = false },
        confirmButton = {
            TextButton({
                StickerChatHelper.deleteChats(AppAccessor.messenger, selected.toList(), single && delMe.value)
                selected.clear()
                deleting.value = false
            }) { ShowTextLine("Delete", color = ErrorColor) }
        },
        dismissButton = { TextButton({ deleting.value = false }) { ShowTextLine("Cancel") } },
        title = { ShowTextLine(if (single) "Delete this chat?" else "Delete ${selected.size} chats?", color = PrimaryText) },
        text = { DeleteConfirmContent("deletechat", chat, single && !chat.isSelf, delMe, chat.title) },
    )
}

/**
 * One chat in the list: avatar, title, last message and its unread count. A selected row is
 * highlighted; [online] marks the avatar with a dot.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatRow(
    chat: Chat,
    selected: Boolean,
    modifier: Modifier = Modifier,
    online: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Row(
        modifier
            .fillMaxWidth()
            .background(if (selected) AppColors.accent().copy(alpha = 0.18f) else Color.Transparent)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            if (chat.isSelf) ChatThemes.DrawSavedHeader(48.dp) else ChatThemes.drawAvatar(chat.title, chat.avatar, 48.dp, chat.isGroup)
            if (online) Box(Modifier.size(12.dp).background(CallGreen, CircleShape).semantics { contentDescription = "online" })
        }
        Column(Modifier.weight(1f)) {
            ShowTextLine(chat.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            ShowTextLine(chat.lastText, color = AppColors.secondaryText(), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            ShowTextLine(ChatThemes.formatDate(chat.lastTs), color = AppColors.secondaryText(), fontSize = 12.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (chat.muted) Icon(Icons.Filled.NotificationsOff, "Muted", Modifier.size(16.dp), tint = AppColors.secondaryText())
                BadgeContentLambda(chat.unread, 0)(null, currentComposer, 0)
            }
        }
    }
}

/** The Chats tab's icon, with the number of chats that have unread messages (ScreenContentLambda kind 9). */
@Composable
fun ChatsTabIcon(unreadChats: Int) {
    ScreenContentLambda(unreadChats, 9).invoke(currentComposer, 0)
}

/** The Notes tab's icon, with a dot while there are notes not seen yet (ScreenContentLambda kind 10). */
@Composable
fun NotesTabIcon(unseen: Int) {
    ScreenContentLambda(unseen, 10).invoke(currentComposer, 0)
}

@Composable
fun SettingsTabIcon() {
    Icon(Icons.Filled.Settings, null)
}

/** The tabs' colours: the theme's accent on the selected one. */
@Composable
fun navItemColors(): NavigationBarItemColors = NavigationBarItemDefaults.colors(
    selectedIconColor = AppColors.onAccent(),
    selectedTextColor = AppColors.accent(),
    indicatorColor = AppColors.accent(),
    unselectedIconColor = AppColors.secondaryText(),
    unselectedTextColor = AppColors.secondaryText(),
)

/**
 * Route newchat: opens a 1:1 chat by username or by an invite link or code, typed or scanned. [onSelect] gets the
 * chat id; a name or link the server does not know shows its message under the field.
 * [changed] is the recomposition mask ComposableRouteBuilder hands on (0, nothing known).
 */
@Composable
fun SelectionScreen(changed: Int, onBack: () -> Unit, onSelect: (Any?) -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val username = remember { mutableStateOf("") }
    val usernameError = remember { mutableStateOf<String?>(null) }
    val code = remember { mutableStateOf("") }
    val codeError = remember { mutableStateOf<String?>(null) }
    // Scan QR: the invite read goes into the code's field (its message cleared, the scan request too) and opens.
    val scanning = remember { mutableStateOf(false) }
    val scannedInvite = remember { mutableStateOf(false) }
    val onScan = remember { LockSetupAction(scannedInvite as MutableState<Any?>, code as MutableState<Any?>, codeError as MutableState<Any?>, scanning as MutableState<Any?>) }
    val scanner = rememberLauncherForActivityResult(ScanContract()) {
        onScan(it)
        if (scannedInvite.value) { scannedInvite.value = false; LaunchCoroutineAction(scope, loading, onSelect, code, codeError, 1).invoke() }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Filled.Close, "Back") }
            ChatScreenSlots(23)(this, currentComposer, 0)
        }
        OutlinedTextField(
            username.value, { username.value = it; usernameError.value = null }, Modifier.fillMaxWidth(),
            label = { ShowTextLine("Username") }, supportingText = usernameError.value?.let { { ShowTextLine(it) } },
            isError = usernameError.value != null, singleLine = true,
        )
        Button({ LaunchCoroutineAction(scope, loading, onSelect, username, usernameError, 0).invoke() }, enabled = username.value.isNotBlank() && !loading.value) {
            ShowTextLine("Open")
        }
        OutlinedTextField(
            code.value, { code.value = it; codeError.value = null }, Modifier.fillMaxWidth(),
            label = { ShowTextLine("Invite link or code") }, supportingText = codeError.value?.let { { ShowTextLine(it) } },
            isError = codeError.value != null, singleLine = true,
        )
        Button({ LaunchCoroutineAction(scope, loading, onSelect, code, codeError, 1).invoke() }, enabled = code.value.isNotBlank() && !loading.value) {
            ShowTextLine("Open link")
        }
        Button({ scanner.launch(ScanOptions()) }, enabled = !loading.value) { ButtonContent(3)(this) }
    }
}

/**
 * Route qr: your add link, as text and as a QR code, to copy, share or reset (a reset link stops the old one working). From a
 * scanned link ([user] set) it also starts the chat with that user and goes back to the list, where
 * the chat now stands. [chat] (a chat the link named) is handed on by the route; nothing here reads it yet.
 */
@Composable
fun ChatStartScreen(user: String?, chat: String?, onBack: () -> Unit) {
    val context = LocalContext.current
    val messenger = AppAccessor.messenger
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf<String?>(null) }
    val codeError = remember { mutableStateOf<String?>(null) }
    val attempt = remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt.intValue) {
        runCatching { ApiService.fetchLinkToken() }
            .onSuccess { code.value = it; codeError.value = null }
            .onFailure { codeError.value = "Could not load your link" }
    }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val query = remember(user) { mutableStateOf(user ?: "") }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Filled.Close, "Back") }
            ShowTextLine("Your link", fontWeight = FontWeight.SemiBold)
        }
        ShowTextLine(code.value?.let { "ra1://add/$it" } ?: "…")
        codeError.value?.let { msg ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                ShowTextLine(msg, color = ErrorColor)
                TextButton({ codeError.value = null; attempt.intValue++ }) { ShowTextLine("Retry") }
            }
        }
        code.value?.let { Image(remember(it) { encodeQrCode("ra1://add/$it", 720).asImageBitmap() }, "QR code", Modifier.size(240.dp)) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(ShareLinkAction(code, context, messenger, 1)) { ChatScreenSlots(22)(this, currentComposer, 0) }
            TextButton(ShareLinkAction(code, context, messenger, 2)) { ChatScreenSlots(24)(this, currentComposer, 0) }
            TextButton({ scope.launch(block = StatusLoader(code).load) }) { ShowTextLine("Reset link") }
        }
        if (user != null) {
            Button({ LaunchCoroutineAction(scope, loading, { onBack() }, query, error, 0).invoke() }, enabled = !loading.value) {
                ShowTextLine("Message @$user")
            }
            error.value?.let { ShowTextLine(it, color = ErrorColor) }
        }
    }
}

/**
 * Route newgroup: a bar with Back over LiveShareContent's group form (kind 4): the group's name, members added by
 * username (ChatActionTask3 kind 9) and listed with Remove, Create group (kind 10); [onCreated] gets the new group's
 * chat id. [changed] is the recomposition mask ComposableRouteBuilder hands on.
 */
@Composable
fun NewGroupScreen(changed: Int, onBack: () -> Unit, onCreated: (Any?) -> Unit) {
    val members = remember { mutableStateListOf<Any?>() }
    val found = remember { mutableStateListOf<Any?>() }
    val name = remember { mutableStateOf<Any?>("") }
    val query = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Filled.Close, "Back") }
            ShowTextLine("New group", fontWeight = FontWeight.SemiBold)
        }
        LiveShareContent(members, scope, onCreated, name, query, error, found, busy).invoke(Modifier.weight(1f), currentComposer, 0)
    }
}

/**
 * Route info/{id}: the details of a chat, ChatInfoContent's body under a bar with Back and, for a
 * contact, when they were last seen (nothing while they hide it). Its dialogs: leave, delete or
 * reset the secure session (the sheet it opens, ChatDialogContent's texts) and a member's tag.
 * [onBack] goes back; [onGone] leaves a chat that was left or deleted for the list.
 */
@Composable
fun ContactInfoPanel(id: String, onBack: () -> Unit, onGone: () -> Unit) {
    val repo = AppAccessor.messenger
    val db = repo.database
    val version = db.versionFlow.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // "leave", "delete" or "reset" while its confirmation shows.
    val sheet = remember { mutableStateOf<String?>(null) }
    val chat = remember(version.value) { db.getChat(id) } ?: return
    // The group's name as an admin writes it, and the username of a member to add.
    val title = remember(chat.title) { mutableStateOf(chat.title) }
    val draft = remember { mutableStateOf("") }
    // The member whose menu is open, and the one whose tag is written.
    val selected = remember { mutableStateOf<Any?>(null) }
    val editing = remember { mutableStateOf<Any?>(null) }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Filled.Close, "Back") }
            if (!chat.isGroup) {
                val presence = remember { mutableStateOf<String?>(null) }
                LaunchedEffect(chat.id) { PresencePoller(chat.id, presence).run() }
                presence.value?.let { ShowTextLine(it, color = MutedText) }
            }
        }
        ChatInfoContent(chat, repo, chat.isAdmin(repo.getUsername()), chat.id, version, db, sheet, title, scope, selected, editing, context, draft)
            .invoke(Modifier.weight(1f), currentComposer, 0)
    }
    MemberTagDialog(chat, editing)
    sheet.value?.let { what ->
        AlertDialog(
            { sheet.value = null },
            confirmButton = {
                TextButton({
                    sheet.value = null
                    repo.scope.launch {
                        when (what) {
                            "leave" -> LeaveGroupJob(repo, chat.groupId).run()
                            "reset" -> repo.ResetSessionJob(repo, chat.userId)
                            else -> StickerChatHelper.deleteChats(repo, listOf(chat.id), false)
                        }
                    }
                    if (what != "reset") onGone()
                }) { ShowTextLine(when (what) { "leave" -> "Leave"; "reset" -> "Reset"; else -> "Delete" }) }
            },
            dismissButton = { TextButton({ sheet.value = null }) { ShowTextLine("Cancel") } },
            title = { ChatDialogContent(what, 5).Content() },
            text = { ChatDialogContent(what, 6).Content() },
        )
    }
}

/** The tag of the member [editing] holds, which an admin writes (ValueSaver); a blank one goes. */
@Composable
private fun MemberTagDialog(chat: Chat, editing: MutableState<Any?>) {
    val member = editing.value as? String ?: return
    val repo = AppAccessor.messenger
    val tag = remember(member) { mutableStateOf(chat.tags[member] ?: "") }
    AlertDialog(
        { editing.value = null },
        confirmButton = {
            TextButton({ editing.value = null; repo.scope.launch { ValueSaver(repo, chat, member, tag).save() } }) { ShowTextLine("Save tag") }
        },
        dismissButton = { TextButton({ editing.value = null }) { ShowTextLine("Cancel") } },
        title = { ShowTextLine(repo.displayName(member)) },
        text = { OutlinedTextField(tag.value, { tag.value = it }, label = { ShowTextLine("Tag") }, singleLine = true) },
    )
}

/** How long ago [time] (ms) was, for "last seen": just now, minutes, hours, yesterday, or the day. */
fun formatRelativeTime(time: Long): String {
    val minutes = (System.currentTimeMillis() - time).coerceAtLeast(0) / 60_000
    return when {
        minutes < 1 -> "just now"
        minutes < 60 -> "$minutes min ago"
        minutes < 24 * 60 -> "${minutes / 60} h ago"
        minutes < 48 * 60 -> "yesterday"
        else -> SimpleDateFormat("d MMM", Locale.getDefault()).format(Date(time))
    }
}

/** A PIN asked for in a dialog (ComposeWrapper kind 2 is its restart): OK hands what was typed (4 digits or more) to [onPin]; Cancel calls [onDismiss]. */
@Composable
fun showPinDialog(onDismiss: () -> Unit, onPin: (Any?) -> Unit) {
    val view = LocalView.current
    val pin = remember { mutableStateOf<String?>("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { ShowTextLine("Cancel") } },
        text = {
            app.lock.pinEntry(pin.value ?: "", null, "Enter PIN",
                onKey = { key -> app.lock.LockActionCallback(view, key, pin).invoke() },
                onSubmit = { val typed = pin.value ?: ""; pin.value = ""; if (typed.length >= 4) onPin(typed) })
        },
    )
}

/** The speech models' download (ComposeWrapper kind 3 is its restart): a language picked (VoiceDownloadContent) is downloaded and handed to [onInstalled]; Cancel calls [onDismiss]. */
@Composable
fun DownloadDialog(onDismiss: () -> Unit, onInstalled: (Any?) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<app.tasks.Lang?>(null) }
    val progress = remember { mutableStateOf<Pair<*, Number>?>(null) }
    LaunchedEffect(Unit) { app.tasks.ModelManager.downloadState.collect { progress.value = it } }
    val error = remember { mutableStateOf<String?>(null) }
    val metered = remember { context.getSystemService(android.net.ConnectivityManager::class.java)?.isActiveNetworkMetered == true }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                error.value = null
                @Suppress("UNCHECKED_CAST")
                scope.launch { downloadModel(context, selected as MutableState<Any?>, { onInstalled(it) }, error) }
            }, enabled = selected.value != null && progress.value == null) { ShowTextLine("Download") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { ShowTextLine("Cancel") } },
        text = { VoiceDownloadContent(app.tasks.ModelManager.models.any { app.tasks.ModelManager.isInstalled(context, it) }, metered, progress, selected, context, error) },
    )
}

/** A passcode shown to be written down ([code]); [onDone] closes it (ComposeRouter kind 6 is its restart). */
@Composable
fun showPasscodeDialog(code: String, onDone: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onClick = onDone) { ShowTextLine("Done") } },
        title = { ShowTextLine("Your passcode") },
        text = { ShowTextLine(code, fontSize = 22.sp, fontWeight = FontWeight.SemiBold) },
    )
}

/** A picture from the file at [path], shown whole until [onDismiss] (ComposeRouter's last kind is its restart). */
@Composable
fun showImageDialog(path: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { ShowTextLine("Close") } },
        text = { coil.compose.AsyncImage(model = java.io.File(path), contentDescription = null, modifier = Modifier.fillMaxWidth()) },
    )
}
