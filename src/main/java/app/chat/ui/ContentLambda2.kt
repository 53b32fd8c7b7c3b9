/*
 * Holds one Function2 whose invoke switches on `kind`. Kind 14 is a navigation callback that takes
 * a chat id and an optional message. Every other kind, including values outside 0–14, is a
 * composable body that takes a Composer and an Int of change flags. `arg` and `state` are cast in
 * each branch to the types that branch expects, so a mismatch throws ClassCastException. Most
 * branches follow one pattern: skip if allowed, remember an action keyed on `arg`, then call a
 * ComposeCalls wrapper. Branches 3 and 12 emit layout nodes by hand and must close each node and
 * group they open before returning.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.backup.AppAccessor
import app.call.AudioRoute2
import app.call.AudioRoute
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.compose.ComposeCalls
import app.compose.set
import app.tasks.AccountManager
import app.tasks.RunningState
import app.tasks.ReleaseInfo
import app.tasks.TaskState

// One class holds several composable bodies and one navigation callback; `kind` selects which one runs.
class ContentLambda2(
    @JvmField val arg: Any?,
    @JvmField val kind: Int,
    @JvmField val state: Any?,
) : Function2<Any?, Any?, Unit> {
    /**
     * Nothing is stored between calls, so each branch gets all its input from `arg`, `state` and
     * the two parameters. For every kind except 14, `first` must be a Composer and `second` an
     * Int, or the casts at the top of the branch throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // `empty` is used in two places: kind 14 when there is no message, and the last branch
        // when the route is not the selected one.
        val empty = ""
        // `wrapped` is the bare Modifier companion, and every modifier chain below starts from it.
        val wrapped = Modifier
        // Composer.Empty is what rememberedValue returns for a slot that has never been written,
        // so an `===` comparison against it detects first composition.
        val staticInstance = Composer.Empty

        when (kind) {
            0 -> {
                val compose = first as Composer
                // Only the low two bits of `second` are tested. For example, 6 and 2 both give 2,
                // and in that case the body runs only if `compose.skipping` is false.
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    val handler = arg as AccountManager
                    // changedInstance compares by identity. A different AccountManager object
                    // rebuilds the action even if it is equal to the previous one.
                    val required = compose.changedInstance(handler)
                    var value = compose.rememberedValue()
                    // The action is rebuilt when `compose.changedInstance(handler)` reports a change or when the
                    // stored value is still `staticInstance`. Otherwise the earlier action is
                    // reused.
                    if (required || value === staticInstance) {
                        // `state` is captured but is not a key, so passing a different
                        // MutableState alone does not rebuild the action.
                        value = ChatHandlerAction(handler, state as MutableState<Any?>, 0)
                        compose.updateRememberedValue(value)
                    }

                    // rememberedValue returns Any?, so the stored action has to be cast back to ()
                    // -> Unit before it is passed as the click handler.
                    ComposeCalls.TextButton(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.handlerButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            1 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // Limits the list to at most 380 dp tall; a shorter list keeps its own height.
                    val padding = wrapped.heightIn(max = 380.0f.dp)
                    val entries = arg as List<*>
                    // The key is the identity of the list. A new list with the same items rebuilds
                    // the content lambda, but changing the same list in place does not.
                    val required = compose.changedInstance(entries)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        // The SnapshotStateList from `state` is captured, but it is not a key for
                        // rebuilding.
                        value = EntryListContent(entries, state as SnapshotStateList<Any?>, 0)
                        compose.updateRememberedValue(value)
                    }

                    // The remembered content lambda goes in as the item-builder argument, after
                    // the height-limited modifier.
                    ComposeCalls.LazyColumn(
                        padding, null, null, false, null, null, null, false,
                        value as (Any?) -> Unit, compose, 6, 254,
                    )
                }
            }
            2 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // `state` must be a MutableState holding a String. The String cast on the next
                    // line throws if the value is null or of another type.
                    val text = state as MutableState<Any?>
                    val current = text.value as String
                    // Attaching the FocusRequester from `arg` to the full-width field lets whoever
                    // holds that requester move focus into this field.
                    val focused = (
                        wrapped.fillMaxWidth(1.0f)).focusRequester(
                        arg as FocusRequester,
                    )
                    // Color.value is a ULong, and toLong keeps the same bits. This one value fills
                    // several colour slots of the text field.
                    val transparent = Color.Transparent.value.toLong()
                    // The accent colour is converted the same way and is passed alongside the
                    // transparent slots.
                    val colors = ComposeCalls.textFieldColors(transparent, transparent, 0L, AppColors.accent().value.toLong(), transparent, compose, 2147477455)
                    var value = compose.rememberedValue()
                    // No key is checked here, only first composition. The TextChangeAction
                    // therefore keeps the MutableState it first received for as long as this slot
                    // lives.
                    if (value === staticInstance) {
                        value = TextChangeAction(7, text)
                        compose.updateRememberedValue(value)
                    }

                    // `current` is read from `state` on every composition, so the field always
                    // shows what the state holds at that moment.
                    ComposeCalls.TextField(
                        current, value as (Any?) -> Any?, focused, false, false, null, null,
                        ContentLabels.textFieldPlaceholder, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, colors, compose, 12582960, 12582912, 0, 4063096,
                    )
                }
            }
            3 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // Column node
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, compose, 0)
                    val columnHash = ComposeCalls.compoundKeyHash(compose)
                    val columnLocals = ComposeCalls.currentCompositionLocalMap(compose)
                    val columnModifier = ComposeCalls.materializeModifier(compose, wrapped)
                    // The same node factory is reused for the row below, because both nodes are
                    // built the same way.
                    val nodeFactory = ComposeCalls.getConstructor()
                    // The applier check is done once, and the result is reused for the row at the
                    // second check, because the applier does not change within this branch.
                    val hasApplier = compose.applier is Applier<*>
                    if (!hasApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    // On first insertion createNode builds a new node; afterwards useNode reuses
                    // the existing one. Either way that node is current for the set calls that
                    // follow.
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(nodeFactory)
                    } else {
                        compose.useNode()
                    }
                    // These setters are fetched once and reused for the row, so both nodes get
                    // their policy, locals and modifier through the same property writers.
                    val setPolicy = ComposeCalls.getSetMeasurePolicy()
                    set(compose, columnPolicy, setPolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(compose, columnLocals, setLocals)
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    // The hash is written on insertion and after that only when it differs from
                    // the remembered one. For example, a first composition always writes it, and a
                    // later pass with the same hash skips the write.
                    if (compose.inserting || compose.rememberedValue() != columnHash) {
                        compose.updateRememberedValue(columnHash); compose.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(compose, columnModifier, setModifier)

                    // Row node inside the column
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, compose, 48)
                    val rowHash = ComposeCalls.compoundKeyHash(compose)
                    val rowLocals = ComposeCalls.currentCompositionLocalMap(compose)
                    val rowModifier = ComposeCalls.materializeModifier(compose, wrapped)
                    if (!hasApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(nodeFactory)
                    } else {
                        compose.useNode()
                    }
                    set(compose, rowPolicy, setPolicy)
                    set(compose, rowLocals, setLocals)
                    if (compose.inserting || compose.rememberedValue() != rowHash) {
                        compose.updateRememberedValue(rowHash); compose.apply(rowHash, setHash)
                    }
                    set(compose, rowModifier, setModifier)
                    // The icon is the only child of the row; after it comes the text line in the
                    // column.
                    ComposeCalls.drawIcon(ComposeCalls.getSp(24), null, compose, 6, 2)
                    // This closes the row. The `compose.endNode()` at the end of the branch closes
                    // the column, so each `compose.startReusableNode()` above is matched by one of them.
                    compose.endNode()

                    // The database version is collected as state. changed on its Long value
                    // reports true whenever the version differs from the last composition, which
                    // forces the mute flag to be re-read.
                    val muteChanged = compose.changed((ComposeCalls.collectAsState((arg as ChatDatabase).versionFlow, compose).value as Number).toLong())
                    var month = compose.rememberedValue()
                    if (muteChanged || month === staticInstance) {
                        // A missing key or non-numeric text gives 0L. For example, "-1" counts as
                        // muted at any time, a time one hour past currentTimeMillis counts as
                        // muted until then, and 0 is not muted.
                        val instance = AppAccessor.database.getStringKv("notif_mute")?.toLongOrNull() ?: 0L
                        month = instance == -1L || instance > System.currentTimeMillis()
                        compose.updateRememberedValue(month)
                    }

                    // `briefTtl` is the cached mute flag from the remembered slot above.
                    val briefTtl = month as Boolean
                    val isOnline = state as State<*>
                    // The online check comes first: when offline the text is "Connecting…"
                    // whatever the mute flag says. When online, the mute flag picks between the
                    // muted text and the encrypted text.
                    val disabledBottomPadding = if (!(isOnline.value as Boolean)) {
                        "Connecting…"
                    } else {
                        if (briefTtl) {
                            "Connected · 🔕 notifications muted"
                        } else {
                            "Connected · encrypted"
                        }
                    }
                    val imageAspectRatio = ComposeCalls.getSp(12)
                    // The text colour reads the same online flag again, so the colour and the
                    // status text always agree.
                    val userRole = if (isOnline.value as Boolean) {
                        ChatThemes.successColor()
                    } else {
                        ChatThemes.mutedColor()
                    }
                    var click = compose.rememberedValue()
                    // StatusClickAction is remembered once with no key, so the same instance is
                    // used on every later composition.
                    if (click === staticInstance) {
                        click = StatusClickAction(2)
                        compose.updateRememberedValue(click)
                    }

                    // The mute flag is also passed to ComposeCalls.clickable as its second
                    // argument, together with the remembered click action.
                    ComposeCalls.ShowTextLine(
                        disabledBottomPadding,
                        ComposeCalls.clickable(wrapped, briefTtl, null, null, click as () -> Unit, 6),
                        userRole, imageAspectRatio, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 3072, 0, 131056,
                    )
                    compose.endNode()
                }
            }
            4 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // The action is keyed on the Context's identity. The captured MutableState
                    // from `state` is not a key.
                    val context = arg as Context
                    val required = compose.changedInstance(context)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        value = SettingsOpenAction(context, state as MutableState<Any?>, 2)
                        compose.updateRememberedValue(value)
                    }

                    ComposeCalls.TextButton(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.contextButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            5 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    (arg as List<*>).forEachIndexed { index, item ->
                        val pair = item as Pair<*, *>
                        // Each item must be a Pair of a String label and a Number. The number is
                        // converted to Int and handed to TabLabel together with the label.
                        val label = pair.first as String
                        val number = (pair.second as Number).toInt()
                        val mode = state as MutableState<Any?>
                        // A tab is selected when mode.value equals its index; for example, a mode
                        // of 2 selects the third tab. An empty list draws no tabs.
                        val included = (mode.value as Number).toInt() == index
                        // The only key is the index. A change of label or of the `mode` object
                        // does not rebuild an existing tab's action.
                        val required = compose.changed(index)
                        var value = compose.rememberedValue()
                        if (required || value === staticInstance) {
                            value = IndexSelectAction(index, mode, 1)
                            compose.updateRememberedValue(value)
                        }

                        // The label lambda is remembered under a fixed key, while a new TabLabel
                        // is built on every pass over the list.
                        ComposeCalls.Tab(
                            included, value as () -> Unit, null, false,
                            ComposeCalls.rememberComposableLambda(-884168698, TabLabel(number, label), compose),
                            null, 0L, 0L, null, compose, 24576,
                        )
                    }
                }
            }
            6 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // `state` must be a String here; it is passed to displayName, and the result
                    // follows the fixed prefix.
                    ComposeCalls.ShowTextLine(
                        "Tag for " + (arg as AccountManager).displayName(state as String),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 0, 0, 131070,
                    )
                }
            }
            7 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // The string from `arg` becomes the title slot, and the click lambda from
                    // `state` is wrapped as the action slot.
                    ComposeCalls.TopAppBar(
                        ComposeCalls.rememberComposableLambda(862750003, TitleContent(arg as String, 7), compose),
                        null,
                        ComposeCalls.rememberComposableLambda(1843704817, ActionContent(state as () -> Unit, 13), compose),
                        null, 0.0f, null, null, compose, 390, 250,
                    )
                }
            }
            8 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    val room = arg as Chat
                    // changed compares with equals, unlike the changedInstance checks in other
                    // branches, so an equal Chat reuses the stored action.
                    val required = compose.changed(room)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        // The captured MutableState from `state` is not part of the key.
                        value = PairAction(room, 11, state as MutableState<Any?>)
                        compose.updateRememberedValue(value)
                    }

                    ComposeCalls.TextButton(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.roomButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            9 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    val button = arg as String
                    // The key is the string's equality, so the same text reuses the action even if
                    // it is a different String object.
                    val required = compose.changed(button)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        value = TextAction(button, state as MutableState<Any?>, 3)
                        compose.updateRememberedValue(value)
                    }

                    ComposeCalls.TextButton(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.textButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            10 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // Here `arg` is the MutableState, and `state` may be of any type, because it
                    // is only captured and compared by identity.
                    val handler = arg as MutableState<Any?>
                    val handlerChanged = compose.changedInstance(handler)
                    val info = state
                    // `or` is not short-circuiting, so `compose.changedInstance(info)` runs even when the
                    // handler changed. Using `||` would skip that check whenever `handlerChanged`
                    // is true.
                    val required = handlerChanged or compose.changedInstance(info)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        // The new action captures both the handler and the info object, so a
                        // change in either one produces a fresh action.
                        value = PairAction(handler, 12, info)
                        compose.updateRememberedValue(value)
                    }

                    ComposeCalls.TextButton(
                        value as () -> Unit, null, false, null, null, null, null, null, null,
                        ContentLabels.settingsButtonLabel, compose, 805306368, 510,
                    )
                }
            }
            11 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // Both branches begin with `compose.Z`, each with its own key, so the shared
                    // `compose.endReplaceGroup()` below follows exactly one `Z` call on either path.
                    if (arg !is RunningState) {
                        // The button uses the lambda from `state` directly, without remembering
                        // it, so a new lambda each time changes the argument.
                        compose.startReplaceGroup(1570884835)
                        ComposeCalls.TextButton(
                            state as () -> Unit, null, false, null, null, null, null, null, null,
                            ContentLabels.statusButtonLabel, compose, 805306368, 510,
                        )
                    } else {
                        // When `arg` is a RunningState, this group is empty and no button is
                        // drawn.
                        compose.startReplaceGroup(1432406294)
                    }

                    compose.endReplaceGroup()
                }
            }
            12 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // rememberScrollState keeps the scroll position across recompositions, and
                    // verticalScroll applies it to the column's modifier.
                    val lanePreferences = ComposeCalls.verticalScroll(wrapped, ComposeCalls.rememberScrollState(compose))
                    // Children of this column are spaced 10 dp apart vertically.
                    val result = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(10.0f.dp), Alignment.Start, compose, 6)
                    val columnHash = ComposeCalls.compoundKeyHash(compose)
                    val path = ComposeCalls.currentCompositionLocalMap(compose)
                    val pages = ComposeCalls.materializeModifier(compose, lanePreferences)
                    val nodeFactory = ComposeCalls.getConstructor()
                    // The applier is checked inline here because this branch opens only one node.
                    if (compose.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(nodeFactory)
                    } else {
                        compose.useNode()
                    }

                    set(compose, result, ComposeCalls.getSetMeasurePolicy())
                    set(compose, path, ComposeCalls.getSetResolvedCompositionLocals())
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    if (compose.inserting || compose.rememberedValue() != columnHash) {
                        compose.updateRememberedValue(columnHash); compose.apply(columnHash, setHash)
                    }

                    set(compose, pages, ComposeCalls.getSetModifier())
                    // The header shows the release name and notes taken from the ReleaseInfo in
                    // `arg`.
                    val summary = arg as ReleaseInfo
                    ComposeCalls.UpdateHeader(summary.name, true, summary.notes, compose, 48, 0)
                    val status = state as TaskState
                    // The safe cast makes every TaskState other than RunningState come out null,
                    // and in that case no progress bar is drawn.
                    val downloading = status as? RunningState
                    if (downloading == null) {
                        // The two keys differ, so the composer treats the states with and without
                        // a bar as different groups and drops the bar's slots when it switches
                        // between them.
                        compose.startReplaceGroup(-2094095900)
                    } else {
                        compose.startReplaceGroup(-2094095899)
                        // The progress lambda is keyed on the RunningState by equality, so an
                        // equal state reuses the stored lambda.
                        val required = compose.changed(downloading)
                        var value = compose.rememberedValue()
                        if (required || value === staticInstance) {
                            // DownloadProgress is passed as the indicator's progress argument, a
                            // () -> Float cast from the remembered value.
                            value = DownloadProgress(downloading, 0)
                            compose.updateRememberedValue(value)
                        }

                        ComposeCalls.LinearProgressIndicator(
                            value as () -> Float,
                            wrapped.fillMaxWidth(1.0f),
                            AppColors.accent().value.toLong(), 0L, 0, 0.0f, null, compose, 48, 120,
                        )
                    }

                    // This pairs with the `compose.Z` call in whichever branch ran. The later
                    // `compose.endNode()` closes the column opened above.
                    compose.endReplaceGroup()
                    // The status text is drawn for every TaskState, after the optional bar and
                    // inside the column.
                    ComposeCalls.downloadStatusText(status, compose, 0)
                    compose.endNode()
                }
            }
            13 -> {
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    // `arg` is the callback that is wrapped; it is compared with equals, so the
                    // same lambda instance reuses RunAction.
                    val padding = arg as () -> Unit
                    val required = compose.changed(padding)
                    var value = compose.rememberedValue()
                    if (required || value === staticInstance) {
                        value = RunAction(padding, 4)
                        compose.updateRememberedValue(value)
                    }

                    ComposeCalls.TextButton(
                        value as () -> Unit, null, (state as State<*>).value as Pair<*, *>? == null,
                        null, null, null, null, null, null,
                        ContentLabels.callbackButtonLabel, compose, 805306368, 506,
                    )
                }
            }
            14 -> {
                // This kind is not a composable body: `first` is a chat id String and `second` is
                // an optional message String.
                val chat = first as String
                val message = second as String?
                if (AppAccessor.database.getChat(chat) != null) {
                    val query = if (message != null) "?msg=$message" else empty
                    // For example, chat "abc" with message "5" gives "chat/abc?msg=5". A null
                    // message leaves the route as "chat/abc" followed by `empty`.
                    val screen = "chat/$chat$query"
                    (arg as NavController).navigate(screen)
                } else {
                    // In this kind `state` must be a FragmentActivity, and it serves as the
                    // Toast's context.
                    val activity = state as FragmentActivity
                    val toast = Toast.makeText(activity, "That chat was deleted", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            else -> {
                // This branch handles any kind not matched above, including negative values.
                val compose = first as Composer
                if (((second as Int) and 3) == 2 && compose.skipping) { compose.skipToGroupEnd() } else {
                    val owner = arg as AudioRoute2
                    val label = owner.label
                    // The selected route may be null, and the cast throws if the state holds
                    // anything other than an AudioRoute or null.
                    val selected = (state as State<*>).value as AudioRoute?
                    val format = if (owner.kind === selected) "  \u2713" else empty
                    // The check mark is appended only when owner.kind is the very same instance as
                    // the selected route (===). A null selection therefore matches no non-null
                    // kind.
                    ComposeCalls.ShowTextLine(
                        label + format,
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        compose, 0, 0, 131070,
                    )
                }
            }
        }
    }
}
