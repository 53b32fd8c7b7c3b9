/*
 * Creates a group from the trimmed name and a copy of the selected contacts, passes the result to
 * onCreated, and clears busy even when creation throws.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.backup.StickerChatHelper

internal suspend fun KeyValidationJob(
    onCreated: (Any?) -> Unit,
    contacts: SnapshotStateList<String>,
    groupName: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        onCreated(StickerChatHelper.createGroup(groupName.value.trim(), contacts.toList(), AppAccessor.messenger))
    } finally {
        busy.value = false
    }
}
