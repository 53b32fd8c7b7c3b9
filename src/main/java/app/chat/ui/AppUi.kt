package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.StickyNote2
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.model.Chat
import app.tasks.NoteStore

/**
 * Route home: the chats, with the Chats, Notes and Settings tabs below. A tap opens a chat through
 * [openChat] (chat id, message id); a long press starts selecting chats. The other callbacks lead
 * to the new chat, new group, profile, own QR and lock routes.
 */
@Composable
fun ChatListScreen(
    openChat: (Any?, Any?) -> Unit,
    onNewChat: () -> Unit,
    onNewGroup: () -> Unit,
    onProfile: () -> Unit,
    onQr: () -> Unit,
    onLock: () -> Unit,
) {
    val account = AppAccessor.messenger
    val database = account.database
    val version by database.versionFlow.collectAsState()
    // Archived chats wait in the archive and hidden ones behind the hide PIN; the list shows the rest.
    val chats = remember(version) { database.getChats().filter { !it.archived && !it.hidden } }
    val unseenNotes = remember(version) { NoteStore.countUnseenNotes(database, account.getUsername()) }
    val view = LocalView.current
    val haptics = remember(view) { HapticFeedbackHelper(view) }
    val tab = remember { mutableIntStateOf(0) }
    val selected = remember { mutableStateListOf<String>() }
    val enabled = remember(chats) { mutableStateOf<Set<*>>(chats.map { it.id }.toSet()) }
    Scaffold(bottomBar = { NavigationBar { NavigationTabs(chats, haptics, tab, unseenNotes) } }) { pad ->
        if (tab.intValue == 0) {
            LazyColumn(Modifier.padding(pad)) {
                val row = SelectableItemListContent(chats, selected, haptics, openChat, enabled)
                items(chats.size, { chats[it].id }) { row(this, it, currentComposer, 0) }
            }
        }
    }
}

/**
 * One chat in the list: avatar, title, last message and its unread count. A selected row is
 * highlighted; [enabled] off takes its clicks away.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatRow(
    chat: Chat,
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Row(
        modifier
            .fillMaxWidth()
            .background(if (selected) AppColors.accent().copy(alpha = 0.18f) else Color.Transparent)
            .combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (chat.isSelf) ChatThemes.DrawSavedHeader(48.dp) else ChatThemes.drawAvatar(chat.title, chat.avatar, 48.dp)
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

/** The Chats tab's icon, with the number of chats that have unread messages. */
@Composable
fun ChatsTabIcon(unreadChats: Int) {
    BadgedBox(badge = { BadgeContentLambda(unreadChats, 0)(this, currentComposer, 0) }) {
        Icon(Icons.Filled.Chat, null)
    }
}

/** The Notes tab's icon, with a dot while there are notes not seen yet. */
@Composable
fun NotesTabIcon(unseen: Int) {
    BadgedBox(badge = { BadgeContentLambda(unseen, 1)(this, currentComposer, 0) }) {
        Icon(Icons.Filled.StickyNote2, null)
    }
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
