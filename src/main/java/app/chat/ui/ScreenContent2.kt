/*
 * Draws one of several chat-screen fragments from a single two-argument function object. The three
 * untyped fields carry the inputs a fragment needs. invoke receives a Composer and a changed-flags
 * Int, switches on screenId, casts extra, secondary and primary to the types that branch expects,
 * and emits layout nodes and widgets through ComposeCalls. Click handlers are cached in the
 * composer's remembered slots and rebuilt only when the values they capture change. The screenId
 * chosen at construction must match what the fields hold; a mismatch throws ClassCastException at
 * the first cast in that branch.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MicOff
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.call.CallManager
import app.call.GroupCallManager
import app.chat.model.Chat
import app.chat.model.Folder
import app.location.LocationPoint
import app.lock.PinLock
import app.lock.PinLockActions
import app.lock.PinLockLambdas
import app.tasks.AccountManager
import app.tasks.TaskState
import app.translation.Translator
import app.translation.local.LocalTranslator
import app.compose.ComposeCalls
import app.ui.Danger
import kotlin.jvm.functions.Function2

/**
 * Composable content lambdas of the chat screens; [screenId] picks which one [invoke] renders.
 */
class ScreenContent2 private constructor(
  @JvmField val screenId: Int,
  @JvmField val extra: Any?,
  @JvmField val secondary: Any?,
  @JvmField val primary: Any?
) : Function2<Any?, Any?, Any?> {

  /**
   * Fixes screenId to 9 and puts the bitmap in extra, the name in secondary and the context in
   * primary. Branch 9 reads them from exactly those fields.
   */
  constructor(bitmap: Bitmap?, context: Context?, name: String?) : this(9, bitmap, name, context)

  /**
   * The parameter order differs from the field order: the first argument becomes secondary, the
   * two states become extra and primary, and screenId comes last. Callers must keep that order in
   * mind, because all three fields are later cast without checks.
   */
  constructor(secondary: Any?, extra: MutableState<*>?, primary: MutableState<*>?, screenId: Int) : this(screenId, extra, secondary, primary)

  /**
   * Uses the same mapping as the state-typed overload, but the arguments are untyped. The branch
   * chosen by screenId decides what each field must hold.
   */
  constructor(secondary: Any?, primary: Any?, extra: Any?, screenId: Int) : this(screenId, extra, secondary, primary)

  /**
   * Fixes screenId to 5. The state goes to extra, the text to secondary and the account manager to
   * primary, which is how branch 5 casts them.
   */
  constructor(accountManager: AccountManager?, text: String?, state: MutableState<*>?) : this(5, state, text, accountManager)

  /**
   * Renders the task dialog's text button for screenId 12. The click handler captures the
   * DownloadController from secondary, the Context from primary and the TaskState from extra. It
   * is rebuilt whenever any of those three instances differs from the previous composition, so the
   * button never acts on a stale task.
   */
  private fun taskDialogButton(p1: Any?, p2: Any?): Any {
    val composer = p1 as Composer
    val changed = p2 as Int
    // The body is skipped only when the low two bits of changed equal 2 and the composer reports
    // it may skip. In that case skipToGroupEnd keeps the previously emitted content.
    if ((changed and 3) != 2 || !composer.skipping) {
      val controller = secondary as DownloadController
      val controllerChanged = composer.changedInstance(controller)
      val context = primary as Context
      val contextChanged = controllerChanged or composer.changedInstance(context)
      val task = extra as TaskState
      val anyChanged = contextChanged or composer.changedInstance(task)
      // rememberedValue reads the next slot in order. When any input changed, or the slot is still
      // Composer.Empty on first composition, a new handler is stored. Otherwise the cached one is
      // reused.
      var onClick = composer.rememberedValue()
      if (anyChanged || onClick === Composer.Empty) {
        onClick = DialogActions(controller, context, task, 1)
        composer.updateRememberedValue(onClick)
      }
      ComposeCalls.TextButton(onClick as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.taskDialogButtonLabel, composer, 805306368, 510)
    } else {
      composer.skipToGroupEnd()
    }
    return Unit
  }

  /**
   * Branches 0 to 12 and the fallback are composable content and return Unit. Branch 13, a
   * library completion callback, stands beside this file (ScreenContent2.library.kt).
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Each case casts p1 to Composer and p2 to Int itself. A screenId outside 0 to 12 falls to the
    // else case, which draws the pin-lock confirm button.
    when(screenId) {
      0 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      // Draws the recovery-key panel: an explanation, the key in a rounded card, two action
      // buttons and a "saved" checkbox row, all inside one column.
      if ((changed and 3) != 2 || !composer.skipping) {
        // Column node
        val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = ComposeCalls.materializeModifier(composer, Modifier)
        val constructor = ComposeCalls.getConstructor()
        // Computed once and reused for the two nested row nodes below, since they share the same
        // applier.
        val hasApplier = composer.applier is Applier<*>
        if (!hasApplier) {
          ComposeCalls.invalidApplier()
        }
        composer.startReusableNode()
        // On first composition the node is created with the shared constructor. On recomposition
        // the existing node at this position is reused instead.
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
        ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
        ComposeCalls.set(composer, columnLocals, setLocals)
        val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
        // The key hash is applied only when the node is new or the stored hash differs. This
        // avoids rewriting an unchanged value on every recomposition.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
          composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        val setModifier = ComposeCalls.getSetModifier()
        ComposeCalls.set(composer, columnModifier, setModifier)
        // The explanatory text is drawn at 13 sp in the secondary text color, above the key.
        ComposeCalls.ShowTextLine("Use it with your password when your other phone isn't available, or instead of a forgotten password. Write it down and keep it outside this phone. It's shown only now.",
            null, AppColors.secondaryText().value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, composer, 3072, 0, 131058)
        val keyFont = FontFamily.Monospace
        val keyFontSize = ComposeCalls.getSp(19)
        val keyWeight = FontWeight.Bold
        val keyColor = AppColors.accent().value.toLong()
        val keySpacing = ComposeCalls.getSp(1)
        val keyPadding = Modifier.fillMaxWidth(1.0f).padding(vertical = 14f.dp)
        val cornerRadius = 12f
        // Modifier order matters here. The 14 dp vertical padding sits outside the clip, so it
        // acts as margin around the card. The background is drawn inside the 12 dp rounded clip.
        // The inner 12 dp padding keeps the key text away from the rounded corners.
        val keyModifier = ((keyPadding.clip(
            RoundedCornerShape(cornerRadius.dp))).background(CardBackground, RectangleShape)).padding(cornerRadius.dp)
        val keyAlign = TextAlign.Center
        // The recovery key comes from secondary. It is drawn bold, centered, monospaced at 19 sp
        // with 1 sp letter spacing, so each character is easy to copy by hand.
        val recoveryKey = secondary as String
        ComposeCalls.ShowTextLine(recoveryKey, keyModifier, keyColor, keyFontSize, null, keyWeight, keyFont, keySpacing, null, keyAlign, 0L, 0, false, 0, 0, null, null, composer,
            12782592, 0, 130320)
        // Row node with the two key actions
        val spacing = 8f
        // The two buttons are spaced 8 dp apart. The same 8 dp value is reused below as the top
        // padding of the checkbox row.
        val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.Top, composer, 6)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowModifier = ComposeCalls.materializeModifier(composer, Modifier)
        if (!hasApplier) {
          ComposeCalls.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
        ComposeCalls.set(composer, rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
          composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
        }
        ComposeCalls.set(composer, rowModifier, setModifier)
        val context = primary as Context
        // Both buttons rebuild their handler when the Context instance changes or the key string
        // changes by equality. The first ShareOrCopyAction argument, 0 or 1, is the only
        // difference between the two handlers.
        val firstChanged = composer.changedInstance(context) or composer.changed(recoveryKey)
        var firstAction = composer.rememberedValue()
        if (firstChanged || firstAction === Composer.Empty) {
          firstAction = ShareOrCopyAction(0, context, recoveryKey)
          composer.updateRememberedValue(firstAction)
        }
        ComposeCalls.OutlinedButton(firstAction as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.recoveryKeyPrimaryLabel, composer, 805306368,
            510)
        val secondChanged = composer.changedInstance(context) or composer.changed(recoveryKey)
        var secondAction = composer.rememberedValue()
        if (secondChanged || secondAction === Composer.Empty) {
          secondAction = ShareOrCopyAction(1, context, recoveryKey)
          composer.updateRememberedValue(secondAction)
        }
        ComposeCalls.OutlinedButton(secondAction as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.recoveryKeySecondaryLabel, composer, 805306368,
            510)
        // Closes the button row. The outer column stays open until the final endNode of this
        // branch.
        composer.endNode()
        // Clickable row with the "saved" checkbox
        val checkRowBase = Modifier.fillMaxWidth(1.0f)
        // This slot has no inputs, so the handler is created only when the slot is empty on first
        // composition and is reused afterwards.
        var toggleSaved = composer.rememberedValue()
        val savedState = extra as MutableState<Boolean>
        if (toggleSaved === Composer.Empty) {
          toggleSaved = StateActions(0, savedState as MutableState<Any?>)
          composer.updateRememberedValue(toggleSaved)
        }
        // The click handler sits on the whole row, so tapping the label toggles the flag as well
        // as tapping the checkbox.
        val checkRowModifier = (checkRowBase.clickable(
            onClick = toggleSaved as () -> Unit)).padding(top = spacing.dp)
        val centerVertically = Alignment.CenterVertically
        val checkRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
        val checkRowHash = composer.compoundKeyHash
        val checkRowLocals = composer.currentCompositionLocalMap
        val checkRowMaterialized = ComposeCalls.materializeModifier(composer, checkRowModifier)
        if (!hasApplier) {
          ComposeCalls.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        ComposeCalls.set(composer, checkRowPolicy, setMeasurePolicy)
        ComposeCalls.set(composer, checkRowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != checkRowHash) {
          composer.updateRememberedValue(checkRowHash); composer.apply(checkRowHash, setKeyHash)
        }
        ComposeCalls.set(composer, checkRowMaterialized, setModifier)
        // Reading savedState.value during composition makes this scope recompose when the flag
        // changes. That keeps the checkbox in step with both the row click and the checkbox's own
        // setter.
        val saved = savedState.value
        var setSaved = composer.rememberedValue()
        if (setSaved === Composer.Empty) {
          setSaved = StateSetters(0, savedState)
          composer.updateRememberedValue(setSaved)
        }
        ComposeCalls.Checkbox(saved, setSaved as Function1<*, *>, null, false, null, null, composer, 48)
        ComposeCalls.ShowTextLine("I saved my recovery key", null, 0L, ComposeCalls.getSp(14), null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
        // These two endNode calls close the checkbox row and then the column. Together with the
        // earlier one they balance the three startReusableNode calls of this branch.
        composer.endNode()
        composer.endNode()
      } else {
        composer.skipToGroupEnd()
      }
    }
    // Draws the one-to-one call controls: mute, speaker and end. They are separated by 8 dp
    // spacers.
    1 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        val muted = primary as State<Boolean>
        // When muted is true the button shows the MicOff icon with "Unmute". When false it shows
        // Mic with "Mute". The third value passed to callToggle marks the button as active.
        val muteIcon = if (muted.value) Icons.Rounded.MicOff else Icons.Rounded.Mic
        val muteLabel = if (muted.value) "Unmute" else "Mute"
        val isMuted = muted.value
        val callManager = secondary as CallManager
        val muteChanged = composer.changedInstance(callManager)
        var toggleMute = composer.rememberedValue()
        if (muteChanged || toggleMute === Composer.Empty) {
          // Each of the three handlers is keyed on the CallManager instance and differs only in
          // the index given to CallActions: 0 for mute, 1 for speaker, 2 for end.
          toggleMute = CallActions(callManager, 0)
          composer.updateRememberedValue(toggleMute)
        }
        ComposeCalls.callToggle(muteIcon, muteLabel, isMuted, null, toggleMute as Function0<*>, composer, 0, 8)
        val gap = 8f
        ComposeCalls.Spacer(Modifier.width(gap.dp), composer, 0)
        val speakerIcon = Icons.AutoMirrored.Rounded.VolumeUp
        val speakerOn = (extra as State<Boolean>).value
        val speakerChanged = composer.changedInstance(callManager)
        var toggleSpeaker = composer.rememberedValue()
        if (speakerChanged || toggleSpeaker === Composer.Empty) {
          toggleSpeaker = CallActions(callManager, 1)
          composer.updateRememberedValue(toggleSpeaker)
        }
        ComposeCalls.callToggle(speakerIcon, "Speaker", speakerOn, null, toggleSpeaker as Function0<*>, composer, 48, 8)
        ComposeCalls.Spacer(Modifier.width(gap.dp), composer, 0)
        val endIcon = Icons.Rounded.CallEnd
        val endColor = Danger
        val endChanged = composer.changedInstance(callManager)
        var endCall = composer.rememberedValue()
        if (endChanged || endCall === Composer.Empty) {
          endCall = CallActions(callManager, 2)
          composer.updateRememberedValue(endCall)
        }
        // The end button is never shown as active and is drawn in the Danger color.
        ComposeCalls.callToggle(endIcon, "End call", false, endColor, endCall as Function0<*>, composer, 3120, 4)
      } else {
        composer.skipToGroupEnd()
      }
    }
    // Follows the same layout as the one-to-one controls but for a group call. The handlers are
    // ActionDispatcherLambda with indices 2, 3 and 4 on the GroupCallManager, and the last label
    // reads "Leave call".
    2 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        val muted = primary as State<Boolean>
        val muteIcon = if (muted.value) Icons.Rounded.MicOff else Icons.Rounded.Mic
        val muteLabel = if (muted.value) "Unmute" else "Mute"
        val isMuted = muted.value
        val groupCallManager = secondary as GroupCallManager
        val muteChanged = composer.changedInstance(groupCallManager)
        var toggleMute = composer.rememberedValue()
        if (muteChanged || toggleMute === Composer.Empty) {
          toggleMute = ActionDispatcherLambda(groupCallManager, 2)
          composer.updateRememberedValue(toggleMute)
        }
        ComposeCalls.callToggle(muteIcon, muteLabel, isMuted, null, toggleMute as Function0<*>, composer, 0, 8)
        val gap = 8f
        ComposeCalls.Spacer(Modifier.width(gap.dp), composer, 0)
        val speakerIcon = Icons.AutoMirrored.Rounded.VolumeUp
        val speakerOn = (extra as State<Boolean>).value
        val speakerChanged = composer.changedInstance(groupCallManager)
        var toggleSpeaker = composer.rememberedValue()
        if (speakerChanged || toggleSpeaker === Composer.Empty) {
          toggleSpeaker = ActionDispatcherLambda(groupCallManager, 3)
          composer.updateRememberedValue(toggleSpeaker)
        }
        ComposeCalls.callToggle(speakerIcon, "Speaker", speakerOn, null, toggleSpeaker as Function0<*>, composer, 48, 8)
        ComposeCalls.Spacer(Modifier.width(gap.dp), composer, 0)
        val leaveIcon = Icons.Rounded.CallEnd
        val leaveColor = Danger
        val leaveChanged = composer.changedInstance(groupCallManager)
        var leaveCall = composer.rememberedValue()
        if (leaveChanged || leaveCall === Composer.Empty) {
          leaveCall = ActionDispatcherLambda(groupCallManager, 4)
          composer.updateRememberedValue(leaveCall)
        }
        ComposeCalls.callToggle(leaveIcon, "Leave call", false, leaveColor, leaveCall as Function0<*>, composer, 3120, 4)
      } else {
        composer.skipToGroupEnd()
      }
    }
    3 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // The list is capped at 380 dp tall, and its content scrolls past that height.
        val listModifier = Modifier.heightIn(max = 380f.dp)
        val entries = secondary as List<*>
        val entriesChanged = composer.changedInstance(entries)
        val accountManager = primary as AccountManager
        val managerChanged = entriesChanged or composer.changedInstance(accountManager)
        val state = extra as MutableState<*>
        // changedInstance compares the list and the manager by identity, while changed compares
        // the state by equality. The items lambda is rebuilt when any of the three differs.
        val anyChanged = managerChanged or composer.changed(state)
        var items = composer.rememberedValue()
        if (anyChanged || items === Composer.Empty) {
          items = AccountListItems(entries, accountManager, state, 3)
          composer.updateRememberedValue(items)
        }
        ComposeCalls.LazyColumn(listModifier, null, null, false, null, null, null, false, items as Function1<*, *>, composer, 6, 254)
      } else {
        composer.skipToGroupEnd()
      }
    }
    4 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        (secondary as String == "clear").let { it.also {
          // primary holds the Chat and secondary the mode string. extra is cast to a list only in
          // the counting path, so for "clear" and "deletechat" it is never read.
          val chat = primary as Chat
          // With "clear", the title is a clear prompt, using the Saved Messages wording when
          // chat.isGroup is true. With "deletechat" it is "Delete this chat?". Any other value
          // counts the items, e.g. 3 items in a non-group chat give "Delete 3 messages?", and
          // exactly 1 gives the singular form.
          ComposeCalls.ShowTextLine(if(it){if(chat.isGroup){"Clear Saved Messages?"}else{"Clear this chat?"}}else{if(secondary=="deletechat"){"Delete this chat?"}else{val isGroup = chat.isGroup
          val item = extra as SnapshotStateList<*>
          if(isGroup){if(item.size==1){"Delete this note?"}else{"Delete ${item.size} notes?"}}else{if(item.size==1){"Delete message?"}else{"Delete ${item.size} messages?"}}}},
              null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } }
      } else {
        composer.skipToGroupEnd()
      }
    }
    // Draws the account edit button. The handler is keyed on the account manager instance and on
    // the text by equality.
    5 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        val accountManager = primary as AccountManager
        val managerChanged = composer.changedInstance(accountManager)
        val text = secondary as String
        val anyChanged = managerChanged or composer.changed(text)
        var onClick = composer.rememberedValue()
        if (anyChanged || onClick === Composer.Empty) {
          // The state in extra is captured only when the handler is rebuilt and is not one of its
          // keys.
          val state = extra as MutableState<*>
          onClick = AccountEditAction(accountManager, text, state)
          composer.updateRememberedValue(onClick)
        }
        ComposeCalls.TextButton(onClick as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.editButtonLabel, composer, 805306368,
            510)
      } else {
        composer.skipToGroupEnd()
      }
    }
    6 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws a column with one clickable checkbox row per folder, followed by a text field for
        // a new folder name.
        val base = Modifier
        // Column node holding one checkbox row per folder
        val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = ComposeCalls.materializeModifier(composer, base)
        val constructor = ComposeCalls.getConstructor()
        val hasApplier = composer.applier is Applier<*>
        if (!hasApplier) {
          ComposeCalls.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        ComposeCalls.set(composer, columnPolicy, ComposeCalls.getSetMeasurePolicy())
        ComposeCalls.set(composer, columnLocals, ComposeCalls.getSetResolvedCompositionLocals())
        val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
        if (composer.inserting || composer.rememberedValue() != columnHash) {
          composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
        }
        ComposeCalls.set(composer, columnModifier, ComposeCalls.getSetModifier())
        // The loop emits a varying number of rows. Wrapping it in its own replace group keeps the
        // slots of the text field below from shifting when the folder count changes.
        composer.startReplaceGroup(1387668411)
        for (folder in secondary as List<Folder>) {
          val rowBase = base.fillMaxWidth(1.0f)
          // Each folder consumes its own remembered slots in list order. A row's handlers are
          // rebuilt when the folder at that position changes by equality.
          val folderChanged = composer.changed(folder)
          var toggle = composer.rememberedValue()
          val checked = primary as SnapshotStateMap<Any?, Any?>
          if (folderChanged || toggle === Composer.Empty) {
            toggle = BackgroundTask(checked, 5, folder)
            composer.updateRememberedValue(toggle)
          }
          val rowModifier = rowBase.clickable(onClick = toggle as () -> Unit)
          val centerVertically = Alignment.CenterVertically
          val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
          val rowHash = composer.compoundKeyHash
          val rowLocals = composer.currentCompositionLocalMap
          val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
          val rowConstructor = ComposeCalls.getConstructor()
          if (!hasApplier) {
            ComposeCalls.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(rowConstructor)
          } else {
            composer.useNode()
          }
          ComposeCalls.set(composer, rowPolicy, ComposeCalls.getSetMeasurePolicy())
          ComposeCalls.set(composer, rowLocals, ComposeCalls.getSetResolvedCompositionLocals())
          val rowSetKeyHash = ComposeCalls.getSetCompositeKeyHash()
          if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash); composer.apply(rowHash, rowSetKeyHash)
          }
          ComposeCalls.set(composer, rowMaterialized, ComposeCalls.getSetModifier())
          // The map is looked up by folderId. A folder with no entry is shown unchecked; for
          // example, an empty map shows every row unchecked.
          val isChecked = checked[folder.folderId] as Boolean?
          val folderChecked = if (isChecked != null) isChecked else false
          val entryChanged = composer.changed(folder)
          var setChecked = composer.rememberedValue()
          if (entryChanged || setChecked === Composer.Empty) {
            // The checkbox setter and the row click are separate handlers. Both capture the same
            // map and folder, so either one acts on that folder's entry.
            setChecked = MapEntryToggles(checked, 3, folder)
            composer.updateRememberedValue(setChecked)
          }
          ComposeCalls.Checkbox(folderChecked, setChecked as Function1<*, *>, null, false, null, null, composer, 0)
          ComposeCalls.ShowTextLine(folder.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              null, composer, 0, 0, 131070)
          composer.endNode()
        }
        composer.endReplaceGroup()
        val newName = extra as MutableState<String>
        val nameValue = newName.value
        val fieldModifier = base.padding(top = 8f.dp)
        var setName = composer.rememberedValue()
        if (setName === Composer.Empty) {
          // Created once on first composition. It writes the typed text into the state in extra.
          setName = StateSetters(15, newName)
          composer.updateRememberedValue(setName)
        }
        ComposeCalls.OutlinedTextField(nameValue, setName as Function1<*, *>, fieldModifier, false, false, null, ScreenLambdas.newFolderLabel, ScreenLambdas.newFolderPlaceholder, null, null, null, null,
            null, false, null, null, null, true, 0, 0, null, null, null, composer, 14156208, 12582912, 0,
            8257336)
        // Closes the column. Each folder row was already closed inside the loop.
        composer.endNode()
      } else {
        composer.skipToGroupEnd()
      }
    }
    7 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws the location button. The handler is rebuilt when the point changes by equality or
        // the Context changes by identity. The state in extra is captured at rebuild time.
        val point = secondary as LocationPoint
        val pointChanged = composer.changed(point)
        val context = primary as Context
        val anyChanged = pointChanged or composer.changedInstance(context)
        var onClick = composer.rememberedValue()
        if (anyChanged || onClick === Composer.Empty) {
          val state = extra as MutableState<*>
          onClick = ScreenActions(19, point, state, context, false)
          composer.updateRememberedValue(onClick)
        }
        ComposeCalls.TextButton(onClick as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.locationButtonLabel, composer, 805306368,
            510)
      } else {
        composer.skipToGroupEnd()
      }
    }
    8 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws a top app bar. Its title, dismiss action and body slot are each wrapped in
        // rememberComposableLambda with a fixed key. This keeps the slot lambdas stable across
        // recompositions while their captured values are refreshed.
        val title = secondary as String
        val titleContent = ComposeCalls.rememberComposableLambda(1384961739, TitleContents(title, 4), composer)
        val onDismiss = primary as Function0<*>
        val dismissContent = ComposeCalls.rememberComposableLambda(1475022029, DismissContents(onDismiss, 8), composer)
        val body = extra as Function2<*, *, *>
        ComposeCalls.TopAppBar(titleContent, null, dismissContent, ComposeCalls.rememberComposableLambda(-455271562, SlotContents(body, 1), composer), 0.0f, null, null, composer, 3462,
            242)
      } else {
        composer.skipToGroupEnd()
      }
    }
    9 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      // Draws a row with two image buttons, built from the bitmap, context and name constructor.
      if ((changed and 3) != 2 || !composer.skipping) {
        // Row node with the two image actions
        val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowModifier = ComposeCalls.materializeModifier(composer, Modifier)
        val constructor = ComposeCalls.getConstructor()
        if (composer.applier !is Applier<*>) {
          ComposeCalls.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        ComposeCalls.set(composer, rowPolicy, ComposeCalls.getSetMeasurePolicy())
        ComposeCalls.set(composer, rowLocals, ComposeCalls.getSetResolvedCompositionLocals())
        val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
        if (composer.inserting || composer.rememberedValue() != rowHash) {
          composer.updateRememberedValue(rowHash); composer.apply(rowHash, setKeyHash)
        }
        ComposeCalls.set(composer, rowModifier, ComposeCalls.getSetModifier())
        val bitmap = extra as Bitmap
        val bitmapChanged = composer.changedInstance(bitmap)
        val context = primary as Context
        val firstChanged = bitmapChanged or composer.changedInstance(context)
        var firstAction = composer.rememberedValue()
        if (firstChanged || firstAction === Composer.Empty) {
          // The first action depends only on the bitmap and context. The second also depends on
          // the name, so changing the name rebuilds only the second handler.
          firstAction = BackgroundTask(context, 10, bitmap)
          composer.updateRememberedValue(firstAction)
        }
        ComposeCalls.TextButton(firstAction as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.imageActionLabel, composer, 805306368,
            510)
        val bothChanged = composer.changedInstance(bitmap) or composer.changedInstance(context)
        val name = secondary as String
        val secondChanged = bothChanged or composer.changed(name)
        var secondAction = composer.rememberedValue()
        if (secondChanged || secondAction === Composer.Empty) {
          secondAction = ScreenActions(context, name, bitmap, 25)
          composer.updateRememberedValue(secondAction)
        }
        ComposeCalls.TextButton(secondAction as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.namedImageActionLabel, composer, 805306368,
            510)
        composer.endNode()
      } else {
        composer.skipToGroupEnd()
      }
    }
    10 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws the translation settings: a hint line, an optional download progress block, a
        // settings card and a "Translate messages" section.
        val hintColor = AppColors.secondaryText().value.toLong()
        val hintSize = ComposeCalls.getSp(12)
        val padding = 6f
        ComposeCalls.ShowTextLine("RA1 is translated on this phone. The first time you pick a language its model (about 30 MB) is downloaded once.",
            Modifier.padding(padding.dp, 4f.dp), hintColor, hintSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
        // A null progress means no download is running, and no progress block is drawn. The two
        // replace-group keys differ, so the composer treats the null and non-null cases as
        // separate groups and discards the block's slots when progress returns to null.
        val progress = AppTranslation.downloadProgress.value as Float?
        if (progress == null) {
          composer.startReplaceGroup(-316550541)
        } else {
          composer.startReplaceGroup(-316550540)
          val fraction = progress.toFloat()
          val progressModifier = (Modifier.fillMaxWidth(
              1.0f)).padding(padding.dp)
          // Column node with the progress text and bar
          val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          val columnHash = composer.compoundKeyHash
          val columnLocals = composer.currentCompositionLocalMap
          val columnModifier = ComposeCalls.materializeModifier(composer, progressModifier)
          val constructor = ComposeCalls.getConstructor()
          if (composer.applier !is Applier<*>) {
            ComposeCalls.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          ComposeCalls.set(composer, columnPolicy, ComposeCalls.getSetMeasurePolicy())
          ComposeCalls.set(composer, columnLocals, ComposeCalls.getSetResolvedCompositionLocals())
          val setKeyHash = ComposeCalls.getSetCompositeKeyHash()
          if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setKeyHash)
          }
          ComposeCalls.set(composer, columnModifier, ComposeCalls.getSetModifier())
          // A fraction of exactly 0 shows "Downloading language…". Otherwise the percentage is
          // truncated, so 0.425 shows 42% and 0.999 shows 99%.
          ComposeCalls.ShowTextLine(if (fraction == 0.0f) "Downloading language\u2026"
              else "Translating the app\u2026 ${(100 * fraction).toInt()}%", null, 0L,
              ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
              3072, 0, 131062)
          val fractionChanged = composer.changed(fraction)
          var progressValue = composer.rememberedValue()
          if (fractionChanged || progressValue === Composer.Empty) {
            // The indicator reads progress through this lambda. It is rebuilt whenever the
            // fraction changes, so the bar follows the latest value.
            progressValue = { fraction }
            composer.updateRememberedValue(progressValue)
          }
          ComposeCalls.LinearProgressIndicator(progressValue as Function0<*>,
              (Modifier.fillMaxWidth(
              1.0f)).padding(top = padding.dp), AppColors.accent().value.toLong(), 0L, 0, 0.0f, null, composer, 48, 120)
          composer.endNode()
        }
        // Closes whichever of the two replace groups was started above.
        composer.endReplaceGroup()
        val state = extra as MutableState<*>
        val translator = secondary as LocalTranslator
        val context = primary as Context
        // The card content captures the translator, the context and the state in extra, all
        // wrapped in a remembered composable lambda with a fixed key.
        ComposeCalls.SettingsCard(ComposeCalls.rememberComposableLambda(1054218240, TranslatorContent(translator, context, state), composer), composer, 6)
        ComposeCalls.section("Translate messages", ScreenLambdas.translateSectionContent, composer, 54)
      } else {
        composer.skipToGroupEnd()
      }
    }
    11 -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws the translator button. The handler is rebuilt only when the translator instance
        // changes. The two states are read from primary and extra when it is rebuilt.
        val translator = secondary as LocalTranslator
        val translatorChanged = composer.changedInstance(translator)
        var onClick = composer.rememberedValue()
        if (translatorChanged || onClick === Composer.Empty) {
          val primaryState = primary as MutableState<*>
          val localTranslator = translator as LocalTranslator
          val extraState = extra as MutableState<*>
          onClick = ScreenActions(localTranslator, extraState, primaryState, 26)
          composer.updateRememberedValue(onClick)
        }
        ComposeCalls.TextButton(onClick as Function0<*>, null, false, null, null, null, null, null, null, ScreenLambdas.translatorButtonLabel, composer, 805306368,
            510)
      } else {
        composer.skipToGroupEnd()
      }
    }
    // Delegates to taskDialogButton and returns its Unit directly, skipping the shared return
    // below.
    12 -> return taskDialogButton(p1, p2)
    else -> {
      val composer = p1 as Composer
      val changed = p2 as Int
      if ((changed and 3) != 2 || !composer.skipping) {
        // Draws the pin-lock confirm button. The handler captures the lock from secondary and the
        // states from extra and primary, and is rebuilt when the lock instance changes.
        val pinLock = secondary as PinLock
        val lockChanged = composer.changedInstance(pinLock)
        var onClick = composer.rememberedValue()
        if (lockChanged || onClick === Composer.Empty) {
          val extraState = extra as MutableState<*>
          val primaryState = primary as MutableState<*>
          onClick = PinLockActions(pinLock, extraState, primaryState, 1)
          composer.updateRememberedValue(onClick)
        }
        ComposeCalls.TextButton(onClick as Function0<*>, null, false, null, null, null, null, null, null, PinLockLambdas.confirmLabel, composer, 805306368,
            510)
      } else {
        composer.skipToGroupEnd()
      }
    }

    }
    // Every composable branch ends here and returns Unit; branch 12 returns earlier.
    return Unit
  }
}
