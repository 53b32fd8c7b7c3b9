package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.tasks.AccountManager

/**
 * Draws the "New note" screen: a header row, then a scrolling column with the note card, colour
 * choices, mood, audience and lifetime rows, the replies switch and the post button. The state
 * holders passed in are read here and handed to the callbacks, so the same instances must live as
 * long as the screen.
 */
class NewNoteContent(
    @JvmField val noteId: String?,
    @JvmField val viewModel: AccountManager,
    session: h7.c_2,
    @JvmField val context: Context,
    @JvmField val onBack: () -> Unit,
    @JvmField val isPosting: H0.d0_2<Boolean>,
    @JvmField val selectedUsers: R0.s_2<String>,
    @JvmField val backgroundColor: H0.d0_2<Int>,
    @JvmField val body: H0.d0_2<String>,
    @JvmField val mood: H0.d0_2<String>,
    @JvmField val moodSelection: H0.d0_2<String>,
    @JvmField val visibility: H0.d0_2<String>,
    @JvmField val duration: H0.d0_2<Long>,
    @JvmField val allowReplies: H0.d0_2<Boolean>
) : Function2<Any?, Any?, Any?> {
    /**
     * The parameter is typed h7.c_2 but stored as c7.y. The post callback casts it back to h7.c_2,
     * so this field must keep holding an h7.c_2, or building that callback throws
     * ClassCastException.
     */
    @JvmField
    val session: c7.y = session

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as H0.q_2
        // The body is skipped only when the low two bits of p2 are exactly 2 and composer.E() also
        // returns true. Any other flag value draws everything.
        if (((p2 as Int) and 3) == 2 && composer.E()) {
            composer.T()
        } else {
            val modifier = T0.n_2.b
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.b
            val surfaceColor = ChatThemes.getSurfaceColor()
            val rectangleShape = a1.O_2.a
            val screenModifier = o0.f_2.e(o0.f_2.g(o0.f_2.h(androidx.compose.foundation.a_2.b(fillMaxSize, surfaceColor, rectangleShape))))
            val top = o0.n_2.c
            val start = T0.b_2.g0
            val columnPolicy = o0.w_2.a(top, start, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.o()
            val columnNodeModifier = T0.a_2.d(composer, screenModifier)
            val constructor = s1.i_2.b
            val applier = composer.a
            val hasApplier = applier is H0.e_2
            // Every node opened below repeats this check on the same applier. When it fails,
            // H0.d_2.L() runs and a NullPointerException is always thrown.
            if (!hasApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(constructor)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = s1.i_2.e
            H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
            val setLocals = s1.i_2.d
            H0.d_2.d0(composer, setLocals, columnLocals)
            val setHash = s1.i_2.f
            // The hash is written when the node is new or the stored value differs from
            // columnHash.
            if (composer.O || composer.O() != columnHash) {
                N.d_2.u(columnHash, composer, columnHash, setHash)
            }
            val setModifier = s1.i_2.c
            H0.d_2.d0(composer, setModifier, columnNodeModifier)

            // Header: back button and title
            val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
            // The 6f value is also the inner padding of the note card, so changing it moves both.
            val smallPadding = 6f
            val headerModifier = androidx.compose.foundation.layout.a_2.l(fullWidth, smallPadding, 0.0f, 2)
            val centerVertically = T0.b_2.e0
            val startArrangement = o0.n_2.a
            val headerPolicy = o0.Z_2.a(startArrangement, centerVertically, composer, 48)
            val headerHash = composer.P
            val headerLocals = composer.o()
            val headerNodeModifier = T0.a_2.d(composer, headerModifier)
            if (!hasApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(constructor)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, headerPolicy)
            H0.d_2.d0(composer, setLocals, headerLocals)
            if (composer.O || composer.O() != headerHash) {
                N.d_2.u(headerHash, composer, headerHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, headerNodeModifier)
            val rowScope = o0.b0_2.a
            val back = onBack
            val backChanged = composer.h(back)
            var backAction = composer.O()
            val empty = H0.m_2.a
            val posting = isPosting
            // The back action is rebuilt only when the check on onBack is true or the slot holds
            // the empty marker. isPosting is captured but not checked, so it must stay the same
            // holder.
            if (backChanged || backAction === empty) {
                backAction = ScreenAction(back, posting, 14)
                composer.j0(backAction)
            }
            E0.P0_2.e(backAction as () -> Unit, null, false, null, null, NoteComposables.backIcon, composer, 196608, 30)
            val titleSize = a5.v7_2.b(19)
            val bold = G1.k_2.Y
            ChangelogUiKt.styledText("New note", rowScope.a(modifier, true), 0L, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199686, 0, 131028)
            composer.r(true)

            // Scrollable content
            val scrollModifier = d5.c0_2.c(o0.z_2.a(), d5.c0_2.b(composer))
            // 14f is reused for the scroll column padding, the reply row padding, the button's
            // outer and inner padding, and the button's corner radius.
            val contentPadding = 14f
            val contentModifier = androidx.compose.foundation.layout.a_2.l(scrollModifier, contentPadding, 0.0f, 2)
            val spacing = 10f
            val contentPolicy = o0.w_2.a(o0.n_2.h(spacing), start, composer, 6)
            val contentHash = composer.P
            val contentLocals = composer.o()
            val contentNodeModifier = T0.a_2.d(composer, contentModifier)
            if (!hasApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(constructor)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, contentPolicy)
            H0.d_2.d0(composer, setLocals, contentLocals)
            if (composer.O || composer.O() != contentHash) {
                N.d_2.u(contentHash, composer, contentHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, contentNodeModifier)

            // Note card with the text field and character counter
            val cardHeight = androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
                    180f, 0.0f, 2)
            // 20f is also the size of the progress indicator that replaces the button label while
            // posting.
            val cornerRadius = 20f
            val cardClip = c5.m2_2.a(cardHeight, u0.e_2.b(cornerRadius))
            val colorState = backgroundColor
            val cardModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.a(cardClip,
                    ChangelogUiKt.backgroundColorOf(colorState.value)), smallPadding)
            val cardPolicy = o0.s_2.e(T0.b_2.b, false)
            val cardHash = composer.P
            val cardLocals = composer.o()
            val cardNodeModifier = T0.a_2.d(composer, cardModifier)
            if (!hasApplier) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(constructor)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, cardPolicy)
            H0.d_2.d0(composer, setLocals, cardLocals)
            if (composer.O || composer.O() != cardHash) {
                N.d_2.u(cardHash, composer, cardHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, cardNodeModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val bodyState = body
            val bodyText = bodyState.value
            val bodySize = a5.v7_2.b(20)
            val bodyLineHeight = a5.v7_2.b(27)
            val medium = G1.k_2.X
            val white = a1.t_2.c
            val bodyStyle = B1.M_2(white, bodySize, medium, null, 0L, null, 0, 0, bodyLineHeight, 16646136)
            val bodyFieldModifier = androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
                    160f, 0.0f, 2)
            val fieldDefaults = E0.h4_2.a
            val transparent = a1.t_2.g
            val fieldColors = E0.h4_2.c(transparent, transparent, white, transparent, transparent, composer, 2147477199)
            var onBodyChange = composer.O()
            // This callback is created only when the slot is empty, with no key check. It keeps
            // the first bodyState it captured for as long as this slot lives.
            if (onBodyChange === empty) {
                onBodyChange = StateCallback(16, bodyState)
                composer.j0(onBodyChange)
            }
            E0.k4_2.a(bodyText, onBodyChange as (Any?) -> Unit, bodyFieldModifier, false, false, bodyStyle, null, NoteComposables.bodyPlaceholder, null, null, null, null, null, false,
                    null, null, null, false, 0, 0, null, null, fieldColors, composer, 12583344, 0, 0, 4194136)
            val trimmedBody = bodyState.value.trim()
            // The count uses Unicode code points of the trimmed text, not UTF-16 length. For
            // example, "  hi😊 " trims to "hi😊", which is 4 chars but 3 code points, so it shows "3
            // / 500".
            val counterText = "" + trimmedBody.codePointCount(0, trimmedBody.length) + " / 500"
            val counterSize = a5.v7_2.b(11)
            val trimmedForColor = bodyState.value.trim()
            // The counter turns to the danger colour only above 500. Exactly 500 still shows white
            // at 0.7 alpha.
            val counterColor = if (trimmedForColor.codePointCount(0, trimmedForColor.length) > 500) ChatThemes.dangerColor else a1.t_2.c(white, 0.7f)
            ChangelogUiKt.styledText(counterText, androidx.compose.foundation.layout.a_2.j(boxScope.a(modifier, T0.b_2.c0), 8f), counterColor, counterSize, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
            composer.r(true)

            // Background color choices
            val pickerSpacing = o0.n_2.h(spacing)
            var colorItems = composer.O()
            if (colorItems === empty) {
                colorItems = StateCallback(17, colorState)
                composer.j0(colorItems)
            }
            app.backup.H4_2.b(null, null, null, false, pickerSpacing, null, null, false, colorItems as (Any?) -> Unit, composer, 100687872)

            // Mood, audience and lifetime rows
            val moodState = mood
            val moodValue = moodState.value
            // An empty mood string is shown as "None". Any other value is shown as stored.
            val moodLabel = if (moodValue.length == 0) "None" else moodValue
            var onMoodClick = composer.O()
            val sheetState = moodSelection
            if (onMoodClick === empty) {
                // The mood, audience and lifetime rows all capture the same moodSelection holder
                // and differ only in the first argument (10, 11, 12).
                onMoodClick = SheetAction(10, sheetState)
                composer.j0(onMoodClick)
            }
            ChangelogUiKt.settingRow("\ud83d\ude0a", "Mood", moodLabel, null, false, onMoodClick as () -> Unit, composer, 196662, 24)
            val visibilityState = visibility
            val visibilityText = ChangelogUiKt.visibilityLabel(visibilityState.value)
            val isSelected = visibilityState.value == "selected"
            val users = selectedUsers
            // Only the "selected" visibility appends the number of selected users. With three
            // users this gives the label plus " (3)".
            val whoCanSee = visibilityText + if (isSelected) " (" + users.size + ")" else ""
            val visibilityIcon = ChangelogUiKt.visibilityIcon(visibilityState.value)
            var onVisibilityClick = composer.O()
            if (onVisibilityClick === empty) {
                onVisibilityClick = SheetAction(11, sheetState)
                composer.j0(onVisibilityClick)
            }
            ChangelogUiKt.settingRow(null, "Who can see", whoCanSee, visibilityIcon, true, onVisibilityClick as () -> Unit, composer, 221238, 0)
            val durationState = duration
            val durationMillis = durationState.value
            val durationLabel = if (durationMillis == 0L) "Until I delete it" else if (durationMillis == 86400000L) "24 hours" else "7 days"
            var onDurationClick = composer.O()
            if (onDurationClick === empty) {
                onDurationClick = SheetAction(12, sheetState)
                composer.j0(onDurationClick)
            }
            ChangelogUiKt.settingRow("\u23f1", "Stays for", durationLabel, null, false, onDurationClick as () -> Unit, composer, 196662, 24)

            // Replies switch, hidden when only the author can see the note
            val onlyMe = visibilityState.value == "me"
            val repliesState = allowReplies
            if (!onlyMe) {
                // Each branch opens with composer.Z and its own constant. The composer.r(false)
                // after the if/else runs for whichever branch was taken.
                composer.Z(420457067)
                val replyRowModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.b(c5.m2_2.a(androidx.compose.foundation.layout.d_2.d(modifier,
                        1.0f), u0.e_2.b(12f)), ChatThemes.getBorderColor(), rectangleShape), contentPadding, 4f)
                val replyRowPolicy = o0.Z_2.a(startArrangement, centerVertically, composer, 48)
                val replyRowHash = composer.P
                val replyRowLocals = composer.o()
                val replyRowNodeModifier = T0.a_2.d(composer, replyRowModifier)
                if (applier !is H0.e_2) {
                    H0.d_2.L()
                    throw NullPointerException()
                }
                composer.d0()
                if (composer.O) {
                    composer.n(constructor)
                } else {
                    composer.m0()
                }
                H0.d_2.d0(composer, setMeasurePolicy, replyRowPolicy)
                H0.d_2.d0(composer, setLocals, replyRowLocals)
                if (composer.O || composer.O() != replyRowHash) {
                    N.d_2.u(replyRowHash, composer, replyRowHash, setHash)
                }
                H0.d_2.d0(composer, setModifier, replyRowNodeModifier)
                ChangelogUiKt.styledText("\ud83d\udcac", null, 0L, a5.v7_2.b(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3078, 0, 131062)
                val mutedColor = ChatThemes.getMutedColor()
                ChangelogUiKt.styledText("  Allow replies", rowScope.a(modifier, true), mutedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131064)
                val repliesOn = repliesState.value
                var onRepliesChange = composer.O()
                if (onRepliesChange === empty) {
                    onRepliesChange = StateCallback(18, repliesState)
                    composer.j0(onRepliesChange)
                }
                val checkedTrack = ChatThemes.getAccentColor()
                val checkedThumb = ChatThemes.getPrimaryColor()
                val clear = a1.t_2.g
                val trackOutlineWidth = G0.w_2.a
                val checkedIcon = E0.Z_2.d(11, composer)
                val uncheckedThumb = E0.Z_2.d(24, composer)
                val uncheckedTrack = E0.Z_2.d(39, composer)
                val uncheckedBorder = E0.Z_2.d(24, composer)
                val uncheckedIcon = E0.Z_2.d(39, composer)
                val disabledCheckedThumbBase = a1.t_2.c(E0.Z_2.d(35, composer), 1.0f)
                val localScheme = E0.Z_2.a
                // Each disabled colour starts from a scheme colour at 0.12 or 0.38 alpha and is
                // then combined with the local scheme's p value.
                val disabledCheckedThumb = a1.O_2.n(disabledCheckedThumbBase, (composer.m(localScheme) as E0.X_2).p)
                val disabledCheckedTrack = a1.O_2.n(a1.t_2.c(E0.Z_2.d(18, composer), 0.12f), (composer.m(localScheme) as E0.X_2).p)
                val disabledCheckedIcon = a1.O_2.n(a1.t_2.c(E0.Z_2.d(18, composer), 0.38f), (composer.m(localScheme) as E0.X_2).p)
                val disabledUncheckedThumb = a1.O_2.n(a1.t_2.c(E0.Z_2.d(18, composer), 0.38f), (composer.m(localScheme) as E0.X_2).p)
                val disabledUncheckedTrack = a1.O_2.n(a1.t_2.c(E0.Z_2.d(39, composer), 0.12f), (composer.m(localScheme) as E0.X_2).p)
                val disabledUncheckedBorder = a1.O_2.n(a1.t_2.c(E0.Z_2.d(18, composer), 0.12f), (composer.m(localScheme) as E0.X_2).p)
                val disabledUncheckedIcon = a1.O_2.n(a1.t_2.c(E0.Z_2.d(39, composer), 0.38f), (composer.m(localScheme) as E0.X_2).p)
                androidx.compose.material3.a_2.a(repliesOn, onRepliesChange as (Any?) -> Unit, null, null, false,
                        E0.H3_2(checkedThumb, checkedTrack, clear, checkedIcon, uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                                disabledCheckedThumb, disabledCheckedTrack, clear, disabledCheckedIcon, disabledUncheckedThumb,
                                disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon), null, composer, 48, 92)
                composer.r(true)
            } else {
                composer.Z(120624245)
            }
            composer.r(false)
            composer.r(true)

            // Post button
            val buttonClip = c5.m2_2.a(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.d(modifier,
                    1.0f), contentPadding), u0.e_2.b(contentPadding))
            val label = noteId
            // The accent background appears only when noteId is null and nothing is posting.
            // Otherwise the border colour marks the button as unavailable.
            val buttonBackground = androidx.compose.foundation.a_2.b(buttonClip,
                    if (label == null && !posting.value) ChatThemes.getAccentColor() else ChatThemes.getBorderColor(), rectangleShape)
            // Same condition as the background, so the look and clickability cannot disagree. The
            // body text is not part of it.
            val enabled = label == null && !posting.value
            val manager = viewModel
            val managerChanged = composer.j(manager)
            val scope = session
            val scopeChanged = managerChanged or composer.j(scope)
            val ctx = context
            val anyChanged = scopeChanged or composer.j(ctx) or composer.h(back)
            var onPost = composer.O()
            // onPost is rebuilt when any of the checks on viewModel, session, context or onBack is
            // true, or when the slot is empty. Otherwise the stored instance is reused, so every
            // state holder it captures must stay the same object.
            if (anyChanged || onPost === empty) {
                onPost = PostNoteAction(users, manager, scope as h7.c_2, visibilityState, sheetState, posting, bodyState, colorState, moodState,
                        durationState, repliesState, ctx, back)
                composer.j0(onPost)
            }
            val buttonModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.f(buttonBackground, enabled, null,
                    null, onPost as () -> Unit, 6), contentPadding)
            val buttonPolicy = o0.s_2.e(T0.b_2.Y, false)
            val buttonHash = composer.P
            val buttonLocals = composer.o()
            val buttonNodeModifier = T0.a_2.d(composer, buttonModifier)
            if (applier !is H0.e_2) {
                H0.d_2.L()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.n(constructor)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, buttonPolicy)
            H0.d_2.d0(composer, setLocals, buttonLocals)
            if (composer.O || composer.O() != buttonHash) {
                N.d_2.u(buttonHash, composer, buttonHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, buttonNodeModifier)
            // While posting, a spinner of cornerRadius size replaces the label.
            if (posting.value) {
                composer.Z(-144921243)
                E0.l2_2.a(2f, 0, 390, 24, ChatThemes.getPrimaryColor(), 0L, composer, androidx.compose.foundation.layout.d_2.l(modifier, cornerRadius))
                composer.r(false)
            } else {
                composer.Z(-143218370)
                // A blank body shows "Write something first" whatever noteId holds. Otherwise a
                // null noteId gives "Post note", and a non-null noteId is shown as the label text
                // itself in the muted colour.
                ChangelogUiKt.styledText(if (bodyState.value.isBlank()) "Write something first" else if (label == null) "Post note" else label,
                        null, if (label == null) ChatThemes.getPrimaryColor() else ChatThemes.getMutedColor(), 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 196608, 0, 131034)
                composer.r(false)
            }
            composer.r(true)
            composer.r(true)
        }
        return Unit
    }
}
