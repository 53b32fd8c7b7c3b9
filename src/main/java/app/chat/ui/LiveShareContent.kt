/*
 * Supplies five composable screens behind one Function3 entry point. invoke receives a receiver, a
 * Composer and a changed mask, and the kind chosen by the constructor sends control to one of five
 * screens: a call-link sheet, actions for selected chats, a top-bar action row with an overflow
 * menu, a location-sharing sheet or a group-creation form. The eight untyped fields are shared
 * slots whose meaning and runtime type differ per kind, so each branch casts them back to what its
 * own constructor stored. Click handlers and helper objects are kept in the composer's remembered
 * slots and rebuilt only when the values they were built from report a change. Layout nodes are
 * emitted by hand, so every startReusableNode must be closed by an endNode and every
 * startReplaceGroup by an endReplaceGroup, in nested order.
 */
package app.chat.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.call.CallLink
import app.chat.model.Chat as ChatItem
import app.chat.model.ChatDatabase as ChatViewModel
import app.compose.ComposeCalls
import app.compose.set
import app.compose.textSecondary
import app.compose.withAlpha
import app.location.AppStateHolder
import app.location.LocationHelper
import app.location.LocationPoint as LocationFix
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope

/**
 * Callers use an instance as a composable lambda. invoke returns Unit for every kind, and only
 * kind 4 reads the receiver, which it requires to be a Modifier; the other kinds ignore it.
 */
class LiveShareContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set by the constructor and never changed: 0 is the call-link sheet, 1 the selected-chat
     * actions, 2 the top-bar actions, 3 the location sheet and 4 the group form. invoke switches
     * on it, and kind 4 is served by the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * Typed as a state in every constructor. Kind 0 reads it as the approval Boolean, kind 1
     * passes it to readLongState, kind 2 hands it to a remembered StateAction, kind 3 reads it as
     * the location-permission flag and kind 4 as the group name String.
     */
    @JvmField
    val requireApproval: MutableState<Any?>
    /**
     * Kind 0 keeps the current CallLink or null here. Kind 1 keeps a Boolean that hides one action
     * and is passed to the archive task. Kind 2 keeps a state given to the menu content. Kind 3
     * keeps a Boolean that picks the searching message while no fix exists. Kind 4 keeps the
     * member search query String.
     */
    @JvmField
    val sheetOpen: MutableState<Any?>
    /**
     * Holds an Android Context in kinds 0 and 1, a Function0 callback in kind 2, a state read as a
     * Float or null in kind 3 and the search results list in kind 4. Each branch casts it back to
     * that type, so the constructor and the kind must agree or the cast fails during composition.
     */
    @JvmField
    val context: Any?
    @JvmField
    val linkState: Any?
    @JvmField
    val location: Any?
    @JvmField
    val items: Any?
    @JvmField
    val session: Any?
    @JvmField
    val viewModel: Any?

    constructor(
        requireApproval: MutableState<Any?>,
        sheetOpen: MutableState<Any?>,
        context: Context,
        linkState: MutableState<Any?>,
        location: MutableState<Any?>,
        items: MutableState<Any?>,
        session: CoroutineScope,
        viewModel: MutableState<Any?>,
    ) {
        // Kind 0, the call-link sheet. linkState holds the chosen expiry in seconds, and location
        // holds the video-on-join Boolean. items holds the error text or null, and session is the
        // scope handed to the create and revoke actions. viewModel is the Boolean that disables
        // the create button while it is true.
        kind = 0
        this.requireApproval = requireApproval
        this.sheetOpen = sheetOpen
        this.context = context
        this.linkState = linkState
        this.location = location
        this.items = items
        this.session = session
        this.viewModel = viewModel
    }

    /**
     * Kind 4, the group form. items is the member list and context the search results list.
     * session is the scope for adding members and creating the group, and viewModel is the
     * callback handed to the create task. linkState holds the search error or null, and location
     * holds the Boolean that disables creation while true.
     */
    constructor(
        items: SnapshotStateList<Any?>,
        session: CoroutineScope,
        viewModel: Function1<Any?, Any?>,
        requireApproval: MutableState<Any?>,
        sheetOpen: MutableState<Any?>,
        linkState: MutableState<Any?>,
        context: SnapshotStateList<Any?>,
        location: MutableState<Any?>,
    ) {
        kind = 4
        this.items = items
        this.session = session
        this.viewModel = viewModel
        this.requireApproval = requireApproval
        this.sheetOpen = sheetOpen
        this.linkState = linkState
        this.context = context
        this.location = location
    }

    /**
     * Kind 2, the top-bar actions. linkState is the primary button's click handler, used as given.
     * location gates an extra icon. items and viewModel feed the overflow menu content together
     * with the context and session callbacks, and sheetOpen is passed on to that content too.
     */
    constructor(
        linkState: Function0<*>,
        location: MutableState<Any?>,
        requireApproval: MutableState<Any?>,
        items: ChatViewModel,
        viewModel: Function2<Any?, Any?, Any?>,
        context: Function0<*>,
        session: Function0<*>,
        sheetOpen: MutableState<Any?>,
    ) {
        kind = 2
        this.linkState = linkState
        this.location = location
        this.requireApproval = requireApproval
        this.items = items
        this.viewModel = viewModel
        this.context = context
        this.session = session
        this.sheetOpen = sheetOpen
    }

    /**
     * Kind 1, the selection actions. items is the full chat list and session the ids of the
     * selected chats. viewModel is the database object the archive tasks are built over. linkState
     * and location are the states behind the two remembered actions that are never rebuilt.
     */
    constructor(
        items: List<*>,
        viewModel: ChatViewModel,
        context: Context,
        requireApproval: MutableState<Any?>,
        session: SnapshotStateList<Any?>,
        sheetOpen: MutableState<Any?>,
        linkState: MutableState<Any?>,
        location: MutableState<Any?>,
    ) {
        kind = 1
        this.items = items
        this.viewModel = viewModel
        this.context = context
        this.requireApproval = requireApproval
        this.session = session
        this.sheetOpen = sheetOpen
        this.linkState = linkState
        this.location = location
    }

    constructor(
        location: LocationFix?,
        items: ActivityResultLauncher<*>,
        viewModel: Function3<Any?, Any?, Any?, Any?>,
        context: MutableState<Any?>,
        requireApproval: MutableState<Any?>,
        sheetOpen: MutableState<Any?>,
        linkState: MutableState<Any?>,
        session: CoroutineScope,
    ) {
        // Kind 3, the location sheet. location is the current fix or null, items the permission
        // launcher, viewModel the send callback, linkState the approximate switch and context a
        // state read as a Float or null (the compass heading).
        kind = 3
        // The remaining slots for kind 3: requireApproval is the permission flag, and sheetOpen is
        // the Boolean that shows the searching message while no fix exists. session is the scope
        // given to the single send action and to each of the live-share actions.
        this.location = location
        this.items = items
        this.viewModel = viewModel
        this.context = context
        this.requireApproval = requireApproval
        this.sheetOpen = sheetOpen
        this.linkState = linkState
        this.session = session
    }

    /**
     * Renders the action icons for the selected chats. Every remembered action is rebuilt only
     * when one of its keys changes or its slot still holds the empty marker Composer.Empty.
     */
    private fun selectionBarActions(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The composer and the changed mask arrive as Any? because of the Function3 signature and
        // are cast back here. changed must be an Int supplied by the caller.
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // Skips re-emitting only when both the caller's mask test and composer.skipping allow it.
        // skipToGroupEnd then keeps the previous output of this group unchanged.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every element is later cast to ChatItem, so the list must hold only chats.
            val chats = items as List<*>
            // changedInstance compares by identity, so a new list instance holding the same chats
            // still rebuilds the select-all action.
            val chatsChanged = composer.changedInstance(chats)
            var selectAll = composer.rememberedValue()
            val empty = Composer.Empty
            val selected = session as SnapshotStateList<Any?>
            // RememberedObjectImpl gets the selected ids, 3 and the chat list. Storing it in the
            // slot hands the same instance to IconButton on later passes until the chat list
            // instance changes.
            if (chatsChanged || selectAll === empty) {
                selectAll = RememberedObjectImpl(selected, 3, chats)
                composer.updateRememberedValue(selectAll)
            }
            ComposeCalls.IconButton(selectAll as Function0<*>, null, false, null, null, ComposableLambdas.selectAllIcon, composer, 196608, 30)
            // True only if every selected chat is pinned. Example: selected ids a and b with a
            // pinned and b not gives false. With nothing selected the filtered list is empty, all
            // returns true, and true is passed on to both the action and the icon.
            val allPinned = chats.filter { selected.contains((it as ChatItem).id) }.all { (it as ChatItem).pinned }
            // changed compares by equality, so the pin action is rebuilt only when this Boolean
            // flips, not on each selection change.
            val pinChanged = composer.changed(allPinned)
            var pinAction = composer.rememberedValue()
            if (pinChanged || pinAction === empty) {
                pinAction = ChatPinAction(selected as SnapshotStateList<String>, allPinned)
                composer.updateRememberedValue(pinAction)
            }
            // ToggleIcon receives the same allPinned value as ChatPinAction, so the icon and the
            // click action are built from one computed flag.
            ComposeCalls.IconButton(pinAction as Function0<*>, null, false, null, null, ComposeCalls.rememberComposableLambda(-127231786, ToggleIcon(1, allPinned), composer), composer, 196608, 30)
            val chatViewModel = viewModel as ChatViewModel
            val viewModelChanged = composer.changedInstance(chatViewModel)
            var viewModelAction = composer.rememberedValue()
            val flag = sheetOpen
            // Keyed only on the view model instance. selected and flag are passed as state objects
            // rather than as their current values.
            if (viewModelChanged || viewModelAction === empty) {
                viewModelAction = ChatArchiveTask(chatViewModel, selected as SnapshotStateList<String>, flag, 0)
                composer.updateRememberedValue(viewModelAction)
            }
            ComposeCalls.IconButton(viewModelAction as Function0<*>, null, false, null, null, ComposeCalls.rememberComposableLambda(-1015269323, StateContent(15, flag), composer), composer, 196608, 30)
            // The extra action appears only while flag is false. Both branches open a replace
            // group with their own key, so the slots after this point line up whichever branch ran
            // last.
            if (!(flag.value as Boolean)) {
                composer.startReplaceGroup(-683162010)
                var extraAction = composer.rememberedValue()
                // Its only rebuild condition is the empty slot, so this action is built on the
                // first pass and then keeps the linkState state it first got.
                if (extraAction === empty) {
                    extraAction = StateAction(29, linkState as MutableState<Any?>)
                    composer.updateRememberedValue(extraAction)
                }
                ComposeCalls.IconButton(extraAction as Function0<*>, null, false, null, null, ComposableLambdas.extraActionIcon, composer, 196614, 30)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(282848920)
                composer.endReplaceGroup()
            }
            // Computed the same way as allPinned, so an empty selection also yields true here.
            val allMuted = chats.filter { selected.contains((it as ChatItem).id) }.all { (it as ChatItem).muted }
            val ctx = context as Context
            // Uses or rather than ||, so both changed calls always run. Each call reads and
            // updates a composer slot, and skipping one would shift the slots that later calls
            // read.
            val muteChanged = composer.changedInstance(ctx) or composer.changed(allMuted)
            var muteAction = composer.rememberedValue()
            if (muteChanged || muteAction === empty) {
                muteAction = ContextSelectionAction(ctx, selected as SnapshotStateList<String>, allMuted)
                composer.updateRememberedValue(muteAction)
            }
            ComposeCalls.IconButton(muteAction as Function0<*>, null, false, null, null, ComposeCalls.rememberComposableLambda(-1903306860, ToggleIcon(2, allMuted), composer), composer, 196608, 30)
            val countState = requireApproval
            // The timed action is shown only when readLongState returns non-zero for
            // requireApproval. Example: 0 hides it, and any other value shows it.
            if (readLongState(countState) != 0L) {
                composer.startReplaceGroup(-683139518)
                val timedChanged = composer.changedInstance(chatViewModel) or composer.changed(countState)
                var timedAction = composer.rememberedValue()
                if (timedChanged || timedAction === empty) {
                    // Same task class as the archive action, but given the count state and 1
                    // instead of flag and 0. It is rebuilt when the view model instance or the
                    // count state object changes.
                    timedAction = ChatArchiveTask(chatViewModel, selected as SnapshotStateList<String>, countState, 1)
                    composer.updateRememberedValue(timedAction)
                }
                ComposeCalls.IconButton(timedAction as Function0<*>, null, false, null, null, ComposableLambdas.timedActionIcon, composer, 196608, 30)
            } else {
                // The empty branch opens its group without closing it here. The endReplaceGroup
                // below closes whichever group was opened, so it must stay after both branches.
                composer.startReplaceGroup(282848920)
            }
            composer.endReplaceGroup()
            var moreAction = composer.rememberedValue()
            if (moreAction === empty) {
                // Built with mode 0 over the location state. Like the extra action it is only
                // built when the slot is empty.
                moreAction = StateToggleAction(0, location as MutableState<Any?>)
                composer.updateRememberedValue(moreAction)
            }
            ComposeCalls.IconButton(moreAction as Function0<*>, null, false, null, null, ComposableLambdas.moreActionsIcon, composer, 196614, 30)
        }
        // Function3 needs a result, and Unit is returned whether the body ran or was skipped.
        return Unit
    }

    /**
     * Emits the kind 3 sheet as one column. It holds a title, a privacy note, a map or radar box
     * and a status line. Then come an optional permission button, the approximate switch row, a
     * one-time send button, three live-share buttons and a footnote.
     */
    private fun locationSheet(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        val unit = Unit
        // Same skip test as the other kinds.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // 20 dp at left and right and 16 dp at top and bottom around the whole sheet.
            val sheetPadding = modifier.padding(20f.dp, 16f.dp)
            // Children of the outer column are placed 10 dp apart and aligned to the start.
            val columnSpacing = Arrangement.spacedBy(10f.dp)
            val start = Alignment.Start
            val columnPolicy = ComposeCalls.columnMeasurePolicy(columnSpacing, start, composer, 6)
            val columnHash = ComposeCalls.compoundKeyHash(composer)
            val columnLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val columnModifier = ComposeCalls.materializeModifier(composer, sheetPadding)
            // One node factory serves every layout node this method emits.
            val nodeFactory = ComposeCalls.getConstructor()
            // Every node below goes through the same steps. ComposeCalls.invalidApplier() runs when the applier is
            // not an Applier, a node is created while inserting and reused otherwise, and then the
            // policy, locals, hash and modifier are set in that order.
            val validApplier = composer.applier is Applier<*>
            if (!validApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
            set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
            set(composer, columnLocals, setLocals)
            val setHash = ComposeCalls.getSetCompositeKeyHash()
            // The composite key hash is kept in a remembered slot and applied only on insertion or
            // when it differs, so an unchanged hash is not written to the node again on
            // recomposition.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeCalls.getSetModifier()
            set(composer, columnModifier, setModifier)
            ComposeCalls.ShowTextLine("Location", null, 0L, ComposeCalls.getSp(20), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 199686, 0, 131030)
            val noteSize = ComposeCalls.getSp(12)
            ComposeCalls.ShowTextLine("End-to-end encrypted. No map company sees it.", null, textSecondary(), noteSize, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
            var effect = composer.rememberedValue()
            val empty = Composer.Empty
            // LaunchedEffect is keyed on Unit, so LocationEffect(2, null) starts once when the
            // sheet enters composition and is cancelled when it leaves. Recomposition does not
            // restart it, and the effect object itself is remembered once.
            if (effect === empty) {
                effect = LocationEffect(2, null)
                composer.updateRememberedValue(effect)
            }
            ComposeCalls.LaunchedEffect(unit, effect as Function2<Any?, Any?, Any?>, composer, 0)
            // collectAsState yields the flow's latest value. It is cast to Boolean? and compared
            // with true below, so a null value counts as unavailable.
            val mapsAvailable = ComposeCalls.collectAsState(AppStateHolder.stateFlow, composer)
            val fix = location as LocationFix?
            // The inline map is only used for fixes inside its supported coordinate range
            val showMap: Boolean
            if (fix != null) {
                // An absent setting is treated as "map", so the inline map stays allowed unless a
                // different value is stored under loc_map.
                val provider = AppAccessor.database.getStringKv("loc_map")
                if ((provider ?: "map") == "map" && mapsAvailable.value as Boolean? == true) {
                    val latitude = fix.latitude
                    // Both bounds are inclusive. Example: latitude 20.0 and longitude 80.0 give
                    // true. Latitude 40.0 fails this test and gives false without the longitude
                    // being read.
                    if (6.5 <= latitude && latitude <= 35.7) {
                        val longitude = fix.longitude
                        showMap = 68.1 <= longitude && longitude <= 97.5
                    } else {
                        showMap = false
                    }
                } else {
                    showMap = false
                }
            } else {
                showMap = false
            }
            // The map or radar box is 62 percent of the sheet width and centred horizontally in
            // the column.
            val mapModifier = ComposeCalls.fillMaxWidth(modifier, 0.62f)
            val centerHorizontally = Alignment.CenterHorizontally
            val mapBoxModifier = mapModifier.then(ComposeCalls.HorizontalAlignElement(centerHorizontally))
            val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = ComposeCalls.compoundKeyHash(composer)
            val boxLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val boxModifier = ComposeCalls.materializeModifier(composer, mapBoxModifier)
            if (!validApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            set(composer, boxPolicy, setMeasurePolicy)
            set(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
            }
            set(composer, boxModifier, setModifier)
            // The same empty list is handed to mapOverlay and RadarBlips, so neither receives
            // extra items.
            val mapExtras = emptyList<ItemInfo>()
            // Each branch has its own replace-group key, so switching between map and radar
            // replaces the subtree instead of reusing the other branch's slots.
            if (showMap) {
                composer.startReplaceGroup(1384459817)
                ComposeCalls.mapOverlay(mapExtras, fix, null, composer, 6, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1384460858)
                // RadarBlips may receive a null fix, and then the timestamp is null too. The
                // heading comes from the context state and may also be null.
                ComposeCalls.RadarBlips(mapExtras, fix, (context as State<Any?>).value as Float?, fix?.timestamp, null, composer,
                    6, 16)
                composer.endReplaceGroup()
            }
            // Closes the box node. The status text that follows belongs to the outer column again.
            composer.endNode()
            val permission = requireApproval
            val status: String
            // Checked in order. Missing permission wins over everything. With permission and no
            // fix, sheetOpen true gives the searching text and false gives the failure text.
            // Otherwise the accuracy is shown. Example: permission on, fix null and sheetOpen
            // false give the failure message.
            if (!readFlag(permission)) {
                status = "Location permission is off"
            } else if (fix == null && sheetOpen.value as Boolean) {
                status = "Finding you\u2026"
            } else if (fix == null) {
                status = "Couldn't get a location. Turn on location and try again."
            } else {
                // Accuracy is widened to Double for formatDistance. Any occurrence of here in its
                // result is replaced by 20 m before the prefix is added.
                status = "Accurate to about " + LocationHelper.formatDistance(fix.accuracy.toDouble()).replace("here", "20 m")
            }
            val statusSize = ComposeCalls.getSp(13)
            val statusColor = textSecondary()
            ComposeCalls.ShowTextLine(status, ComposeCalls.HorizontalAlignElement(centerHorizontally), statusColor, statusSize, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
            // Reads the same permission state through value rather than readFlag. The grant button
            // appears only while it is false.
            if (!(permission.value as Boolean)) {
                composer.startReplaceGroup(-502192685)
                val launcher = items as ActivityResultLauncher<*>
                // The launcher action is rebuilt when the launcher instance changes, and
                // LauncherAction gets mode 4.
                val launcherChanged = composer.changedInstance(launcher)
                var requestAction = composer.rememberedValue()
                if (launcherChanged || requestAction === empty) {
                    requestAction = LauncherAction(launcher, 4)
                    composer.updateRememberedValue(requestAction)
                }
                ComposeCalls.Button(requestAction as Function0<*>, ComposeCalls.fillMaxWidth(modifier, 1.0f), false, null,
                    null, null, null, null, null, ComposableLambdas.grantPermissionLabel, composer, 805306416, 508)
            } else {
                composer.startReplaceGroup(1595364953)
            }
            // Shared close for whichever of the two groups above was opened.
            composer.endReplaceGroup()
            val centerVertically = Alignment.CenterVertically
            // Row with the label column on the left and the switch on the right, centred
            // vertically.
            val approximateRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val approximateRowHash = ComposeCalls.compoundKeyHash(composer)
            val approximateRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val approximateRowModifier = ComposeCalls.materializeModifier(composer, modifier)
            if (!validApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            set(composer, approximateRowPolicy, setMeasurePolicy)
            set(composer, approximateRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != approximateRowHash) {
                composer.updateRememberedValue(approximateRowHash); composer.apply(approximateRowHash, setHash)
            }
            set(composer, approximateRowModifier, setModifier)
            val rowScope = ComposeCalls.rowScope()
            // Weight 1 with fill true makes the label column take all the row width the switch
            // leaves.
            val textColumn = with(rowScope) { modifier.weight(1f, true) }
            val textColumnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
            val textColumnHash = ComposeCalls.compoundKeyHash(composer)
            val textColumnLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val textColumnModifier = ComposeCalls.materializeModifier(composer, textColumn)
            if (!validApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            set(composer, textColumnPolicy, setMeasurePolicy)
            set(composer, textColumnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                composer.updateRememberedValue(textColumnHash); composer.apply(textColumnHash, setHash)
            }
            set(composer, textColumnModifier, setModifier)
            ComposeCalls.ShowTextLine("Approximate", null, 0L, 0L, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196614, 0, 131038)
            val hintSize = ComposeCalls.getSp(12)
            ComposeCalls.ShowTextLine("Shows the area (about 1 km), not the exact spot", null, textSecondary(), hintSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
            // Closes the label column. The Switch that follows is a sibling inside the row, and
            // the endNode after it closes the row.
            composer.endNode()
            val approximate = linkState as MutableState<Any?>
            val approximateOn = approximate.value as Boolean
            var approximateToggle = composer.rememberedValue()
            if (approximateToggle === empty) {
                // Built once with mode 24 over the approximate state. The Switch passes its new
                // checked value to this setter.
                approximateToggle = StateSetter(24, approximate)
                composer.updateRememberedValue(approximateToggle)
            }
            ComposeCalls.Switch(approximateOn, approximateToggle as Function1<Any?, Any?>, null, null, false, null, null,
                composer, 48, 124)
            composer.endNode()
            // The fix is compared by equality and combined with the callback by or, so both slots
            // are read on every pass. This action passes a duration of 0L, and the live buttons
            // below pass their own durations.
            val fixChanged = composer.changed(fix)
            val onSend = viewModel as Function3<Any?, Any?, Any?, Any?>
            val sendChanged = fixChanged or composer.changed(onSend)
            var sendOnce = composer.rememberedValue()
            if (sendChanged || sendOnce === empty) {
                sendOnce = LaunchCoroutineAction2(fix, session as CoroutineScope, onSend, 0L, approximate)
                composer.updateRememberedValue(sendOnce)
            }
            val sendAction = sendOnce as Function0<*>
            val sendModifier = ComposeCalls.fillMaxWidth(modifier, 1.0f)
            // The send button is enabled only once a fix exists.
            val hasFix = fix != null
            ComposeCalls.Button(sendAction, sendModifier, hasFix, null, null, null, null, null, null,
                ComposableLambdas.sendLocationLabel, composer, 805306416, 504)
            val liveTitleSize = ComposeCalls.getSp(13)
            ComposeCalls.ShowTextLine("Share live for", null, textSecondary(), liveTitleSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 3078, 0, 131058)
            val durationSpacing = Arrangement.spacedBy(8f.dp)
            val durationRow = ComposeCalls.fillMaxWidth(modifier, 1.0f)
            val durationRowPolicy = ComposeCalls.rowMeasurePolicy(durationSpacing, Alignment.Top, composer, 6)
            val durationRowHash = ComposeCalls.compoundKeyHash(composer)
            val durationRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
            val durationRowModifier = ComposeCalls.materializeModifier(composer, durationRow)
            if (!validApplier) {
                ComposeCalls.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            set(composer, durationRowPolicy, setMeasurePolicy)
            set(composer, durationRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != durationRowHash) {
                composer.updateRememberedValue(durationRowHash); composer.apply(durationRowHash, setHash)
            }
            set(composer, durationRowModifier, setModifier)
            composer.startReplaceGroup(-827416824)
            // Durations are in milliseconds: 900000 is 15 minutes, 3600000 is one hour and
            // 28800000 is eight hours.
            val durations = listOf(
                Pair(900000L, "15 min"),
                Pair(3600000L, "1 hour"),
                Pair(28800000L, "8 hours"),
            )
            // The list has a fixed order and length, so each iteration reads the same remembered
            // slots on every pass inside the replace group opened above.
            for (duration in durations) {
                val millis = duration.first
                val label = duration.second
                val durationFixChanged = composer.changed(fix)
                val scope = session as CoroutineScope
                // The keys are the fix, the scope instance, the callback and the duration. With
                // or, every changed call runs in every iteration.
                val liveChanged = durationFixChanged or composer.changedInstance(scope) or composer.changed(onSend) or composer.changed(millis)
                var liveAction = composer.rememberedValue()
                if (liveChanged || liveAction === empty) {
                    liveAction = LaunchCoroutineAction2(fix, scope as CoroutineScope, onSend, millis, approximate)
                    composer.updateRememberedValue(liveAction)
                }
                val liveClick = liveAction as Function0<*>
                // Each of the three buttons gets weight 1, so they share the row width equally
                // with 8 dp between them.
                val liveModifier = with(rowScope) { modifier.weight(1f, true) }
                val liveEnabled = fix != null
                // Enabled only with a fix. It is coloured with the card background and white
                // content, and the label text comes from the pair.
                ComposeCalls.Button(liveClick, liveModifier, liveEnabled, null, ComposeCalls.buttonColors(CardBackground.value.toLong(), ComposeCalls.white(), composer), null,
                    null, null, null, ComposeCalls.rememberComposableLambda(-1811335443, TextLabel(label, 3), composer), composer, 805306368, 488)
            }
            // Closes the loop group, then the row node, which mirrors the order they were opened
            // in.
            composer.endReplaceGroup()
            composer.endNode()
            val footnoteSize = ComposeCalls.getSp(11)
            ComposeCalls.ShowTextLine("Live updates stop by themselves at the end, or when you tap Stop. Old places aren't kept.", null,
                textSecondary(), footnoteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                3078, 0, 131058)
            // Closes the outer column opened at the top of the sheet.
            composer.endNode()
        }
        return unit
    }

    /**
     * Entry point for every kind. Kinds 1 and 3 delegate to the private methods with the same
     * arguments, and the others are composed inline below.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Modifier
        val unit = Unit
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val smallGap = 6f
                    // Sheet padding is 20 at the start and end and 6 at the top and bottom. The
                    // same small gap is reused later for chip spacing.
                    val sheetPadding = ComposeCalls.padding(modifier, 20f, smallGap, 20f, smallGap, 0)
                    val corner = 12f
                    // The 12 value sets the column spacing here, and later the link card's corner
                    // radius and horizontal padding.
                    val columnSpacing = Arrangement.spacedBy(corner.dp)
                    val start = Alignment.Start
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(columnSpacing, start, composer, 6)
                    val columnHash = ComposeCalls.compoundKeyHash(composer)
                    val columnLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val columnModifier = ComposeCalls.materializeModifier(composer, sheetPadding)
                    val nodeFactory = ComposeCalls.getConstructor()
                    val applier = composer.applier
                    // Emits the layout node: create or reuse it, then set policy, locals, hash and modifier
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(composer, columnModifier, setModifier)
                    ComposeCalls.ShowTextLine("Call link", null, 0L, ComposeCalls.getSp(20), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 199686, 0, 131030)
                    val approval = requireApproval
                    // The description follows the approval switch, so toggling it changes the
                    // explanatory sentence on the next recomposition.
                    ComposeCalls.ShowTextLine(if (approval.value as Boolean)
                        "Anyone with this link can ask to join a call with you. You approve each person."
                    else "Anyone with this link can join a call with you right away.", null, textSecondary(),
                        ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3072, 0, 131058)
                    // A non-null CallLink decides the layout. With a link, the sheet shows the URL
                    // card and the revoke and share buttons. Without one, it shows the expiry
                    // chips and the create button.
                    val linkHolder = sheetOpen
                    val link = linkHolder.value as CallLink?
                    val topAlign = Alignment.Top
                    val centerVertically = Alignment.CenterVertically
                    val rowScope = ComposeCalls.rowScope()
                    val ctx = context as Context
                    val expiryState = linkState as MutableState<Any?>
                    if (link != null) {
                        composer.startReplaceGroup(1130926909)
                        // Full-width card with the card background and 12 dp rounded corners. It
                        // is padded 12 horizontally and 10 vertically around the URL row.
                        val linkBox = ComposeCalls.fillMaxWidth(modifier,
                            1.0f).background(CardBackground, RoundedCornerShape(corner.dp))
                        val innerPadding = 10f
                        val linkRow = ComposeCalls.padding(linkBox, corner, innerPadding, corner, innerPadding, 0)
                        val linkRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                        val linkRowHash = ComposeCalls.compoundKeyHash(composer)
                        val linkRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                        val linkRowModifier = ComposeCalls.materializeModifier(composer, linkRow)
                        if (applier !is Applier<*>) {
                            ComposeCalls.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        set(composer, linkRowPolicy, setMeasurePolicy)
                        set(composer, linkRowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != linkRowHash) {
                            composer.updateRememberedValue(linkRowHash); composer.apply(linkRowHash, setHash)
                        }
                        set(composer, linkRowModifier, setModifier)
                        val url = link.toUrl()
                        val monospace = FontFamily.Monospace
                        val urlSize = ComposeCalls.getSp(12)
                        // The URL takes the remaining row width through weight 1 and uses a
                        // monospace 12 sp face. Copy sits to its right.
                        ComposeCalls.ShowTextLine(url, with(rowScope) { modifier.weight(1f, true) }, 0L, urlSize, null, null, monospace, 0L, null, null, 0L,
                            2, false, 1, 0, null, null, composer, 3072, 3120, 120756)
                        val copyColor = AppColors.accent().value.toLong()
                        val copyWeight = FontWeight.Bold
                        val copySize = ComposeCalls.getSp(13)
                        val copyPadding = ComposeCalls.padding(modifier, innerPadding, 0.0f, 0.0f,
                            0.0f, 14)
                        // The copy action keeps the context and link it was built from, so it is
                        // rebuilt when either changes. Mode 0 of LinkAction is used here, and mode
                        // 1 is used for the share button below.
                        val copyChanged = composer.changedInstance(ctx) or composer.changed(link)
                        var copyAction = composer.rememberedValue()
                        if (copyChanged || copyAction === empty) {
                            copyAction = LinkAction(ctx, link, 0)
                            composer.updateRememberedValue(copyAction)
                        }
                        ComposeCalls.ShowTextLine("Copy", copyPadding.clickable(
                            onClick = copyAction as () -> Unit), copyColor, copySize, null, copyWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 199686, 0, 131024)
                        // Closes the URL row, so the validity line below is a sibling inside the
                        // column.
                        composer.endNode()
                        // expiresAt is multiplied by 1000 to compare with
                        // System.currentTimeMillis, and the difference is divided by 60000 into
                        // whole minutes. Truncating division and coerceAtLeast(0) make an expired
                        // link read as 0 minutes.
                        var remaining = ((link.expiresAt * 1000 - System.currentTimeMillis()) / 60000).coerceAtLeast(0L)
                        val unitLabel: String
                        // Integer division picks the largest unit. 3000 minutes gives 3000 / 1440
                        // = 2 more day(s), 90 minutes gives 90 / 60 = 1 more hour(s), and 45
                        // minutes stays 45 more min.
                        if (remaining >= 1440L) {
                            remaining /= 1440L
                            unitLabel = " more day(s)"
                        } else if (remaining >= 60L) {
                            remaining /= 60L
                            unitLabel = " more hour(s)"
                        } else {
                            unitLabel = " more min"
                        }
                        // The remaining time is read during composition, so the text only changes
                        // when this content recomposes.
                        ComposeCalls.ShowTextLine("Works for " + ("" + remaining + unitLabel), null, textSecondary(),
                            ComposeCalls.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            3072, 0, 131058)
                        composer.endReplaceGroup()
                    } else {
                        // Without a link, the sheet offers the expiry choice that the create
                        // action receives.
                        composer.startReplaceGroup(1132029300)
                        ComposeCalls.ShowTextLine("Expires in", null, 0L, ComposeCalls.getSp(14), null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 3078, 0, 131062)
                        val chipRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(smallGap.dp), topAlign, composer, 6)
                        val chipRowHash = ComposeCalls.compoundKeyHash(composer)
                        val chipRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                        val chipRowModifier = ComposeCalls.materializeModifier(composer, modifier)
                        if (applier !is Applier<*>) {
                            ComposeCalls.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        set(composer, chipRowPolicy, setMeasurePolicy)
                        set(composer, chipRowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != chipRowHash) {
                            composer.updateRememberedValue(chipRowHash); composer.apply(chipRowHash, setHash)
                        }
                        set(composer, chipRowModifier, setModifier)
                        composer.startReplaceGroup(1584044860)
                        // Expiry options in seconds: 3600, 86400 and 604800, labelled one hour, a
                        // day and seven days.
                        val expiryOptions = listOf(
                            Pair(3600L, "1 h"),
                            Pair(86400L, "24 h"),
                            Pair(604800L, "7 days"),
                        )
                        // The list is fixed, so the per-chip remembered slots line up on every
                        // pass.
                        for (option in expiryOptions) {
                            val seconds = option.first
                            val label = option.second
                            // The state is read through Number, so a stored Int or Long both
                            // compare. Example: a stored 86400 marks only the 24 h chip as
                            // selected, and a value matching no option leaves all three
                            // unselected.
                            val selected = (expiryState.value as Number).toLong() == seconds
                            val chipSize = ComposeCalls.getSp(13)
                            val chipWeight = FontWeight.SemiBold
                            val chipTextColor = if (selected) ComposeCalls.white() else textSecondary()
                            val chipWidth = with(rowScope) { modifier.weight(1f, true) }
                            // A selected chip gets the accent at 12 percent alpha as background, a
                            // 1 dp accent border at 60 percent alpha and white text. Unselected
                            // chips use the card background, a transparent border and secondary
                            // text.
                            val chipBackground = if (selected) withAlpha(AppColors.accent().value.toLong(), 0.12f) else CardBackground.value.toLong()
                            val chipCorner = 11f
                            val chipFilled = chipWidth.background(Color(chipBackground.toULong()),
                                RoundedCornerShape(chipCorner.dp))
                            val chipBordered = chipFilled.border(1f.dp, Color((if (selected) withAlpha(AppColors.accent().value.toLong(), 0.6f) else Color.Transparent.value.toLong()).toULong()), RoundedCornerShape(chipCorner.dp))
                            // Each chip's action is keyed on its own seconds value, and all three
                            // share the same expiry state object.
                            val secondsChanged = composer.changed(seconds)
                            var chipAction = composer.rememberedValue()
                            if (secondsChanged || chipAction === empty) {
                                chipAction = ExpiryChoiceAction(seconds, expiryState, 0)
                                composer.updateRememberedValue(chipAction)
                            }
                            // Each chip is a weighted, clickable text padded 9 dp vertically with
                            // centred text, so the three chips share the row width.
                            ComposeCalls.ShowTextLine(label,
                                ComposeCalls.padding(chipBordered.clickable(
                                    onClick = chipAction as () -> Unit), 0.0f, 9f, 0.0f, 9f, 5), chipTextColor, chipSize,
                                null, chipWeight, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer,
                                199680, 0, 130512)
                        }
                        // Closes, in order, the chip loop group, the chip row node and the no-link
                        // branch group. Each close must match its opener in reverse order.
                        composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                    }
                    val horizontal = Arrangement.Start
                    // Row that pairs the approval labels with their switch. The label column takes
                    // the leftover width.
                    val approveRowPolicy = ComposeCalls.rowMeasurePolicy(horizontal, centerVertically, composer, 48)
                    val approveRowHash = ComposeCalls.compoundKeyHash(composer)
                    val approveRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val approveRowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, approveRowPolicy, setMeasurePolicy)
                    set(composer, approveRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != approveRowHash) {
                        composer.updateRememberedValue(approveRowHash); composer.apply(approveRowHash, setHash)
                    }
                    set(composer, approveRowModifier, setModifier)
                    val labelColumn = with(rowScope) { modifier.weight(1f, true) }
                    val labelColumnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                    val labelColumnHash = ComposeCalls.compoundKeyHash(composer)
                    val labelColumnLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val labelColumnModifier = ComposeCalls.materializeModifier(composer, labelColumn)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, labelColumnPolicy, setMeasurePolicy)
                    set(composer, labelColumnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != labelColumnHash) {
                        composer.updateRememberedValue(labelColumnHash); composer.apply(labelColumnHash, setHash)
                    }
                    set(composer, labelColumnModifier, setModifier)
                    ComposeCalls.ShowTextLine("Approve who joins", null, 0L, ComposeCalls.getSp(14), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3078, 0, 131062)
                    ComposeCalls.ShowTextLine("Off = anyone with the link joins", null, textSecondary(), ComposeCalls.getSp(12), null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    // Closes the label column, so the Switch is added as the row's second child.
                    composer.endNode()
                    val approvalOn = approval.value as Boolean
                    var approvalToggle = composer.rememberedValue()
                    if (approvalToggle === empty) {
                        // Built once with mode 8. It holds both the approval state and the link
                        // holder.
                        approvalToggle = StateSetter(approval, linkHolder, 8)
                        composer.updateRememberedValue(approvalToggle)
                    }
                    ComposeCalls.Switch(approvalOn, approvalToggle as Function1<Any?, Any?>, null, null, false, null, null,
                        composer, 48, 124)
                    composer.endNode()
                    val videoRowPolicy = ComposeCalls.rowMeasurePolicy(horizontal, centerVertically, composer, 48)
                    val videoRowHash = ComposeCalls.compoundKeyHash(composer)
                    val videoRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val videoRowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, videoRowPolicy, setMeasurePolicy)
                    set(composer, videoRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != videoRowHash) {
                        composer.updateRememberedValue(videoRowHash); composer.apply(videoRowHash, setHash)
                    }
                    set(composer, videoRowModifier, setModifier)
                    val videoLabelSize = ComposeCalls.getSp(14)
                    ComposeCalls.ShowTextLine("Video on when someone joins", with(rowScope) { modifier.weight(1f, true) }, 0L, videoLabelSize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131060)
                    // The video switch uses the location slot, which in kind 0 holds a Boolean
                    // state.
                    val videoState = location as MutableState<Any?>
                    val videoOn = videoState.value as Boolean
                    var videoToggle = composer.rememberedValue()
                    if (videoToggle === empty) {
                        // Built like the approval setter, but with the video state and mode 9
                        // instead of 8.
                        videoToggle = StateSetter(videoState, linkHolder, 9)
                        composer.updateRememberedValue(videoToggle)
                    }
                    ComposeCalls.Switch(videoOn, videoToggle as Function1<Any?, Any?>, null, null, false, null, null,
                        composer, 48, 124)
                    composer.endNode()
                    val infoRowPolicy = ComposeCalls.rowMeasurePolicy(horizontal, centerVertically, composer, 48)
                    val infoRowHash = ComposeCalls.compoundKeyHash(composer)
                    val infoRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val infoRowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, infoRowPolicy, setMeasurePolicy)
                    set(composer, infoRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != infoRowHash) {
                        composer.updateRememberedValue(infoRowHash); composer.apply(infoRowHash, setHash)
                    }
                    set(composer, infoRowModifier, setModifier)
                    val infoIcon = Icons.Default.Lock
                    // Fixed ARGB tint for the 13 dp lock icon that precedes the note.
                    val infoTint = Color(4286505640L).value.toLong()
                    ComposeCalls.Icon(infoIcon, null, ComposeCalls.size(modifier, 13f), infoTint, composer,
                        3504, 0)
                    ComposeCalls.ShowTextLine("  The part after # never reaches the server.", null, textSecondary(), ComposeCalls.getSp(12), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    composer.endNode()
                    // items holds the error text. When it is null, an empty replace group keeps
                    // the slot layout. Otherwise the message is drawn in ErrorColor at 13 sp. The
                    // two keys differ by one, so each branch gets its own group.
                    val errorState = items as MutableState<Any?>
                    val error = errorState.value as String?
                    if (error == null) {
                        composer.startReplaceGroup(1133944386)
                    } else {
                        composer.startReplaceGroup(1133944387)
                        ComposeCalls.ShowTextLine(error, null, ErrorColor.value.toLong(), ComposeCalls.getSp(13), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3456, 0, 131058)
                    }
                    composer.endReplaceGroup()
                    // Bottom button row with 8 dp between its children.
                    val buttonRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(8f.dp), topAlign, composer, 6)
                    val buttonRowHash = ComposeCalls.compoundKeyHash(composer)
                    val buttonRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val buttonRowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    if (applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, buttonRowPolicy, setMeasurePolicy)
                    set(composer, buttonRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonRowHash) {
                        composer.updateRememberedValue(buttonRowHash); composer.apply(buttonRowHash, setHash)
                    }
                    set(composer, buttonRowModifier, setModifier)
                    val scope = session as CoroutineScope
                    // With a link, the row holds revoke and share buttons, each weighted 1 and 46
                    // dp tall. Without a link, it holds one full-width create button of the same
                    // height.
                    if (link != null) {
                        composer.startReplaceGroup(2033888117)
                        val revokeChanged = composer.changedInstance(scope) or composer.changed(link)
                        var revokeAction = composer.rememberedValue()
                        if (revokeChanged || revokeAction === empty) {
                            // Revoke gets the scope, the link, the link holder and mode 1. It is
                            // rebuilt when the scope instance or the link changes.
                            revokeAction = RevokeLinkAction(scope as CoroutineScope, link, linkHolder, 1)
                            composer.updateRememberedValue(revokeAction)
                        }
                        val revokeClick = revokeAction as Function0<*>
                        val revokeWidth = with(rowScope) { modifier.weight(1f, true) }
                        val buttonHeight = 46f
                        val revokeModifier = ComposeCalls.height(revokeWidth, buttonHeight)
                        ComposeCalls.Button(revokeClick, revokeModifier, false, null, ComposeCalls.buttonColors(CardBackground.value.toLong(), ComposeCalls.white(), composer),
                            null, null, null, null, ComposableLambdas.revokeLinkLabel, composer, 805306368, 492)
                        // Share reuses LinkAction with mode 1 and the same keys as Copy.
                        val shareChanged = composer.changedInstance(ctx) or composer.changed(link)
                        var shareAction = composer.rememberedValue()
                        if (shareChanged || shareAction === empty) {
                            shareAction = LinkAction(ctx, link, 1)
                            composer.updateRememberedValue(shareAction)
                        }
                        ComposeCalls.Button(shareAction as Function0<*>, ComposeCalls.height(with(rowScope) { modifier.weight(1f, true) }, buttonHeight), false, null, null, null, null, null, null,
                            ComposableLambdas.shareLinkLabel, composer, 805306368, 508)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1042749920)
                        // The create action is keyed only on the scope instance. Every state it
                        // needs is passed as a state object, not as a value.
                        val scopeChanged = composer.changedInstance(scope)
                        var createAction = composer.rememberedValue()
                        val creating = viewModel as MutableState<Any?>
                        if (scopeChanged || createAction === empty) {
                            createAction = CreateLinkAction(scope as CoroutineScope, creating, errorState, expiryState, approval,
                                videoState, linkHolder)
                            composer.updateRememberedValue(createAction)
                        }
                        // Disabled while creating is true. The same state feeds BusyLabel for the
                        // button text.
                        ComposeCalls.Button(createAction as Function0<*>,
                            ComposeCalls.height(ComposeCalls.fillMaxWidth(modifier,
                                1.0f), 46f), !(creating.value as Boolean), null, null, null, null, null, null,
                            ComposeCalls.rememberComposableLambda(-1157006436, BusyLabel(2, creating), composer), composer, 805306416, 504)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    // 4 dp spacer at the foot of the column, after which the column node is
                    // closed.
                    ComposeCalls.Spacer(ComposeCalls.height(modifier, 4f), composer, 0)
                    composer.endNode()
                }
                return unit
            }
            1 -> return selectionBarActions(receiver, composerArg, changedArg)
            2 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Same skip test as the other kinds.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // location gates the extra icon. The empty else group keeps the later slots
                    // aligned.
                    if ((location as MutableState<Any?>).value as Boolean) {
                        composer.startReplaceGroup(-1197180540)
                        var conditionalAction = composer.rememberedValue()
                        if (conditionalAction === empty) {
                            // Built once with index 3 and never rebuilt afterwards.
                            conditionalAction = IndexedAction(3)
                            composer.updateRememberedValue(conditionalAction)
                        }
                        ComposeCalls.IconButton(conditionalAction as Function0<*>, null, false, null, null,
                            ComposableLambdas.conditionalActionIcon, composer, 196614, 30)
                    } else {
                        composer.startReplaceGroup(1524975009)
                    }
                    composer.endReplaceGroup()
                    var stateAction = composer.rememberedValue()
                    if (stateAction === empty) {
                        // Also built only when its slot is empty, over requireApproval with mode
                        // 25.
                        stateAction = StateAction(25, requireApproval)
                        composer.updateRememberedValue(stateAction)
                    }
                    ComposeCalls.IconButton(stateAction as Function0<*>, null, false, null, null, ComposableLambdas.stateActionIcon,
                        composer, 196614, 30)
                    val primaryIcon = ComposableLambdas.primaryActionIcon
                    // Passed to IconButton directly rather than remembered, so a new handler from
                    // the caller takes effect on the next pass.
                    val primary = linkState as Function0<*>
                    ComposeCalls.IconButton(primary, null, false, null, null, primaryIcon, composer, 196608, 30)
                    // The menu's open state lives in a composer slot. It starts false, survives
                    // recomposition and is lost when this content leaves composition.
                    var expandedHolder = composer.rememberedValue()
                    if (expandedHolder === empty) {
                        expandedHolder = mutableStateOf(false, structuralEqualityPolicy())
                        composer.updateRememberedValue(expandedHolder)
                    }
                    val menuExpanded = expandedHolder as MutableState<Any?>
                    // The menu button and OverflowMenu are emitted as children of one box.
                    val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = ComposeCalls.compoundKeyHash(composer)
                    val boxLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val boxModifier = ComposeCalls.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeCalls.getConstructor()
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, boxPolicy, ComposeCalls.getSetMeasurePolicy())
                    set(composer, boxLocals, ComposeCalls.getSetResolvedCompositionLocals())
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                    }
                    set(composer, boxModifier, ComposeCalls.getSetModifier())
                    var openMenu = composer.rememberedValue()
                    if (openMenu === empty) {
                        // Open and close both wrap the same menuExpanded state, with modes 26 and
                        // 27, and each is built once.
                        openMenu = StateAction(26, menuExpanded)
                        composer.updateRememberedValue(openMenu)
                    }
                    ComposeCalls.IconButton(openMenu as Function0<*>, null, false, null, null, ComposableLambdas.menuIcon, composer,
                        196614, 30)
                    val expanded = menuExpanded.value as Boolean
                    var closeMenu = composer.rememberedValue()
                    if (closeMenu === empty) {
                        closeMenu = StateAction(27, menuExpanded)
                        composer.updateRememberedValue(closeMenu)
                    }
                    val dismiss = closeMenu as Function0<*>
                    val onThird = session as Function0<*>
                    val menuState = sheetOpen
                    val chatViewModel = items as ChatViewModel
                    val onPair = viewModel as Function2<Any?, Any?, Any?>
                    val onSecond = context as Function0<*>
                    // OverflowMenu receives the current expanded flag and the close action. It
                    // also receives content built from the view model, the pair callback, the
                    // primary handler, the two other callbacks, menuExpanded and sheetOpen.
                    ComposeCalls.OverflowMenu(expanded, dismiss, ComposeCalls.rememberComposableLambda(1866123982, CallLinkContent(chatViewModel, onPair, primary,
                        onSecond, onThird, menuExpanded, menuState), composer), composer, 432)
                    // Closes the box holding the menu button and the menu.
                    composer.endNode()
                }
                return unit
            }
            3 -> return locationSheet(receiver, composerArg, changedArg)
            else -> {
                // Only this branch reads the receiver, as the caller's Modifier, which is then
                // extended to fill the available size.
                val modifierArg = receiver as Modifier
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // When changed and 6 is 0, the composer is asked about the modifier: a change adds
                // 4, and no change adds 2. Example: changed 0 and an unchanged modifier give dirty
                // 2. A changed value of 18 already has bits in 6 and is kept as it is.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifierArg)) 4 else 2) else changed
                // Skips only when the masked value is exactly 18. Example: dirty 2 masks to 2 and
                // recomposes, while dirty 18 masks to 18 and may skip.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier = modifierArg.then(Modifier.fillMaxSize())
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = ComposeCalls.compoundKeyHash(composer)
                    val columnLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val columnModifier = ComposeCalls.materializeModifier(composer, fillModifier)
                    val nodeFactory = ComposeCalls.getConstructor()
                    val validApplier = composer.applier is Applier<*>
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.getSetMeasurePolicy()
                    set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.getSetResolvedCompositionLocals()
                    set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.getSetCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.getSetModifier()
                    set(composer, columnModifier, setModifier)
                    val groupName = requireApproval
                    // The group name must be a String. A blank name disables the create button
                    // below.
                    val name = groupName.value as String
                    val nameWidth = ComposeCalls.fillMaxWidth(modifier, 1.0f)
                    val margin = 16f
                    // Full width with 16 dp padding on every side.
                    val nameModifier = ComposeCalls.padding(nameWidth, margin, margin, margin, margin, 0)
                    var onNameChange = composer.rememberedValue()
                    if (onNameChange === empty) {
                        // Built once with mode 27, and the text field passes each edit to it.
                        onNameChange = StateSetter(27, groupName)
                        composer.updateRememberedValue(onNameChange)
                    }
                    ComposeCalls.OutlinedTextField(name, onNameChange as Function1<Any?, Any?>, nameModifier, false, false, null,
                        ComposableLambdas.groupNameLabel, null, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    val searchRow = ComposeCalls.padding(modifier, margin, 0.0f, margin, 0.0f, 10)
                    val centerVertically = Alignment.CenterVertically
                    val searchRowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val searchRowHash = ComposeCalls.compoundKeyHash(composer)
                    val searchRowLocals = ComposeCalls.currentCompositionLocalMap(composer)
                    val searchRowModifier = ComposeCalls.materializeModifier(composer, searchRow)
                    if (!validApplier) {
                        ComposeCalls.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    set(composer, searchRowPolicy, setMeasurePolicy)
                    set(composer, searchRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != searchRowHash) {
                        composer.updateRememberedValue(searchRowHash); composer.apply(searchRowHash, setHash)
                    }
                    set(composer, searchRowModifier, setModifier)
                    val queryState = sheetOpen
                    val query = queryState.value as String
                    val searchError = linkState as MutableState<Any?>
                    val hasError = searchError.value as String? != null
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    val weighted = with(ComposeCalls.rowScope()) { Modifier.weight(weight, true) }
                    var onQueryChange = composer.rememberedValue()
                    if (onQueryChange === empty) {
                        // The query setter holds both the query state and the error state.
                        onQueryChange = StateSetter(queryState, searchError, 14)
                        composer.updateRememberedValue(onQueryChange)
                    }
                    // The field takes the row width left by the add button. It receives hasError,
                    // which is true while searchError is non-null, and supporting content from
                    // StateContent built over the error state.
                    ComposeCalls.OutlinedTextField(query, onQueryChange as Function1<Any?, Any?>, weighted, false, false, null,
                        ComposableLambdas.memberSearchLabel, null, null, null, ComposableLambdas.memberSearchPrefix, null,
                        ComposeCalls.rememberComposableLambda(1337731045, StateContent(23, searchError), composer), hasError, null, null, null, true,
                        0, 0, null, null, null, composer, 1572912, 12583302, 0, 8244152)
                    val scope = session as CoroutineScope
                    val scopeChanged = composer.changedInstance(scope)
                    var addAction = composer.rememberedValue()
                    val members = items as SnapshotStateList<Any?>
                    val results = context as SnapshotStateList<Any?>
                    if (scopeChanged || addAction === empty) {
                        // The add task gets the scope, the members, the query, the results and the
                        // error state, and is keyed only on the scope instance. The create task
                        // below is the same class with other arguments.
                        addAction = ChatActionTask3(scope as CoroutineScope, members, queryState, results, searchError)
                        composer.updateRememberedValue(addAction)
                    }
                    // Enabled from three characters: ab keeps it disabled and abc enables it. The
                    // length is read from the state again rather than from query.
                    ComposeCalls.TextButton(addAction as Function0<*>, null, (queryState.value as String).length >= 3, null, null, null,
                        null, null, null, ComposableLambdas.addMemberLabel, composer, 805306368, 506)
                    composer.endNode()
                    // Reading members.size during composition ties the title to the snapshot list,
                    // so adding or removing members updates the count.
                    val membersTitle = "Members (" + members.size + ")"
                    val titleColor = textSecondary()
                    ComposeCalls.ShowTextLine(membersTitle, ComposeCalls.padding(modifier, margin, 4f, margin, 4f, 0), titleColor, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                    // Weight 1 in the column gives the member list all the height left between the
                    // search row and the create button.
                    val listModifier = with(ComposeCalls.columnScope()) { Modifier.weight(1f, true) }
                    var listContent = composer.rememberedValue()
                    if (listContent === empty) {
                        // Built once with results, 6 and members, and never rebuilt after that.
                        listContent = MemberListContent(results, 6, members)
                        composer.updateRememberedValue(listContent)
                    }
                    ComposeCalls.LazyColumn(listModifier, null, null, false, null, null, null, false, listContent as Function1<Any?, Any?>, composer,
                        100663296, 254)
                    val nameFilled = !(groupName.value as String).isBlank()
                    val creating = location as MutableState<Any?>
                    // All three conditions must hold. Example: a name such as Team, two members
                    // and creating false enable the button. A blank name, an empty member list or
                    // a running create disables it.
                    val canCreate = nameFilled && !members.isEmpty() && !(creating.value as Boolean)
                    // Full width, 16 dp padding on every side and 50 dp tall.
                    val createModifier = ComposeCalls.height(ComposeCalls.padding(ComposeCalls.fillMaxWidth(modifier, 1.0f), margin, margin, margin, margin, 0), 50f)
                    val createScopeChanged = composer.changedInstance(scope)
                    val onCreated = viewModel as Function1<Any?, Any?>
                    val createChanged = createScopeChanged or composer.changed(onCreated)
                    var createAction = composer.rememberedValue()
                    if (createChanged || createAction === empty) {
                        // Rebuilt when the scope instance or the callback changes. It receives the
                        // creating state, the callback, the members and the group name state.
                        createAction = ChatActionTask3(scope as CoroutineScope, creating, onCreated as (Any?) -> Unit, members, groupName)
                        composer.updateRememberedValue(createAction)
                    }
                    ComposeCalls.Button(createAction as Function0<*>, createModifier, canCreate, null, null, null, null, null, null,
                        ComposableLambdas.createGroupLabel, composer, 805306416, 504)
                    // Closes the outer column of the group form.
                    composer.endNode()
                }
                return unit
            }
        }
    }
}
