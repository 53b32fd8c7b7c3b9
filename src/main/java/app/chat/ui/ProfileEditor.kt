/*
 * Renders either the profile editor or the new-chat screen from one class whose two constructors
 * store their arguments in the same loosely typed fields. The first constructor sets variant to 0
 * and stores an account manager, a context and the profile's editable states. The second sets
 * variant to 1 and reuses those same fields for contacts, a selection callback, a coroutine scope
 * and the username and code states. invoke picks the renderer from variant, and each renderer
 * casts the fields back to the types its constructor stored. Edits go into MutableState objects
 * passed in by the caller, so the caller sees every change; actions such as setting the emoji
 * status or opening a chat go through AccountManager and AppAccessor.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.contacts.ContactList
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.ui.Avatar
import coil.compose.AsyncImage
import com.evdezo.chat.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content for two screens sharing one set of fields: [variant] 0 draws the profile editor,
 * any other value the new-chat screen (username, code, contacts).
 */
class ProfileEditor {
    /**
     * Set only by the constructors: 0 by the profile constructor, 1 by the new-chat one. invoke
     * reads it to decide which renderer runs, and so which casts of the fields below are valid.
     */
    private val variant: Int
    private val fileChooser: ManagedActivityResultLauncher<String, *>
    /**
     * Holds the AccountManager in variant 0 and the contacts list in variant 1;
     * renderProfileEditor and renderNewChat cast it back accordingly.
     */
    private val content: Any?
    private val host: Any?
    private val photoUri: MutableState<*>
    /**
     * In variant 1 this slot holds the username error state, just as photoUri holds the username
     * text, selectedColor the loading flag, sparkleEnabled the invite code and nameStyleText the
     * code error.
     */
    private val displayName: MutableState<*>
    private val selectedColor: MutableState<*>
    private val sparkleEnabled: MutableState<*>
    private val nameStyleText: MutableState<*>
    /**
     * Holds a Boolean state in variant 0 but the CoroutineScope in variant 1, which renderNewChat
     * uses to launch the open-chat requests.
     */
    private val shineEnabled: Any?
    private val bio: Any?

    constructor(
        fileChooser: ManagedActivityResultLauncher<String, *>,
        accountManager: AccountManager,
        context: Context,
        photoUri: MutableState<Uri?>,
        displayName: MutableState<String>,
        selectedColor: MutableState<Long>,
        sparkleEnabled: MutableState<Boolean>,
        nameStyleText: MutableState<String>,
        shineEnabled: MutableState<Boolean>,
        bio: MutableState<String>
    ) {
        // The field assignments here must match the casts at the top of renderProfileEditor; a
        // mismatch only shows up as a ClassCastException when the screen composes.
        variant = 0
        this.fileChooser = fileChooser
        content = accountManager
        host = context
        this.photoUri = photoUri
        this.displayName = displayName
        this.selectedColor = selectedColor
        this.sparkleEnabled = sparkleEnabled
        this.nameStyleText = nameStyleText
        this.shineEnabled = shineEnabled
        this.bio = bio
    }

    /**
     * Stores each argument in the slot that renderNewChat casts it from, so reordering these
     * assignments means changing those casts in step. The second chooser goes into the bio slot.
     */
    constructor(
        contacts: List<Any?>,
        onSelect: (Any?) -> Unit,
        scope: CoroutineScope,
        username: MutableState<String>,
        usernameError: MutableState<String?>,
        loading: MutableState<Boolean>,
        code: MutableState<String>,
        codeError: MutableState<String?>,
        fileChooser: ManagedActivityResultLauncher<String, *>,
        secondChooser: ManagedActivityResultLauncher<String, *>
    ) {
        variant = 1
        content = contacts
        host = onSelect
        shineEnabled = scope
        this.photoUri = username
        this.displayName = usernameError
        this.selectedColor = loading
        this.sparkleEnabled = code
        this.nameStyleText = codeError
        this.fileChooser = fileChooser
        this.bio = secondChooser
    }

