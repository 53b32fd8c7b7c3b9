package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.call.CallLink
import chats.ChatItem
import chats.ChatViewModel
import kotlin.Pair
import location.LocationFix
import location.LocationFormat
import location.LocationTracker

/**
 * One composable body class for several screens: the kind set by each constructor decides what
 * invoke renders, and the same eight fields hold different values per kind. invoke casts each
 * field to the type its constructor stored, so a field must only be read under the kind whose
 * constructor set it.
 */
class LiveShareContent : R6.f_2 {
    @JvmField
    val kind: Int
    @JvmField
    val requireApproval: H0.d0_2
    @JvmField
    val sheetOpen: H0.d0_2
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
        requireApproval: H0.d0_2,
        sheetOpen: H0.d0_2,
        context: Context,
        linkState: H0.d0_2,
        location: H0.d0_2,
        items: H0.d0_2,
        session: h7.c_2,
        viewModel: H0.d0_2,
    ) {
        // Kind 0, the call link sheet. requireApproval is the approval switch, sheetOpen holds the
        // CallLink or null, linkState the expiry in seconds, location the video switch, items the
        // error text, viewModel the busy flag and session the coroutine scope.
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

    constructor(
        items: R0.s_2,
        session: h7.c_2,
        viewModel: R6.c_2,
        requireApproval: H0.d0_2,
        sheetOpen: H0.d0_2,
        linkState: H0.d0_2,
        context: R0.s_2,
        location: H0.d0_2,
    ) {
        // Kind 4, the group form. requireApproval holds the group name, sheetOpen the search
        // query, linkState the search error, items the member list, context the search results,
        // location the busy flag and viewModel the created callback.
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

    constructor(
        linkState: R6.a_2,
        location: H0.d0_2,
        requireApproval: H0.d0_2,
        items: ChatViewModel,
        viewModel: R6.e_2,
        context: R6.a_2,
        session: R6.a_2,
        sheetOpen: H0.d0_2,
    ) {
        // Kind 2, the toolbar. linkState is the primary click, items the ChatViewModel, and
        // viewModel, context and session are the callbacks handed to the overflow menu.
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

    constructor(
        items: List<*>,
        viewModel: ChatViewModel,
        context: Context,
        requireApproval: H0.d0_2,
        session: R0.s_2,
        sheetOpen: H0.d0_2,
        linkState: H0.d0_2,
        location: H0.d0_2,
    ) {
        // Kind 1, the selection bar. items is the list of ChatItem, session the set of selected
        // ids and requireApproval a state read as a Long.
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
        items: d.i_2,
        viewModel: R6.f_2,
        context: H0.d0_2,
        requireApproval: H0.d0_2,
        sheetOpen: H0.d0_2,
        linkState: H0.d0_2,
        session: h7.c_2,
    ) {
        // Kind 3, the location sheet. location is the current fix or null, items the permission
        // launcher, viewModel the send callback, linkState the approximate switch and context a
        // state read as a Float.
        kind = 3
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
     * when one of its keys changes or its slot still holds the empty marker H0.m_2.a.
     */
    private fun selectionBarActions(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as H0.q_2
        val changed = changedArg as Int
        // Rendering is skipped only when the change mask reports no changed input and the composer
        // allows skipping. T() then keeps the previous output.
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.T()
        } else {
            val chats = items as List<*>
            val chatsChanged = composer.j(chats)
            var selectAll = composer.O()
            val empty = H0.m_2.a
            val selected = session as R0.s_2
            // The select-all action is keyed on the chat list. The selected set is captured only
            // when the action is built.
            if (chatsChanged || selectAll === empty) {
                selectAll = RememberedObjectImpl(selected, 3, chats)
                composer.j0(selectAll)
            }
            E0.P0_2.e(selectAll as R6.a_2, null, false, null, null, ComposableLambdas.selectAllIcon, composer, 196608, 30)
            // This checks only chats that are both in the list and selected. If no selected chat
            // is in the list, all() on the empty result is true, so the toggle shows its pinned
            // state.
            val allPinned = chats.filter { selected.contains((it as ChatItem).id) }.all { (it as ChatItem).pinned }
            val pinChanged = composer.i(allPinned)
            var pinAction = composer.O()
            if (pinChanged || pinAction === empty) {
                pinAction = LambdaMemoBase(selected, allPinned)
                composer.j0(pinAction)
            }
            E0.P0_2.e(pinAction as R6.a_2, null, false, null, null, P0.g_2.b(-127231786, ToggleIcon(1, allPinned), composer), composer, 196608, 30)
            val chatViewModel = viewModel as ChatViewModel
            val viewModelChanged = composer.j(chatViewModel)
            var viewModelAction = composer.O()
            val flag = sheetOpen
            if (viewModelChanged || viewModelAction === empty) {
                viewModelAction = SelectionViewModelAction(chatViewModel, selected, flag, 0)
                composer.j0(viewModelAction)
            }
            E0.P0_2.e(viewModelAction as R6.a_2, null, false, null, null, P0.g_2.b(-1015269323, StateContent(15, flag), composer), composer, 196608, 30)
            // Each branch opens a group with its own key and closes it again. This lets showing
            // and hiding the extra action swap whole groups instead of misaligning the remembered
            // slots that follow.
            if (!(flag.value as Boolean)) {
                composer.Z(-683162010)
                var extraAction = composer.O()
                if (extraAction === empty) {
                    extraAction = StateAction(29, linkState as H0.d0_2)
                    composer.j0(extraAction)
                }
                E0.P0_2.e(extraAction as R6.a_2, null, false, null, null, ComposableLambdas.extraActionIcon, composer, 196614, 30)
                composer.r(false)
            } else {
                composer.Z(282848920)
                composer.r(false)
            }
            // allMuted follows the same rule as allPinned: with no selected chat in the list it is
            // true.
            val allMuted = chats.filter { selected.contains((it as ChatItem).id) }.all { (it as ChatItem).muted }
            val ctx = context as Context
            val muteChanged = composer.j(ctx) or composer.i(allMuted)
            var muteAction = composer.O()
            if (muteChanged || muteAction === empty) {
                muteAction = ContextSelectionAction(ctx, selected, allMuted)
                composer.j0(muteAction)
            }
            E0.P0_2.e(muteAction as R6.a_2, null, false, null, null, P0.g_2.b(-1903306860, ToggleIcon(2, allMuted), composer), composer, 196608, 30)
            val countState = requireApproval
            // The timed action appears only while the Long in requireApproval is non-zero.
            if (readLongState(countState) != 0L) {
                composer.Z(-683139518)
                // Keyed on both the view model and the state object, so replacing either rebuilds
                // the action.
                val timedChanged = composer.j(chatViewModel) or composer.h(countState)
                var timedAction = composer.O()
                if (timedChanged || timedAction === empty) {
                    timedAction = SelectionViewModelAction(chatViewModel, selected, countState, 1)
                    composer.j0(timedAction)
                }
                E0.P0_2.e(timedAction as R6.a_2, null, false, null, null, ComposableLambdas.timedActionIcon, composer, 196608, 30)
            } else {
                composer.Z(282848920)
            }
            // Closes whichever of the two groups opened just above.
            composer.r(false)
            var moreAction = composer.O()
            // This action has no key, so it keeps the location state it captured on its first
            // composition.
            if (moreAction === empty) {
                moreAction = StateSwitchAction(0, location as H0.d0_2)
                composer.j0(moreAction)
            }
            E0.P0_2.e(moreAction as R6.a_2, null, false, null, null, ComposableLambdas.moreActionsIcon, composer, 196614, 30)
        }
        return D6.v_2.a
    }

    /**
     * Renders the location sheet: a map or preview, a status line, a permission button, the
     * approximate switch, the send button and the live sharing durations.
     */
    private fun locationSheet(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as H0.q_2
        val changed = changedArg as Int
        val unit = D6.v_2.a
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.T()
        } else {
            val modifier = T0.n_2.b
            val sheetPadding = androidx.compose.foundation.layout.a_2.k(modifier, 20f, 16f)
            val columnSpacing = o0.n_2.h(10f)
            val start = T0.b_2.g0
            val columnPolicy = o0.w_2.a(columnSpacing, start, composer, 6)
            val columnHash = composer.P
            val columnLocals = composer.o()
            val columnModifier = T0.a_2.d(composer, sheetPadding)
            val nodeFactory = s1.i_2.b
            // Every node below goes through the same steps. H0.d_2.L() runs when the applier is
            // not H0.e_2, a node is created while inserting and reused otherwise, and then the
            // policy, locals, hash and modifier are set in that order.
            val validApplier = composer.a is H0.e_2
            if (!validApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = s1.i_2.e
            H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
            val setLocals = s1.i_2.d
            H0.d_2.d0(composer, setLocals, columnLocals)
            val setHash = s1.i_2.f
            // The composite hash is written only when the node is new or the stored hash differs
            // from the current one.
            if (composer.O || composer.O() != columnHash) {
                N.d_2.u(columnHash, composer, columnHash, setHash)
            }
            val setModifier = s1.i_2.c
            H0.d_2.d0(composer, setModifier, columnModifier)
            RaPane("Location", null, 0L, a5.v7_2.b(20), null, G1.k_2.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 199686, 0, 131030)
            val noteSize = a5.v7_2.b(12)
            RaPane("End-to-end encrypted. No map company sees it.", null, RaColors.muted(), noteSize, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
            var effect = composer.O()
            val empty = H0.m_2.a
            if (effect === empty) {
                // The effect object is remembered once and keyed on the constant unit, so
                // recomposition does not replace it.
                effect = LocationEffect(2, null)
                composer.j0(effect)
            }
            H0.d_2.f(composer, effect as R6.e_2, unit)
            val mapsAvailable = H0.d_2.x(LocationTracker.mapsAvailable, composer)
            val fix = location as LocationFix?
            // The inline map is only used for fixes inside its supported coordinate range
            val showMap: Boolean
            if (fix != null) {
                // A missing "loc_map" value counts as "map". Any other value always falls back to
                // the preview.
                val provider = d5.p5_2.b().o0("loc_map")
                // A null availability value counts as unavailable.
                if ((provider ?: "map") == "map" && mapsAvailable.value as Boolean? == true) {
                    val latitude = fix.latitude
                    // Both ranges are inclusive. For example, latitude 20.0 with longitude 80.0
                    // shows the map, while latitude 40.0 or longitude 100.0 shows the preview.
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
            val mapModifier = androidx.compose.foundation.layout.d_2.d(modifier, 0.62f)
            val centerHorizontally = T0.b_2.h0
            val mapBoxModifier = mapModifier.j(HorizontalAlignElement(centerHorizontally))
            val boxPolicy = o0.s_2.e(T0.b_2.b, false)
            val boxHash = composer.P
            val boxLocals = composer.o()
            val boxModifier = T0.a_2.d(composer, mapBoxModifier)
            if (!validApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, boxPolicy)
            H0.d_2.d0(composer, setLocals, boxLocals)
            if (composer.O || composer.O() != boxHash) {
                N.d_2.u(boxHash, composer, boxHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, boxModifier)
            val mapExtras = E6.u_2.b
            if (showMap) {
                composer.Z(1384459817)
                InlineMap(mapExtras, fix, null, composer, 6, 4)
                composer.r(false)
            } else {
                composer.Z(1384460858)
                // The preview also runs with no fix, so the fix and its timestamp may both be null
                // here.
                LocationPreview(mapExtras, fix, (context as H0.Y0_2).value as Float, fix?.timestamp, null, composer,
                    6, 16)
                composer.r(false)
            }
            composer.r(true)
            val permission = requireApproval
            val status: String
            // The status checks run in order: permission first, then "still looking" versus
            // "failed" while there is no fix, and the accuracy text only once a fix exists.
            if (!isPermissionGranted(permission)) {
                status = "Location permission is off"
            } else if (fix == null && sheetOpen.value as Boolean) {
                status = "Finding you\u2026"
            } else if (fix == null) {
                status = "Couldn't get a location. Turn on location and try again."
            } else {
                status = "Accurate to about " + Z6.o_2.i(LocationFormat.distance(fix.accuracy), "here", "20 m")
            }
            val statusSize = a5.v7_2.b(13)
            val statusColor = RaColors.muted()
            RaPane(status, HorizontalAlignElement(centerHorizontally), statusColor, statusSize, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
            // The grant button shows only while the permission flag is false. The empty branch
            // still opens a group so the group count stays balanced.
            if (!(permission.value as Boolean)) {
                composer.Z(-502192685)
                val launcher = items as d.i_2
                val launcherChanged = composer.j(launcher)
                var requestAction = composer.O()
                // Keyed on the launcher, so a new launcher instance gets a new click action.
                if (launcherChanged || requestAction === empty) {
                    requestAction = LauncherAction(launcher, 4)
                    composer.j0(requestAction)
                }
                E0.P0_2.a(requestAction as R6.a_2, androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), false, null,
                    null, null, null, null, null, ComposableLambdas.grantPermissionLabel, composer, 805306416, 508)
            } else {
                composer.Z(1595364953)
            }
            composer.r(false)
            val centerVertically = T0.b_2.e0
            val approximateRowPolicy = o0.Z_2.a(o0.n_2.a, centerVertically, composer, 48)
            val approximateRowHash = composer.P
            val approximateRowLocals = composer.o()
            val approximateRowModifier = T0.a_2.d(composer, modifier)
            if (!validApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, approximateRowPolicy)
            H0.d_2.d0(composer, setLocals, approximateRowLocals)
            if (composer.O || composer.O() != approximateRowHash) {
                N.d_2.u(approximateRowHash, composer, approximateRowHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, approximateRowModifier)
            val rowScope = o0.b0_2.a
            val textColumn = rowScope.a(modifier, true)
            val textColumnPolicy = o0.w_2.a(o0.n_2.c, start, composer, 0)
            val textColumnHash = composer.P
            val textColumnLocals = composer.o()
            val textColumnModifier = T0.a_2.d(composer, textColumn)
            if (!validApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, textColumnPolicy)
            H0.d_2.d0(composer, setLocals, textColumnLocals)
            if (composer.O || composer.O() != textColumnHash) {
                N.d_2.u(textColumnHash, composer, textColumnHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, textColumnModifier)
            RaPane("Approximate", null, 0L, 0L, null, G1.k_2.X, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196614, 0, 131038)
            val hintSize = a5.v7_2.b(12)
            RaPane("Shows the area (about 1 km), not the exact spot", null, RaColors.muted(), hintSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
            composer.r(true)
            val approximate = linkState as H0.d0_2
            val approximateOn = approximate.value as Boolean
            var approximateToggle = composer.O()
            if (approximateToggle === empty) {
                // Remembered once without keys. The setter holds the state object, so later writes
                // still reach the same switch.
                approximateToggle = StateSetter(24, approximate)
                composer.j0(approximateToggle)
            }
            androidx.compose.material3.a_2.a(approximateOn, approximateToggle as R6.c_2, null, null, false, null, null,
                composer, 48, 124)
            composer.r(true)
            // Send is rebuilt whenever the fix or the callback changes, so a click always captures
            // the fix currently shown.
            val fixChanged = composer.h(fix)
            val onSend = viewModel as R6.f_2
            val sendChanged = fixChanged or composer.h(onSend)
            var sendOnce = composer.O()
            if (sendChanged || sendOnce === empty) {
                sendOnce = DeferredAction(fix, onSend, approximate, 20)
                composer.j0(sendOnce)
            }
            val sendAction = sendOnce as R6.a_2
            val sendModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
            // Sending is enabled only with a fix.
            val hasFix = fix != null
            E0.P0_2.a(sendAction, sendModifier, hasFix, null, null, null, null, null, null,
                ComposableLambdas.sendLocationLabel, composer, 805306416, 504)
            val liveTitleSize = a5.v7_2.b(13)
            RaPane("Share live for", null, RaColors.muted(), liveTitleSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 3078, 0, 131058)
            val durationSpacing = o0.n_2.h(8f)
            val durationRow = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
            val durationRowPolicy = o0.Z_2.a(durationSpacing, T0.b_2.d0, composer, 6)
            val durationRowHash = composer.P
            val durationRowLocals = composer.o()
            val durationRowModifier = T0.a_2.d(composer, durationRow)
            if (!validApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, durationRowPolicy)
            H0.d_2.d0(composer, setLocals, durationRowLocals)
            if (composer.O || composer.O() != durationRowHash) {
                N.d_2.u(durationRowHash, composer, durationRowHash, setHash)
            }
            H0.d_2.d0(composer, setModifier, durationRowModifier)
            composer.Z(-827416824)
            // The durations are in milliseconds: 900000 = 15 × 60 000, 3600000 = 60 × 60 000, and
            // 28800000 = 8 × 3600000.
            val durations = listOf(
                Pair(900000L, "15 min"),
                Pair(3600000L, "1 hour"),
                Pair(28800000L, "8 hours"),
            )
            for (duration in durations) {
                val millis = duration.first
                val label = duration.second
                val durationFixChanged = composer.h(fix)
                val scope = session as c7.y
                // Each button is keyed on the fix, scope, callback and its own duration. The
                // approximate state is not a key; the action holds the state object itself.
                val liveChanged = durationFixChanged or composer.j(scope) or composer.h(onSend) or composer.g(millis)
                var liveAction = composer.O()
                if (liveChanged || liveAction === empty) {
                    liveAction = LiveShareAction(fix, scope as h7.c_2, onSend, millis, approximate)
                    composer.j0(liveAction)
                }
                val liveClick = liveAction as R6.a_2
                val liveModifier = rowScope.a(modifier, true)
                // Live sharing, like Send, stays disabled until a fix exists.
                val liveEnabled = fix != null
                E0.P0_2.a(liveClick, liveModifier, liveEnabled, null, E0.x_2.a(RaColors.card(), a1.t_2.c, composer), null,
                    null, null, null, P0.g_2.b(-1811335443, TextLabel(label, 3), composer), composer, 805306368, 488)
            }
            // The first call closes the duration loop group and the second closes the row.
            composer.r(false)
            composer.r(true)
            val footnoteSize = a5.v7_2.b(11)
            RaPane("Live updates stop by themselves at the end, or when you tap Stop. Old places aren't kept.", null,
                RaColors.muted(), footnoteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                3078, 0, 131058)
            composer.r(true)
        }
        return unit
    }

    /**
     * Dispatches on kind. Kinds 1 and 3 delegate to the methods above, and only the last kind
     * reads receiver, as a modifier.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = T0.n_2.b
        val unit = D6.v_2.a
        val empty = H0.m_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                // This uses the same skip rule as the selection bar: nothing changed and the
                // composer can skip.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    val smallGap = 6f
                    val sheetPadding = androidx.compose.foundation.layout.a_2.k(modifier, 20f, smallGap)
                    val corner = 12f
                    val columnSpacing = o0.n_2.h(corner)
                    val start = T0.b_2.g0
                    val columnPolicy = o0.w_2.a(columnSpacing, start, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.o()
                    val columnModifier = T0.a_2.d(composer, sheetPadding)
                    val nodeFactory = s1.i_2.b
                    val applier = composer.a
                    // Emits the layout node: create or reuse it, then set policy, locals, hash and modifier
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    val setHash = s1.i_2.f
                    if (composer.O || composer.O() != columnHash) {
                        N.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, columnModifier)
                    RaPane("Call link", null, 0L, a5.v7_2.b(20), null, G1.k_2.Y, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 199686, 0, 131030)
                    val approval = requireApproval
                    RaPane(if (approval.value as Boolean)
                        "Anyone with this link can ask to join a call with you. You approve each person."
                    else "Anyone with this link can join a call with you right away.", null, RaColors.muted(),
                        a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3072, 0, 131058)
                    val linkHolder = sheetOpen
                    // Whether a link exists switches the whole sheet: with one it shows the link,
                    // its remaining time, Revoke and Share; without one it shows the expiry chips
                    // and Create.
                    val link = linkHolder.value as CallLink?
                    val topAlign = T0.b_2.d0
                    val centerVertically = T0.b_2.e0
                    val rowScope = o0.b0_2.a
                    val ctx = context as Context
                    val expiryState = linkState as H0.d0_2
                    if (link != null) {
                        composer.Z(1130926909)
                        val linkBox = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.d(modifier,
                            1.0f), RaColors.card(), u0.e_2.b(corner))
                        val innerPadding = 10f
                        val linkRow = androidx.compose.foundation.layout.a_2.k(linkBox, corner, innerPadding)
                        val linkRowPolicy = o0.Z_2.a(o0.n_2.a, centerVertically, composer, 48)
                        val linkRowHash = composer.P
                        val linkRowLocals = composer.o()
                        val linkRowModifier = T0.a_2.d(composer, linkRow)
                        if (applier !is H0.e_2) {
                            H0.d_2.L()
                        }
                        composer.d0()
                        if (composer.O) {
                            composer.n(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        H0.d_2.d0(composer, setMeasurePolicy, linkRowPolicy)
                        H0.d_2.d0(composer, setLocals, linkRowLocals)
                        if (composer.O || composer.O() != linkRowHash) {
                            N.d_2.u(linkRowHash, composer, linkRowHash, setHash)
                        }
                        H0.d_2.d0(composer, setModifier, linkRowModifier)
                        val url = link.url
                        val monospace = G1.r_2.c
                        val urlSize = a5.v7_2.b(12)
                        RaPane(url, rowScope.a(modifier, true), 0L, urlSize, null, null, monospace, 0L, null, null, 0L,
                            2, false, 1, 0, null, null, composer, 3072, 3120, 120756)
                        val copyColor = RaColors.accent()
                        val copyWeight = G1.k_2.Z
                        val copySize = a5.v7_2.b(13)
                        val copyPadding = androidx.compose.foundation.layout.a_2.n(modifier, innerPadding, 0.0f, 0.0f,
                            0.0f, 14)
                        val copyChanged = composer.j(ctx) or composer.h(link)
                        var copyAction = composer.O()
                        if (copyChanged || copyAction === empty) {
                            copyAction = LinkAction(ctx, link, 0)
                            composer.j0(copyAction)
                        }
                        RaPane("Copy", androidx.compose.foundation.a_2.f(copyPadding, false, null, null,
                            copyAction as R6.a_2, 7), copyColor, copySize, null, copyWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 199686, 0, 131024)
                        composer.r(true)
                        // expiresAt is in seconds and is scaled to milliseconds before subtracting
                        // the current time; dividing by 60000 gives whole minutes. For example, 90
                        // minutes gives "1 more hour(s)", and 3000 minutes gives 3000 / 1440 = "2
                        // more day(s)" because the division truncates.
                        var remaining = c5.j2_2.b((link.expiresAt * 1000 - System.currentTimeMillis()) / 60000)
                        val unitLabel: String
                        // 1440 minutes is one day and 60 minutes is one hour. Anything below 60
                        // stays in minutes.
                        if (remaining >= 1440L) {
                            remaining /= 1440L
                            unitLabel = " more day(s)"
                        } else if (remaining >= 60L) {
                            remaining /= 60L
                            unitLabel = " more hour(s)"
                        } else {
                            unitLabel = " more min"
                        }
                        RaPane(A.t_2.u("Works for ", t.t_2.d(remaining, unitLabel)), null, RaColors.muted(),
                            a5.v7_2.b(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            3072, 0, 131058)
                        composer.r(false)
                    } else {
                        composer.Z(1132029300)
                        RaPane("Expires in", null, 0L, a5.v7_2.b(14), null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 3078, 0, 131062)
                        val chipRowPolicy = o0.Z_2.a(o0.n_2.h(smallGap), topAlign, composer, 6)
                        val chipRowHash = composer.P
                        val chipRowLocals = composer.o()
                        val chipRowModifier = T0.a_2.d(composer, modifier)
                        if (applier !is H0.e_2) {
                            H0.d_2.L()
                        }
                        composer.d0()
                        if (composer.O) {
                            composer.n(nodeFactory)
                        } else {
                            composer.m0()
                        }
                        H0.d_2.d0(composer, setMeasurePolicy, chipRowPolicy)
                        H0.d_2.d0(composer, setLocals, chipRowLocals)
                        if (composer.O || composer.O() != chipRowHash) {
                            N.d_2.u(chipRowHash, composer, chipRowHash, setHash)
                        }
                        H0.d_2.d0(composer, setModifier, chipRowModifier)
                        composer.Z(1584044860)
                        // The expiry values are in seconds: 3600 is one hour, 86400 is 24 hours,
                        // and 604800 is 7 × 86400.
                        val expiryOptions = listOf(
                            Pair(3600L, "1 h"),
                            Pair(86400L, "24 h"),
                            Pair(604800L, "7 days"),
                        )
                        for (option in expiryOptions) {
                            val seconds = option.first
                            val label = option.second
                            // The state value is widened to Long before comparing, so the chip
                            // matches whichever numeric type the state holds.
                            val selected = (expiryState.value as Number).toLong() == seconds
                            val chipSize = a5.v7_2.b(13)
                            val chipWeight = G1.k_2.Y
                            val chipTextColor = if (selected) a1.t_2.c else RaColors.muted()
                            val chipWidth = rowScope.a(modifier, true)
                            val chipBackground = if (selected) a1.t_2.c(RaColors.accent(), 0.12f) else RaColors.card()
                            val chipCorner = 11f
                            val chipFilled = androidx.compose.foundation.a_2.b(chipWidth, chipBackground,
                                u0.e_2.b(chipCorner))
                            val chipBordered = app.backup.X_2.a(1f, if (selected) a1.t_2.c(RaColors.accent(), 0.6f) else a1.t_2.g,
                                chipFilled, u0.e_2.b(chipCorner))
                            val secondsChanged = composer.g(seconds)
                            var chipAction = composer.O()
                            // Keyed only on the chip's seconds. The expiry state object is
                            // captured once per chip.
                            if (secondsChanged || chipAction === empty) {
                                chipAction = ExpiryChoiceAction(seconds, expiryState, 0)
                                composer.j0(chipAction)
                            }
                            RaPane(label,
                                androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.f(chipBordered,
                                    false, null, null, chipAction as R6.a_2, 7), 0.0f, 9f, 1), chipTextColor, chipSize,
                                null, chipWeight, null, 0L, null, M1.i_2(3), 0L, 0, false, 0, 0, null, null, composer,
                                199680, 0, 130512)
                        }
                        A.t_2.s(composer, false, true, false)
                    }
                    val horizontal = o0.n_2.a
                    val approveRowPolicy = o0.Z_2.a(horizontal, centerVertically, composer, 48)
                    val approveRowHash = composer.P
                    val approveRowLocals = composer.o()
                    val approveRowModifier = T0.a_2.d(composer, modifier)
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, approveRowPolicy)
                    H0.d_2.d0(composer, setLocals, approveRowLocals)
                    if (composer.O || composer.O() != approveRowHash) {
                        N.d_2.u(approveRowHash, composer, approveRowHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, approveRowModifier)
                    val labelColumn = rowScope.a(modifier, true)
                    val labelColumnPolicy = o0.w_2.a(o0.n_2.c, start, composer, 0)
                    val labelColumnHash = composer.P
                    val labelColumnLocals = composer.o()
                    val labelColumnModifier = T0.a_2.d(composer, labelColumn)
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, labelColumnPolicy)
                    H0.d_2.d0(composer, setLocals, labelColumnLocals)
                    if (composer.O || composer.O() != labelColumnHash) {
                        N.d_2.u(labelColumnHash, composer, labelColumnHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, labelColumnModifier)
                    RaPane("Approve who joins", null, 0L, a5.v7_2.b(14), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3078, 0, 131062)
                    RaPane("Off = anyone with the link joins", null, RaColors.muted(), a5.v7_2.b(12), null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    composer.r(true)
                    val approvalOn = approval.value as Boolean
                    var approvalToggle = composer.O()
                    if (approvalToggle === empty) {
                        approvalToggle = PairedStateSetter(approval, linkHolder, 8)
                        composer.j0(approvalToggle)
                    }
                    androidx.compose.material3.a_2.a(approvalOn, approvalToggle as R6.c_2, null, null, false, null, null,
                        composer, 48, 124)
                    composer.r(true)
                    val videoRowPolicy = o0.Z_2.a(horizontal, centerVertically, composer, 48)
                    val videoRowHash = composer.P
                    val videoRowLocals = composer.o()
                    val videoRowModifier = T0.a_2.d(composer, modifier)
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, videoRowPolicy)
                    H0.d_2.d0(composer, setLocals, videoRowLocals)
                    if (composer.O || composer.O() != videoRowHash) {
                        N.d_2.u(videoRowHash, composer, videoRowHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, videoRowModifier)
                    val videoLabelSize = a5.v7_2.b(14)
                    RaPane("Video on when someone joins", rowScope.a(modifier, true), 0L, videoLabelSize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131060)
                    val videoState = location as H0.d0_2
                    val videoOn = videoState.value as Boolean
                    var videoToggle = composer.O()
                    if (videoToggle === empty) {
                        videoToggle = PairedStateSetter(videoState, linkHolder, 9)
                        composer.j0(videoToggle)
                    }
                    androidx.compose.material3.a_2.a(videoOn, videoToggle as R6.c_2, null, null, false, null, null,
                        composer, 48, 124)
                    composer.r(true)
                    val infoRowPolicy = o0.Z_2.a(horizontal, centerVertically, composer, 48)
                    val infoRowHash = composer.P
                    val infoRowLocals = composer.o()
                    val infoRowModifier = T0.a_2.d(composer, modifier)
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, infoRowPolicy)
                    H0.d_2.d0(composer, setLocals, infoRowLocals)
                    if (composer.O || composer.O() != infoRowHash) {
                        N.d_2.u(infoRowHash, composer, infoRowHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, infoRowModifier)
                    val infoIcon = a5.E4.a()
                    val infoTint = a1.O_2.e(4286505640L)
                    E0.A0.a(infoIcon, null, androidx.compose.foundation.layout.d_2.l(modifier, 13f), infoTint, composer,
                        3504, 0)
                    RaPane("  The part after # never reaches the server.", null, RaColors.muted(), a5.v7_2.b(12), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    composer.r(true)
                    val errorState = items as H0.d0_2
                    val error = errorState.value as String?
                    if (error == null) {
                        composer.Z(1133944386)
                    } else {
                        composer.Z(1133944387)
                        RaPane(error, null, RaColors.error, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3456, 0, 131058)
                    }
                    composer.r(false)
                    val buttonRowPolicy = o0.Z_2.a(o0.n_2.h(8f), topAlign, composer, 6)
                    val buttonRowHash = composer.P
                    val buttonRowLocals = composer.o()
                    val buttonRowModifier = T0.a_2.d(composer, modifier)
                    if (applier !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, buttonRowPolicy)
                    H0.d_2.d0(composer, setLocals, buttonRowLocals)
                    if (composer.O || composer.O() != buttonRowHash) {
                        N.d_2.u(buttonRowHash, composer, buttonRowHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, buttonRowModifier)
                    val scope = session as c7.y
                    // The button row mirrors the link check above, so Revoke and Share never
                    // appear without a link.
                    if (link != null) {
                        composer.Z(2033888117)
                        val revokeChanged = composer.j(scope) or composer.h(link)
                        var revokeAction = composer.O()
                        if (revokeChanged || revokeAction === empty) {
                            revokeAction = DeferredAction(scope as h7.c_2, link, linkHolder, 1)
                            composer.j0(revokeAction)
                        }
                        val revokeClick = revokeAction as R6.a_2
                        val revokeWidth = rowScope.a(modifier, true)
                        val buttonHeight = 46f
                        val revokeModifier = androidx.compose.foundation.layout.d_2.f(revokeWidth, buttonHeight)
                        // The last argument marks which parameters take their defaults. 492 here,
                        // and 508 for Share, include the bit for the enabled slot, so this false
                        // is not what the button uses.
                        E0.P0_2.a(revokeClick, revokeModifier, false, null, E0.x_2.a(RaColors.card(), a1.t_2.c, composer),
                            null, null, null, null, ComposableLambdas.revokeLinkLabel, composer, 805306368, 492)
                        val shareChanged = composer.j(ctx) or composer.h(link)
                        var shareAction = composer.O()
                        if (shareChanged || shareAction === empty) {
                            shareAction = LinkAction(ctx, link, 1)
                            composer.j0(shareAction)
                        }
                        E0.P0_2.a(shareAction as R6.a_2, androidx.compose.foundation.layout.d_2.f(rowScope.a(modifier,
                            true), buttonHeight), false, null, null, null, null, null, null,
                            ComposableLambdas.shareLinkLabel, composer, 805306368, 508)
                        composer.r(false)
                    } else {
                        composer.Z(-1042749920)
                        val scopeChanged = composer.j(scope)
                        var createAction = composer.O()
                        // The busy flag is passed into the create action and also disables the
                        // button below while it is true.
                        val creating = viewModel as H0.d0_2
                        if (scopeChanged || createAction === empty) {
                            // Keyed only on the scope. Every other input is a state object that
                            // the action reads through.
                            createAction = CreateLinkAction(scope as h7.c_2, creating, errorState, expiryState, approval,
                                videoState, linkHolder)
                            composer.j0(createAction)
                        }
                        E0.P0_2.a(createAction as R6.a_2,
                            androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.d_2.d(modifier,
                                1.0f), 46f), !(creating.value as Boolean), null, null, null, null, null, null,
                            P0.g_2.b(-1157006436, BusyLabel(2, creating), composer), composer, 805306416, 504)
                        composer.r(false)
                    }
                    composer.r(true)
                    // Bottom spacer of 4 under the buttons.
                    o0.f_2.b(composer, androidx.compose.foundation.layout.d_2.f(modifier, 4f))
                    composer.r(true)
                }
                return unit
            }
            1 -> return selectionBarActions(receiver, composerArg, changedArg)
            2 -> {
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.T()
                } else {
                    // The conditional action appears only while the location flag is true, and
                    // each branch uses its own group key.
                    if ((location as H0.d0_2).value as Boolean) {
                        composer.Z(-1197180540)
                        var conditionalAction = composer.O()
                        if (conditionalAction === empty) {
                            conditionalAction = IndexedAction(3)
                            composer.j0(conditionalAction)
                        }
                        E0.P0_2.e(conditionalAction as R6.a_2, null, false, null, null,
                            ComposableLambdas.conditionalActionIcon, composer, 196614, 30)
                    } else {
                        composer.Z(1524975009)
                    }
                    composer.r(false)
                    var stateAction = composer.O()
                    if (stateAction === empty) {
                        stateAction = StateAction(25, requireApproval)
                        composer.j0(stateAction)
                    }
                    E0.P0_2.e(stateAction as R6.a_2, null, false, null, null, ComposableLambdas.stateActionIcon,
                        composer, 196614, 30)
                    val primaryIcon = ComposableLambdas.primaryActionIcon
                    val primary = linkState as R6.a_2
                    E0.P0_2.e(primary, null, false, null, null, primaryIcon, composer, 196608, 30)
                    var expandedHolder = composer.O()
                    if (expandedHolder === empty) {
                        // The menu's expanded flag is local to this toolbar. It starts false and
                        // is created once.
                        expandedHolder = H0.d_2.S(false, H0.X_2.Z)
                        composer.j0(expandedHolder)
                    }
                    val menuExpanded = expandedHolder as H0.d0_2
                    val boxPolicy = o0.s_2.e(T0.b_2.b, false)
                    val boxHash = composer.P
                    val boxLocals = composer.o()
                    val boxModifier = T0.a_2.d(composer, modifier)
                    val nodeFactory = s1.i_2.b
                    if (composer.a !is H0.e_2) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, s1.i_2.e, boxPolicy)
                    H0.d_2.d0(composer, s1.i_2.d, boxLocals)
                    val setHash = s1.i_2.f
                    if (composer.O || composer.O() != boxHash) {
                        N.d_2.u(boxHash, composer, boxHash, setHash)
                    }
                    H0.d_2.d0(composer, s1.i_2.c, boxModifier)
                    // Open and close are separate remembered actions on the same expanded state.
                    var openMenu = composer.O()
                    if (openMenu === empty) {
                        openMenu = StateAction(26, menuExpanded)
                        composer.j0(openMenu)
                    }
                    E0.P0_2.e(openMenu as R6.a_2, null, false, null, null, ComposableLambdas.menuIcon, composer,
                        196614, 30)
                    val expanded = menuExpanded.value as Boolean
                    var closeMenu = composer.O()
                    if (closeMenu === empty) {
                        closeMenu = StateAction(27, menuExpanded)
                        composer.j0(closeMenu)
                    }
                    val dismiss = closeMenu as R6.a_2
                    val onThird = session as R6.a_2
                    val menuState = sheetOpen
                    val chatViewModel = items as ChatViewModel
                    val onPair = viewModel as R6.e_2
                    val onSecond = context as R6.a_2
                    OverflowMenu(expanded, dismiss, P0.g_2.b(1866123982, OverflowMenuItems(chatViewModel, onPair, primary,
                        onSecond, onThird, menuExpanded, menuState), composer), composer, 432)
                    composer.r(true)
                }
                return unit
            }
            3 -> return locationSheet(receiver, composerArg, changedArg)
            else -> {
                // In this kind the receiver is the caller's modifier, and it is added to the
                // change mask below.
                val modifierArg = receiver as T0.q_2
                val composer = composerArg as H0.q_2
                val changed = changedArg as Int
                // If the caller has not already decided, the modifier sets bit 4 when it changed
                // and bit 2 when it did not.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(modifierArg)) 4 else 2) else changed
                // The skip mask here also covers the modifier bits, so a changed modifier forces
                // recomposition.
                if ((dirty and 0x13) == 18 && composer.E()) {
                    composer.T()
                } else {
                    val fillModifier = modifierArg.j(androidx.compose.foundation.layout.d_2.b)
                    val columnPolicy = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.o()
                    val columnModifier = T0.a_2.d(composer, fillModifier)
                    val nodeFactory = s1.i_2.b
                    val validApplier = composer.a is H0.e_2
                    if (!validApplier) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    val setHash = s1.i_2.f
                    if (composer.O || composer.O() != columnHash) {
                        N.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, columnModifier)
                    val groupName = requireApproval
                    val name = groupName.value as String
                    val nameWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val margin = 16f
                    val nameModifier = androidx.compose.foundation.layout.a_2.j(nameWidth, margin)
                    var onNameChange = composer.O()
                    if (onNameChange === empty) {
                        onNameChange = StateSetter(27, groupName)
                        composer.j0(onNameChange)
                    }
                    E0.a2_2.a(name, onNameChange as R6.c_2, nameModifier, false, false, null,
                        ComposableLambdas.groupNameLabel, null, null, null, null, null, null, false, null, null, null,
                        true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    val searchRow = androidx.compose.foundation.layout.a_2.l(modifier, margin, 0.0f, 2)
                    val centerVertically = T0.b_2.e0
                    val searchRowPolicy = o0.Z_2.a(o0.n_2.a, centerVertically, composer, 48)
                    val searchRowHash = composer.P
                    val searchRowLocals = composer.o()
                    val searchRowModifier = T0.a_2.d(composer, searchRow)
                    if (!validApplier) {
                        H0.d_2.L()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, searchRowPolicy)
                    H0.d_2.d0(composer, setLocals, searchRowLocals)
                    if (composer.O || composer.O() != searchRowHash) {
                        N.d_2.u(searchRowHash, composer, searchRowHash, setHash)
                    }
                    H0.d_2.d0(composer, setModifier, searchRowModifier)
                    val queryState = sheetOpen
                    val query = queryState.value as String
                    val searchError = linkState as H0.d0_2
                    val hasError = searchError.value as String? != null
                    // A weight must be greater than zero. The constant 1.0 always passes this
                    // check.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = c5.j2_2.c(1.0f, Float.MAX_VALUE)
                    val weighted = LayoutWeightElement(weight, true)
                    var onQueryChange = composer.O()
                    if (onQueryChange === empty) {
                        // Query edits go through a setter that also receives the search error
                        // state.
                        onQueryChange = PairedStateSetter(queryState, searchError, 14)
                        composer.j0(onQueryChange)
                    }
                    E0.a2_2.a(query, onQueryChange as R6.c_2, weighted, false, false, null,
                        ComposableLambdas.memberSearchLabel, null, null, null, ComposableLambdas.memberSearchPrefix, null,
                        P0.g_2.b(1337731045, StateContent(23, searchError), composer), hasError, null, null, null, true,
                        0, 0, null, null, null, composer, 1572912, 12583302, 0, 8244152)
                    val scope = session as c7.y
                    val scopeChanged = composer.j(scope)
                    var addAction = composer.O()
                    val members = items as R0.s_2
                    val results = context as R0.s_2
                    // The add task is keyed on the scope and reads the query, members, results and
                    // error through their state objects.
                    if (scopeChanged || addAction === empty) {
                        addAction = ScopedTask(scope as h7.c_2, members, queryState, results, searchError)
                        composer.j0(addAction)
                    }
                    // Adding is enabled only for queries of 3 or more characters. "ab" stays
                    // disabled and "abc" enables it.
                    E0.P0_2.i(addAction as R6.a_2, null, (queryState.value as String).length >= 3, null, null, null,
                        null, null, null, ComposableLambdas.addMemberLabel, composer, 805306368, 506)
                    composer.r(true)
                    val membersTitle = t.t_2.c(members.size, "Members (", ")")
                    val titleColor = RaColors.muted()
                    RaPane(membersTitle, androidx.compose.foundation.layout.a_2.k(modifier, margin, 4f), titleColor, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                    val listModifier = o0.z_2.a()
                    var listContent = composer.O()
                    if (listContent === empty) {
                        // The list content is remembered once with the results and members
                        // containers, so it follows their contents without being rebuilt.
                        listContent = MemberListContent(results, 6, members)
                        composer.j0(listContent)
                    }
                    app.backup.H4_2.a(listModifier, null, null, false, null, null, null, false, listContent as R6.c_2, composer,
                        100663296, 254)
                    val nameFilled = !Z6.h_2.B(groupName.value as String)
                    val creating = location as H0.d0_2
                    // Creating needs nameFilled, at least one member, and no create already
                    // running.
                    val canCreate = nameFilled && !members.isEmpty() && !(creating.value as Boolean)
                    val createModifier = androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), margin), 50f)
                    val createScopeChanged = composer.j(scope)
                    val onCreated = viewModel as R6.c_2
                    val createChanged = createScopeChanged or composer.h(onCreated)
                    var createAction = composer.O()
                    // Rebuilt when the scope or the created callback changes, so completion always
                    // reports to the current callback.
                    if (createChanged || createAction === empty) {
                        createAction = ScopedTask(scope as h7.c_2, creating, onCreated, members, groupName)
                        composer.j0(createAction)
                    }
                    E0.P0_2.a(createAction as R6.a_2, createModifier, canCreate, null, null, null, null, null, null,
                        ComposableLambdas.createGroupLabel, composer, 805306416, 504)
                    composer.r(true)
                }
                return unit
            }
        }
    }
}
