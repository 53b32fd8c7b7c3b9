/*
 * Draws the new-note screen as a hand-built Compose composition. The class is a two-argument
 * function that the runtime calls with a Composer and change flags, and invoke emits every layout
 * node directly through that composer. The tree is a full-screen column. It holds a header row,
 * then a weighted scrolling column with the note card, the color picker, three setting rows and an
 * optional replies switch, and then a post button. All form values live in the MutableState and
 * SnapshotStateList fields passed in, and the callbacks are stored in composer slots and built
 * from those same states. Slots are positional, so the sequence of rememberedValue,
 * updateRememberedValue and changed calls must stay the same on every run.
 */
@file:OptIn(InternalComposeApi::class)

package app.chat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.ComposeCalls
import app.compose.compositeOver
import app.compose.set
import app.compose.switchColors
import app.compose.textStyle
import app.compose.withAlpha
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope

/**
 * Carries everything the screen reads. A non-null noteId disables the post button and becomes its
 * label. viewModel, session, context and onBack are captured by the post callback, and each state
 * field drives one control.
 */
class NewNoteContent(
    @JvmField val noteId: String?,
    @JvmField val viewModel: AccountManager,
    session: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val onBack: () -> Unit,
    @JvmField val isPosting: MutableState<Boolean>,
    @JvmField val selectedUsers: SnapshotStateList<String>,
    @JvmField val backgroundColor: MutableState<Int>,
    @JvmField val body: MutableState<String>,
    @JvmField val mood: MutableState<String>,
    @JvmField val moodSelection: MutableState<String?>,
    @JvmField val visibility: MutableState<String>,
    @JvmField val duration: MutableState<Long>,
    @JvmField val allowReplies: MutableState<Boolean>
) : Function2<Any?, Any?, Any?> {
    /**
     * The scope the post runs in. The post callback casts it back to CoroutineScope,
     * so this field must keep holding a CoroutineScope, or building that callback throws
     * ClassCastException.
     */
    @JvmField
    val session: CoroutineScope = session

    /**
     * Emits the tree in document order. Every startReusableNode is paired with an endNode, and
     * every startReplaceGroup with an endReplaceGroup. Adding or removing a node means keeping
     * those pairs balanced. The method always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // The body is skipped only when the low two bits of p2 are exactly 2 and composer.skipping also
        // returns true. Any other flag value draws everything.
        if (((p2 as Int) and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The bare Modifier is the base for every child chain built below, so no child
            // inherits the screen's paddings or background.
            val modifier = Modifier
            val fillMaxSize: Modifier = ComposeCalls.fillMaxSize()
            val surfaceColor = ChatThemes.getSurfaceColor()
            val rectangleShape = RectangleShape
            // Modifier order matters here. The surface color is painted over the full size first,
            // and the status bar, navigation bar and IME paddings come after it. The background
            // therefore extends behind the system bars, while the content keeps clear of them and
            // of the keyboard.
            val screenModifier = fillMaxSize.background(surfaceColor, rectangleShape).statusBarsPadding().navigationBarsPadding().imePadding()
            val top = Arrangement.Top
            val start = Alignment.Start
            // Every node follows the same steps. The measure policy, compound key hash, current
            // composition locals and materialized modifier are computed before the node opens, and
            // then written into it with set.
            val columnPolicy = ComposeCalls.columnMeasurePolicy(top, start, composer, 0)
            val columnHash = ComposeCalls.compoundKeyHash(composer)
            val columnLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val columnNodeModifier = ComposeCalls.materializeModifier(composer, screenModifier)
            // One constructor is shared by every node this method creates: the column, rows and
            // boxes.
            val constructor = ComposeCalls.getConstructor()
            val applier = composer.applier
            val hasApplier = applier is Applier<*>
            // Every node opened below repeats this check on the same applier. When it fails,
            // ComposeCalls.invalidApplier() runs and a NullPointerException is always thrown.
            if (!hasApplier) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            // While inserting, a fresh node is created. Otherwise the composer reuses the node
            // already at this position, so the node order must match the previous run.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
            set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
            set(composer, columnLocals, setLocals)
            val setHash = ComposeCalls.getSetCompositeKeyHash()
            // The key hash is written only on first insertion or when it differs from the stored
            // slot value, which skips redundant applies on recomposition.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeCalls.getSetModifier()
            set(composer, columnNodeModifier, setModifier)

            // Header: back button and title
            val fullWidth = ComposeCalls.fillMaxWidth(modifier, 1.0f)
            // The 6 here is reused as the card's inner padding.
            val smallPadding = 6f
            val headerModifier = ComposeCalls.padding(fullWidth, smallPadding, 0.0f, 2)
            val centerVertically = Alignment.CenterVertically
            val startArrangement = Arrangement.Start
            // The header row centers its children vertically and packs them from the start.
            val headerPolicy = ComposeCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
            val headerHash = ComposeCalls.compoundKeyHash(composer)
            val headerLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val headerNodeModifier = ComposeCalls.materializeModifier(composer, headerModifier)
            if (!hasApplier) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            set(composer, headerPolicy, setMeasurePolicy)
            set(composer, headerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                composer.updateRememberedValue(headerHash); composer.apply(headerHash, setHash)
            }
            set(composer, headerNodeModifier, setModifier)
            val rowScope = ComposeCalls.rowScope()
            val back = onBack
            val backChanged = composer.changed(back)
            var backAction = composer.rememberedValue()
            val empty = Composer.Empty
            val posting = isPosting
            // The back action is rebuilt only when onBack differs from the value stored by
            // composer.changed, or on first composition. It also captures isPosting.
            if (backChanged || backAction === empty) {
                backAction = ScreenAction(back, posting, 14)
                composer.updateRememberedValue(backAction)
            }
            ComposeCalls.IconButton(backAction as () -> Unit, null, false, null, null, NoteComposables.backIcon, composer, 196608, 30)
            val titleSize = ComposeCalls.getSp(19)
            val bold = FontWeight.SemiBold
            // The title gets weight with fill set to true, so it takes all row width left after
            // the icon button.
            ComposeCalls.ShowTextLine("New note", ComposeCalls.weight(rowScope, modifier, true), 0L, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199686, 0, 131028)
            // Closes the header row. The next node is the second child of the outer column.
            composer.endNode()

            // Scrollable content
            val scrollModifier = ComposeCalls.verticalScroll(ComposeCalls.columnScope().run { modifier.weight(1f) }, ComposeCalls.rememberScrollState(composer))
            val contentPadding = 14f
            val contentModifier = ComposeCalls.padding(scrollModifier, contentPadding, 0.0f, 2)
            val spacing = 10f
            // spacedBy puts a 10dp gap between each pair of children: the card, the color row,
            // each setting row and the replies row.
            val contentPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), start, composer, 6)
            val contentHash = ComposeCalls.compoundKeyHash(composer)
            val contentLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val contentNodeModifier = ComposeCalls.materializeModifier(composer, contentModifier)
            if (!hasApplier) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            set(composer, contentPolicy, setMeasurePolicy)
            set(composer, contentLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                composer.updateRememberedValue(contentHash); composer.apply(contentHash, setHash)
            }
            set(composer, contentNodeModifier, setModifier)

            // Note card with the text field and character counter
            val cardHeight = ComposeCalls.fillMaxWidth(modifier, 1.0f).heightIn(
                    180f.dp)
            // The 20 is also the progress indicator's size further down, so changing the corner
            // radius resizes the spinner too.
            val cornerRadius = 20f
            // heightIn's first argument is the minimum, so the card is at least 180dp tall and
            // grows with the text.
            val cardClip = ComposeCalls.clip(cardHeight, RoundedCornerShape(cornerRadius.dp))
            val colorState = backgroundColor
            // The background reads backgroundColor.value during composition, so picking another
            // color recomposes the card with the new noteBackground.
            val cardModifier = ComposeCalls.padding(cardClip.background(
                    noteBackground(colorState.value)), smallPadding)
            // The box stacks its children from the top start, so the counter drawn later overlays
            // the text field instead of sitting below it.
            val cardPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            val cardHash = ComposeCalls.compoundKeyHash(composer)
            val cardLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val cardNodeModifier = ComposeCalls.materializeModifier(composer, cardModifier)
            if (!hasApplier) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            set(composer, cardPolicy, setMeasurePolicy)
            set(composer, cardLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != cardHash) {
                composer.updateRememberedValue(cardHash); composer.apply(cardHash, setHash)
            }
            set(composer, cardNodeModifier, setModifier)
            val boxScope = ComposeCalls.boxScope()
            val bodyState = body
            val bodyText = bodyState.value
            val bodySize = ComposeCalls.getSp(20)
            val bodyLineHeight = ComposeCalls.getSp(27)
            val medium = FontWeight.Medium
            val white = ComposeCalls.white()
            val bodyStyle = textStyle(white, bodySize, medium, bodyLineHeight)
            // The field's 160dp minimum fits inside the card: 180dp minus 6 padding on each side
            // leaves 168dp.
            val bodyFieldModifier = ComposeCalls.fillMaxWidth(modifier, 1.0f).heightIn(
                    160f.dp)
            val fieldDefaults = TextFieldDefaults
            val transparent = Color.Transparent.value.toLong()
            val fieldColors = ComposeCalls.textFieldColors(transparent, transparent, white, transparent, transparent, composer, 2147477199)
            var onBodyChange = composer.rememberedValue()
            // This callback is created only once, when the slot is empty, and is not keyed on
            // body. It keeps the MutableState captured then.
            if (onBodyChange === empty) {
                onBodyChange = StateCallback(16, bodyState)
                composer.updateRememberedValue(onBodyChange)
            }
            ComposeCalls.TextField(bodyText, onBodyChange as (Any?) -> Unit, bodyFieldModifier, false, false, bodyStyle, null, NoteComposables.bodyPlaceholder, null, null, null, null, null, false,
                    null, null, null, false, 0, 0, null, null, fieldColors, composer, 12583344, 0, 0, 4194136)
            val trimmedBody = bodyState.value.trim()
            // Counts code points of the trimmed text, not chars. For example, "  hi😀 " trims to
            // "hi😀", which is 3 code points (4 chars), so the counter shows "3 / 500".
            val counterText = "" + trimmedBody.codePointCount(0, trimmedBody.length) + " / 500"
            val counterSize = ComposeCalls.getSp(11)
            val trimmedForColor = bodyState.value.trim()
            // The counter turns to the error color only above 500 code points. Exactly 500 keeps
            // white at 70% alpha.
            val counterColor = if (trimmedForColor.codePointCount(0, trimmedForColor.length) > 500) ChatThemes.errorColor else withAlpha(white, 0.7f)
            // The counter is aligned BottomEnd inside the box, with 8 of padding, so it sits over
            // the field's lower right corner.
            ComposeCalls.ShowTextLine(counterText, ComposeCalls.padding(boxScope.run { modifier.align(Alignment.BottomEnd) }, 8f), counterColor, counterSize, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
            // Closes the card box. The next emissions go back into the scrolling column.
            composer.endNode()

            // Background color choices
            val pickerSpacing = Arrangement.spacedBy(spacing.dp)
            // The LazyRow content is remembered once and built around backgroundColor, the same
            // state the card background reads.
            var colorItems = composer.rememberedValue()
            if (colorItems === empty) {
                colorItems = StateCallback(17, colorState)
                composer.updateRememberedValue(colorItems)
            }
            ComposeCalls.LazyRow(null, null, null, false, pickerSpacing, null, null, false, colorItems as (Any?) -> Unit, composer, 100687872, 239)

            // Mood, audience and lifetime rows
            val moodState = mood
            val moodValue = moodState.value
            // An empty mood shows "None". Any other string is shown as is.
            val moodLabel = if (moodValue.length == 0) "None" else moodValue
            var onMoodClick = composer.rememberedValue()
            val sheetState = moodSelection
            if (onMoodClick === empty) {
                // All three setting-row callbacks are built around moodSelection, each with its
                // own integer, and each is created once on first composition.
                onMoodClick = StateToggleAction2(10, sheetState)
                composer.updateRememberedValue(onMoodClick)
            }
            ComposeCalls.settingRow("\ud83d\ude0a", "Mood", moodLabel, null, false, onMoodClick as () -> Unit, composer, 196662, 24)
            val visibilityState = visibility
            val visibilityText = visibilityLabel(visibilityState.value)
            val isSelected = visibilityState.value == "selected"
            val users = selectedUsers
            // The count is appended only for the exact value "selected". With three users in
            // selectedUsers, this shows the visibilityLabel text followed by " (3)".
            val whoCanSee = visibilityText + if (isSelected) " (" + users.size + ")" else ""
            val visibilityIcon = visibilityIcon(visibilityState.value)
            var onVisibilityClick = composer.rememberedValue()
            if (onVisibilityClick === empty) {
                onVisibilityClick = StateToggleAction2(11, sheetState)
                composer.updateRememberedValue(onVisibilityClick)
            }
            ComposeCalls.settingRow(null, "Who can see", whoCanSee, visibilityIcon, true, onVisibilityClick as () -> Unit, composer, 221238, 0)
            val durationState = duration
            val durationMillis = durationState.value
            val durationLabel = if (durationMillis == 0L) "Until I delete it" else if (durationMillis == 86400000L) "24 hours" else "7 days"
            var onDurationClick = composer.rememberedValue()
            if (onDurationClick === empty) {
                onDurationClick = StateToggleAction2(12, sheetState)
                composer.updateRememberedValue(onDurationClick)
            }
            ComposeCalls.settingRow("\u23f1", "Stays for", durationLabel, null, false, onDurationClick as () -> Unit, composer, 196662, 24)

            // Replies switch, hidden when only the author can see the note
            val onlyMe = visibilityState.value == "me"
            val repliesState = allowReplies
            // Only the exact value "me" hides the row. Any other visibility string shows it.
            // allowReplies is not touched here, so it keeps its value while the row is hidden.
            if (!onlyMe) {
                // Each branch opens with composer.startReplaceGroup and its own constant. The composer.endReplaceGroup()
                // after the if/else runs for whichever branch was taken.
                composer.startReplaceGroup(420457067)
                // The row is full width, clipped to 12dp rounded corners and filled with the
                // border color before padding is applied.
                val replyRowModifier = ComposeCalls.padding(ComposeCalls.clip(ComposeCalls.fillMaxWidth(modifier,
                        1.0f), RoundedCornerShape(12f.dp)).background(ChatThemes.getBorderColor(), rectangleShape), contentPadding, 4f, 0)
                val replyRowPolicy = ComposeCalls.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                val replyRowHash = ComposeCalls.compoundKeyHash(composer)
                val replyRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                val replyRowNodeModifier = ComposeCalls.materializeModifier(composer, replyRowModifier)
                // This checks the same applier as hasApplier above, so the result always matches
                // the earlier checks.
                if (applier !is Applier<*>) {
                    ComposeCalls.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                set(composer, replyRowPolicy, setMeasurePolicy)
                set(composer, replyRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != replyRowHash) {
                    composer.updateRememberedValue(replyRowHash); composer.apply(replyRowHash, setHash)
                }
                set(composer, replyRowNodeModifier, setModifier)
                ComposeCalls.ShowTextLine("\ud83d\udcac", null, 0L, ComposeCalls.getSp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3078, 0, 131062)
                val mutedColor = ChatThemes.getMutedColor().value.toLong()
                // The weighted label fills the middle of the row, pushing the switch to the end.
                ComposeCalls.ShowTextLine("  Allow replies", ComposeCalls.weight(rowScope, modifier, true), mutedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131064)
                val repliesOn = repliesState.value
                var onRepliesChange = composer.rememberedValue()
                if (onRepliesChange === empty) {
                    // Created once, like the other state callbacks, and built around allowReplies.
                    onRepliesChange = StateCallback(18, repliesState)
                    composer.updateRememberedValue(onRepliesChange)
                }
                val checkedTrack = ChatThemes.getAccentColor().value.toLong()
                val checkedThumb = ChatThemes.getPrimaryColor().value.toLong()
                val clear = Color.Transparent.value.toLong()
                val trackOutlineWidth = 2f
                val checkedIcon = ComposeCalls.getValue(11, composer)
                val uncheckedThumb = ComposeCalls.getValue(24, composer)
                val uncheckedTrack = ComposeCalls.getValue(39, composer)
                val uncheckedBorder = ComposeCalls.getValue(24, composer)
                val uncheckedIcon = ComposeCalls.getValue(39, composer)
                val disabledCheckedThumbBase = withAlpha(ComposeCalls.getValue(35, composer), 1.0f)
                val localScheme = ComposeCalls.getLocalColorScheme()
                // Each disabled color takes a theme color at reduced alpha (0.12 or 0.38, or 1.0
                // for the checked thumb base). It is passed with LocalColorScheme's surface color
                // to compositeOver. The scheme is read through composer.consume for each color.
                val disabledCheckedThumb = compositeOver(disabledCheckedThumbBase, (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledCheckedTrack = compositeOver(withAlpha(ComposeCalls.getValue(18, composer), 0.12f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledCheckedIcon = compositeOver(withAlpha(ComposeCalls.getValue(18, composer), 0.38f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledUncheckedThumb = compositeOver(withAlpha(ComposeCalls.getValue(18, composer), 0.38f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledUncheckedTrack = compositeOver(withAlpha(ComposeCalls.getValue(39, composer), 0.12f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledUncheckedBorder = compositeOver(withAlpha(ComposeCalls.getValue(18, composer), 0.12f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                val disabledUncheckedIcon = compositeOver(withAlpha(ComposeCalls.getValue(39, composer), 0.38f), (composer.consume(localScheme) as ColorScheme).surface.value.toLong())
                ComposeCalls.Switch(repliesOn, onRepliesChange as (Any?) -> Unit, null, null, false,
                        switchColors(checkedThumb, checkedTrack, clear, checkedIcon, uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                                disabledCheckedThumb, disabledCheckedTrack, clear, disabledCheckedIcon, disabledUncheckedThumb,
                                disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon), null, composer, 48, 92)
                composer.endNode()
            } else {
                // The hidden branch opens an empty group under its own key. When visibility
                // switches to or from "me", the key differs from the stored one, so the composer
                // replaces the group's contents instead of matching old slots.
                composer.startReplaceGroup(120624245)
            }
            composer.endReplaceGroup()
            // Closes the scrolling column. The post button is emitted as the third child of the
            // outer column, outside the scroll area.
            composer.endNode()

            // Post button
            val buttonClip = ComposeCalls.clip(ComposeCalls.padding(ComposeCalls.fillMaxWidth(modifier,
                    1.0f), contentPadding), RoundedCornerShape(contentPadding.dp))
            val label = noteId
            val buttonBackground = buttonClip.background(
                    if (label == null && !posting.value) ChatThemes.getAccentColor() else ChatThemes.getBorderColor(), rectangleShape)
            // The button is clickable only with no noteId and no post in progress. The same
            // condition picks the accent background over the border color.
            val enabled = label == null && !posting.value
            val manager = viewModel
            val managerChanged = composer.changedInstance(manager)
            val scope = session
            val scopeChanged = managerChanged or composer.changedInstance(scope)
            val ctx = context
            // The non-short-circuit or makes every changed and changedInstance call run on every
            // composition. Each call reads and writes its own slot, so skipping one would shift
            // all later slots.
            val anyChanged = scopeChanged or composer.changedInstance(ctx) or composer.changed(back)
            var onPost = composer.rememberedValue()
            if (anyChanged || onPost === empty) {
                // The post callback captures the scope, context, onBack and all form states. It is
                // rebuilt when viewModel, session or context are different instances, or when
                // onBack changed.
                onPost = NoteWarningAction(users, manager, scope as CoroutineScope, visibilityState, sheetState, posting, bodyState, colorState, moodState,
                        durationState, repliesState, ctx, back)
                composer.updateRememberedValue(onPost)
            }
            // padding is applied before clip and background and again after clickable. This leaves
            // a 14 margin outside the rounded button, while the clickable area covers the whole
            // colored shape, including its inner 14 padding.
            val buttonModifier = ComposeCalls.padding(ComposeCalls.clickable(buttonBackground, enabled, null,
                    null, onPost as () -> Unit, 6), contentPadding)
            // The button box centers its single child, either the spinner or the label.
            val buttonPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
            val buttonHash = ComposeCalls.compoundKeyHash(composer)
            val buttonLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val buttonNodeModifier = ComposeCalls.materializeModifier(composer, buttonModifier)
            if (applier !is Applier<*>) {
                ComposeCalls.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            set(composer, buttonPolicy, setMeasurePolicy)
            set(composer, buttonLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != buttonHash) {
                composer.updateRememberedValue(buttonHash); composer.apply(buttonHash, setHash)
            }
            set(composer, buttonNodeModifier, setModifier)
            // Each branch has its own replace-group key, so toggling isPosting swaps the spinner
            // and the label rather than reusing one for the other.
            if (posting.value) {
                composer.startReplaceGroup(-144921243)
                ComposeCalls.CircularProgressIndicator(ComposeCalls.size(modifier, cornerRadius), ChatThemes.getPrimaryColor().value.toLong(), 2f, 0L, 0, composer, 390, 24)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-143218370)
                // A blank body shows "Write something first" whatever noteId is. Otherwise a null
                // noteId shows "Post note" in the primary color, and a non-null noteId shows its
                // own text in the muted color.
                ComposeCalls.ShowTextLine(if (bodyState.value.isBlank()) "Write something first" else if (label == null) "Post note" else label,
                        null, if (label == null) ChatThemes.getPrimaryColor().value.toLong() else ChatThemes.getMutedColor().value.toLong(), 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 196608, 0, 131034)
                composer.endReplaceGroup()
            }
            // Closes the button box.
            composer.endNode()
            // Closes the outer screen column opened at the top.
            composer.endNode()
        }
        return Unit
    }
}
