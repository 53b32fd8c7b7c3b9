/*
 * Renders a chat's info screen as one scrollable, padded column whose children are centered
 * horizontally. invoke may skip its whole body when the modifier is unchanged. Otherwise it emits
 * the column node and an avatar, then branches on chat.isGroup. A direct chat gets the contact's
 * name, handle, about text, safety number and two buttons. A group gets a name row, an emoji row
 * with a picker dialog, a permissions card, a member card and an add-member row. Lookups and click
 * handlers are cached in composer slots, which are read in call order, so every branch must open
 * and close its groups and nodes in a fixed sequence.
 */
package app.chat.ui

import android.content.Context
import app.backup.EmojiUtils
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.style.TextAlign
import app.tasks.AccountManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposeCalls
import app.compose.set

// Chat info screen body: profile and safety number for direct chats, name, emoji, permissions and members for groups.
class ChatInfoContent(
    val contact: Chat,
    val repository: AccountManager,
    val isGroup: Boolean,
    val title: String,
    val nameState: State<*>,
    val keyStore: ChatDatabase,
    val sheetOpen: MutableState<*>,
    val draftState: MutableState<String>,
    val scope: CoroutineScope,
    val membersState: MutableState<*>,
    val adminState: MutableState<*>,
    val context: Context,
    val tagState: MutableState<*>,
) : Function3<Modifier, Composer, Int, Unit> {
    /**
     * Emits the whole screen into composer and returns nothing. flags carries the caller's change
     * bits for mod. Every node it starts with startReusableNode is closed by endNode, and every
     * startReplaceGroup is matched by endReplaceGroup, including the empty groups in the not-shown
     * branches.
     */
    override fun invoke(mod: Modifier, composer: Composer, flags: Int) {

        val chat = contact
        val repo = repository
        val state = nameState
        val db = keyStore
        val sheet = sheetOpen
        val draft = draftState
        val ctx = context
        val tags = tagState
        val members = membersState
        val admins = adminState
        // dirty starts as the caller's bits and gains a bit for mod only when the caller left both
        // of the bits in mask 6 clear.
        var dirty = flags
        // Worked example: flags = 16 and mod unchanged gives dirty = 16 or 2 = 18. If mod changed,
        // dirty becomes 16 or 4 = 20.
        if ((flags and 6) == 0) {
            dirty = flags or (if (composer.changed(mod)) 4 else 2)
        }
        // With mask 0x13, dirty 18 passes the check and the body is skipped when the composer
        // allows skipping. Dirty 20 yields 16, so the body runs again. Skipping jumps to the end
        // of the current group and emits nothing new.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // fillMaxSize comes before verticalScroll, and padding is applied after it. The 16
            // padding therefore sits inside the scrolling area and moves with the content. The
            // scroll state is remembered through composer, so the position survives recomposition.
            val scrolled = ComposeCalls.verticalScroll(mod.then(ComposeCalls.fillMaxSize()), ComposeCalls.rememberScrollState(composer))
            // The same 16 value is reused later as the spacer height between group sections.
            val screenPadding = 16.0f
            val padded = ComposeCalls.padding(scrolled, screenPadding)
            val horizontalAlignment = Alignment.CenterHorizontally
            // Top arrangement with CenterHorizontally means every direct child of this column,
            // including the buttons and text lines, is centered across the width.
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
            // The key hash, locals and materialized modifier are all gathered before the node
            // starts, because they are applied to the node right after it is created or reused.
            val compositeKeyHash = ComposeCalls.compoundKeyHash(composer)
            val localMap = ComposeCalls.currentCompositionLocalMap(composer)
            val columnModifier = ComposeCalls.materializeModifier(composer, padded)
            val factory = ComposeCalls.getConstructor()
            val applier = composer.applier
            // Checks that the composer's applier is an Applier before any node is created or
            // reused.
            if (applier !is Applier<*>) {
                ComposeCalls.invalidApplier()
            }
            // When the composer is inserting, this is the first composition at this position and a
            // new node is built from factory. Otherwise the existing node is reused and only its
            // properties are updated below.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
            set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
            set(composer, localMap, setLocals)
            val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
            // The key hash is pushed to the node only on insert or when it differs from the value
            // remembered in this slot, so an unchanged hash causes no node update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
            }
            val setModifier = ComposeCalls.getSetModifier()
            set(composer, columnModifier, setModifier)
            val label = chat.title
            // A blank title falls back to the user id. For example, a title of "  " shows the
            // value of chat.userId instead.
            val title = if (label.isBlank()) chat.userId else label
            val avatarSize = 96.0f
            // chat.isGroup is passed so the avatar can draw itself as a group or a person at 96 in
            // size.
            ComposeCalls.drawAvatar(title, chat.avatar, avatarSize, chat.isGroup, composer, 384, 0)
            val modifierCompanion = Modifier
            val spacing = 12.0f
            ComposeCalls.Spacer(ComposeCalls.height(modifierCompanion, spacing), composer, 0)
            // The direct-chat and group branches are chosen by the chat itself here. The later
            // editable or read-only split inside the group branch uses the constructor flag
            // instead.
            val showGroup = chat.isGroup
            val empty = Composer.Empty
            if (!showGroup) {
                // This replace group spans the whole direct-chat branch and is closed by the
                // endReplaceGroup at the end of that branch.
                composer.startReplaceGroup(-846366214)
                // nameState must hold a Long. That value is the key that invalidates every cached
                // lookup in this branch: when it changes, the contact, emoji file name and safety
                // number are all fetched again.
                val nameHolder = state as MutableState<*>
                // Each changed call checks and stores its argument in its own slot. The same Long
                // is therefore compared again before each cached value, rather than reusing this
                // result.
                val nameChanged = composer.changed(nameHolder.value as Long)
                var info = composer.rememberedValue()
                if (nameChanged || info === empty) {
                    // The contact row is read from the database only on first composition or when
                    // the nameState value changes. On other recompositions the remembered Contact,
                    // or null, is reused.
                    info = db.getContact(chat.userId)
                    composer.updateRememberedValue(info)
                }
                val contactInfo = info as Contact?
                val contactName =
                    if (contactInfo != null) {
                        val displayName = contactInfo.displayName
                        if (displayName != null) displayName else chat.userId
                    } else {
                        chat.userId
                    }
                // The name style is fetched from the repository on every run of this body. It is
                // not cached like the contact lookup is.
                val contactRecord = repo.nameStyleFor(chat.userId)
                val textSize = ComposeCalls.getSp(22)
                val nameChangedAgain = composer.changed(nameHolder.value as Long)
                var avatarKey = composer.rememberedValue()
                if (nameChangedAgain || avatarKey === empty) {
                    // The emoji file name for the user is cached in its own slot and recomputed
                    // under the same nameState key. A null result is passed on as-is.
                    avatarKey = EmojiUtils.fileName(repo, chat.userId)
                    composer.updateRememberedValue(avatarKey)
                }
                ComposeCalls.drawTimedText(
                    contactName,
                    contactRecord,
                    null,
                    textSize,
                    null,
                    avatarKey as String?,
                    composer,
                    3072,
                    20,
                )
                // The handle line is always "@" followed by the user id, drawn in the muted color.
                // It appears regardless of whether a display name exists.
                ComposeCalls.ShowTextLine(
                    "@" + chat.userId,
                    null,
                    ComposeCalls.mutedColor(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066,
                )
                val keyText = contactInfo?.about
                // The about text appears only when the contact exists and the text is neither null
                // nor blank. For example, an about value of "   " shows nothing.
                if (keyText != null && !keyText.isBlank()) {
                    composer.startReplaceGroup(-27293785)
                    ComposeCalls.ShowTextLine(
                        keyText,
                        ComposeCalls.padding(
                            modifierCompanion,
                            0.0f,
                            8.0f,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        48,
                        0,
                        130556,
                    )
                } else {
                    // The empty group keeps the slot structure the same whether or not the about
                    // line is shown.
                    composer.startReplaceGroup(-860444399)
                }
                composer.endReplaceGroup()
                ComposeCalls.Spacer(ComposeCalls.height(modifierCompanion, 20.0f), composer, 0)
                ComposeCalls.ShowTextLine(
                    "Safety number",
                    ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                    0L,
                    0L,
                    null,
                    FontWeight.SemiBold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    196662,
                    0,
                    131036,
                )
                // This repeats the display-name-or-user-id fallback, so the safety text names the
                // same person as the heading.
                var key = contactInfo?.displayName
                if (key == null) key = chat.userId

                val qrText =
                    "Compare this with " +
                        key +
                        " in person. If it matches on both phones, nobody — not even the server — can read your chat."
                val headerColor = ComposeCalls.mutedColor()
                val safetySize = ComposeCalls.getSp(13)

                val textModifier = ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f)
                ComposeCalls.ShowTextLine(
                    qrText,
                    textModifier,
                    headerColor,
                    safetySize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3120,
                    0,
                    131056,
                )
                val keyChanged = composer.changed(nameHolder.value as Long)
                var secureKey = composer.rememberedValue()
                // The safety number is derived by repo.client.safetyNumber from the signed-in
                // username and the peer's user id. It is cached and recomputed only when the
                // nameState value changes.
                if (keyChanged || secureKey === empty) {
                    val username = repo.getUsername()
                    val userId = chat.userId
                    secureKey = repo.client.safetyNumber(username, userId)
                    composer.updateRememberedValue(secureKey)
                }
                // A null safety number means there is none to show yet, and the placeholder
                // telling the user to send a first message is displayed instead.
                val sessionText = (secureKey as String?) ?: "Send a message first to create the secure session."

                // Monospace and centered text keep the digits of the safety number aligned across
                // lines.
                val subtitleFont = FontFamily.Monospace
                val labelSize = ComposeCalls.getSp(17)

                val sessionModifier = ComposeCalls.padding(
                    ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                    0.0f,
                    10.0f,
                    1,
                )
                val sessionSize = ComposeCalls.getSp(26)
                ComposeCalls.ShowTextLine(
                    sessionText,
                    sessionModifier,
                    0L,
                    labelSize,
                    null,
                    null,
                    subtitleFont,
                    0L,
                    null,
                    TextAlign.Center,
                    sessionSize,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3120,
                    6,
                    129460,
                )
                ComposeCalls.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                // The handler is rebuilt when the chat instance or the contact changes, so the
                // action never captures a stale Contact. The button's label content below also
                // receives the same contact.
                val changed3 = composer.changedInstance(chat) or composer.changed(contactInfo)
                var lambda = composer.rememberedValue()
                if (changed3 || lambda === empty) {
                    lambda = BackgroundTask(chat, 9, contactInfo)
                    composer.updateRememberedValue(lambda)
                }
                ComposeCalls.Button(
                    lambda as () -> Unit,
                    ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposeCalls.rememberComposableLambda(516821913, ContactButtonContent(contactInfo, 0), composer),
                    composer,
                    805306416,
                    508,
                )
                var lambda2 = composer.rememberedValue()
                // This handler is created on first composition only and never replaced. It keeps
                // the sheet state object held at that time, even if a different one is passed
                // later.
                if (lambda2 === empty) {
                    lambda2 = SetStateAction(7, sheet)
                    composer.updateRememberedValue(lambda2)
                }
                ComposeCalls.Button(
                    lambda2 as () -> Unit,
                    ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ButtonComponents.directChatActionLabel,
                    composer,
                    805306422,
                    508,
                )
                // Closes the direct-chat group opened at the top of this branch.
                composer.endReplaceGroup()
            } else {
                // Group branch. The replace group opened here is closed by the endReplaceGroup
                // after the final button of this branch.
                composer.startReplaceGroup(-844658393)
                // rowScope is needed so the text fields and labels in the rows below can take
                // weight and fill the space left by their trailing button or icon.
                val rowScope = ComposeCalls.rowScope()
                val alignment = Alignment.CenterVertically
                // The group's id, not its title, is the key passed to the emoji lookups below.
                val name = chat.id
                val title2 = chat.title
                // This constructor flag, not chat.isGroup, decides the group layout. When set,
                // it shows the name field, emoji picker, member hint and add-member row. Otherwise
                // it shows a read-only name with emoji.
                val groupShowing = isGroup
                val cScope = scope
                if (groupShowing) {
                    // Builds an editable row with the same create-or-reuse node sequence as the
                    // outer column. The text field takes the weighted space and the save icon sits
                    // at the end.
                    composer.startReplaceGroup(-27253142)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = ComposeCalls.compoundKeyHash(composer)
                    val rowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifierCompanion)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, rowPolicy, setMeasurePolicy)
                    set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    set(composer, rowModifier, setModifier)
                    val draftHolder = draft
                    // draftState is read as a String on every run, so the field shows whatever the
                    // caller's state currently holds.
                    val draftValue = draftHolder.value as String
                    val fieldModifier = ComposeCalls.weight(rowScope, modifierCompanion, true)
                    val focusChanged = composer.changed(draftHolder)
                    var textChange = composer.rememberedValue()
                    // The setter is rebuilt when a different draft state object arrives, so typing
                    // always writes to the current holder.
                    if (focusChanged || textChange === empty) {
                        textChange = InputStateSetter(5, draftHolder)
                        composer.updateRememberedValue(textChange)
                    }
                    ComposeCalls.OutlinedTextField(draftValue,
                        textChange as (String) -> Unit,
                        fieldModifier,
                        false,
                        false,
                        null,
                        ButtonComponents.groupNameLabel,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1572864,
                        12582912,
                        0,
                        8257464)
                    // The save action captures the scope, repository, chat and draft holder, and
                    // it is rebuilt when any of those four change.
                    val sendChanged = composer.changedInstance(cScope) or composer.changedInstance(repo) or composer.changedInstance(chat) or composer.changed(draftHolder)
                    var sendAction = composer.rememberedValue()
                    if (sendChanged || sendAction === empty) {
                        sendAction = UiActionTask(cScope, repo, chat, draftHolder)
                        composer.updateRememberedValue(sendAction)
                    }
                    val onSend = sendAction as () -> Unit
                    // The new name may be saved only when it is non-blank and differs from the current title.
                    val enabled = draftHolder.value.let { !(it as String).isBlank() && it != title2 }
                    // Example: with the title "Team", a draft of "Team" or "  " disables the icon,
                    // while "Team 2" enables it.
                    ComposeCalls.IconButton(onSend,
                        null,
                        enabled,
                        null,
                        null,
                        ButtonComponents.saveNameIcon,
                        composer,
                        196608,
                        26)
                    // Closes the row node first and then its replace group, in the reverse order
                    // of opening.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-27238196)
                    val size = ComposeCalls.getSp(22)
                    // The read-only path shows the title with the group's emoji. The emoji set is
                    // looked up by group id and cached under the nameState key.
                    val emojiChanged = composer.changed((state as MutableState<*>).value as Long)
                    var emojiSet = composer.rememberedValue()
                    if (emojiChanged || emojiSet === empty) {
                        emojiSet = EmojiUtils.localizedSet(repo, name)
                        composer.updateRememberedValue(emojiSet)
                    }
                    val groupEmoji = emojiSet as String?
                    ComposeCalls.drawTimedText(chat.title, null, null, size, null, groupEmoji, composer, 3120, 20)
                    composer.endReplaceGroup()
                }
                if (groupShowing) {
                    // Emoji row and picker, shown only when the constructor flag allows editing.
                    composer.startReplaceGroup(-844243024)
                    var pickerState = composer.rememberedValue()
                    // The picker's open flag is owned by this screen and remembered across
                    // recompositions. It starts closed and is created once.
                    if (pickerState === empty) {
                        pickerState = mutableStateOf(false)
                        composer.updateRememberedValue(pickerState)
                    }
                    val pickerOpen = pickerState as MutableState<*>
                    val emojiChanged = composer.changed((state as MutableState<*>).value as Long)
                    var emojiValue = composer.rememberedValue()
                    if (emojiChanged || emojiValue === empty) {
                        // The emoji is looked up again in this group's own slot, under the same
                        // nameState key as the read-only path.
                        emojiValue = EmojiUtils.localizedSet(repo, name)
                        composer.updateRememberedValue(emojiValue)
                    }
                    val groupEmoji = emojiValue as String?
                    val clipped = ComposeCalls.clip(ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f), RoundedCornerShape(spacing.dp))
                    var openPicker = composer.rememberedValue()
                    // Created once. It captures pickerOpen, the same remembered state the dialog
                    // check below reads.
                    if (openPicker === empty) {
                        openPicker = SetStateAction(8, pickerOpen)
                        composer.updateRememberedValue(openPicker)
                    }
                    // clickable is applied before padding, so the padded area is part of the tap
                    // target.
                    val emojiRowModifier = ComposeCalls.padding(
                        ComposeCalls.clickable(clipped, false, null, null, openPicker as () -> Unit, 7),
                        0.0f,
                        8.0f,
                        1,
                    )
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = ComposeCalls.compoundKeyHash(composer)
                    val rowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val rowModifier = ComposeCalls.materializeModifier(composer, emojiRowModifier)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, rowPolicy, setMeasurePolicy)
                    set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    set(composer, rowModifier, setModifier)
                    ComposeCalls.ShowTextLine(
                        "Group emoji",
                        ComposeCalls.weight(rowScope, modifierCompanion, true),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131068,
                    )
                    // When an emoji is set it is animated at 22. Otherwise the trailing text reads
                    // "Add" for premium accounts and "Premium" for everyone else.
                    if (groupEmoji != null) {
                        composer.startReplaceGroup(337678833)
                        ComposeCalls.AnimatedEmoji(groupEmoji, 22.0f, null, composer, 48)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(337679908)
                        ComposeCalls.ShowTextLine(
                            if (repo.isPremium()) "Add" else "Premium",
                            null,
                            ComposeCalls.mutedColor(),
                            ComposeCalls.getSp(13),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            3072,
                            0,
                            131058,
                        )
                        composer.endReplaceGroup()
                    }
                    // The row node closes before the dialog is emitted, so the dialog is not a
                    // child of the emoji row.
                    composer.endNode()
                    // The dialog is present only while the remembered flag is true, and reading
                    // the flag here makes a change to it trigger recomposition.
                    if (pickerOpen.value as Boolean) {
                        composer.startReplaceGroup(-27214165)
                        // The dialog title joins "Group emoji", a middle dot and the current group
                        // title.
                        val pickerTitle = "Group emoji \u00b7 " + title2
                        var dismiss = composer.rememberedValue()
                        if (dismiss === empty) {
                            dismiss = StateActions(25, pickerOpen as MutableState<Any?>)
                            composer.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as () -> Unit
                        // The pick action captures the repository, chat and picker flag. It is
                        // rebuilt when the repository or chat instance changes, but not when the
                        // flag object changes.
                        val pickChanged = composer.changedInstance(repo) or composer.changedInstance(chat)
                        var pick = composer.rememberedValue()
                        if (pickChanged || pick === empty) {
                            pick = EmojiPickedAction(repo, chat, pickerOpen, 12)
                            composer.updateRememberedValue(pick)
                        }
                        ComposeCalls.EmojiPickerDialog(pickerTitle, groupEmoji, onDismiss, pick as (String) -> Unit, composer, 384)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-860444399)
                        composer.endReplaceGroup()
                    }
                } else {
                    // When editing is off, this starts an empty group that is closed by the next
                    // line. When editing is on, that same line closes the group opened at the
                    // start of the emoji section.
                    composer.startReplaceGroup(-860444399)
                }
                composer.endReplaceGroup()
                ComposeCalls.Spacer(ComposeCalls.height(modifierCompanion, screenPadding), composer, 0)
                // These style values are shared by the PERMISSIONS and MEMBERS headers, so both
                // headers look the same.
                val sectionColor = ComposeCalls.mutedColor()
                val sectionWeight = FontWeight.SemiBold
                val sectionSize = ComposeCalls.getSp(12)
                val sectionSpacing = ComposeCalls.getSp(1)
                val headerModifier = ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f)
                val headerStart = 6.0f
                val headerBottom = 8.0f
                ComposeCalls.ShowTextLine(
                    "PERMISSIONS",
                    ComposeCalls.padding(headerModifier, headerStart, 0.0f, 0.0f, headerBottom, 6),
                    sectionColor,
                    sectionSize,
                    null,
                    sectionWeight,
                    null,
                    sectionSpacing,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    12782646,
                    0,
                    130896,
                )
                // The permissions card content receives the editable flag, so the card can decide
                // for itself what may be changed.
                ComposeCalls.Card(
                    ComposeCalls.rememberComposableLambda(1496862685, PermissionsSection(groupShowing, cScope, repo, chat), composer),
                    composer,
                    6,
                )
                ComposeCalls.Spacer(ComposeCalls.height(modifierCompanion, screenPadding), composer, 0)
                // The count comes from the chat object's member list. For example, three members
                // give "3 MEMBERS" and an empty list gives "0 MEMBERS".
                val membersLabel = "${chat.members.size} MEMBERS"
                val membersColor = ComposeCalls.mutedColor()
                val membersSize = ComposeCalls.getSp(12)
                val membersSpacing = ComposeCalls.getSp(1)
                ComposeCalls.ShowTextLine(
                    membersLabel,
                    ComposeCalls.padding(ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f), headerStart, 0.0f, 0.0f, headerBottom, 6),
                    membersColor,
                    membersSize,
                    null,
                    sectionWeight,
                    null,
                    membersSpacing,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    12782640,
                    0,
                    130896,
                )
                // The member card gets the caller's members and admins state objects along with
                // the database and repository, so whatever it writes is seen by the caller.
                ComposeCalls.Card(
                    ComposeCalls.rememberComposableLambda(
                        1766892358,
                        SettingsCardContent(chat, repo, db, groupShowing, members as MutableState<Any?>, cScope, admins as MutableState<Any?>),
                        composer,
                    ),
                    composer,
                    6,
                )
                // The tap hint is shown only when editing is allowed. The empty else-group keeps
                // the slot layout identical in both cases.
                if (groupShowing) {
                    composer.startReplaceGroup(-838511062)
                    val hintColor = ComposeCalls.mutedColor()
                    val hintSize = ComposeCalls.getSp(12)
                    val hintModifier = ComposeCalls.padding(modifierCompanion, 0.0f, headerStart, 0.0f, 0.0f, 13)
                    ComposeCalls.ShowTextLine(
                        "Tap a member to make them admin, give them a tag, or remove them.",
                        hintModifier,
                        hintColor,
                        hintSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3126,
                        0,
                        131056,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-860444399)
                    composer.endReplaceGroup()
                }
                if (groupShowing) {
                    // This add-member row has its group closed after the shared endReplaceGroup
                    // below. In the else path, the group started there is closed by that same
                    // line.
                    composer.startReplaceGroup(-27041868)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = ComposeCalls.compoundKeyHash(composer)
                    val rowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifierCompanion)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, rowPolicy, setMeasurePolicy)
                    set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    set(composer, rowModifier, setModifier)
                    val tagHolder = tags
                    val tagValue = tagHolder.value as String
                    val tagModifier = ComposeCalls.weight(rowScope, modifierCompanion, true)
                    // Unlike the draft setter, this tag setter is created once and keeps the first
                    // tag holder it saw.
                    var tagChange = composer.rememberedValue()
                    if (tagChange === empty) {
                        tagChange = InputStateSetter(4, tagHolder)
                        composer.updateRememberedValue(tagChange)
                    }
                    ComposeCalls.OutlinedTextField(tagValue,
                        tagChange as (String) -> Unit,
                        tagModifier,
                        false,
                        false,
                        null,
                        ButtonComponents.memberNameLabel,
                        null,
                        null,
                        null,
                        ButtonComponents.memberNamePrefix,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        1572912,
                        12582918,
                        0,
                        8256440)
                    // The add action captures the tag holder, scope, repository, chat and context.
                    // It is rebuilt only when the scope, repository, chat or context changes.
                    val addChanged = composer.changedInstance(cScope) or composer.changedInstance(repo) or composer.changedInstance(chat)
                    val addChangedAll = addChanged or composer.changedInstance(ctx)
                    var addAction = composer.rememberedValue()
                    if (addChangedAll || addAction === empty) {
                        addAction = ChatActionTask3(11, tagHolder, cScope, repo, chat, ctx)
                        composer.updateRememberedValue(addAction)
                    }
                    ComposeCalls.Button(
                        addAction as () -> Unit,
                        null,
                        (tagHolder.value as String).length >= 3,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ButtonComponents.addMemberLabel,
                        composer,
                        805306368,
                        506,
                    )
                    composer.endNode()
                } else {
                    composer.startReplaceGroup(-860444399)
                }
                composer.endReplaceGroup()
                ComposeCalls.HorizontalDivider(ComposeCalls.padding(modifierCompanion, 0.0f, headerBottom, 1), 0.0f, 0L, composer, 6, 6)
                var groupAction = composer.rememberedValue()
                // Created once. Like the other sheet buttons it captures the sheetOpen holder seen
                // on first composition.
                if (groupAction === empty) {
                    groupAction = SetStateAction(5, sheet)
                    composer.updateRememberedValue(groupAction)
                }
                ComposeCalls.Button(
                    groupAction as () -> Unit,
                    ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ButtonComponents.groupActionLabel,
                    composer,
                    805306422,
                    508,
                )
                composer.endReplaceGroup()
            }
            // This button appears in both the direct and group branches, after their groups close.
            // Its handler, too, is created once and tied to the first sheetOpen holder.
            var chatAction = composer.rememberedValue()
            if (chatAction === empty) {
                chatAction = SetStateAction(6, sheet)
                composer.updateRememberedValue(chatAction)
            }
            ComposeCalls.Button(
                chatAction as () -> Unit,
                ComposeCalls.fillMaxWidth(modifierCompanion, 1.0f),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ButtonComponents.chatActionLabel,
                composer,
                805306422,
                508,
            )
            ComposeCalls.Spacer(ComposeCalls.height(modifierCompanion, 8.0f), composer, 0)
            // this.title is the constructor value. The local title computed earlier from the chat
            // shadows it inside invoke, so the footer and the heading can differ.
            ComposeCalls.showFooter(this.title, composer, 0)
            // Closes the column node started before the avatar.
            composer.endNode()
        }
    }
}
