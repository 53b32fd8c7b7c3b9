@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.ui

import android.content.Context
import app.tasks.AccountManager
import app.tasks.RunningState
import app.tasks.TaskState
import app.tasks.Summary
import app.tasks.ReleaseInfo
import app.chat.model.Chat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.ComposeCalls
import app.compose.errorColor
import app.compose.set
import kotlinx.coroutines.CoroutineScope

/**
 * One class serves two sheets chosen by kind: 0 builds the menu under a group member's row (make or
 * remove admin, tag, remove from group: SettingsCardContent) and any other value builds the update
 * sheet body. The Any? fields are cast per kind, so a field of the wrong type
 * for its kind throws ClassCastException.
 */
class SheetContent(
    val state: Any?,
    val content: Any?,
    val settings: Any?,
    val context: Any?,
    val helper: Any?,
    val callback: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Both branches return Unit. p1 is not read, p2 must be a Composer and p3 an Int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // A group member's menu entries
                val composer = p2 as Composer
                val changed = p3 as Int
                // Only bits 0x10 and 0x01 are tested. For example, changed = 16 passes on to skipping,
                // while 17 or 0 always goes to the else branch.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val flags = state as Chat
                    val chatId = content as String
                    val marked = flags.isAdmin(chatId)
                    val empty = Composer.Empty
                    val scope = settings as CoroutineScope
                    val session = context as AccountManager
                    val dialogState = helper as MutableState<Any?>
                    // marked is read once here. The check before the extra entry calls isAdmin
                    // again rather than reusing it.
                    if (marked) {
                        composer.startReplaceGroup(2012279419)
                        val icon = LabelContent(7)
                        // A new ScopedActionLambda is built only when a changed check on scope, session,
                        // chat or member returns true, or when rememberedValue() returns the Composer.Empty sentinel,
                        // compared by identity. Otherwise the stored action is reused. This branch
                        // passes 0 and the unmarked branch passes 1.
                        val invalid = composer.changedInstance(scope) or composer.changedInstance(session) or composer.changedInstance(flags) or composer.changed(chatId)
                        var action = composer.rememberedValue()
                        if (invalid || action === empty) {
                            val menuAction = ScopedActionLambda(scope as CoroutineScope, dialogState, session, flags, chatId, 0)
                            composer.updateRememberedValue(menuAction)
                            action = menuAction
                        }
                        ComposeCalls.menuItem(icon, action as Function0<*>, MemberScreens(7), 0L, composer, 390, 8)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2012287221)
                        val icon = MemberScreens(9)
                        val invalid = composer.changedInstance(scope) or composer.changedInstance(session) or composer.changedInstance(flags) or composer.changed(chatId)
                        var action = composer.rememberedValue()
                        if (invalid || action === empty) {
                            val menuAction = ScopedActionLambda(scope as CoroutineScope, dialogState, session, flags, chatId, 1)
                            composer.updateRememberedValue(menuAction)
                            action = menuAction
                        }
                        ComposeCalls.menuItem(icon, action as Function0<*>, MemberScreens(10), 0L, composer, 390, 8)
                        composer.endReplaceGroup()
                    }
                    val stateIcon = ComposeCalls.rememberComposableLambda(-1545312777, TagLabelContent(1, chatId, flags), composer)
                    val chatChanged = composer.changed(chatId)
                    var stateAction = composer.rememberedValue()
                    // Only chatId is checked here. A change to dialogState or callback alone
                    // leaves the stored ExclusiveStateSetter in place.
                    if (chatChanged || stateAction === empty) {
                        stateAction = ExclusiveStateSetter(chatId, dialogState, callback as MutableState<Any?>, 1)
                        composer.updateRememberedValue(stateAction)
                    }
                    ComposeCalls.menuItem(stateIcon, stateAction as Function0<*>, MemberScreens(11), 0L, composer, 390, 8)
                    // The extra entry is hidden only when the member is an admin and the account
                    // is not the owner. A member who is no admin always shows it. This entry also passes
                    // errorColor() and different int arguments.
                    if (flags.isAdmin(chatId) && !flags.isOwner(session.getUsername())) {
                        composer.startReplaceGroup(-2064636359)
                    } else {
                        composer.startReplaceGroup(2012303438)
                        val icon = MemberScreens(12)
                        val invalid = composer.changedInstance(scope) or composer.changedInstance(session) or composer.changedInstance(flags) or composer.changed(chatId)
                        var action = composer.rememberedValue()
                        if (invalid || action === empty) {
                            val menuAction = ScopedActionLambda(scope as CoroutineScope, dialogState, session, flags, chatId, 3)
                            composer.updateRememberedValue(menuAction)
                            action = menuAction
                        }
                        ComposeCalls.menuItem(icon, action as Function0<*>, MemberScreens(13), errorColor(), composer, 3462, 0)
                    }
                    // Both sides of the condition above open a replace group, and this single endReplaceGroup()
                    // closes whichever was opened.
                    composer.endReplaceGroup()
                }
                return Unit
            }

            else -> {
                // Update sheet body
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val sheetModifier = ComposeCalls.padding(
                        ComposeCalls.padding(
                            ComposeCalls.verticalScroll(modifier, ComposeCalls.rememberScrollState(composer)),
                            18f,
                            0f,
                            2
                        ),
                        0f,
                        0f,
                        0f,
                        12f,
                        7
                    )
                    val columnArrangement = Arrangement.spacedBy(14f.dp)
                    val start = Alignment.Start
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(columnArrangement, start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, sheetModifier)
                    val factory = ComposeCalls.getConstructor()
                    // The applier type is checked once and reused for all four nodes below. A
                    // mismatch calls ComposeCalls.invalidApplier() and then throws NullPointerException.
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // Each node repeats the same steps: startReusableNode(), then createNode(factory) or useNode() depending on
                    // composer.inserting, then policy, locals, hash and modifier, in that order.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeCalls.getSetMeasurePolicy()
                    set(composer, columnPolicy, setPolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    // The hash is written only when composer.inserting is true or the stored value differs from
                    // columnHash.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(composer, columnModifier, setModifier)

                    // Title row
                    val centerVertically = Alignment.CenterVertically
                    val rowArrangement = Arrangement.Start
                    val titlePolicy = ComposeCalls.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val titleHash = composer.compoundKeyHash
                    val titleLocals = composer.currentCompositionLocalMap
                    val titleModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, titlePolicy, setPolicy)
                    set(composer, titleLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != titleHash) {
                        composer.updateRememberedValue(titleHash); composer.apply(titleHash, setHash)
                    }
                    set(composer, titleModifier, setModifier)
                    val rowScope = ComposeCalls.rowScope()
                    val titleSize = ComposeCalls.getSp(19)
                    val titleWeight = FontWeight.ExtraBold
                    ComposeCalls.ShowTextLine(
                        "What's new", ComposeCalls.weight(rowScope, modifier, true), 0L, titleSize, null, titleWeight, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131028
                    )
                    val headerColor = ThemeColors.accent().value.toLong()
                    val info = settings as ReleaseInfo
                    ComposeCalls.versionTransition(info, headerColor, composer, 0, 0)
                    // This closes the title row, so the notes, changelog and download status sit
                    // directly in the outer column.
                    composer.endNode()
                    val notes = state as Summary
                    ComposeCalls.notesSection(notes.notes, true, notes.more, composer, 48, 0)
                    val download = content as TaskState
                    ComposeCalls.downloadStatusText(download, composer, 0)

                    // Action column
                    val actionsPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(6f.dp), start, composer, 6)
                    val actionsHash = composer.compoundKeyHash
                    val actionsLocals = composer.currentCompositionLocalMap
                    val actionsModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, actionsPolicy, setPolicy)
                    set(composer, actionsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != actionsHash) {
                        composer.updateRememberedValue(actionsHash); composer.apply(actionsHash, setHash)
                    }
                    set(composer, actionsModifier, setModifier)
                    val appContext = context as Context
                    val label = UpdateScreens.statusLabel(download, info, appContext, "Download")
                    val downloading = download is RunningState
                    // progress stays null for any state other than RunningState, so
                    // progressButton gets no value.
                    val progressState: RunningState? = if (downloading) download as RunningState else null
                    val progress: Float? = progressState?.progress
                    val controller = helper as DownloadController
                    // The action is rebuilt when the controller, context or download state
                    // changes. A new TaskState instance therefore yields a new DialogActions.
                    val invalid = composer.changedInstance(controller) or composer.changedInstance(appContext) or composer.changedInstance(download)
                    var action = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || action === empty) {
                        action = DialogActions(controller, appContext, download, 0)
                        composer.updateRememberedValue(action)
                    }
                    ComposeCalls.downloadButton(label, progress, action as Function0<*>, composer, 0)

                    // Hint row
                    val hintPolicy = ComposeCalls.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val hintHash = composer.compoundKeyHash
                    val hintLocals = composer.currentCompositionLocalMap
                    val hintModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, hintPolicy, setPolicy)
                    set(composer, hintLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != hintHash) {
                        composer.updateRememberedValue(hintHash); composer.apply(hintHash, setHash)
                    }
                    set(composer, hintModifier, setModifier)
                    // The hint text and the buttons below both depend on the same downloading
                    // flag.
                    val hint = if (downloading) "Keeps going if you close this" else "Asks first on mobile data"
                    val hintColor = ThemeColors.text().value.toLong()
                    val hintSize = ComposeCalls.getSp(11.5)
                    ComposeCalls.ShowTextLine(
                        hint, ComposeCalls.weight(rowScope, modifier, true), hintColor, hintSize, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 3072, 0, 131056
                    )
                    if (downloading) {
                        composer.startReplaceGroup(-872957076)
                        var closeAction = composer.rememberedValue()
                        // The close action has no inputs. It is created once, when the slot holds
                        // the sentinel, and then always reused.
                        if (closeAction === empty) {
                            closeAction = StartupTask(10)
                            composer.updateRememberedValue(closeAction)
                        }
                        ComposeCalls.TextButton(
                            closeAction as Function0<*>, null, false, null, null, null, null, null, null,
                            ButtonLabelLambda(26), composer, 805306374, 510
                        )
                        composer.endReplaceGroup()
                    } else {
                        // The confirm button appears only when no download is running and
                        // the release is not critical. It passes callback straight through without
                        // caching it.
                        if (!info.critical) {
                            composer.startReplaceGroup(-872953508)
                            val confirmLabel = ButtonLabelLambda(4)
                            ComposeCalls.TextButton(
                                callback as Function0<*>, null, false, null, null, null, null, null, null,
                                confirmLabel, composer, 805306368, 510
                            )
                        } else {
                            composer.startReplaceGroup(-1308470728)
                        }
                        composer.endReplaceGroup()
                    }
                    // The endNode() calls close the startReusableNode() openings in reverse order. This one matches
                    // the hint row, so the footer runs while the action column is still open. The
                    // two that follow close the action column and then the outer column.
                    composer.endNode()
                    ComposeCalls.verifiedSignatureNote(false, composer, 0, 1)
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
