package app.chat.ui

import android.content.Context
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.backup.EmojiUtils
import app.backup.Scrolling
import app.cache.ClipModifier
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.coroutine.CoroutineScope
import app.lambda.ComposableLambdas
import app.layout.Arrangement
import app.layout.ColumnKt
import app.layout.RowItemScope
import app.layout.RowKt
import app.layout.Spacers
import app.material.Buttons
import app.material.TextFieldComposables
import app.node.NodeSetters
import app.outline.ComposeOutlines
import app.runtime.Applier
import app.runtime.Composables
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.MutableState
import app.runtime.RuntimeObjects
import app.runtime.State
import app.shape.Shapes
import app.chat.ui.NameStyle
import app.tasks.AccountManager
import app.text.FontFamilies
import app.text.FontWeights
import app.ui.Alignment
import app.ui.ComposedModifiers
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.util.CallTextSize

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
     * Every group or node started below must be ended on the same path. Remembered values are read
     * in a fixed order within each group, so adding or moving a call inside a branch changes which
     * slot it reads.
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
        var dirty = flags
        // When bits 1 and 2 of flags are both clear, the caller has not said whether mod changed,
        // so it is compared here. 4 marks it changed and 2 marks it unchanged.
        if ((flags and 6) == 0) {
            dirty = flags or (if (composer.changed(mod)) 4 else 2)
        }
        // Mask 0x13 keeps bits 0, 1 and 4. The value 18 (16 + 2) means mod is unchanged and bit 0
        // is clear. Only then, and only if the composer also allows it, is the whole body skipped.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            // Skipping reuses everything emitted last time, so no remembered value below is read
            // or refreshed on this pass.
            composer.skipToGroupEnd()
        } else {
            val scrolled = Scrolling.verticalScroll(mod.then(SizeKt.FillWholeMaxSize), Scrolling.rememberScrollState(composer))
            val screenPadding = 16.0f
            val padded = PaddingKt.padding(scrolled, screenPadding)
            val horizontalAlignment = Alignment.CenterHorizontally
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val columnModifier = ComposedModifiers.materialize(composer, padded)
            val factory = NodeSetters.Constructor
            val applier = composer.applier
            // Node setup relies on the applier being an Applier; any other applier is reported as
            // invalid before a node is started.
            if (applier !is Applier<*>) {
                Composables.invalidApplier()
            }
            // The column node already in the tree is reused when recomposing, and one is created
            // only on first insertion. The setters below then update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.SetMeasurePolicy
            Composables.set(composer, setMeasurePolicy, columnPolicy)
            val setLocals = NodeSetters.SetResolvedCompositionLocals
            Composables.set(composer, setLocals, localMap)
            val setKeyHash = NodeSetters.SetCompositeKeyHash
            // The key hash is written to the node on first insertion, or when the value held in
            // this slot differs from the current hash. An unchanged hash causes no write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposeOutlines.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.SetModifier
            Composables.set(composer, setModifier, columnModifier)
            val label = chat.title
            // A blank chat title falls back to the user id, so the avatar always has text to work
            // from.
            val title = if (label.isBlank()) chat.getUserId() else label
            val avatarSize = 96.0f
            Themes.Avatar(title, chat.avatar, avatarSize, chat.isGroup(), composer, 384, 0)
            val modifierCompanion = ModifierCompanion.INSTANCE
            val spacing = 12.0f
            Spacers.Spacer(composer, SizeKt.height(modifierCompanion, spacing))
            val showGroup = chat.isGroup()
            val empty = ComposerCompanion.Empty
            if (!showGroup) {
                // Each branch opens a replace group with its own key. This keeps the slots of the
                // direct-chat layout and the group layout apart when a chat switches between them.
                composer.startReplaceGroup(-846366214)
                val nameHolder = state as MutableState<*>
                // Reading the long state through nameHolder ties the cached contact to that state.
                // The database lookup runs again only when that value changes.
                val nameChanged = composer.changed(ContactStore.readLongState(nameHolder))
                var info = composer.rememberedValue()
                // Empty marks a slot that was never written, so the lookup also runs on first
                // composition.
                if (nameChanged || info === empty) {
                    info = db.getContact(chat.getUserId())
                    composer.updateRememberedValue(info)
                }
                val contactInfo = info as Contact?
                val contactName =
                    if (contactInfo != null) {
                        // Falls back to the user id when there is no contact or the contact has no
                        // display name.
                        val displayName = contactInfo.getDisplayName()
                        if (displayName != null) displayName else chat.getUserId()
                    } else {
                        chat.getUserId()
                    }
                val contactRecord = repo.getProfile(chat.getUserId())
                val textSize = CallTextSize.size(22)
                // This reads the same state as above but keeps a separate key, so the emoji file
                // name is refreshed independently of the contact.
                val nameChangedAgain = composer.changed(ContactStore.readLongState(nameHolder))
                var avatarKey = composer.rememberedValue()
                if (nameChangedAgain || avatarKey === empty) {
                    avatarKey = EmojiUtils.fileName(repo, chat.getUserId())
                    composer.updateRememberedValue(avatarKey)
                }
                Themes.showName(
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
                ContactStore.showLine(
                    "@" + chat.getUserId(),
                    null,
                    Themes.headerColor(),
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
                val keyText = contactInfo?.keyText
                // The key-text line appears only when the text is non-null and not blank. The
                // other path still opens a group, so both paths close with the single end that
                // follows.
                if (keyText != null && !keyText.isBlank()) {
                    composer.startReplaceGroup(-27293785)
                    ContactStore.showLine(
                        keyText,
                        PaddingKt.padding(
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
                        NameStyle(3),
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
                    // -860444399 is the key for an empty group; the shared end below closes it, as
                    // it closes the key-text group.
                    composer.startReplaceGroup(-860444399)
                }
                composer.end(false)
                Spacers.Spacer(composer, SizeKt.height(modifierCompanion, 20.0f))
                ContactStore.showLine(
                    "Safety number",
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
                    0L,
                    0L,
                    null,
                    FontWeights.HEADING,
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
                // The name in the safety sentence uses the same fallback as the heading: the
                // display name, otherwise the user id.
                var key = contactInfo?.getDisplayName()
                if (key == null) key = chat.getUserId()

                val qrText =
                    "Compare this with " +
                        key +
                        " in person. If it matches on both phones, nobody — not even the server — can read your chat."
                val headerColor = Themes.headerColor()
                val safetySize = CallTextSize.size(13)

                val textModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f)
                ContactStore.showLine(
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
                val keyChanged = composer.changed(ContactStore.readLongState(nameHolder))
                var secureKey = composer.rememberedValue()
                // The session key is fetched from the client only on first composition or when the
                // watched state changes, not on every recomposition.
                if (keyChanged || secureKey === empty) {
                    val username = repo.getUsername()
                    val userId = chat.getUserId()
                    secureKey = repo.client.sessionKey(username, userId)
                    composer.updateRememberedValue(secureKey)
                }
                // A null key means no secure session exists yet, so a prompt is shown in place of
                // the number.
                val sessionText = (secureKey as String?) ?: "Send a message first to create the secure session."

                val subtitleFont = FontFamilies.SAFETY_NUMBER
                val labelSize = CallTextSize.size(17)

                val sessionModifier = PaddingKt.padding(
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
                    0.0f,
                    10.0f,
                    1,
                )
                val sessionSize = CallTextSize.size(26)
                ContactStore.showLine(
                    sessionText,
                    sessionModifier,
                    0L,
                    labelSize,
                    null,
                    null,
                    subtitleFont,
                    0L,
                    null,
                    NameStyle(3),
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
                Buttons.divider(null, 0.0f, 0L, composer, 0, 7)
                // The action is rebuilt when the chat instance or the looked-up contact changes,
                // so a click sees the current contact, which may be null.
                val changed3 = composer.changedInstance(chat) or composer.changed(contactInfo)
                var lambda = composer.rememberedValue()
                if (changed3 || lambda === empty) {
                    lambda = ContactAction(chat, 9, contactInfo)
                    composer.updateRememberedValue(lambda)
                }
                Buttons.button(
                    lambda as () -> Unit,
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdas.remember(516821913, ContactButtonContent(contactInfo, 0), composer),
                    composer,
                    805306416,
                    508,
                )
                var lambda2 = composer.rememberedValue()
                // Created once and kept for the life of this slot, with no keys.
                if (lambda2 === empty) {
                    lambda2 = SetStateAction(7, sheet)
                    composer.updateRememberedValue(lambda2)
                }
                Buttons.button(
                    lambda2 as () -> Unit,
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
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
                composer.end(false)
            } else {
                composer.startReplaceGroup(-844658393)
                val rowScope = RowItemScope.INSTANCE
                val alignment = Alignment.CenterVertically
                val name = chat.id
                val title2 = chat.title
                // This constructor flag, not chat.isGroup(), decides the group layout. When set,
                // it shows the name field, emoji picker, member hint and add-member row. Otherwise
                // it shows a read-only name with emoji.
                val groupShowing = isGroup
                val cScope = scope
                if (groupShowing) {
                    composer.startReplaceGroup(-27253142)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, modifierCompanion)
                    if (applier !is Applier<*>) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.set(composer, setMeasurePolicy, rowPolicy)
                    Composables.set(composer, setLocals, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Composables.set(composer, setModifier, rowModifier)
                    val draftHolder = draft
                    val draftValue = draftHolder.value as String
                    val fieldModifier = rowScope.fill(modifierCompanion, true)
                    // The setter is rebuilt when a different draft state object is passed in, so
                    // typing writes to the current holder.
                    val focusChanged = composer.changed(draftHolder)
                    var textChange = composer.rememberedValue()
                    if (focusChanged || textChange === empty) {
                        textChange = InputStateSetter(5, draftHolder)
                        composer.updateRememberedValue(textChange)
                    }
                    TextFieldComposables.field(draftValue,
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
                    // The rename action depends on the scope, repository, chat and draft holder; a
                    // change in any of them replaces the cached action.
                    val sendChanged = composer.changedInstance(cScope) or composer.changedInstance(repo) or composer.changedInstance(chat) or composer.changed(draftHolder)
                    var sendAction = composer.rememberedValue()
                    if (sendChanged || sendAction === empty) {
                        sendAction = RenameGroupAction(cScope, repo, chat, draftHolder)
                        composer.updateRememberedValue(sendAction)
                    }
                    val onSend = sendAction as () -> Unit
                    // The new name may be saved only when it is non-blank and differs from the current title.
                    val enabled = draftHolder.value.let { !(it as String).isBlank() && it != title2 }
                    Buttons.iconButton(onSend,
                        null,
                        enabled,
                        null,
                        null,
                        ButtonComponents.saveNameIcon,
                        composer,
                        196608,
                        26)
                    // Passing true closes the row node started above; passing false then closes
                    // the replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-27238196)
                    val size = CallTextSize.size(22)
                    // The group emoji is keyed on the same watched state as the direct-chat data,
                    // so it reloads when that value changes.
                    val emojiChanged = composer.changed(ContactStore.readLongState(state as MutableState<*>))
                    var emojiSet = composer.rememberedValue()
                    if (emojiChanged || emojiSet === empty) {
                        emojiSet = EmojiUtils.localizedSet(repo, name)
                        composer.updateRememberedValue(emojiSet)
                    }
                    val groupEmoji = emojiSet as String?
                    Themes.showName(chat.title, null, null, size, null, groupEmoji, composer, 3120, 20)
                    composer.end(false)
                }
                if (groupShowing) {
                    composer.startReplaceGroup(-844243024)
                    var pickerState = composer.rememberedValue()
                    // The picker starts closed. The flag is remembered, so it survives
                    // recomposition but is lost when this group leaves the composition.
                    if (pickerState === empty) {
                        pickerState = Composables.mutableStateOf(false, RuntimeObjects.StructuralEqualityPolicy)
                        composer.updateRememberedValue(pickerState)
                    }
                    val pickerOpen = pickerState as MutableState<*>
                    val emojiChanged = composer.changed(ContactStore.readLongState(state as MutableState<*>))
                    var emojiValue = composer.rememberedValue()
                    if (emojiChanged || emojiValue === empty) {
                        emojiValue = EmojiUtils.localizedSet(repo, name)
                        composer.updateRememberedValue(emojiValue)
                    }
                    val groupEmoji = emojiValue as String?
                    val clipped = ClipModifier.clip(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), Shapes.rounded(spacing))
                    var openPicker = composer.rememberedValue()
                    if (openPicker === empty) {
                        openPicker = SetStateAction(8, pickerOpen)
                        composer.updateRememberedValue(openPicker)
                    }
                    // Padding comes after clickable in the chain, so the 8 dp of vertical space is
                    // part of the tap area.
                    val emojiRowModifier = PaddingKt.padding(
                        ClickableKt.clickable(clipped, false, null, null, openPicker as () -> Unit, 7),
                        0.0f,
                        8.0f,
                        1,
                    )
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, emojiRowModifier)
                    if (applier !is Applier<*>) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.set(composer, setMeasurePolicy, rowPolicy)
                    Composables.set(composer, setLocals, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Composables.set(composer, setModifier, rowModifier)
                    ContactStore.showLine(
                        "Group emoji",
                        rowScope.fill(modifierCompanion, true),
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
                    // The chosen emoji is shown when one is set. Otherwise the row shows "Add" for
                    // premium accounts and "Premium" for all others.
                    if (groupEmoji != null) {
                        composer.startReplaceGroup(337678833)
                        EmojiViews.Emoji(groupEmoji, 22, null, composer, 48)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(337679908)
                        ContactStore.showLine(
                            if (repo.isPremium()) "Add" else "Premium",
                            null,
                            Themes.headerColor(),
                            CallTextSize.size(13),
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
                        composer.end(false)
                    }
                    composer.end(true)
                    // The picker is composed only while open. Dismissing resets the flag, and the
                    // pick action also receives pickerOpen.
                    if (pickerOpen.value as Boolean) {
                        composer.startReplaceGroup(-27214165)
                        val pickerTitle = "Group emoji \u00b7 " + title2
                        var dismiss = composer.rememberedValue()
                        if (dismiss === empty) {
                            dismiss = StateResetAction(25, pickerOpen)
                            composer.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as () -> Unit
                        // Rebuilt when the repository or chat instance changes, so the chosen
                        // emoji is saved for the chat currently shown.
                        val pickChanged = composer.changedInstance(repo) or composer.changedInstance(chat)
                        var pick = composer.rememberedValue()
                        if (pickChanged || pick === empty) {
                            pick = EmojiPickedAction(repo, chat, pickerOpen, 12)
                            composer.updateRememberedValue(pick)
                        }
                        EmojiViews.Picker(pickerTitle, groupEmoji, onDismiss, pick as (String) -> Unit, composer, 384)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-860444399)
                        composer.end(false)
                    }
                } else {
                    // The non-editable path opens an empty group here; the end below closes it.
                    composer.startReplaceGroup(-860444399)
                }
                composer.end(false)
                Spacers.Spacer(composer, SizeKt.height(modifierCompanion, screenPadding))
                val sectionColor = Themes.sectionColor()
                val sectionWeight = FontWeights.SECTION
                val sectionSize = CallTextSize.size(12)
                val sectionSpacing = CallTextSize.size(1)
                val headerModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f)
                val headerStart = 6.0f
                val headerBottom = 8.0f
                ContactStore.showLine(
                    "PERMISSIONS",
                    PaddingKt.padding(headerModifier, headerStart, 0.0f, 0.0f, headerBottom, 6),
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
                Cards.Section(
                    ComposableLambdas.remember(1496862685, PermissionsSection(groupShowing, cScope, repo, chat), composer),
                    composer,
                    6,
                )
                Spacers.Spacer(composer, SizeKt.height(modifierCompanion, screenPadding))
                // The count comes from the member list size; for example, three members give "3
                // MEMBERS".
                val membersLabel = "${chat.members.size} MEMBERS"
                val membersColor = Themes.sectionColor()
                val membersSize = CallTextSize.size(12)
                val membersSpacing = CallTextSize.size(1)
                ContactStore.showLine(
                    membersLabel,
                    PaddingKt.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), headerStart, 0.0f, 0.0f, headerBottom, 6),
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
                Cards.Section(
                    ComposableLambdas.remember(
                        1766892358,
                        MembersSection(chat, repo, db, groupShowing, members, cScope, admins),
                        composer,
                    ),
                    composer,
                    6,
                )
                if (groupShowing) {
                    composer.startReplaceGroup(-838511062)
                    val hintColor = Themes.headerColor()
                    val hintSize = CallTextSize.size(12)
                    val hintModifier = PaddingKt.padding(modifierCompanion, 0.0f, headerStart, 0.0f, 0.0f, 13)
                    ContactStore.showLine(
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
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-860444399)
                    composer.end(false)
                }
                if (groupShowing) {
                    composer.startReplaceGroup(-27041868)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, modifierCompanion)
                    if (applier !is Applier<*>) {
                        Composables.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.set(composer, setMeasurePolicy, rowPolicy)
                    Composables.set(composer, setLocals, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Composables.set(composer, setModifier, rowModifier)
                    val tagHolder = tags
                    val tagValue = tagHolder.value as String
                    val tagModifier = rowScope.fill(modifierCompanion, true)
                    var tagChange = composer.rememberedValue()
                    if (tagChange === empty) {
                        tagChange = InputStateSetter(4, tagHolder)
                        composer.updateRememberedValue(tagChange)
                    }
                    TextFieldComposables.field(tagValue,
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
                    // The add action depends on the scope, repository, chat and context; a change
                    // in any of them replaces the cached action.
                    val addChanged = composer.changedInstance(cScope) or composer.changedInstance(repo) or composer.changedInstance(chat)
                    val addChangedAll = addChanged or composer.changedInstance(ctx)
                    var addAction = composer.rememberedValue()
                    if (addChangedAll || addAction === empty) {
                        addAction = AddMemberAction(11, tagHolder, cScope, repo, chat, ctx)
                        composer.updateRememberedValue(addAction)
                    }
                    // Adding is enabled only for tags of at least three characters: "ab" leaves it
                    // disabled, while "abc" enables it.
                    Buttons.button(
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
                    // Closes the add-member row node; the shared end below closes the group.
                    composer.end(true)
                } else {
                    composer.startReplaceGroup(-860444399)
                }
                composer.end(false)
                Buttons.divider(PaddingKt.padding(modifierCompanion, 0.0f, headerBottom, 1), 0.0f, 0L, composer, 6, 6)
                var groupAction = composer.rememberedValue()
                if (groupAction === empty) {
                    groupAction = SetStateAction(5, sheet)
                    composer.updateRememberedValue(groupAction)
                }
                Buttons.button(
                    groupAction as () -> Unit,
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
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
                composer.end(false)
            }
            // This button follows both the direct-chat and group branches, so it appears for every
            // chat.
            var chatAction = composer.rememberedValue()
            if (chatAction === empty) {
                chatAction = SetStateAction(6, sheet)
                composer.updateRememberedValue(chatAction)
            }
            Buttons.button(
                chatAction as () -> Unit,
                SizeKt.fillMaxWidth(modifierCompanion, 1.0f),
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
            Spacers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0f))
            // The footer uses the title passed to the constructor, not the chat's own title.
            ContactStore.showFooter(this.title, composer, 0)
            // Closes the outer column node started at the top.
            composer.end(true)
        }
    }
}
