/*
 * Builds Compose content for five kinds of screen section from a single Function3 class. Each
 * secondary constructor fixes kind and places its arguments into the same seven generic fields.
 * invoke then chooses a branch by kind and casts those fields back to their real types. Every
 * branch first decides whether it may skip, then emits text, fields, buttons or menu items, and
 * remembers each click handler in the composer so it is rebuilt only when the inputs it captures
 * change. Branches 0 and 4 also emit their own column or row layout nodes, and each node must be
 * closed with endNode. Remembered values and replace groups are matched by position, so their
 * order has to stay the same from one composition to the next.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.tasks.AccountManager
import app.compose.ComposeCalls
import app.compose.set
import app.util.ConfigFlags
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content bodies for several screens, selected by [kind]:
 * 0 call link sheet, 1 search bar actions, 2 chat menu, 3 main menu, 4 link privacy section.
 */
class CallLinkContent private constructor(
    val kind: Int,
    val host: Any?,
    val extra: Any?,
    val state: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val payload: Any?,
    val flagState: Any?,
    val target: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 0 places scope in host, onDismiss in extra, input in secondaryState, error in payload,
     * loading in flagState and context in target. Branch 0 of invoke reads each value back from
     * exactly these fields, so any change in this mapping must be made there as well.
     */
    constructor(
        state: MutableState<Any?>,
        input: MutableState<Any?>,
        error: MutableState<Any?>,
        loading: MutableState<Any?>,
        onDismiss: Function0<*>,
        context: Context,
        scope: CoroutineScope
    ) : this(0, scope, onDismiss, state, input, error, loading, context)

    /**
     * Kind 1 places matches in extra, query in state, position in secondaryState, highlight in
     * payload, items in flagState and listState in target. Branch 1 casts state.value to String
     * and position.value to Number, so both must hold values of those types when the content is
     * invoked.
     */
    constructor(
        matches: List<*>,
        items: List<*>,
        scope: CoroutineScope,
        listState: LazyListState,
        query: MutableState<Any?>,
        position: MutableState<Any?>,
        highlight: MutableState<Any?>
    ) : this(1, scope, matches, query, position, highlight, items, listState)

    /**
     * Kind 4 is handled by the else branch of invoke, which takes every kind outside 0 to 3. Here
     * accounts goes to extra, visibility to state, link to secondaryState, dialogState to payload,
     * confirmState to flagState and context to target. The else branch opens its dialog from
     * flagState and passes payload to the third link button.
     */
    constructor(
        accounts: AccountManager,
        visibility: MutableState<Any?>,
        link: MutableState<Any?>,
        context: Context,
        dialogState: MutableState<Any?>,
        confirmState: MutableState<Any?>,
        scope: CoroutineScope
    ) : this(4, scope, accounts, visibility, link, dialogState, confirmState, context)

    /**
     * Kind 2 places the chat itself in host and its key in extra. menuState, editState and
     * dialogState fill state, secondaryState and payload, items goes to flagState, and the
     * selection list goes to target.
     */
    constructor(
        chat: Chat,
        chatKey: String,
        items: List<*>,
        menuState: MutableState<Any?>,
        editState: MutableState<Any?>,
        selection: SnapshotStateList<Any?>,
        dialogState: MutableState<Any?>
    ) : this(2, chat, chatKey, menuState, editState, dialogState, items, selection)

    /**
     * Kind 3 places the database in host, primaryCallback in extra, selectCallback in payload,
     * secondaryCallback in flagState and tertiaryCallback in target. menuState and editState fill
     * state and secondaryState, and every kind 3 menu handler is built from these fields.
     */
    constructor(
        database: ChatDatabase,
        selectCallback: Function2<Any?, Any?, Any?>,
        primaryCallback: Function0<*>,
        secondaryCallback: Function0<*>,
        tertiaryCallback: Function0<*>,
        menuState: MutableState<Any?>,
        editState: MutableState<Any?>
    ) : this(3, database, primaryCallback, menuState, editState, selectCallback, secondaryCallback, tertiaryCallback)

    /**
     * Runs as a composable body. composerArg must be a Composer and changedArg an Int, or the
     * casts at the start of each branch throw ClassCastException. Every branch either skips to the
     * end of its group or composes its content, then returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val unit = Unit
        // Composer.Empty is what rememberedValue returns for a slot that has never been written.
        // Each `== empty` test below therefore means this slot is being filled for the first time.
        val empty = Composer.Empty
        when (kind) {
            // Branch 0 builds one column: a title, then either the entry form or the confirmation
            // row depending on state, then a close button at the end.
            0 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // This test needs bit 0x10 set and bit 0x01 clear, and composer.skipping true. For
                // example, changed = 16 gives 16 and 0x11 = 16 and can take composer.skipToGroupEnd(), while
                // changed = 17 gives 17 and always composes the body. The same test opens every
                // branch.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // Skipping keeps the content and the remembered handlers from the last
                    // composition unchanged.
                    composer.skipToGroupEnd()
                } else {
                    // This empty Modifier is the base for the padded column, the text field, the
                    // row and both weighted buttons.
                    val modifier = Modifier
                    // padding(20.dp, 6.dp) puts 20 dp on the left and right of the column and 6 dp
                    // above and below it.
                    val padded = modifier.padding(20f.dp, 6f.dp)
                    // The column spaces its children 12 dp apart and aligns them to the start. The
                    // measure policy, key hash, composition locals and materialized modifier are
                    // gathered before the node is opened, so they can be written into it
                    // immediately afterwards.
                    val column = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(12f.dp), Alignment.Start, composer, 6)
                    val columnHash = ComposeCalls.compoundKeyHash(composer)
                    val columnLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    // The same node factory is used again when the inner row node is created in
                    // the confirmation branch.
                    val constructor = ComposeCalls.getConstructor()
                    // The applier check is computed once here and reused before the row node is
                    // opened, because both nodes are emitted through the same composer.
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        // The layout node is only emitted when composer.applier is an Applier. Otherwise
                        // ComposeCalls.invalidApplier() is called and, if it returns, a NullPointerException is
                        // thrown.
                        throw NullPointerException()
                    }
                    // The column node is opened here and stays open until the final endNode.
                    // Everything composed in between, the row included, becomes its child. The
                    // first composition creates a new node; later compositions reuse the existing
                    // one.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The setters are fetched from ComposeCalls and applied in a fixed order:
                    // measure policy, composition locals, key hash, then modifier. The row node
                    // below and the row in the else branch use the same order.
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    set(composer, column, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    // The hash is written when the node is new (composer.inserting) or when the stored
                    // value differs from columnHash, so an unchanged hash is not rewritten.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(composer, columnModifier, setModifier)
                    // The title appears above both branches, at ComposeCalls.getSp(20) in semibold
                    // weight.
                    ComposeCalls.ShowTextLine("Join with a call link", null, 0L, ComposeCalls.getSp(20), null, FontWeight.SemiBold, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030)
                    // A null state value selects the entry form. Any non-null value is a resolved
                    // user name and selects the confirmation branch; for example, state.value =
                    // "x" produces text ending in (@x).
                    val resolved = state.value as String?
                    val onDismiss = extra as Function0<*>
                    val input = secondaryState
                    if (resolved == null) {
                        // Each branch opens a replace group with its own key. This lets the
                        // composer tell the form and the confirmation apart and drop the slots of
                        // the one that is no longer shown when state changes.
                        composer.startReplaceGroup(-979618906)
                        val text = input.value as String?
                        val fullWidth = ComposeCalls.fillMaxWidth(modifier, 1.0f)
                        // The value-change handler captures only the input and error states. It is
                        // built once, and later compositions reuse the remembered instance.
                        var onValueChange = composer.rememberedValue()
                        val error = payload as MutableState<Any?>
                        if (onValueChange == empty) {
                            onValueChange = StateChange(input, error, 7)
                            composer.updateRememberedValue(onValueChange)
                        }
                        // The field fills the available width and shows input.value. Each edit
                        // goes through StateChange, which holds both input and error.
                        ComposeCalls.OutlinedTextField(text, onValueChange as Function1<Any?, Any?>, fullWidth, false, false, null, null,
                                ComposableLambdas.callLinkPlaceholder, null, null, null, null, null, false, null, null, null,
                                true, 0, 0, null, null, null, composer, 12583344, 12582912, 0, 8257400)
                        // An error line appears under the field only while error.value is
                        // non-null, drawn in ErrorColor at 13 sp.
                        val errorText = error.value as String?
                        if (errorText == null) {
                            composer.startReplaceGroup(-979411951)
                        } else {
                            composer.startReplaceGroup(-979411950)
                            ComposeCalls.ShowTextLine(errorText, null, ErrorColor.value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null,
                                    0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                        }
                        // Each branch above passes its own key to composer.Z, and both are
                        // followed by this single composer.endReplaceGroup().
                        composer.endReplaceGroup()
                        // The join handler captures scope, input, error, loading and state. It is
                        // rebuilt only on first composition or when the scope instance changes;
                        // otherwise it keeps the state objects it was first built with.
                        val scope = host as CoroutineScope
                        val scopeChanged = composer.changedInstance(scope)
                        var onJoin = composer.rememberedValue()
                        val loading = flagState as MutableState<Any?>
                        if (scopeChanged || onJoin == empty) {
                            onJoin = ChatActionTask3(scope as CoroutineScope, input, error, loading, state, 2)
                            composer.updateRememberedValue(onJoin)
                        }
                        // Join is enabled only while loading.value is false and the input is not
                        // blank. For example, input "  " or loading true disables it, while input
                        // "abc" with loading false enables it. The button content is a remembered
                        // LoadingContent lambda over loading.
                        ComposeCalls.Button(onJoin as Function0<*>,
                                ComposeCalls.height(ComposeCalls.fillMaxWidth(modifier,
                                1.0f), 46f), !(loading.value as Boolean) && !(input.value as String).isBlank(), null,
                                null, null, null, null, null, ComposeCalls.rememberComposableLambda(1382800457, LoadingContent(1, loading), composer),
                                composer, 805306416, 504)
                        // This closes the entry form's replace group, which was opened with key
                        // -979618906.
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-979167050)
                        // The display name comes from AppAccessor.messenger and is placed before
                        // the raw name in parentheses, all in MutedText at 13 sp.
                        ComposeCalls.ShowTextLine("This link calls ${AppAccessor.messenger.displayName(resolved)} (@$resolved). The call is end-to-end encrypted.",
                                null, MutedText.value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058)
                        // The row puts 8 dp between its children and aligns them to the top. It is
                        // opened as a node nested inside the still-open column, using the same
                        // sequence as the column.
                        val row = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.Top, composer, 6)
                        val rowHash = ComposeCalls.compoundKeyHash(composer)
                        val rowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                        val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                        if (!validApplier) {
                            ComposeCalls.invalidApplier()
                            throw NullPointerException()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        set(composer, row, setMeasurePolicy)
                        set(composer, rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                        }
                        set(composer, rowModifier, setModifier)
                        // rowScope supplies the weight modifier that both buttons use to share the
                        // row.
                        val rowScope = ComposeCalls.rowScope()
                        val context = target as Context
                        // Kotlin's `or` on Booleans does not short-circuit, so composer.changedInstance(context)
                        // and composer.changed(onDismiss) are both called on every pass, even when the
                        // first already reports a change. Replacing it with `||` would skip the
                        // second call whenever the first returns true.
                        val firstChanged = composer.changedInstance(context) or composer.changed(onDismiss)
                        var onFirst = composer.rememberedValue()
                        if (firstChanged || onFirst == empty) {
                            // ContextAction codes 0 and 1 build the handlers for the two row
                            // buttons from the same context, onDismiss, input and state; only the
                            // code differs between them.
                            onFirst = ContextAction(context, onDismiss, input, state, 0)
                            composer.updateRememberedValue(onFirst)
                        }
                        val firstAction = onFirst as Function0<*>
                        // weight(1f, true) on both buttons splits the row equally between them.
                        // For example, in a 300 dp row with 8 dp spacing, each button is (300 - 8)
                        // / 2 = 146 dp wide.
                        val weighted = with(rowScope) { modifier.weight(1f, true) }
                        val buttonHeight = 46f
                        val firstModifier = ComposeCalls.height(weighted, buttonHeight)
                        // Only this button gets explicit colors, built from AppColors.accent() and
                        // ComposeCalls.white(). The second button passes null and so uses the
                        // defaults.
                        ComposeCalls.Button(firstAction, firstModifier, false, null, ComposeCalls.buttonColors(AppColors.accent().value.toLong(), ComposeCalls.white(), composer), null,
                                null, null, null, ComposableLambdas.callLinkFirstAction, composer, 805306368, 492)
                        // The check is made again instead of reusing firstChanged, because each
                        // changed or changedInstance call compares against and updates its own
                        // stored entry. The second handler also has its own remembered slot.
                        val secondChanged = composer.changedInstance(context) or composer.changed(onDismiss)
                        var onSecond = composer.rememberedValue()
                        if (secondChanged || onSecond == empty) {
                            onSecond = ContextAction(context, onDismiss, input, state, 1)
                            composer.updateRememberedValue(onSecond)
                        }
                        ComposeCalls.Button(onSecond as Function0<*>, ComposeCalls.height(with(rowScope) { modifier.weight(1f, true) },
                                buttonHeight), false, null, null, null, null, null, null, ComposableLambdas.callLinkSecondAction,
                                composer, 805306368, 508)
                        // composer.endNode() follows the row's two buttons, and the next r(false)
                        // follows the confirmation branch's composer.Z call.
                        composer.endNode()
                        // This closes the confirmation branch's replace group, which was opened
                        // with key -979167050.
                        composer.endReplaceGroup()
                    }
                    // Alignment.End moves the close button to the end edge, while the column's
                    // other children stay start-aligned.
                    val center = Alignment.End
                    ComposeCalls.TextButton(onDismiss, ComposeCalls.HorizontalAlignElement(center), false, null, null, null, null, null, null,
                            ComposableLambdas.callLinkCloseContent, composer, 805306368, 508)
                    // composer.endNode() follows the column's children, including the close button
                    // that is shown in both branches.
                    composer.endNode()
                }
                return unit
            }
            // Branch 1 emits a match counter and then two icon buttons that step backward and
            // forward through matches.
            1 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Searching means the query holds non-blank text. A blank query such as "  "
                    // hides the counter but still opens and closes an empty group.
                    val searching = !(state.value as String).isBlank()
                    val matches = extra as List<*>
                    val position = secondaryState
                    if (searching) {
                        composer.startReplaceGroup(1818645373)
                        // The counter shows position + 1 over the number of matches, so position 2
                        // with 5 matches reads "3/5". With no matches it reads "0" and does not
                        // read position at all.
                        ComposeCalls.ShowTextLine(if (matches.isEmpty()) "0" else "${(position.value as Number).toInt() + 1}/${matches.size}",
                                null, MutedText.value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058)
                    } else {
                        composer.startReplaceGroup(522294181)
                    }
                    composer.endReplaceGroup()
                    val items = flagState as List<*>
                    val itemsChanged = composer.changedInstance(items)
                    val scope = host as CoroutineScope
                    val scopeChanged = itemsChanged or composer.changedInstance(scope)
                    val listState = target as LazyListState
                    // Every `or` operand is evaluated, and each call updates its own stored value,
                    // so the same number of checks is stored on every composition. The previous
                    // handler is rebuilt when items, scope, listState or matches changes.
                    val previousChanged = scopeChanged or composer.changed(listState) or composer.changedInstance(matches)
                    var onPrevious = composer.rememberedValue()
                    val highlight = payload as MutableState<Any?>
                    if (previousChanged || onPrevious == empty) {
                        // ScrollToPositionAction codes 0 and 1 capture the same six values; only
                        // the code tells the previous and next handlers apart.
                        onPrevious = ScrollToPositionAction(matches, position, items, scope, highlight, listState, 0)
                        composer.updateRememberedValue(onPrevious)
                    }
                    // Previous is enabled only while position is above 0, so it is disabled on the
                    // first match.
                    ComposeCalls.IconButton(onPrevious as Function0<*>, null, (position.value as Number).toInt() > 0, null, null,
                            ComposableLambdas.previousIcon, composer, 196608, 26)
                    // The next handler checks the same four inputs in a different order. These
                    // checks are separate stored entries, not a reuse of the ones above.
                    val nextChanged = composer.changedInstance(matches) or composer.changedInstance(items) or composer.changedInstance(scope) or composer.changed(listState)
                    var onNext = composer.rememberedValue()
                    if (nextChanged || onNext == empty) {
                        onNext = ScrollToPositionAction(matches, position, items, scope, highlight, listState, 1)
                        composer.updateRememberedValue(onNext)
                    }
                    // Next is enabled only while position is below matches.lastIndex. With 5
                    // matches lastIndex is 4, so position 4 disables it; with no matches lastIndex
                    // is -1, so it stays disabled.
                    ComposeCalls.IconButton(onNext as Function0<*>, null, (position.value as Number).toInt() < matches.lastIndex, null, null,
                            ComposableLambdas.nextIcon, composer, 196608, 26)
                }
                return unit
            }
            // Branch 2 emits up to five menu items. Only the first is conditional, and only the
            // first captures the chat.
            2 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val chat = host as Chat
                    // The toggle item is left out when chat.isSelf is true. Both paths open a
                    // replace group with their own key, and the single endReplaceGroup below
                    // closes whichever one ran.
                    if (!chat.isSelf) {
                        composer.startReplaceGroup(-1806733404)
                        // The icon and label are ChatMenuContent over the chat with codes 1 and 2,
                        // each remembered as a composable lambda under its own fixed key.
                        val icon = ComposeCalls.rememberComposableLambda(2124212426, ChatMenuContent(chat, 1), composer)
                        val chatKey = extra as String
                        // The toggle handler is rebuilt when the key string changes by value or
                        // the chat changes by instance. It also captures state.
                        val toggleChanged = composer.changed(chatKey) or composer.changedInstance(chat)
                        var onToggle = composer.rememberedValue()
                        if (toggleChanged || onToggle == empty) {
                            onToggle = ChatMenuAction(chatKey, chat, state)
                            composer.updateRememberedValue(onToggle)
                        }
                        ComposeCalls.menuItem(icon, onToggle as Function0<*>, ComposeCalls.rememberComposableLambda(1089176840, ChatMenuContent(chat, 2), composer),
                                0L, composer, 390, 8)
                    } else {
                        composer.startReplaceGroup(-200588081)
                    }
                    composer.endReplaceGroup()
                    val stateIcon = ComposableLambdas.chatMenuStateIcon
                    var onState = composer.rememberedValue()
                    if (onState == empty) {
                        // MenuStateAction code 7 pairs state with secondaryState. It is built
                        // once, so it keeps the first instances of both states.
                        onState = MenuStateAction(state, secondaryState, 7)
                        composer.updateRememberedValue(onState)
                    }
                    ComposeCalls.menuItem(stateIcon, onState as Function0<*>, ComposableLambdas.chatMenuStateLabel, 0L, composer, 438, 8)
                    val listIcon = ComposableLambdas.chatMenuListIcon
                    val items = flagState as List<*>
                    val itemsChanged = composer.changedInstance(items)
                    var onList = composer.rememberedValue()
                    if (itemsChanged || onList == empty) {
                        // The list action is rebuilt only when items changes. The state and the
                        // SnapshotStateList<Any?> selection from target are captured without being checked.
                        onList = CapturedAction(items, state, target as SnapshotStateList<Any?>, 11)
                        composer.updateRememberedValue(onList)
                    }
                    ComposeCalls.menuItem(listIcon, onList as Function0<*>, ComposableLambdas.chatMenuListLabel, 0L, composer, 390, 8)
                    val dialogIcon = ComposableLambdas.chatMenuDialogIcon
                    var onDialog = composer.rememberedValue()
                    val dialogState = payload as MutableState<Any?>
                    if (onDialog == empty) {
                        // The dialog item and the danger item both pair state with payload through
                        // MenuStateAction, using codes 8 and 10. Each is built once in its own
                        // slot.
                        onDialog = MenuStateAction(state, dialogState, 8)
                        composer.updateRememberedValue(onDialog)
                    }
                    ComposeCalls.menuItem(dialogIcon, onDialog as Function0<*>, ComposableLambdas.chatMenuDialogLabel, 0L, composer, 438, 8)
                    // Only the danger item passes a color argument, ErrorColor; the other items
                    // pass 0L in that position.
                    val dangerColor = ErrorColor.value.toLong()
                    val dangerIcon = ComposableLambdas.chatMenuDangerIcon
                    var onDanger = composer.rememberedValue()
                    if (onDanger == empty) {
                        onDanger = MenuStateAction(state, dialogState, 10)
                        composer.updateRememberedValue(onDanger)
                    }
                    ComposeCalls.menuItem(dangerIcon, onDanger as Function0<*>, ComposableLambdas.chatMenuDangerLabel, dangerColor,
                            composer, 3510, 0)
                }
                return unit
            }
            // Branch 3 emits nine menu items in a fixed order, plus a tenth under ConfigFlags.
            // Handlers that capture only state, or state and secondaryState, are created once.
            // Handlers that capture a callback or the database are rebuilt when that input
            // changes.
            3 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val firstIcon = ComposableLambdas.mainMenuFirstIcon
                    var onFirst = composer.rememberedValue()
                    if (onFirst == empty) {
                        // StateAction codes 2, 3, 4 and 5 go to the first, fourth, sixth and
                        // seventh items, and each captures only state.
                        onFirst = StateAction(2, state)
                        composer.updateRememberedValue(onFirst)
                    }
                    ComposeCalls.menuItem(firstIcon, onFirst as Function0<*>, ComposableLambdas.mainMenuFirstLabel, 0L, composer, 438, 8)
                    val secondIcon = ComposableLambdas.mainMenuSecondIcon
                    val database = host as ChatDatabase
                    val databaseChanged = composer.changedInstance(database)
                    val selectCallback = payload as Function2<Any?, Any?, Any?>
                    // The second item's handler is rebuilt when the database instance or
                    // selectCallback changes. It captures both of them, along with state.
                    val secondChanged = databaseChanged or composer.changed(selectCallback)
                    var onSecond = composer.rememberedValue()
                    if (secondChanged || onSecond == empty) {
                        onSecond = CapturedAction(database, selectCallback, state, 13)
                        composer.updateRememberedValue(onSecond)
                    }
                    ComposeCalls.menuItem(secondIcon, onSecond as Function0<*>, ComposableLambdas.mainMenuSecondLabel, 0L, composer, 390, 8)
                    val thirdIcon = ComposableLambdas.mainMenuThirdIcon
                    var onThird = composer.rememberedValue()
                    if (onThird == empty) {
                        // MenuStateAction code 12 pairs state with secondaryState for the third
                        // item.
                        onThird = MenuStateAction(state, secondaryState, 12)
                        composer.updateRememberedValue(onThird)
                    }
                    ComposeCalls.menuItem(thirdIcon, onThird as Function0<*>, ComposableLambdas.mainMenuThirdLabel, 0L, composer, 438, 8)
                    val fourthIcon = ComposableLambdas.mainMenuFourthIcon
                    var onFourth = composer.rememberedValue()
                    if (onFourth == empty) {
                        onFourth = StateAction(3, state)
                        composer.updateRememberedValue(onFourth)
                    }
                    ComposeCalls.menuItem(fourthIcon, onFourth as Function0<*>, ComposableLambdas.mainMenuFourthLabel, 0L, composer, 438, 8)
                    val fifthIcon = ComposableLambdas.mainMenuFifthIcon
                    val primaryCallback = extra as Function0<*>
                    val primaryChanged = composer.changed(primaryCallback)
                    var onFifth = composer.rememberedValue()
                    if (primaryChanged || onFifth == empty) {
                        // MenuAction codes 5, 6 and 7 each pair one callback with state. Each
                        // is rebuilt when its own callback changes.
                        onFifth = MenuAction(primaryCallback, state, 5)
                        composer.updateRememberedValue(onFifth)
                    }
                    ComposeCalls.menuItem(fifthIcon, onFifth as Function0<*>, ComposableLambdas.mainMenuFifthLabel, 0L, composer, 390, 8)
                    val sixthIcon = ComposableLambdas.mainMenuSixthIcon
                    var onSixth = composer.rememberedValue()
                    if (onSixth == empty) {
                        onSixth = StateAction(4, state)
                        composer.updateRememberedValue(onSixth)
                    }
                    ComposeCalls.menuItem(sixthIcon, onSixth as Function0<*>, ComposableLambdas.mainMenuSixthLabel, 0L, composer, 438, 8)
                    val seventhIcon = ComposableLambdas.mainMenuSeventhIcon
                    var onSeventh = composer.rememberedValue()
                    if (onSeventh == empty) {
                        onSeventh = StateAction(5, state)
                        composer.updateRememberedValue(onSeventh)
                    }
                    ComposeCalls.menuItem(seventhIcon, onSeventh as Function0<*>, ComposableLambdas.mainMenuSeventhLabel, 0L, composer, 438, 8)
                    val eighthIcon = ComposableLambdas.mainMenuEighthIcon
                    val secondaryCallback = flagState as Function0<*>
                    val secondaryChanged = composer.changed(secondaryCallback)
                    var onEighth = composer.rememberedValue()
                    if (secondaryChanged || onEighth == empty) {
                        onEighth = MenuAction(secondaryCallback, state, 6)
                        composer.updateRememberedValue(onEighth)
                    }
                    ComposeCalls.menuItem(eighthIcon, onEighth as Function0<*>, ComposableLambdas.mainMenuEighthLabel, 0L, composer, 390, 8)
                    val ninthIcon = ComposableLambdas.mainMenuNinthIcon
                    val tertiaryCallback = target as Function0<*>
                    val tertiaryChanged = composer.changed(tertiaryCallback)
                    var onNinth = composer.rememberedValue()
                    if (tertiaryChanged || onNinth == empty) {
                        onNinth = MenuAction(tertiaryCallback, state, 7)
                        composer.updateRememberedValue(onNinth)
                    }
                    ComposeCalls.menuItem(ninthIcon, onNinth as Function0<*>, ComposableLambdas.mainMenuNinthLabel, 0L, composer, 390, 8)
                    // The tenth item exists only while ConfigFlags.isEnabled() is true. It
                    // uses StateAction code 6, after codes 2 to 5 used above.
                    if (ConfigFlags.isEnabled()) {
                        composer.startReplaceGroup(-1951126827)
                        val tenthIcon = ComposableLambdas.mainMenuTenthIcon
                        var onTenth = composer.rememberedValue()
                        if (onTenth == empty) {
                            onTenth = StateAction(6, state)
                            composer.updateRememberedValue(onTenth)
                        }
                        ComposeCalls.menuItem(tenthIcon, onTenth as Function0<*>, ComposableLambdas.mainMenuTenthLabel, 0L, composer, 438, 8)
                    } else {
                        composer.startReplaceGroup(-374866636)
                    }
                    composer.endReplaceGroup()
                }
                return unit
            }
            else -> {
                // Every kind other than 0 to 3 arrives here, and kind 4 is the only such kind the
                // constructors create. The branch shows the two who-can-message options,
                // explanatory text, the user's link, a row of link buttons and an optional dialog.
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A radio is selected only when state holds exactly "everyone" or "link"; null
                    // or any other string leaves both unselected. The two handlers differ only in
                    // WhomMessageAction code 1 or 2.
                    val isEveryone = (state.value as String?) == "everyone"
                    val accounts = extra as AccountManager
                    val everyoneChanged = composer.changedInstance(accounts)
                    var onEveryone = composer.rememberedValue()
                    if (everyoneChanged || onEveryone == empty) {
                        onEveryone = WhomMessageAction(accounts, state, 1)
                        composer.updateRememberedValue(onEveryone)
                    }
                    ComposeCalls.RadioRow("Everyone (anyone who knows my username)", isEveryone, onEveryone as Function0<*>, composer, 6)
                    val isLinkOnly = (state.value as String?) == "link"
                    // This repeats the check behind everyoneChanged but uses a separate stored
                    // entry, so the link-only handler is rebuilt on its own.
                    val linkOnlyChanged = composer.changedInstance(accounts)
                    var onLinkOnly = composer.rememberedValue()
                    if (linkOnlyChanged || onLinkOnly == empty) {
                        onLinkOnly = WhomMessageAction(accounts, state, 2)
                        composer.updateRememberedValue(onLinkOnly)
                    }
                    ComposeCalls.RadioRow("Only people with my link", isLinkOnly, onLinkOnly as Function0<*>, composer, 6)
                    // The explanation follows the same "link" test. "link" shows the longer
                    // restriction text, and anything else, including null, shows the single open
                    // sentence.
                    ComposeCalls.ShowTextLine(if ((state.value as String?) == "link")
                            "Searching your username shows \"no user\". Strangers can't message or call you. People you already chat with, people you message first, and your group members still can."
                            else "Anyone with your username can start a chat with you.", null, MutedText.value.toLong(), ComposeCalls.getSp(12),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    val headerWeight = FontWeight.Medium
                    val modifier = Modifier
                    ComposeCalls.ShowTextLine("My link", ComposeCalls.padding(modifier, 0.0f, 10f, 0.0f, 0.0f, 13), 0L,
                            0L, null, headerWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196662, 0,
                            131036)
                    val linkValue = secondaryState.value as String?
                    val link = if (linkValue != null) "ra1://add/" + linkValue else "\u2026"
                    val linkColor = AppColors.accent().value.toLong()
                    val linkSize = ComposeCalls.getSp(18)
                    val linkWeight = FontWeight.Bold
                    ComposeCalls.ShowTextLine(link, modifier.padding(vertical = 4f.dp), linkColor, linkSize, null,
                            linkWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
                    // This row is emitted with the same open, set and endNode sequence as the rows
                    // in branch 0, but with its own node factory and setters fetched locally.
                    val row = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.Top, composer, 6)
                    val rowHash = ComposeCalls.compoundKeyHash(composer)
                    val rowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    val constructor = ComposeCalls.getConstructor()
                    if (!(composer.applier is Applier<*>)) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    set(composer, row, ComposeCalls.getSetMeasurePolicy())
                    set(composer, rowLocals, ComposeCalls.getSetResolvedCompositionLocals())
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    set(composer, rowModifier, ComposeCalls.getSetModifier())
                    val context = target as Context
                    // ShareLinkAction codes 1 and 2 both capture secondaryState, context and
                    // accounts, and both are rebuilt when context or accounts changes.
                    val firstChanged = composer.changedInstance(context) or composer.changedInstance(accounts)
                    var onFirst = composer.rememberedValue()
                    if (firstChanged || onFirst == empty) {
                        onFirst = ShareLinkAction(secondaryState, context, accounts, 1)
                        composer.updateRememberedValue(onFirst)
                    }
                    // All four row buttons are enabled only while secondaryState holds a non-null
                    // link, which is the same condition that replaces the ellipsis with the link
                    // text.
                    ComposeCalls.OutlinedButton(onFirst as Function0<*>, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkFirstButton, composer, 805306368, 506)
                    val secondChanged = composer.changedInstance(context) or composer.changedInstance(accounts)
                    var onSecond = composer.rememberedValue()
                    if (secondChanged || onSecond == empty) {
                        onSecond = ShareLinkAction(secondaryState, context, accounts, 2)
                        composer.updateRememberedValue(onSecond)
                    }
                    ComposeCalls.OutlinedButton(onSecond as Function0<*>, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkSecondButton, composer, 805306368, 506)
                    var onThird = composer.rememberedValue()
                    if (onThird == empty) {
                        // The third button's handler is built once from payload with
                        // SetStateAction code 10 and never reads secondaryState.
                        onThird = SetStateAction(10, payload as MutableState<Any?>)
                        composer.updateRememberedValue(onThird)
                    }
                    ComposeCalls.OutlinedButton(onThird as Function0<*>, null, (secondaryState.value as String?) != null, null, null, null, null, null,
                            null, ComposableLambdas.myLinkThirdButton, composer, 805306374, 506)
                    var onOpenDialog = composer.rememberedValue()
                    val dialogFlag = flagState as MutableState<Any?>
                    if (onOpenDialog == empty) {
                        // The open and dismiss handlers both act on dialogFlag, with
                        // SetStateAction codes 11 and 12, and each is built once in its own slot.
                        onOpenDialog = SetStateAction(11, dialogFlag)
                        composer.updateRememberedValue(onOpenDialog)
                    }
                    ComposeCalls.TextButton(onOpenDialog as Function0<*>, null, (secondaryState.value as String?) != null, null, null, null, null,
                            null, null, ComposableLambdas.myLinkTextButton, composer, 805306374, 506)
                    // composer.endNode() follows the row's children, and the r(false) after the
                    // dialog check pairs with whichever composer.Z key ran.
                    composer.endNode()
                    // The dialog is composed only while dialogFlag holds true, and the cast
                    // requires that value to be a Boolean.
                    if (dialogFlag.value as Boolean) {
                        composer.startReplaceGroup(607256773)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss == empty) {
                            onDismiss = SetStateAction(12, dialogFlag)
                            composer.updateRememberedValue(onDismiss)
                        }
                        // The dialog's content lambdas are remembered under fixed keys.
                        // ScopedContent code 11 receives the scope from host, dialogFlag and
                        // secondaryState; DialogContent code 28 receives dialogFlag.
                        ComposeCalls.glassDialog(onDismiss as Function0<*>,
                                ComposeCalls.rememberComposableLambda(2110298927, ScopedContent((host as CoroutineScope) as CoroutineScope, dialogFlag, secondaryState, 11), composer),
                                null, ComposeCalls.rememberComposableLambda(114996205, DialogContent(28, dialogFlag), composer), null,
                                ComposableLambdas.linkDialogTitle, ComposableLambdas.linkDialogText, null, 0L, 0.0f, null,
                                composer, 1772598, 0, 1940)
                    } else {
                        composer.startReplaceGroup(1638187763)
                    }
                    // This closes whichever replace group the dialog check opened, so the slots
                    // that follow line up whether or not the dialog is shown.
                    composer.endReplaceGroup()
                }
                return unit
            }
        }
    }
}
