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

/** Sets a screen's busy flag: its buttons wait while a job it started runs. */
fun setBusy(busy: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    busy.value = value
}
