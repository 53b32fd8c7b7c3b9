/*
 * Draws three navigation items for chats, notes and settings, each selected when the shared tab
 * index equals 0, 1 or 2. Clicks go through the helper's selectOption with the tab state and index
 * instead of writing the index directly.
 */
package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.chat.model.Chat

@Composable
fun RowScope.NavigationTabs(chats: List<Chat>, storeRef: HapticFeedbackHelper, tab: MutableIntState, badgeCount: Int) {
    // Number of chats that have at least one unread message.
    val unreadChats = chats.count { it.unread > 0 }
    // The chats badge counts chats with unread messages, not messages; unread values 3, 0, 1 give
    // 2.
    NavigationBarItem(
        selected = tab.intValue == 0,
        onClick = { storeRef.selectOption(tab, 0) },
        icon = { ChatsTabIcon(unreadChats) },
        label = { Text("Chats") },
        colors = navItemColors()
    )
    NavigationBarItem(
        selected = tab.intValue == 1,
        onClick = { storeRef.selectOption(tab, 1) },
        icon = { NotesTabIcon(badgeCount) },
        label = { Text("Notes") },
        colors = navItemColors()
    )
    NavigationBarItem(
        selected = tab.intValue == 2,
        onClick = { storeRef.selectOption(tab, 2) },
        icon = { SettingsTabIcon() },
        label = { Text("Settings") },
        colors = navItemColors()
    )
}
