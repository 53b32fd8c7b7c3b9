package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.backup.AppAccessor
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.tasks.AccountManager

/**
 * Composable content bodies for several screens, selected by [kind]:
 * 0 call link sheet, 1 search bar actions, 2 chat menu, 3 main menu, 4 link privacy section.
 */
class CallLinkContent private constructor(
    val kind: Int,
    val host: Any?,
    val extra: Any?,
    val state: H0.d0_2,
    val secondaryState: H0.d0_2,
    val payload: Any?,
    val flagState: Any?,
    val target: Any?
) : R6.f_2 {

    /**
     * Kind 0 stores scope in host, onDismiss in extra, input in secondaryState, error in payload,
     * loading in flagState and context in target. The branch casts each field back from these
     * slots.
     */
    constructor(
        state: H0.d0_2,
        input: H0.d0_2,
        error: H0.d0_2,
        loading: H0.d0_2,
        onDismiss: R6.a_2,
        context: Context,
        scope: h7.c_2
    ) : this(0, scope, onDismiss, state, input, error, loading, context)

    /**
     * Kind 1 stores matches in extra, query in state, position in secondaryState, highlight in
     * payload, items in flagState and listState in target.
     */
    constructor(
        matches: List<*>,
        items: List<*>,
        scope: c7.y,
        listState: p0.z_2,
        query: H0.d0_2,
        position: H0.d0_2,
        highlight: H0.d0_2
    ) : this(1, scope, matches, query, position, highlight, items, listState)

    /**
     * Kind 4 stores accounts in extra, visibility in state and link in secondaryState. Parameter
     * dialogState goes to payload, which backs the third button, and confirmState goes to
     * flagState, which controls the dialog.
     */
    constructor(
        accounts: AccountManager,
        visibility: H0.d0_2,
        link: H0.d0_2,
        context: Context,
        dialogState: H0.d0_2,
        confirmState: H0.d0_2,
        scope: h7.c_2
    ) : this(4, scope, accounts, visibility, link, dialogState, confirmState, context)

    /**
     * Kind 2 stores chat in host, chatKey in extra, menuState in state, editState in
     * secondaryState, dialogState in payload, items in flagState and selection in target.
     */
    constructor(
        chat: Chat,
        chatKey: String,
        items: List<*>,
        menuState: H0.d0_2,
        editState: H0.d0_2,
        selection: R0.s_2,
        dialogState: H0.d0_2
    ) : this(2, chat, chatKey, menuState, editState, dialogState, items, selection)

    /**
     * Kind 3 stores primaryCallback in extra, selectCallback in payload, secondaryCallback in
     * flagState and tertiaryCallback in target. The argument order here differs from the field
     * order.
     */
    constructor(
        database: ChatDatabase,
        selectCallback: R6.e_2,
        primaryCallback: R6.a_2,
        secondaryCallback: R6.a_2,
        tertiaryCallback: R6.a_2,
        menuState: H0.d0_2,
        editState: H0.d0_2
    ) : this(3, database, primaryCallback, menuState, editState, selectCallback, secondaryCallback, tertiaryCallback)

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val unit = D6.v_2.a
        val empty = H0.m_2.a
        // Any kind other than 0 to 3 falls into the last branch, so the link privacy section is
        // the default. The constructors only ever pass 0, 1, 2, 3 or 4.
        when (kind) {
            0 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                // This test needs bit 0x10 set and bit 0x01 clear, and composer.E() true. For
                // example, changed = 16 gives 16 and 0x11 = 16 and can take composer.T(), while
                // changed = 17 gives 17 and always composes the body. The same test opens every
                // branch.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val modifier = T0.n_2.b
                    val padded = androidx.compose.foundation.layout.a_2.k(modifier, 20f, 6f)
                    val column = o0.w_2.a(o0.n_2.h(12f), T0.b_2.g0, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.o()
                    val columnModifier = T0.a_2.d(composer, padded)
                    val constructor = s1.i_2.b
                    val validApplier = composer.a is H0.e_2
                    if (!validApplier) {
                        H0.d_2.L()
                        // The layout node is only emitted when composer.a is an H0.e_2. Otherwise
                        // H0.d_2.L() is called and, if it returns, a NullPointerException is
                        // thrown.
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(constructor)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, column)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    val setHash = s1.i_2.f
                    // The hash is written when the node is new (composer.O) or when the stored
                    // value differs from columnHash, so an unchanged hash is not rewritten.
                    if (composer.O || composer.O() != columnHash) {
                        N.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, columnModifier)
                    CommonViews.text("Join with a call link", null, 0L, a5.v7_2.b(20), null, G1.k_2.Y, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030)
                    // A null resolved value shows the entry form with a field, an optional error
                    // and a join button. A non-null value shows the confirmation text and two
                    // action buttons instead.
                    val resolved = state.value as String?
                    val onDismiss = extra as R6.a_2
                    val input = secondaryState
                    if (resolved == null) {
                        composer.Z(-979618906)
                        val text = input.value as String?
                        val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                        var onValueChange = composer.O()
                        val error = payload as H0.d0_2
                        // This is checked against empty only, so the handler is built once and
                        // keeps the input and error objects from the first pass.
                        if (onValueChange == empty) {
                            onValueChange = StateChange(input, error, 7)
                            composer.j0(onValueChange)
                        }
                        E0.a2_2.a(text, onValueChange as R6.c_2, fullWidth, false, false, null, null,
                                ComposableLambdas.callLinkPlaceholder, null, null, null, null, null, false, null, null, null,
                                true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8257400)
                        // The error line is composed only when error.value is non-null, so an
                        // empty string still takes a line.
                        val errorText = error.value as String?
                        if (errorText == null) {
                            composer.Z(-979411951)
                        } else {
                            composer.Z(-979411950)
                            CommonViews.text(errorText, null, Palette.error, a5.v7_2.b(13), null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                        }
                        // Each branch above passes its own key to composer.Z, and both are
                        // followed by this single composer.r(false).
                        composer.r(false)
                        val scope = host as c7.y
                        val scopeChanged = composer.j(scope)
                        var onJoin = composer.O()
                        val loading = flagState as H0.d0_2
                        // The join action is rebuilt when scope changes. It captures input, error,
                        // loading and state, and those are not checked here.
                        if (scopeChanged || onJoin == empty) {
                            onJoin = ScopedAction(scope as h7.c_2, input, error, loading, state, 2)
                            composer.j0(onJoin)
                        }
                        // Join is enabled only while loading is false and the input is not blank.
                        // Whitespace-only text such as "  " leaves it disabled.
                        E0.P0_2.a(onJoin as R6.a_2,
                                androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.d_2.d(modifier,
                                1.0f), 46f), !(loading.value as Boolean) && !(input.value as String).isBlank(), null,
                                null, null, null, null, null, P0.g_2.b(1382800457, LoadingContent(1, loading), composer),
                                composer, 805306416, 504)
                        composer.r(false)
                    } else {
                        composer.Z(-979167050)
                        CommonViews.text("This link calls ${AppAccessor.messenger.lookup(resolved)} (@$resolved). The call is end-to-end encrypted.",
                                null, Palette.muted, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058)
                        val row = o0.Z_2.a(o0.n_2.h(8f), T0.b_2.d0, composer, 6)
                        val rowHash = composer.P
                        val rowLocals = composer.o()
                        val rowModifier = T0.a_2.d(composer, modifier)
                        if (!validApplier) {
                            H0.d_2.L()
                            throw NullPointerException()
                        }
                        composer.d0()
                        if (composer.O) {
                            composer.n(constructor)
                        } else {
                            composer.m0()
                        }
                        H0.d_2.d0(composer, setMeasurePolicy, row)
                        H0.d_2.d0(composer, setLocals, rowLocals)
                        if (composer.O || composer.O() != rowHash) {
                            N.d_2.u(rowHash, composer, rowHash, setHash)
                        }
                        H0.d_2.d0(composer, setModifier, rowModifier)
                        val rowScope = o0.b0_2.a
                        val context = target as Context
                        // Kotlin's `or` on Booleans does not short-circuit, so composer.j(context)
                        // and composer.h(onDismiss) are both called on every pass, even when the
                        // first already reports a change. Replacing it with `||` would skip the
                        // second call whenever the first returns true.
                        val firstChanged = composer.j(context) or composer.h(onDismiss)
                        var onFirst = composer.O()
                        if (firstChanged || onFirst == empty) {
                            onFirst = ContextAction(context, onDismiss, input, state, 0)
                            composer.j0(onFirst)
                        }
                        val firstAction = onFirst as R6.a_2
                        val weighted = rowScope.a(modifier, true)
                        // Both row buttons use the same 46 height as the join button in the entry
                        // form.
                        val buttonHeight = 46f
                        val firstModifier = androidx.compose.foundation.layout.d_2.f(weighted, buttonHeight)
                        E0.P0_2.a(firstAction, firstModifier, false, null, E0.x_2.a(Palette.accent, a1.t_2.c, composer), null,
                                null, null, null, ComposableLambdas.callLinkFirstAction, composer, 805306368, 492)
                        val secondChanged = composer.j(context) or composer.h(onDismiss)
                        var onSecond = composer.O()
                        if (secondChanged || onSecond == empty) {
                            // This uses the same context, onDismiss, input and state as the first
                            // button and differs only in action code 1 instead of 0.
                            onSecond = ContextAction(context, onDismiss, input, state, 1)
                            composer.j0(onSecond)
                        }
                        E0.P0_2.a(onSecond as R6.a_2, androidx.compose.foundation.layout.d_2.f(rowScope.a(modifier, true),
                                buttonHeight), false, null, null, null, null, null, null, ComposableLambdas.callLinkSecondAction,
                                composer, 805306368, 508)
                        // composer.r(true) follows the row's two buttons, and the next r(false)
                        // follows the confirmation branch's composer.Z call.
                        composer.r(true)
                        composer.r(false)
                    }
                    val center = T0.b_2.i0
                    E0.P0_2.i(onDismiss, HorizontalAlignElement(center), false, null, null, null, null, null, null,
                            ComposableLambdas.callLinkCloseContent, composer, 805306368, 508)
                    // composer.r(true) follows the column's children, including the close button
                    // that is shown in both branches.
                    composer.r(true)
                }
                return unit
            }
            1 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // The counter appears only when the query is not blank. A blank or
                    // whitespace-only query shows nothing between the key calls.
                    val searching = !(state.value as String).isBlank()
                    val matches = extra as List<*>
                    val position = secondaryState
                    if (searching) {
                        composer.Z(1818645373)
                        // With no matches the counter reads "0". Otherwise it shows position + 1
                        // over the count, so position 2 of 5 matches reads "3/5".
                        CommonViews.text(if (matches.isEmpty()) "0" else "${(position.value as Number).toInt() + 1}/${matches.size}",
                                null, Palette.muted, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058)
                    } else {
                        composer.Z(522294181)
                    }
                    composer.r(false)
                    val items = flagState as List<*>
                    val itemsChanged = composer.j(items)
                    val scope = host as c7.y
                    val scopeChanged = itemsChanged or composer.j(scope)
                    val listState = target as p0.z_2
                    val previousChanged = scopeChanged or composer.h(listState) or composer.j(matches)
                    var onPrevious = composer.O()
                    val highlight = payload as H0.d0_2
                    if (previousChanged || onPrevious == empty) {
                        onPrevious = StepAction(matches, position, items, scope, highlight, listState, 0)
                        composer.j0(onPrevious)
                    }
                    // Previous is enabled only when position > 0, so it is disabled at the first
                    // match.
                    E0.P0_2.e(onPrevious as R6.a_2, null, (position.value as Number).toInt() > 0, null, null,
                            ComposableLambdas.previousIcon, composer, 196608, 26)
                    // Both step actions are rebuilt on a change to matches, items, scope or
                    // listState. Position and highlight are captured but not part of the check.
                    val nextChanged = composer.j(matches) or composer.j(items) or composer.j(scope) or composer.h(listState)
                    var onNext = composer.O()
                    if (nextChanged || onNext == empty) {
                        onNext = StepAction(matches, position, items, scope, highlight, listState, 1)
                        composer.j0(onNext)
                    }
                    // Next is enabled only when position < lastIndex. With no matches lastIndex is
                    // -1, so it is disabled, and a single match disables both buttons.
                    E0.P0_2.e(onNext as R6.a_2, null, (position.value as Number).toInt() < matches.lastIndex, null, null,
                            ComposableLambdas.nextIcon, composer, 196608, 26)
                }
                return unit
            }
            2 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val chat = host as Chat
                    // The keyed toggle item is only built for chats where isSelf() is false.
                    if (!chat.isSelf()) {
                        composer.Z(-1806733404)
                        val icon = P0.g_2.b(2124212426, ChatMenuContent(chat, 1), composer)
                        val chatKey = extra as String
                        val toggleChanged = composer.h(chatKey) or composer.j(chat)
                        var onToggle = composer.O()
                        if (toggleChanged || onToggle == empty) {
                            // The toggle is rebuilt when chatKey or chat changes, so it never
                            // keeps an older chat.
                            onToggle = ChatMenuAction(chatKey, chat, state)
                            composer.j0(onToggle)
                        }
                        Overlays.menuItem(icon, onToggle as R6.a_2, P0.g_2.b(1089176840, ChatMenuContent(chat, 2), composer),
                                0L, composer, 390, 8)
                    } else {
                        composer.Z(-200588081)
                    }
                    composer.r(false)
                    val stateIcon = ComposableLambdas.chatMenuStateIcon
                    var onState = composer.O()
                    if (onState == empty) {
                        // This is checked against empty only, so it keeps the state and
                        // secondaryState objects from the first pass.
                        onState = StatePairAction(state, secondaryState, 7)
                        composer.j0(onState)
                    }
                    Overlays.menuItem(stateIcon, onState as R6.a_2, ComposableLambdas.chatMenuStateLabel, 0L, composer, 438, 8)
                    val listIcon = ComposableLambdas.chatMenuListIcon
                    val items = flagState as List<*>
                    val itemsChanged = composer.j(items)
                    var onList = composer.O()
                    if (itemsChanged || onList == empty) {
                        // The list action is rebuilt only when items changes. The state and the
                        // R0.s_2 selection from target are captured without being checked.
                        onList = CapturedAction(items, state, target as R0.s_2, 11)
                        composer.j0(onList)
                    }
                    Overlays.menuItem(listIcon, onList as R6.a_2, ComposableLambdas.chatMenuListLabel, 0L, composer, 390, 8)
                    val dialogIcon = ComposableLambdas.chatMenuDialogIcon
                    var onDialog = composer.O()
                    val dialogState = payload as H0.d0_2
                    if (onDialog == empty) {
                        // The dialog and danger items both capture state and dialogState and
                        // differ only in action codes 8 and 10.
                        onDialog = StatePairAction(state, dialogState, 8)
                        composer.j0(onDialog)
                    }
                    Overlays.menuItem(dialogIcon, onDialog as R6.a_2, ComposableLambdas.chatMenuDialogLabel, 0L, composer, 438, 8)
                    val dangerColor = Palette.error
                    val dangerIcon = ComposableLambdas.chatMenuDangerIcon
                    var onDanger = composer.O()
                    if (onDanger == empty) {
                        onDanger = StatePairAction(state, dialogState, 10)
                        composer.j0(onDanger)
                    }
                    Overlays.menuItem(dangerIcon, onDanger as R6.a_2, ComposableLambdas.chatMenuDangerLabel, dangerColor,
                            composer, 3510, 0)
                }
                return unit
            }
            3 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val firstIcon = ComposableLambdas.mainMenuFirstIcon
                    var onFirst = composer.O()
                    if (onFirst == empty) {
                        onFirst = StateAction(2, state)
                        composer.j0(onFirst)
                    }
                    Overlays.menuItem(firstIcon, onFirst as R6.a_2, ComposableLambdas.mainMenuFirstLabel, 0L, composer, 438, 8)
                    val secondIcon = ComposableLambdas.mainMenuSecondIcon
                    val database = host as ChatDatabase
                    val databaseChanged = composer.j(database)
                    val selectCallback = payload as R6.e_2
                    val secondChanged = databaseChanged or composer.h(selectCallback)
                    var onSecond = composer.O()
                    if (secondChanged || onSecond == empty) {
                        // The second item is rebuilt when either the database or selectCallback
                        // changes.
                        onSecond = CapturedAction(database, selectCallback, state, 13)
                        composer.j0(onSecond)
                    }
                    Overlays.menuItem(secondIcon, onSecond as R6.a_2, ComposableLambdas.mainMenuSecondLabel, 0L, composer, 390, 8)
                    val thirdIcon = ComposableLambdas.mainMenuThirdIcon
                    var onThird = composer.O()
                    if (onThird == empty) {
                        onThird = StatePairAction(state, secondaryState, 12)
                        composer.j0(onThird)
                    }
                    Overlays.menuItem(thirdIcon, onThird as R6.a_2, ComposableLambdas.mainMenuThirdLabel, 0L, composer, 438, 8)
                    val fourthIcon = ComposableLambdas.mainMenuFourthIcon
                    var onFourth = composer.O()
                    if (onFourth == empty) {
                        onFourth = StateAction(3, state)
                        composer.j0(onFourth)
                    }
                    Overlays.menuItem(fourthIcon, onFourth as R6.a_2, ComposableLambdas.mainMenuFourthLabel, 0L, composer, 438, 8)
                    val fifthIcon = ComposableLambdas.mainMenuFifthIcon
                    val primaryCallback = extra as R6.a_2
                    val primaryChanged = composer.h(primaryCallback)
                    var onFifth = composer.O()
                    if (primaryChanged || onFifth == empty) {
                        // CallbackAction codes 5, 6 and 7 each pair one callback with state. Each
                        // is rebuilt when its own callback changes.
                        onFifth = CallbackAction(primaryCallback, state, 5)
                        composer.j0(onFifth)
                    }
                    Overlays.menuItem(fifthIcon, onFifth as R6.a_2, ComposableLambdas.mainMenuFifthLabel, 0L, composer, 390, 8)
                    val sixthIcon = ComposableLambdas.mainMenuSixthIcon
                    var onSixth = composer.O()
                    if (onSixth == empty) {
                        onSixth = StateAction(4, state)
                        composer.j0(onSixth)
                    }
                    Overlays.menuItem(sixthIcon, onSixth as R6.a_2, ComposableLambdas.mainMenuSixthLabel, 0L, composer, 438, 8)
                    val seventhIcon = ComposableLambdas.mainMenuSeventhIcon
                    var onSeventh = composer.O()
                    if (onSeventh == empty) {
                        onSeventh = StateAction(5, state)
                        composer.j0(onSeventh)
                    }
                    Overlays.menuItem(seventhIcon, onSeventh as R6.a_2, ComposableLambdas.mainMenuSeventhLabel, 0L, composer, 438, 8)
                    val eighthIcon = ComposableLambdas.mainMenuEighthIcon
                    val secondaryCallback = flagState as R6.a_2
                    val secondaryChanged = composer.h(secondaryCallback)
                    var onEighth = composer.O()
                    if (secondaryChanged || onEighth == empty) {
                        onEighth = CallbackAction(secondaryCallback, state, 6)
                        composer.j0(onEighth)
                    }
                    Overlays.menuItem(eighthIcon, onEighth as R6.a_2, ComposableLambdas.mainMenuEighthLabel, 0L, composer, 390, 8)
                    val ninthIcon = ComposableLambdas.mainMenuNinthIcon
                    val tertiaryCallback = target as R6.a_2
                    val tertiaryChanged = composer.h(tertiaryCallback)
                    var onNinth = composer.O()
                    if (tertiaryChanged || onNinth == empty) {
                        onNinth = CallbackAction(tertiaryCallback, state, 7)
                        composer.j0(onNinth)
                    }
                    Overlays.menuItem(ninthIcon, onNinth as R6.a_2, ComposableLambdas.mainMenuNinthLabel, 0L, composer, 390, 8)
                    // The tenth item exists only while AppAccessor.options.isEnabled() is true. It
                    // uses StateAction code 6, after codes 2 to 5 used above.
                    if (AppAccessor.options.isEnabled()) {
                        composer.Z(-1951126827)
                        val tenthIcon = ComposableLambdas.mainMenuTenthIcon
                        var onTenth = composer.O()
                        if (onTenth == empty) {
                            onTenth = StateAction(6, state)
                            composer.j0(onTenth)
                        }
                        Overlays.menuItem(tenthIcon, onTenth as R6.a_2, ComposableLambdas.mainMenuTenthLabel, 0L, composer, 438, 8)
                    } else {
                        composer.Z(-374866636)
                    }
                    composer.r(false)
                }
                return unit
            }
            else -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // Only the exact strings "everyone" and "link" select a radio. A null or any
                    // other value leaves both unselected, and the note below shows the "Anyone"
                    // text.
                    val isEveryone = (state.value as String?) == "everyone"
                    val accounts = extra as AccountManager
                    val everyoneChanged = composer.j(accounts)
                    var onEveryone = composer.O()
                    if (everyoneChanged || onEveryone == empty) {
                        onEveryone = ChoiceAction(accounts, state, 1)
                        composer.j0(onEveryone)
                    }
                    CommonViews.radioRow("Everyone (anyone who knows my username)", isEveryone, onEveryone as R6.a_2, composer, 6)
                    val isLinkOnly = (state.value as String?) == "link"
                    val linkOnlyChanged = composer.j(accounts)
                    var onLinkOnly = composer.O()
                    if (linkOnlyChanged || onLinkOnly == empty) {
                        onLinkOnly = ChoiceAction(accounts, state, 2)
                        composer.j0(onLinkOnly)
                    }
                    CommonViews.radioRow("Only people with my link", isLinkOnly, onLinkOnly as R6.a_2, composer, 6)
                    CommonViews.text(if ((state.value as String?) == "link")
                            "Searching your username shows \"no user\". Strangers can't message or call you. People you already chat with, people you message first, and your group members still can."
                            else "Anyone with your username can start a chat with you.", null, Palette.muted, a5.v7_2.b(12),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    val headerWeight = G1.k_2.X
                    val modifier = T0.n_2.b
                    CommonViews.text("My link", androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 10f, 0.0f, 0.0f, 13), 0L,
                            0L, null, headerWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196662, 0,
                            131036)
                    val linkValue = secondaryState.value as String?
                    val link = if (linkValue != null) "ra1://add/" + linkValue else "\u2026"
                    val linkColor = Palette.link
                    val linkSize = a5.v7_2.b(18)
                    val linkWeight = G1.k_2.Z
                    CommonViews.text(link, androidx.compose.foundation.layout.a_2.l(modifier, 0.0f, 4f, 1), linkColor, linkSize, null,
                            linkWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
                    val row = o0.Z_2.a(o0.n_2.h(8f), T0.b_2.d0, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.o()
                    val rowModifier = T0.a_2.d(composer, modifier)
                    val constructor = s1.i_2.b
                    if (!(composer.a is H0.e_2)) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(constructor)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, s1.i_2.e, row)
                    H0.d_2.d0(composer, s1.i_2.d, rowLocals)
                    val setHash = s1.i_2.f
                    if (composer.O || composer.O() != rowHash) {
                        N.d_2.u(rowHash, composer, rowHash, setHash)
                    }
                    H0.d_2.d0(composer, s1.i_2.c, rowModifier)
                    val context = target as Context
                    val firstChanged = composer.j(context) or composer.j(accounts)
                    var onFirst = composer.O()
                    if (firstChanged || onFirst == empty) {
                        onFirst = LinkAction(secondaryState, context, accounts, 1)
                        composer.j0(onFirst)
                    }
                    // All four link buttons are enabled only while secondaryState.value is
                    // non-null, which is the same condition that replaces the ellipsis.
                    E0.P0_2.g(onFirst as R6.a_2, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkFirstButton, composer, 805306368, 506)
                    val secondChanged = composer.j(context) or composer.j(accounts)
                    var onSecond = composer.O()
                    if (secondChanged || onSecond == empty) {
                        onSecond = LinkAction(secondaryState, context, accounts, 2)
                        composer.j0(onSecond)
                    }
                    E0.P0_2.g(onSecond as R6.a_2, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkSecondButton, composer, 805306368, 506)
                    var onThird = composer.O()
                    if (onThird == empty) {
                        // The third button acts on payload with code 10. The text button and the
                        // dialog act on flagState with codes 11 and 12.
                        onThird = FlagAction(10, payload as H0.d0_2)
                        composer.j0(onThird)
                    }
                    E0.P0_2.g(onThird as R6.a_2, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkThirdButton, composer, 805306374, 506)
                    var onOpenDialog = composer.O()
                    val dialogFlag = flagState as H0.d0_2
                    if (onOpenDialog == empty) {
                        onOpenDialog = FlagAction(11, dialogFlag)
                        composer.j0(onOpenDialog)
                    }
                    E0.P0_2.i(onOpenDialog as R6.a_2, null, (secondaryState.value as String?) != null, null, null, null, null,
                            null, null, ComposableLambdas.myLinkTextButton, composer, 805306374, 506)
                    // composer.r(true) follows the row's children, and the r(false) after the
                    // dialog check pairs with whichever composer.Z key ran.
                    composer.r(true)
                    // The dialog is composed only while dialogFlag.value is true. Its dismiss
                    // action uses code 12 on the same flag the text button used with code 11.
                    if (dialogFlag.value as Boolean) {
                        composer.Z(607256773)
                        var onDismiss = composer.O()
                        if (onDismiss == empty) {
                            onDismiss = FlagAction(12, dialogFlag)
                            composer.j0(onDismiss)
                        }
                        Overlays.dialog(onDismiss as R6.a_2,
                                P0.g_2.b(2110298927, ScopedContent((host as c7.y) as h7.c_2, dialogFlag, secondaryState, 11), composer),
                                null, P0.g_2.b(114996205, DialogContent(28, dialogFlag), composer), null,
                                ComposableLambdas.linkDialogTitle, ComposableLambdas.linkDialogText, null, 0L, 0.0f, null,
                                composer, 1772598, 0, 1940)
                    } else {
                        composer.Z(1638187763)
                    }
                    composer.r(false)
                }
                return unit
            }
        }
    }
}
