package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.tasks.AccountManager
import app.tasks.PollSender
import components.AccountManagerHolder
import components.ActionList
import app.backup.ContactLister
import app.chat.ui.ContentLambda4
import graphics.ShapeConstants
import keys.CompositeKeys
import layout.Arrangement
import layout.BoxLayout
import layout.ColumnLayout
import layout.ColumnScope
import layout.InnerPadding
import layout.PaddingValues
import layout.RowLayout
import layout.Spacers
import lazylist.LazyItemScope
import lazylist.LazyListStates
import app.chat.model.Chat
import app.chat.model.Contact
import modifiers.ClipModifiers
import modifiers.WeightUtils
import node.UiNodes
import runtime.Applier
import runtime.ComposeHelpers
import runtime.Composer
import runtime.ComposerSlots
import runtime.MutableState
import scopes.AppScope
import shapes.CornerShapes
import state.ActionQueue
import app.coroutine.CoroutineLauncher
import tasks.TaskScope
import text.TextStyle
import theme.ArchiveIcon
import theme.TitleStyle
import ui.Alignments
import ui.BaseModifier
import ui.ComposedModifier
import widgets.AppButton
import widgets.AppIcon
import widgets.AppRadioButton
import widgets.AppSwitch
import widgets.AppText

/**
 * Composable content for several sheets and lists; [caseId] selects which one runs.
 */
class SheetLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val caseId: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * The arguments are stored in a different order from how they are passed: chats become first,
     * helper second and state third, which is the order case 2 reads them back in.
     */
    constructor(helper: HapticFeedbackHelper, state: MutableState<*>, chats: List<*>) : this(chats, helper, state, 2)

    /**
     * items becomes first, firstState second and secondState third, matching the casts in case 4.
     * Taking ArrayList here is what lets case 4 cast first to ArrayList.
     */
    constructor(firstState: MutableState<*>, items: ArrayList<*>, secondState: MutableState<*>) : this(items, firstState, secondState, 4)

    /**
     * scope becomes first, state second and context third. Case id 5 has no branch of its own and
     * is handled by the else branch, which reads them back in that order.
     */
    constructor(scope: AppScope, context: Context, state: MutableState<*>) : this(scope, state, context, 5)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val b1 = BaseModifier.INSTANCE
        // This is the marker rememberedValue returns for a slot that holds nothing yet. Comparing
        // against it makes each remembered value get built on the first composition.
        val a = ComposerSlots.EMPTY
        val a2 = Unit
        val o3 = third
        // Each branch casts first, second and third to the types its own caller stored. A
        // SheetLambda built with one case id and run under another fails with a
        // ClassCastException.
        return when (caseId) {
            0 -> {
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            // The body is skipped only when the change flags report the inputs unchanged and the
            // composer allows skipping. Otherwise the whole body runs again.
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                val b2 = TitleStyle.color(20)
                val k_ = TextStyle.Default
                val f = 20f
                val f1 = 6f
                ShowTextLine("New call", androidx.compose.foundation.layout.a_2.k(b1, f, f1), 0L, b2, null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199734, 0, 131028)
                val list = first as List<*>
                if (list.isEmpty()) {
                    // The two branches open groups with different keys, so the composer can tell
                    // which branch ran last time. Both groups are closed by the same end call
                    // below.
                    q_.startReplaceableGroup(-11951665)
                    val p = secondaryTextColor()
                    ShowTextLine("Start a chat first, then you can call from here.", androidx.compose.foundation.layout.a_2.j(b1, f), p, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 54, 0, 131064)
                } else {
                    q_.startReplaceableGroup(-21856134)
                }
                q_.endReplaceableGroup(false)
                val q_1 = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.d(b1, 1.0f), 0.0f, 0.0f, 0.0f, f1, 7)
                val j1 = q_.changedInstance(list)
                val a_ = second as Function0<*>
                val z = j1 or q_.changed(a_)
                val context = o3 as Context
                val z1 = z or q_.changedInstance(context)
                // The row builder is rebuilt when the list, the callback or the context instance
                // changes, and on first composition. Otherwise the one already stored is reused.
                var o4 = q_.rememberedValue()
                if (z1 || o4 === a) {
                    o4 = ListItems(list, a_, context, 0)
                    q_.updateRememberedValue(o4)
                }
                ActionList(q_1, null, null, false, null, null, null, false, o4 as (Any?) -> Unit, q_, 6, 254)
            }
            a2
        }
            1 -> {
                val s2 = p1 as String
                val list = p2 as List<String>
                val booleanValue = p3 as Boolean
                val t0_ = first as AccountManager
                val s3 = second as String
                val z0_ = PollSender(t0_, s2, list, booleanValue, s3, null)
                // The send is started on the account's scope. The flag below is cleared in the
                // same call, without waiting for the send to finish.
                CoroutineLauncher.launch(t0_.scope, null, null, z0_, 3)
                val b2 = java.lang.Boolean.FALSE
                (o3 as MutableState<Boolean>).value = b2
                a2
            }
            2 -> {
            val c_ = p1 as LazyItemScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            // If the caller left the first parameter's bits unset, they are filled in here: 4 when
            // the item scope changed, 2 when it did not. Masking with 0x13 and comparing to 18
            // then means "unchanged and not forced".
            if (((if ((6 and intValue) == 0) intValue or (if (q_.changed(c_)) 4 else 2) else intValue) and 0x13) == 18 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                val q_1 = LazyItemScope.animateItem(c_, androidx.compose.foundation.layout.d_2.d(b1, 1.0f))
                val e1 = second as HapticFeedbackHelper
                val j1 = q_.changedInstance(e1)
                var o4 = q_.rememberedValue()
                if (j1 || o4 === a) {
                    o4 = ActionHandler(e1, 4, o3 as MutableState<*>)
                    q_.updateRememberedValue(o4)
                }
                val q_3 = androidx.compose.foundation.a_2.f(q_1, false, null, null, o4 as () -> Unit, 7)
                val f = 14f
                val q_4 = androidx.compose.foundation.layout.a_2.k(q_3, f, 9f)
                val e0 = Alignments.CENTER_VERTICALLY
                // Row node
                val a0_ = RowLayout.measurePolicy(Arrangement.START, e0, q_, 48)
                val i1 = q_.compoundKeyHash
                val p0_ = q_.currentCompositionLocalMap()
                val q_5 = ComposedModifier.materialize(q_, q_4)
                val b2 = UiNodes.Constructor
                // The applier type is checked once and reused for every node opened below. Each
                // node still calls invalidApplier when the check fails.
                val z = q_.applier is Applier
                if (!z) {
                    ComposeHelpers.invalidApplier()
                }
                q_.startNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                val e2 = UiNodes.SetMeasurePolicy
                ComposeHelpers.set(q_, e2, a0_)
                val d1 = UiNodes.SetResolvedCompositionLocals
                ComposeHelpers.set(q_, d1, p0_)
                val f1 = UiNodes.SetCompositeKeyHash
                // The composite key hash is written only when the node is new or the stored hash
                // differs. This avoids a rewrite on every recomposition.
                if (q_.inserting || q_.rememberedValue() != i1) {
                    CompositeKeys.set(i1, q_, i1, f1)
                }
                val c2 = UiNodes.SetModifier
                ComposeHelpers.set(q_, c2, q_5)
                // Avatar box
                val q_6 = ClipModifiers.clip(androidx.compose.foundation.layout.d_2.l(b1, 54f), CornerShapes.CIRCLE)
                val u = surfaceColor()
                val a3 = ShapeConstants.RECTANGLE
                val q_7 = androidx.compose.foundation.a_2.b(q_6, u, a3)
                val j2 = BoxLayout.measurePolicy(Alignments.CENTER, false)
                val i2 = q_.compoundKeyHash
                val p0_1 = q_.currentCompositionLocalMap()
                val q_8 = ComposedModifier.materialize(q_, q_7)
                if (!z) {
                    ComposeHelpers.invalidApplier()
                }
                q_.startNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                ComposeHelpers.set(q_, e2, j2)
                ComposeHelpers.set(q_, d1, p0_1)
                if (q_.inserting || q_.rememberedValue() != i2) {
                    CompositeKeys.set(i2, q_, i2, f1)
                }
                ComposeHelpers.set(q_, c2, q_8)
                AppIcon.invoke(ArchiveIcon.get(), null, null, secondaryTextColor(), q_, 48, 4)
                // This closes the avatar box node opened above. The row node stays open until the
                // final end call of this branch.
                q_.endReplaceableGroup(true)
                Spacers.spacer(q_, androidx.compose.foundation.layout.d_2.o(b1, f))
                // Layout weights must be greater than zero. Any value that replaces the fixed 1.0
                // has to keep this check passing.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Title column
                val element = LayoutWeightElement(WeightUtils.weight(1.0f, Float.MAX_VALUE), true)
                val y1 = ColumnLayout.measurePolicy(Arrangement.TOP, Alignments.START, q_, 0)
                val i3 = q_.compoundKeyHash
                val p0_2 = q_.currentCompositionLocalMap()
                val q_9 = ComposedModifier.materialize(q_, element)
                if (!z) {
                    ComposeHelpers.invalidApplier()
                }
                q_.startNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                ComposeHelpers.set(q_, e2, y1)
                ComposeHelpers.set(q_, d1, p0_2)
                if (q_.inserting || q_.rememberedValue() != i3) {
                    CompositeKeys.set(i3, q_, i3, f1)
                }
                ComposeHelpers.set(q_, c2, q_9)
                val k_ = TextStyle.Default
                ShowTextLine("Archived chats", null, 0L, TitleStyle.color(16), null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199686, 0, 131030)
                // Remembered with no keys, because the name transform captures nothing that can
                // change.
                var o5 = q_.rememberedValue()
                if (o5 === a) {
                    o5 = MultiLambda(26)
                    q_.updateRememberedValue(o5)
                }
                val c_1 = o5 as (Chat) -> CharSequence
                val iterable = first as List<Chat>
                ShowTextLine(iterable.joinToString(transform = c_1), null, secondaryTextColor(), TitleStyle.color(14), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, q_, 3072, 3120, 120818)
                // This closes the title column. The badge and the row end call follow.
                q_.endReplaceableGroup(true)
                // The unread badge shows the sum of unread counts over all archived chats. For
                // example, chats with 2, 0 and 5 unread show "7". When the sum is zero, no badge
                // is drawn.
                var i4 = 0
                for (a_ in iterable) {
                    i4 += a_.unreadCount
                }
                if (i4 > 0) {
                    q_.startReplaceableGroup(948955833)
                    // Unread badge
                    val q_10 = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.b(ClipModifiers.clip(b1, CornerShapes.CIRCLE), surfaceColor(), a3), 7f, 2f)
                    val j3 = BoxLayout.measurePolicy(Alignments.TOP_START, false)
                    val i5 = q_.compoundKeyHash
                    val p0_3 = q_.currentCompositionLocalMap()
                    val q_11 = ComposedModifier.materialize(q_, q_10)
                    val b3 = UiNodes.Constructor
                    if (!z) {
                        ComposeHelpers.invalidApplier()
                    }
                    q_.startNode()
                    if (q_.inserting) {
                        q_.createNode(b3)
                    } else {
                        q_.useNode()
                    }
                    ComposeHelpers.set(q_, UiNodes.SetMeasurePolicy, j3)
                    ComposeHelpers.set(q_, UiNodes.SetResolvedCompositionLocals, p0_3)
                    val f2 = UiNodes.SetCompositeKeyHash
                    if (q_.inserting || q_.rememberedValue() != i5) {
                        CompositeKeys.set(i5, q_, i5, f2)
                    }
                    ComposeHelpers.set(q_, UiNodes.SetModifier, q_11)
                    ShowTextLine(i4.toString(), null, 0L, TitleStyle.color(12), null, TextStyle.Badge, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199680, 0, 131030)
                    // This closes the badge box node. The next end call closes the group chosen by
                    // the count check, and the one after it closes the row.
                    q_.endReplaceableGroup(true)
                } else {
                    q_.startReplaceableGroup(-672278023)
                }
                q_.endReplaceableGroup(false)
                q_.endReplaceableGroup(true)
            }
            a2
        }
            3 -> {
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                var o4 = q_.rememberedValue()
                if (o4 === a) {
                    // Remembered with no keys, so the contact list is read from the account once,
                    // on first composition. Later changes to the account's contacts do not show in
                    // this sheet until it leaves and re-enters composition.
                    o4 = ContactLister.list(second as AccountManager)
                    q_.updateRememberedValue(o4)
                }
                val list = o4 as List<String>
                val k_ = TextStyle.Default
                ShowTextLine("Who can see it", null, 0L, TitleStyle.color(17), null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199686, 0, 131030)
                val s_ = first as ActionQueue
                // The count comes from the size of the selection queue, for example "3 selected".
                val s2 = "${s_.size} selected"
                val p = secondaryTextColor()
                val b2 = TitleStyle.color(12)
                val b3 = BaseModifier.INSTANCE
                ShowTextLine(s2, androidx.compose.foundation.layout.a_2.n(b3, 0.0f, 0.0f, 0.0f, 6f, 7), p, b2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 3120, 0, 131056)
                if (list.isEmpty()) {
                    q_.startReplaceableGroup(1731431917)
                    val p1v = secondaryTextColor()
                    ShowTextLine("Start a chat with someone first.", androidx.compose.foundation.layout.a_2.j(b3, 12f), p1v, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 54, 0, 131064)
                } else {
                    q_.startReplaceableGroup(1699152392)
                }
                q_.endReplaceableGroup(false)
                val q_1 = ContentLambda4.panelModifier(androidx.compose.foundation.layout.d_2.h(b3, 0.0f, 380f, 1), ContentLambda4.color(q_))
                // Contact list column
                val y1 = ColumnLayout.measurePolicy(Arrangement.TOP, Alignments.START, q_, 0)
                val i1 = q_.compoundKeyHash
                val p0_ = q_.currentCompositionLocalMap()
                val q_3 = ComposedModifier.materialize(q_, q_1)
                val b4 = UiNodes.Constructor
                val z = q_.applier is Applier
                if (!z) {
                    ComposeHelpers.invalidApplier()
                }
                q_.startNode()
                if (q_.inserting) {
                    q_.createNode(b4)
                } else {
                    q_.useNode()
                }
                ComposeHelpers.set(q_, UiNodes.SetMeasurePolicy, y1)
                ComposeHelpers.set(q_, UiNodes.SetResolvedCompositionLocals, p0_)
                val f = UiNodes.SetCompositeKeyHash
                if (q_.inserting || q_.rememberedValue() != i1) {
                    CompositeKeys.set(i1, q_, i1, f)
                }
                ComposeHelpers.set(q_, UiNodes.SetModifier, q_3)
                // This group wraps the whole loop, so a change in the number of contacts stays
                // inside it.
                q_.startReplaceableGroup(457806204)
                for (s3 in list) {
                    // Slots in this loop are matched by position, not by id. When the list is
                    // reordered, each row sees a new id and fetches the profile again.
                    val h1 = q_.changed(s3)
                    var o5 = q_.rememberedValue()
                    if (h1 || o5 === a) {
                        o5 = AccountManagerHolder.instance().profile(s3)
                        q_.updateRememberedValue(o5)
                    }
                    val b_ = o5 as Contact?
                    val q_4 = ClipModifiers.clip(androidx.compose.foundation.layout.d_2.d(b3, 1.0f), CornerShapes.rounded(12))
                    val h2 = q_.changed(s3)
                    var o6 = q_.rememberedValue()
                    if (h2 || o6 === a) {
                        o6 = ActionHandler(s_, 6, s3)
                        q_.updateRememberedValue(o6)
                    }
                    val q_5 = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.f(q_4, false, null, null, o6 as () -> Unit, 7), 8f)
                    val e0 = Alignments.CENTER_VERTICALLY
                    // Contact row
                    val a0_ = RowLayout.measurePolicy(Arrangement.START, e0, q_, 48)
                    val i2 = q_.compoundKeyHash
                    val p0_1 = q_.currentCompositionLocalMap()
                    val q_6 = ComposedModifier.materialize(q_, q_5)
                    val b5 = UiNodes.Constructor
                    if (!z) {
                        ComposeHelpers.invalidApplier()
                    }
                    q_.startNode()
                    if (q_.inserting) {
                        q_.createNode(b5)
                    } else {
                        q_.useNode()
                    }
                    ComposeHelpers.set(q_, UiNodes.SetMeasurePolicy, a0_)
                    ComposeHelpers.set(q_, UiNodes.SetResolvedCompositionLocals, p0_1)
                    val f1 = UiNodes.SetCompositeKeyHash
                    if (q_.inserting || q_.rememberedValue() != i2) {
                        CompositeKeys.set(i2, q_, i2, f1)
                    }
                    ComposeHelpers.set(q_, UiNodes.SetModifier, q_6)
                    // When no profile is found, the raw id is shown as the name.
                    val s4 = b_?.displayName() ?: s3
                    ChatRow(s4, b_?.avatar, 34, false, q_, 384, 8)
                    val s5 = b_?.displayName() ?: s3
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    ShowTextLine(s5, androidx.compose.foundation.layout.a_2.n(LayoutWeightElement(WeightUtils.weight(1.0f, Float.MAX_VALUE), true), 10f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 0, 0, 131068)
                    // The switch is on exactly when the queue holds this id. Toggling it calls the
                    // remembered action built with the same queue and id.
                    val contains = s_.contains(s3)
                    val h3 = q_.changed(s3)
                    var o7 = q_.rememberedValue()
                    if (h3 || o7 === a) {
                        o7 = CallAction(s_, 5, s3)
                        q_.updateRememberedValue(o7)
                    }
                    AppSwitch.invoke(contains, o7 as (Boolean) -> Unit, null, false, null, null, q_, 0)
                    q_.endReplaceableGroup(true)
                }
                q_.endReplaceableGroup(false)
                q_.endReplaceableGroup(true)
                var o5 = q_.rememberedValue()
                if (o5 === a) {
                    // Remembered without keys, so the button keeps the state object from the first
                    // composition even if third later changes.
                    o5 = ChatListHelper(15, o3 as MutableState<*>)
                    q_.updateRememberedValue(o5)
                }
                AppButton.invoke(o5 as () -> Unit, androidx.compose.foundation.layout.d_2.d(b3, 1.0f), false, null, null, null, null, null, null, ButtonComponents.buttonStyle, q_, 805306422, 508)
            }
            a2
        }
            4 -> {
            val s_ = p1 as InnerPadding
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if (((if ((6 and intValue) == 0) intValue or (if (q_.changed(s_)) 4 else 2) else intValue) and 0x13) == 18 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // The scaffold's inner padding is applied first, so the list does not draw under
                // the bars.
                val q_1 = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.b, s_)
                val z_ = LazyListStates.remember(q_)
                val f = 16f
                val f1 = 12f
                // 16 and 12 alternate, so opposite sides get the same padding. Items are also
                // spaced 12 apart.
                val u_ = PaddingValues(f, f1, f, f1)
                val j1 = Arrangement.spacedBy(f1)
                val d0_ = second as MutableState<*>
                val h1 = q_.changed(d0_)
                val list = first as List<*>
                val z = h1 or q_.changedInstance(list)
                val d0_1 = o3 as MutableState<*>
                val z1 = z or q_.changed(d0_1)
                var o4 = q_.rememberedValue()
                if (z1 || o4 === a) {
                    // This cast holds for objects made through the ArrayList constructor. Any
                    // other List passed to the primary constructor would fail here.
                    o4 = ListItems(list as ArrayList<*>, d0_, d0_1, 11)
                    q_.updateRememberedValue(o4)
                }
                ActionList(q_1, z_, u_, false, j1, null, null, false, o4 as (Any?) -> Unit, q_, 24960, 232)
            }
            a2
        }
            else -> {
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // The item list, the selected id and the progress value are read from AppServices
                // on every composition, not remembered.
                for (k5_ in AppServices.items as List<ServiceItem>) {
                    val a4 = (AppServices.selectedId.value as String?) == k5_.id
                    val q_1 = ClipModifiers.clip(androidx.compose.foundation.layout.d_2.d(b1, 1.0f), CornerShapes.rounded(10))
                    // A row is clickable only while progress holds no value and the row is not
                    // already the selected one.
                    val z = (AppServices.progress.value as Float?) == null && !a4
                    val h1 = q_.changed(k5_)
                    val y1 = first as TaskScope
                    val z1 = h1 or q_.changedInstance(y1)
                    val context = o3 as Context
                    val z2 = z1 or q_.changedInstance(context)
                    var o4 = q_.rememberedValue()
                    val d0_ = second as MutableState<*>
                    if (z2 || o4 === a) {
                        // first is cast to AppScope here, which the constructor that takes an
                        // AppScope guarantees.
                        o4 = ItemClickAction(k5_, y1 as AppScope, d0_, context, 15)
                        q_.updateRememberedValue(o4)
                    }
                    val q_3 = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.f(q_1, z, null, null, o4 as () -> Unit, 6), 0.0f, 4f, 1)
                    val e0 = Alignments.CENTER_VERTICALLY
                    // Item row
                    val a0_ = RowLayout.measurePolicy(Arrangement.START, e0, q_, 48)
                    val i1 = q_.compoundKeyHash
                    val p0_ = q_.currentCompositionLocalMap()
                    val q_4 = ComposedModifier.materialize(q_, q_3)
                    val b2 = UiNodes.Constructor
                    val z3 = q_.applier is Applier
                    if (!z3) {
                        ComposeHelpers.invalidApplier()
                    }
                    q_.startNode()
                    if (q_.inserting) {
                        q_.createNode(b2)
                    } else {
                        q_.useNode()
                    }
                    val e1 = UiNodes.SetMeasurePolicy
                    ComposeHelpers.set(q_, e1, a0_)
                    val d1 = UiNodes.SetResolvedCompositionLocals
                    ComposeHelpers.set(q_, d1, p0_)
                    val f = UiNodes.SetCompositeKeyHash
                    if (q_.inserting || q_.rememberedValue() != i1) {
                        CompositeKeys.set(i1, q_, i1, f)
                    }
                    val c2 = UiNodes.SetModifier
                    ComposeHelpers.set(q_, c2, q_4)
                    // The radio shows selected if either the stored selection or the local pending
                    // state matches this item's id.
                    AppRadioButton.invoke(a4 || (d0_.value as String?) == k5_.id, null, null, false, null, null, q_, 48, 60)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // Label column
                    val element = LayoutWeightElement(WeightUtils.weight(1.0f, Float.MAX_VALUE), true)
                    val y2 = ColumnLayout.measurePolicy(Arrangement.TOP, Alignments.START, q_, 0)
                    val i2 = q_.compoundKeyHash
                    val p0_1 = q_.currentCompositionLocalMap()
                    val q_5 = ComposedModifier.materialize(q_, element)
                    if (!z3) {
                        ComposeHelpers.invalidApplier()
                    }
                    q_.startNode()
                    if (q_.inserting) {
                        q_.createNode(b2)
                    } else {
                        q_.useNode()
                    }
                    ComposeHelpers.set(q_, e1, y2)
                    ComposeHelpers.set(q_, d1, p0_1)
                    if (q_.inserting || q_.rememberedValue() != i2) {
                        CompositeKeys.set(i2, q_, i2, f)
                    }
                    ComposeHelpers.set(q_, c2, q_5)
                    val k_ = TextStyle.Label
                    AppText.invoke(k5_.label, null, 0L, 0L, null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 196608, 0, 131038)
                    // The detail line is drawn only when it differs from the label, so identical
                    // text is never shown twice.
                    if (k5_.label != k5_.detail) {
                        q_.startReplaceableGroup(-1035657539)
                        val p = secondaryTextColor()
                        val b3 = TitleStyle.color(12)
                        AppText.invoke(k5_.detail, null, p, b3, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 3072, 0, 131058)
                    } else {
                        q_.startReplaceableGroup(-2061042379)
                    }
                    q_.endReplaceableGroup(false)
                    // The first end call closes the label column and the second closes the item
                    // row.
                    q_.endReplaceableGroup(true)
                    q_.endReplaceableGroup(true)
                }
            }
            a2
        }
        }
    }
}
