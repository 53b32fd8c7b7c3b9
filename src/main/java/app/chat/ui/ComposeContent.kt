/*
 * Emits one of four Compose bodies chosen by kind: a disappearing-message timer menu (0), a "Start
 * something new" column with three action rows (1), a share screen with a content preview, caption
 * field and recipient list (2), and audio-route dropdown items (any other kind). The five
 * constructor slots are untyped, and each branch casts them to what it needs, so the secondary
 * constructors fix the mapping for kinds 2 and 3. Every branch first checks the change flags for
 * skipping. Each branch builds its click handlers once and keeps them in the composer's remembered
 * slots until an input they capture changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.ArrayList
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Person
import androidx.compose.ui.text.font.FontWeight
import app.call.AudioRoute2
import app.call.CallManager
import app.chat.model.Chat
import app.compose.ComposeCalls
import app.tasks.AccountManager

/**
 * subject, items, action and selection mean different things per kind; a value of the wrong type
 * for the kind fails with ClassCastException at its cast inside invoke.
 */
class ComposeContent(
    private val subject: Any?,
    private val items: Any?,
    private val action: Any?,
    private val selection: MutableState<*>,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Maps files to subject, recipients to items, the selected list to action and the caption
     * state to selection, with kind 2.
     */
    constructor(files: SharedContent, recipients: ArrayList<*>, caption: MutableState<*>, selected: SnapshotStateList<*>) :
        this(files, recipients, selected, caption, 2)

    /**
     * Maps the call manager to subject, the menu state to items, the selected state to action and
     * the route options to selection, with kind 3, which the else branch handles.
     */
    constructor(options: MutableState<*>, callManager: CallManager, menuState: MutableState<*>, selectedState: MutableState<*>) :
        this(callManager, menuState, selectedState, options, 3)

    /**
     * p1 is read only by kind 2, as content padding; p2 must be the Composer and p3 the Int change
     * flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as Composer
        val flags = p3 as Int
        when (kind) {
            0 -> {
                // The body is skipped only when flags has bit 4 set and bit 0 clear and the
                // composer allows skipping: flags 16 gives 16 and 0x11 = 16, so it may skip, while
                // 17 gives 17 and always runs.
                if (flags and 0x11 != 16 || !composer.skipping) {
                    val headerColor = ChatThemes.mutedColor()
                    val titleSize = app.compose.sp(13)
                    ComposeCalls.ShowTextLine("Disappearing messages", Modifier.padding(horizontal = 12.dp, vertical = 6.dp), headerColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
                    // Durations are in seconds, and 0 is labelled Off.
                    val options = listOf(
                        0 to "Off",
                        30 to "30 seconds",
                        300 to "5 minutes",
                        3600 to "1 hour",
                        86400 to "1 day",
                        604800 to "1 week"
                    )
                    for ((seconds, label) in options) {
                        val chat = subject as Chat
                        val rowContent = ComposeCalls.rememberComposableLambda(-41006785, DeferredCallAction(seconds, label, chat), composer)
                        // The non-short-circuit or makes every changed call run on each pass, so
                        // each row reads the same slots in the same order whatever the earlier
                        // results are.
                        val chatChanged = composer.changedInstance(chat) or composer.changed(seconds)
                        val accountManager = items as AccountManager
                        val accountChanged = chatChanged or composer.changedInstance(accountManager)
                        val chatKey = action as String
                        val rowChanged = accountChanged or composer.changed(chatKey)
                        // Each loop pass reads its own next remembered slot, so every duration row
                        // keeps a separate handler. The handler is rebuilt when the chat, seconds,
                        // account manager or key string changes, or on first composition when the
                        // slot is Composer.Empty.
                        var onSelect = composer.rememberedValue()
                        if (rowChanged || onSelect == Composer.Empty) {
                            // In this kind, selection must hold a Boolean? state, which is passed
                            // on to the task.
                            onSelect = DisappearTimerTask(chat, seconds, accountManager, chatKey, selection as MutableState<Boolean?>)
                            composer.updateRememberedValue(onSelect)
                        }
                        ComposeCalls.MenuItem(rowContent, onSelect as () -> Any?, null, 0L, composer, 6, 12)
                    }
                } else {
                    // Skipping leaves the previously emitted menu items in place.
                    composer.skipToGroupEnd()
                }
                return
            }
            1 -> {
                if (flags and 0x11 != 16 || !composer.skipping) {
                    // Adds 12 dp of side padding plus 28 dp below the last row.
                    val column = Modifier.padding(horizontal = 12.dp).padding(bottom = 28.dp)
                    val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposeCalls.materializeModifier(composer, column)
                    // An applier that fails the check is reported through invalidApplier, then the
                    // NullPointerException stops composition.
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emits the column's layout node
                    composer.startReusableNode()
                    // A fresh layout node is created during insertion; on recomposition the
                    // existing one is reused.
                    if (composer.inserting) composer.createNode(ComposeCalls.getConstructor()) else composer.useNode()
                    ComposeCalls.set(composer, columnMeasurePolicy, ComposeCalls.getSetMeasurePolicy())
                    ComposeCalls.set(composer, compositionLocalMap, ComposeCalls.getSetResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    // The key hash is written to the node only on insertion or when it differs
                    // from the remembered one, which avoids a redundant apply on each pass.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, modifier, ComposeCalls.getSetModifier())
                    val title = "Start something new"
                    val titleStyle = app.compose.sp(18)
                    val titleModifier = Modifier.padding(start = 12.dp, bottom = 8.dp)
                    val titleWeight = FontWeight.Bold
                    ComposeCalls.ShowTextLine(title, titleModifier, 0L, titleStyle, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199734, 0, 131028)
                    val personIcon = Icons.Rounded.Person
                    val prompt = "New chat"
                    val subtitle = "Message someone by username or link"
                    // In kind 1, subject, items and action are the callbacks for the three rows,
                    // in that order.
                    val openNewContact = subject as () -> Unit
                    val personChanged = composer.changed(openNewContact)
                    var personNext = composer.rememberedValue()
                    if (personChanged || personNext == Composer.Empty) {
                        // The callback is wrapped with selection and kind 8, and the group and
                        // link rows use 9 and 10. Each wrapper is rebuilt only when its own
                        // callback changes.
                        personNext = GuardedActionRunnable(openNewContact, selection, 8)
                        composer.updateRememberedValue(personNext)
                    }
                    ComposeCalls.ActionRow(personIcon, prompt, subtitle, 0L, personNext as () -> Any?, composer, 432, 8)
                    val groupIcon = Icons.Rounded.Group
                    val groupPrompt = "New group"
                    val groupSubtitle = "Encrypted group with your contacts"
                    val groupColor = Color(4289956095L)
                    val openNewGroup = items as () -> Unit
                    val groupChanged = composer.changed(openNewGroup)
                    var groupNext = composer.rememberedValue()
                    if (groupChanged || groupNext == Composer.Empty) {
                        groupNext = GuardedActionRunnable(openNewGroup, selection, 9)
                        composer.updateRememberedValue(groupNext)
                    }
                    // The person row passes 0L, while the group and link rows pass an explicit
                    // colour's value.
                    ComposeCalls.ActionRow(groupIcon, groupPrompt, groupSubtitle, groupColor.value.toLong(), groupNext as () -> Any?, composer, 3504, 0)
                    val linkIcon = Icons.Rounded.Link
                    val linkPrompt = "Share my link"
                    val linkSubtitle = "Let a friend message you"
                    val linkColor = Color(4285132974L)
                    val shareMyLink = action as () -> Unit
                    val linkChanged = composer.changed(shareMyLink)
                    var linkNext = composer.rememberedValue()
                    if (linkChanged || linkNext == Composer.Empty) {
                        linkNext = GuardedActionRunnable(shareMyLink, selection, 10)
                        composer.updateRememberedValue(linkNext)
                    }
                    ComposeCalls.ActionRow(linkIcon, linkPrompt, linkSubtitle, linkColor.value.toLong(), linkNext as () -> Any?, composer, 3504, 0)
                    // Closes the column node opened by startReusableNode, so every row above
                    // becomes its child.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            2 -> {
                val contentPadding = p1 as PaddingValues
                // When bits 1 and 2 of flags are both zero, the padding's change state is computed
                // here: 4 if it changed, else 2. Otherwise the caller's bits are kept.
                val dirty = if (flags and 6 == 0) {
                    flags or if (composer.changed(contentPadding)) 4 else 2
                } else {
                    flags
                }
                // For example, flags 16 with unchanged padding gives dirty 18, and 18 and 0x13 =
                // 18, so the body may skip. Changed padding gives 20, and 20 and 0x13 = 16, so the
                // body runs.
                if (dirty and 0x13 != 18 || !composer.skipping) {
                    val fillModifier = Modifier.fillMaxSize()
                    // The padding applies to the column, while fillModifier stays unpadded for the
                    // list below.
                    val column = fillModifier.padding(contentPadding)
                    val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposeCalls.materializeModifier(composer, column)
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emits the column's layout node
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(ComposeCalls.getConstructor()) else composer.useNode()
                    ComposeCalls.set(composer, columnMeasurePolicy, ComposeCalls.getSetMeasurePolicy())
                    ComposeCalls.set(composer, compositionLocalMap, ComposeCalls.getSetResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, modifier, ComposeCalls.getSetModifier())
                    // Any URI count above one is printed as is, so two URIs read "2 files".
                    val files = subject as SharedContent
                    // Three or more URIs give "3 files", and exactly one gives "1 file". With no
                    // URIs, the text is quoted, cut to its first 80 characters; null text
                    // counts as an empty string.
                    val attachmentPreview = if (files.uris.size > 1) {
                        "${files.uris.size} files"
                    } else if (files.uris.size == 1) {
                        "1 file"
                    } else {
                        "\"${(files.text ?: "").take(80)}\""
                    }
                    val previewColor = ChatThemes.mutedColor()
                    val previewModifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                    ComposeCalls.ShowTextLine(attachmentPreview, previewModifier, previewColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                    val attachmentInput = selection
                    // selection must hold a non-null String in kind 2; any other value fails the
                    // cast.
                    val caption = attachmentInput.value as String
                    val composerModifier = Modifier.fillMaxWidth(1f).padding(horizontal = 12.dp, vertical = 4.dp)
                    // No change check guards this handler, so it is built once, with kind 6 and
                    // the caption state, and kept for the life of this slot.
                    var captionChangesKey = composer.rememberedValue()
                    if (captionChangesKey == Composer.Empty) {
                        captionChangesKey = SettingsUpdater(6, attachmentInput as MutableState<Any?>)
                        composer.updateRememberedValue(captionChangesKey)
                    }
                    ComposeCalls.OutlinedTextField(caption, captionChangesKey as (String) -> Unit, composerModifier, false, false, null, null, captionPlaceholder, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8257400)
                    // recipients must be an ArrayList because the builder casts it, and action
                    // must be the SnapshotStateList of selected strings. The builder is rebuilt
                    // when the recipients instance changes.
                    val recipients = items as List<*>
                    val recipientChanged = composer.changedInstance(recipients)
                    var recipientNext = composer.rememberedValue()
                    if (recipientChanged || recipientNext == Composer.Empty) {
                        recipientNext = LazyListBuilder(recipients as ArrayList<*>, action as SnapshotStateList<String>, 1)
                        composer.updateRememberedValue(recipientNext)
                    }
                    // The list gets the unpadded fillMaxSize modifier; its padding comes from the
                    // enclosing column.
                    ComposeCalls.LazyColumn(fillModifier, null, null, false, null, null, null, false, recipientNext as (Any?) -> Any?, composer, 6, 254)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            else -> {
                // Applies the same skip test as kinds 0 and 1, with the condition inverted to
                // return early.
                if (flags and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                (selection.value as List<AudioRoute2>).forEach { option ->
                    val menuState = items as MutableState<*>
                    val rowText = ComposeCalls.rememberComposableLambda(447489221, ComposableLambda2(option, 15, menuState), composer)
                    val callManager = subject as CallManager
                    // The click handler is rebuilt only when the call manager or this option
                    // changes, or on first composition.
                    val rowChanged = composer.changedInstance(callManager) or composer.changedInstance(option)
                    var onClick = composer.rememberedValue()
                    if (rowChanged || onClick == Composer.Empty) {
                        // ActionTask gets the call manager, the option, the action state and kind
                        // 28.
                        onClick = ActionTask(callManager, option, action as MutableState<*>, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    // The row text and the second lambda are both remembered composable lambdas
                    // built from the option under fixed keys.
                    ComposeCalls.DropdownMenuItem(rowText, onClick as () -> Any?, null, ComposeCalls.rememberComposableLambda(189784546, ScreenContentLambda2(option, 8), composer), null, false, null, null, null, composer, 3078, 500)
                }
                return
            }
        }
    }
}