    /**
     * Reads and writes only the caller's MutableState objects, so typing, toggling or picking a
     * colour recomposes the StyledName preview at once.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun renderProfileEditor(mod: Modifier) {
        val accountManager = content as AccountManager
        val context = host as Context
        val name = displayName as MutableState<String>
        val nameColor = selectedColor as MutableState<Long>
        val sparkle = sparkleEnabled as MutableState<Boolean>
        val styleText = nameStyleText as MutableState<String>
        val shine = shineEnabled as MutableState<Boolean>
        val bioText = bio as MutableState<String>
        Column(
            modifier = mod.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tapping anywhere on the avatar opens the image picker. photoUri is not written here;
            // it changes only when the launcher's owner stores the result.
            Box(
                modifier = Modifier.clickable { fileChooser.launch("image/*") },
                contentAlignment = Alignment.BottomEnd
            ) {
                val photo = photoUri.value as Uri?
                if (photo != null) {
                    AsyncImage(
                        model = photoUri.value as Uri?,
                        contentDescription = null,
                        modifier = Modifier.size(110.dp).then(Modifier.clip(CircleShape)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // With no picked photo, falls back to the stored avatar. It is labelled with
                    // the display name, or with the username when the name is blank or whitespace
                    // only, at a size of 110.
                    Avatar(
                        if (name.value.isBlank()) accountManager.getUsername() else name.value,
                        accountManager.getAvatarPath(),
                        110
                    )
                }
                Icon(Icons.Filled.PhotoCamera, contentDescription = "Change photo", tint = accentColor())
            }
            Spacer(Modifier.height(8.dp))
            // The emoji status is read again whenever the profile changes.
            val profileVersion = AppAccessor.database.versionFlow.collectAsState().value
            // Keyed on the database version, so getEsValue runs again only when that version
            // changes, not on every recomposition caused by typing.
            val emojiStatus = remember(profileVersion) { accountManager.getEsValue() }
            val showEmojiPicker = remember { mutableStateOf(false) }
            val title = if (name.value.isBlank()) accountManager.getUsername() else name.value
            val isPremium = accountManager.isPremium()
            // Name colour, sparkle, tag and shine reach the preview only for premium accounts;
            // otherwise the style is null and the emoji status is hidden.
            StyledName(
                text = title,
                style = if (isPremium) {
                    NameStyle(nameColor.value, sparkle.value, styleText.value, shine.value)
                } else {
                    null
                },
                fontSize = 20.sp,
                emojiStatus = if (accountManager.isPremium()) emojiStatus else null
            )
            // For example, with no emoji status on a non-premium account the label reads "＋ Emoji
            // status (Premium)"; once a status exists it reads "Change emoji status" regardless of
            // premium.
            val label = if (emojiStatus != null) {
                "Change emoji status"
            } else {
                "＋ Emoji status" + (if (accountManager.isPremium()) "" else " (Premium)")
            }
            Text(
                label,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { showEmojiPicker.value = true }
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = accentColor(),
                fontSize = 13.sp
            )
            if (showEmojiPicker.value) {
                // Dismissing only closes the dialog. Picking passes the chosen emoji, which may be
                // null, to setEmojiStatus before closing, and the refreshed value comes back
                // through the version-keyed read above.
                EmojiPickerDialog(
                    "Your emoji status",
                    emojiStatus,
                    { showEmojiPicker.value = false },
                    { emoji: String? ->
                        accountManager.setEmojiStatus(emoji)
                        showEmojiPicker.value = false
                    }
                )
            }
            // Remembered once per composition, so it would not follow a change by itself; the
            // dialog's success callback re-reads getUsername to refresh it.
            val username = remember { mutableStateOf(accountManager.getUsername()) }
            val showUsernameDialog = remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("@" + username.value, color = secondaryTextColor(), fontSize = 14.sp)
                TextButton(onClick = { showUsernameDialog.value = true }) {
                    Text("Change")
                }
            }
            if (showUsernameDialog.value) {
                UsernameDialog(
                    {
                        username.value = accountManager.getUsername()
                        showUsernameDialog.value = false
                    },
                    { showUsernameDialog.value = false }
                )
            }
            if (accountManager.isPremium()) {
                Spacer(Modifier.height(16.dp))
                Text("Name style", Modifier.fillMaxWidth(), fontWeight = FontWeight.SemiBold)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Colours are Long values converted with toInt, which keeps the low 32 bits
                    // that Color(Int) reads as ARGB. Tapping a swatch stores the Long itself in
                    // nameColor.
                    for (color in nameColors) {
                        // No colour chosen yet counts as the first one.
                        val selected = nameColor.value == color ||
                            (nameColor.value == 0L && color == nameColors[0])
                        Box(
                            Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(Color(color.toInt()))
                                .then(if (selected) Modifier.border(3.dp, Color.White, CircleShape) else Modifier)
                                .clickable { nameColor.value = color }
                        )
                    }
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("Shine")
                        Text("Light sweeps across your name", color = secondaryTextColor(), fontSize = 12.sp)
                    }
                    // Both switches write straight into the caller's states, which also feed the
                    // NameStyle passed to the preview above.
                    Switch(checked = shine.value, onCheckedChange = { shine.value = it })
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("Sparkle")
                        Text("Twinkling stars on your name", color = secondaryTextColor(), fontSize = 12.sp)
                    }
                    Switch(checked = sparkle.value, onCheckedChange = { sparkle.value = it })
                }
                OutlinedTextField(
                    value = styleText.value,
                    onValueChange = { styleText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Name tag") },
                    placeholder = { Text("Optional") },
                    supportingText = { Text("Shown next to your name") },
                    singleLine = true
                )
            }
            Spacer(Modifier.height(16.dp))
            // A blank display name is allowed; the avatar label and the preview title then fall
            // back to the username.
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Display name") },
                singleLine = true
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = bioText.value,
                onValueChange = { bioText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Bio") }
            )
            Text(
                "Your profile is end-to-end encrypted and only sent to people you chat with.",
                Modifier.fillMaxWidth().padding(top = 6.dp),
                color = secondaryTextColor(),
                fontSize = 12.sp
            )
            HorizontalDivider(Modifier.padding(vertical = 20.dp))
            Text("Chat theme", Modifier.fillMaxWidth(), fontWeight = FontWeight.SemiBold)
            Text(
                "Colours for buttons, your bubbles and the chat background. Only on this phone.",
                Modifier.fillMaxWidth(),
                color = secondaryTextColor(),
                fontSize = 13.sp
            )
            ChatThemePicker()
            // The whole row and the switch both flip the same setting through setGlassEnabled; the
            // switch shows whatever isGlassEnabled returns when this composes.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .clickable { setGlassEnabled(!isGlassEnabled()) }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Glass look", fontWeight = FontWeight.SemiBold)
                    Text(
                        "Frosted see-through panels with a soft glow. Works with every theme.",
                        color = secondaryTextColor(),
                        fontSize = 13.sp
                    )
                }
                Switch(checked = isGlassEnabled(), onCheckedChange = { setGlassEnabled(it) })
            }
            HorizontalDivider(Modifier.padding(vertical = 20.dp))
            Text("Invite a friend", Modifier.fillMaxWidth(), fontWeight = FontWeight.SemiBold)
            Text(
                "Anyone can join \u2014 share the download link and your username.",
                Modifier.fillMaxWidth(),
                color = secondaryTextColor(),
                fontSize = 13.sp
            )
            // Shares only "@" plus the current username as plain text, through the system chooser
            // with no title.
            OutlinedButton(
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "@" + accountManager.getUsername())
                    context.startActivity(Intent.createChooser(intent, null))
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            ) {
                Text("Share invite")
            }
            HorizontalDivider(Modifier.padding(vertical = 20.dp))
            // Checked each time this composes, so the hint and button disappear once the app is
            // exempt from battery optimisation and the screen recomposes.
            if (!context.getSystemService(PowerManager::class.java)
                    .isIgnoringBatteryOptimizations(context.packageName)
            ) {
                Text(
                    "For instant messages and calls, let RA1 run in the background.",
                    Modifier.fillMaxWidth(),
                    color = secondaryTextColor(),
                    fontSize = 13.sp
                )
                // Asks the system to exempt this package; the "package:" URI names the app the
                // request is for.
                OutlinedButton(
                    onClick = {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                Uri.parse("package:" + context.packageName)
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                ) {
                    Text("Allow background")
                }
            }
        }
    }

    /**
     * Every local here is a cast of a field filled by the new-chat constructor, so it must only
     * run when variant is not 0.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun renderNewChat(mod: Modifier) {
        val contacts = content as List<Any?>
        val onSelect = host as (Any?) -> Unit
        val scope = shineEnabled as CoroutineScope
        val username = photoUri as MutableState<String>
        val usernameError = displayName as MutableState<String?>
        val loading = selectedColor as MutableState<Boolean>
        val code = sparkleEnabled as MutableState<String>
        val codeError = nameStyleText as MutableState<String?>
        val secondChooser = bio as ManagedActivityResultLauncher<String, *>
        Column(mod.fillMaxSize()) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Any edit clears the previous error so the field stops showing it until the next
                // attempt.
                OutlinedTextField(
                    value = username.value,
                    onValueChange = {
                        username.value = it
                        usernameError.value = null
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("Username") },
                    prefix = { Text("@") },
                    supportingText = { usernameError.value?.let { Text(it) } },
                    isError = usernameError.value != null,
                    singleLine = true
                )
                Spacer(Modifier.width(8.dp))
                // The request runs in the caller's scope. loading is true while openChatByUsername
                // runs, and its return value, an error message or null, becomes the field's error.
                // onSelect is handed through so a found chat can be opened.
                Button(
                    onClick = {
                        scope.launch {
                            loading.value = true
                            usernameError.value = AppAccessor.messenger.openChatByUsername(username.value, onSelect)
                            loading.value = false
                        }
                    },
                    enabled = username.value.length >= 3 && !loading.value
                ) {
                    Text(if (loading.value) "…" else "Open")
                }
            }
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = code.value,
                    onValueChange = {
                        code.value = it
                        codeError.value = null
                    },
                    modifier = Modifier.weight(1f),
                    label = { Text("Invite code") },
                    placeholder = { Text("Paste code") },
                    supportingText = { codeError.value?.let { Text(it) } },
                    isError = codeError.value != null,
                    singleLine = true
                )
                Spacer(Modifier.width(8.dp))
                // Same flow as the username button, but the result from openChatByCode is stored
                // as the code error.
                Button(
                    onClick = {
                        scope.launch {
                            loading.value = true
                            codeError.value = AppAccessor.messenger.openChatByCode(code.value, onSelect)
                            loading.value = false
                        }
                    },
                    enabled = AppAccessor.messenger.parseCode(code.value) != null && !loading.value
                ) {
                    Text("Open")
                }
            }
            Row(
                Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The image picker is limited to images, while the second chooser accepts any MIME
                // type.
                OutlinedButton(onClick = { fileChooser.launch("image/*") }) {
                    Text("From image")
                }
                OutlinedButton(onClick = { secondChooser.launch("*/*") }) {
                    Text("From file")
                }
            }
            // The header is hidden for an empty list, but ContactList is still composed.
            if (contacts.isNotEmpty()) {
                Text("Contacts", Modifier.padding(horizontal = 16.dp), color = secondaryTextColor())
            }
            // ContactList reports a position, which is looked up in contacts, so both must list
            // the contacts in the same order.
            ContactList(onClick = { index: Int -> onSelect(contacts[index]) })
        }
    }

    /**
     * Lets an instance be called like a composable function, e.g. editor(Modifier); variant 0
     * draws the profile editor and any other value draws the new-chat screen.
     */
    @Composable
    operator fun invoke(mod: Modifier) {
        when (variant) {
            0 -> renderProfileEditor(mod)
            else -> renderNewChat(mod)
        }
    }
}
