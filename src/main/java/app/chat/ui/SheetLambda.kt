/*
 * Renders several pieces of chat UI and one poll-send action from a single three-argument function
 * object. caseId chooses the branch, and first, second and third hold the values that branch
 * captured. Branches 0, 2, 3 and 4 and the default branch receive a layout scope or PaddingValues,
 * the Composer and an Int of changed flags, then emit UI through ComposeCalls. Branch 1 instead
 * receives the poll text, its options and a flag, and starts a send. The composable branches cache
 * callbacks and lookups in the Composer's remembered slots and rebuild them only when the inputs
 * they check change.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import app.tasks.AccountManager
import app.tasks.PollSender
import app.backup.AppAccessor
import app.backup.ContactLister
import app.chat.ui.ContentLambda4
import androidx.compose.ui.graphics.RectangleShape
import app.compose.ComposeCalls
import app.compose.set
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import app.chat.model.Chat
import app.chat.model.Contact
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Composable content for several sheets and lists; [caseId] selects which one runs.
 */
class SheetLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val caseId: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores chats as first, helper as second and state as third with caseId 2, so branch 2 reads
     * the chat list from first and the click helper from second.
     */
    constructor(helper: HapticFeedbackHelper, state: MutableState<*>, chats: List<*>) : this(chats, helper, state, 2)

    /**
     * Puts items in first with caseId 4; branch 4 later casts first to ArrayList, and accepting
     * only an ArrayList here is what keeps that cast valid.
     */
    constructor(firstState: MutableState<*>, items: ArrayList<*>, secondState: MutableState<*>) : this(items, firstState, secondState, 4)

    /**
     * Puts scope in first, state in second and context in third with caseId 5; no branch matches
     * 5, so it runs the else branch, which reads them in exactly those positions.
     */
    constructor(scope: CoroutineScope, context: Context, state: MutableState<*>) : this(scope, state, context, 5)

    /**
     * Every branch returns Unit. The meaning of p1 to p3 depends on the branch, and an argument of
     * the wrong type for the selected branch fails with ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val b1: Modifier = Modifier
        // Composer.Empty marks a remembered slot that has never been written, so each `=== a` test
        // below forces the value to be created on first composition.
        val a = Composer.Empty
        val a2 = Unit
        val o3 = third
        return when (caseId) {
            0 -> {
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            // When the flags in p3 report the inputs as unchanged and the Composer allows
            // skipping, the whole body is skipped and the previous output is kept; otherwise every
            // call below is emitted again.
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                val b2 = ComposeCalls.getSp(20)
                val k_ = FontWeight.SemiBold
                val f = 20f
                val f1 = 6f
                // The heading uses 20sp SemiBold text with 20dp horizontal and 6dp vertical
                // padding; the 20f and 6f values are reused below for the hint padding and the
                // list modifier.
                ComposeCalls.ShowTextLine("New call", b1.padding(f.dp, f1.dp), 0L, b2, null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199734, 0, 131028)
                val list = first as List<*>
                // An empty list adds a hint line but still falls through to an empty LazyColumn.
                // The two replace groups keep the slot layout consistent when the list switches
                // between empty and non-empty.
                if (list.isEmpty()) {
                    q_.startReplaceGroup(-11951665)
                    val p = AppColors.secondaryText().value.toLong()
                    ComposeCalls.ShowTextLine("Start a chat first, then you can call from here.", b1.padding(f.dp), p, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 54, 0, 131064)
                } else {
                    q_.startReplaceGroup(-21856134)
                }
                q_.endReplaceGroup()
                val q_1 = ComposeCalls.padding(b1.fillMaxWidth(1.0f), 0.0f, 0.0f, 0.0f, f1, 7)
                // The item builder is rebuilt when the list instance, the callback in second or
                // the context in third changes, or on first composition; otherwise the cached
                // ListItems is passed again, so LazyColumn keeps the same content lambda.
                val j1 = q_.changedInstance(list)
                val a_ = second as Function0<*>
                val z = j1 or q_.changed(a_)
                val context = o3 as Context
                val z1 = z or q_.changedInstance(context)
                var o4 = q_.rememberedValue()
                if (z1 || o4 === a) {
                    o4 = ListItems(list, a_, context, 0)
                    q_.updateRememberedValue(o4)
                }
                // All rows come from the remembered ListItems; this branch does no per-row work
                // itself.
                ComposeCalls.LazyColumn(q_1, null, null, false, null, null, null, false, o4 as (Any?) -> Unit, q_, 6, 254)
            }
            a2
        }
            // Not a composable branch: p1 is the poll text, p2 the option strings and p3 a
            // Boolean, all handed to PollSender together with the AccountManager and the string
            // captured in second.
            1 -> {
                val s2 = p1 as String
                val list = p2 as List<String>
                val booleanValue = p3 as Boolean
                val t0_ = first as AccountManager
                val s3 = second as String
                val z0_ = PollSender(t0_, s2, list, booleanValue, s3)
                // launch returns without waiting for send, so the following lines run while the
                // poll may still be sending.
                t0_.scope.launch { z0_.send() }
                // The MutableState<Boolean> in third is set to false immediately after launching,
                // so it is cleared before the send completes and whether or not the send later
                // fails.
                val b2 = java.lang.Boolean.FALSE
                (o3 as MutableState<Boolean>).value = b2
                a2
            }
            // Draws one lazy-list row summarising archived chats: an icon avatar, a title, the
            // joined chat names and an optional unread badge.
            2 -> {
            val c_ = p1 as LazyItemScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            // If the caller did not supply the change bits for the item scope, changed(c_) fills
            // them in before the same skip test the other branches use.
            if (((if ((6 and intValue) == 0) intValue or (if (q_.changed(c_)) 4 else 2) else intValue) and 0x13) == 18 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // animateItem is only reachable through LazyItemScope, which is why the row
                // modifier is built inside with(c_).
                val q_1 = with(c_) { b1.fillMaxWidth(1.0f).animateItem() }
                val e1 = second as HapticFeedbackHelper
                // The click handler is rebuilt only when the helper instance changes. The state in
                // third is captured when the handler is created but is not checked, so a new state
                // object on its own does not refresh the handler.
                val j1 = q_.changedInstance(e1)
                var o4 = q_.rememberedValue()
                if (j1 || o4 === a) {
                    o4 = ActionHandler(e1, 4, o3 as MutableState<*>)
                    q_.updateRememberedValue(o4)
                }
                val q_3 = q_1.clickable(onClick = o4 as () -> Unit)
                val f = 14f
                val q_4 = q_3.padding(f.dp, 9f.dp)
                val e0 = Alignment.CenterVertically
                // Row node
                val a0_ = ComposeCalls.rowMeasurePolicy(Arrangement.Start, e0, q_, 48)
                // Each layout node follows the same order: compute its measure policy, key hash,
                // locals and materialized modifier, open the node, then write those values into
                // it.
                val i1 = ComposeCalls.compoundKeyHash(q_)
                val p0_ = q_.currentCompositionLocalMap
                val q_5 = ComposeCalls.materializeModifier(q_, q_4)
                val b2 = ComposeCalls.getConstructor()
                // The applier check runs once here, and its result z is reused for every node
                // opened in this row.
                val z = q_.applier is Applier<*>
                if (!z) {
                    ComposeCalls.invalidApplier()
                }
                // startReusableNode is followed by createNode on first insertion or useNode on
                // recomposition. Each opening must be matched by exactly one endNode, and nested
                // nodes close in the reverse order they were opened.
                q_.startReusableNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                val e2 = ComposeCalls.getSetMeasurePolicy()
                set(q_, a0_, e2)
                val d1 = ComposeCalls.getSetResolvedCompositionLocals()
                set(q_, p0_, d1)
                val f1 = ComposeCalls.getSetCompositeKeyHash()
                // The compound key hash is written to the node only on insertion or when it
                // differs from the remembered copy, which avoids a redundant update on every
                // recomposition.
                if (q_.inserting || q_.rememberedValue() != i1) {
                    q_.updateRememberedValue(i1); q_.apply(i1, f1)
                }
                val c2 = ComposeCalls.getSetModifier()
                set(q_, q_5, c2)
                // Avatar box
                val q_6 = b1.size(54f.dp).clip(CircleShape)
                // The avatar is a 54dp circle clipped first and then filled with the surface
                // colour, with the archive icon centred inside.
                val u = ChatThemes.getSurfaceColor()
                val a3 = RectangleShape
                val q_7 = q_6.background(u, a3)
                val j2 = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                val i2 = ComposeCalls.compoundKeyHash(q_)
                val p0_1 = q_.currentCompositionLocalMap
                val q_8 = ComposeCalls.materializeModifier(q_, q_7)
                if (!z) {
                    ComposeCalls.invalidApplier()
                }
                q_.startReusableNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                set(q_, j2, e2)
                set(q_, p0_1, d1)
                if (q_.inserting || q_.rememberedValue() != i2) {
                    q_.updateRememberedValue(i2); q_.apply(i2, f1)
                }
                set(q_, q_8, c2)
                ComposeCalls.Icon(Icons.Filled.Archive, null, null, AppColors.secondaryText().value.toLong(), q_, 48, 4)
                // Closes the avatar box, so the spacer and the title column become its siblings
                // inside the row.
                q_.endNode()
                // A 14dp gap that reuses f, the same value used for the row padding.
                ComposeCalls.Spacer(b1.width(f.dp), q_, 0)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // Title column
                val element = with(ComposeCalls.rowScope()) { Modifier.weight(1.0f, true) }
                // The title column takes the remaining row width through weight 1 with fill, so
                // the badge after it keeps its natural size at the row's end.
                val y1 = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, q_, 0)
                val i3 = ComposeCalls.compoundKeyHash(q_)
                val p0_2 = q_.currentCompositionLocalMap
                val q_9 = ComposeCalls.materializeModifier(q_, element)
                if (!z) {
                    ComposeCalls.invalidApplier()
                }
                q_.startReusableNode()
                if (q_.inserting) {
                    q_.createNode(b2)
                } else {
                    q_.useNode()
                }
                set(q_, y1, e2)
                set(q_, p0_2, d1)
                if (q_.inserting || q_.rememberedValue() != i3) {
                    q_.updateRememberedValue(i3); q_.apply(i3, f1)
                }
                set(q_, q_9, c2)
                val k_ = FontWeight.SemiBold
                ComposeCalls.ShowTextLine("Archived chats", null, 0L, ComposeCalls.getSp(16), null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199686, 0, 131030)
                // The name transform is remembered once with no keys; MultiLambda(26) is built
                // from a constant only, so nothing from this call could make it stale.
                var o5 = q_.rememberedValue()
                if (o5 === a) {
                    o5 = MultiLambda(26)
                    q_.updateRememberedValue(o5)
                }
                val c_1 = o5 as (Chat) -> CharSequence
                // first must be a List of Chat. joinToString is called without a separator, so it
                // uses the default comma and space.
                val iterable = first as List<Chat>
                ComposeCalls.ShowTextLine(iterable.joinToString(transform = c_1), null, AppColors.secondaryText().value.toLong(), ComposeCalls.getSp(14), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, q_, 3072, 3120, 120818)
                q_.endNode()
                // Adds up unread across every chat in first. For counts 3, 0 and 2 the badge reads
                // "5"; an empty list or all-zero counts gives 0, and no badge is drawn.
                var i4 = 0
                for (a_ in iterable) {
                    i4 += a_.unread
                }
                if (i4 > 0) {
                    // The badge is a surface-coloured pill padded 7dp by 2dp, showing the total in
                    // bold 12sp text.
                    q_.startReplaceGroup(948955833)
                    // Unread badge
                    val q_10 = b1.clip(CircleShape).background(ChatThemes.getSurfaceColor(), a3).padding(7f.dp, 2f.dp)
                    val j3 = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    val i5 = ComposeCalls.compoundKeyHash(q_)
                    val p0_3 = q_.currentCompositionLocalMap
                    val q_11 = ComposeCalls.materializeModifier(q_, q_10)
                    val b3 = ComposeCalls.getConstructor()
                    if (!z) {
                        ComposeCalls.invalidApplier()
                    }
                    q_.startReusableNode()
                    if (q_.inserting) {
                        q_.createNode(b3)
                    } else {
                        q_.useNode()
                    }
                    set(q_, j3, ComposeCalls.getSetMeasurePolicy())
                    set(q_, p0_3, ComposeCalls.getSetResolvedCompositionLocals())
                    val f2 = ComposeCalls.getSetCompositeKeyHash()
                    if (q_.inserting || q_.rememberedValue() != i5) {
                        q_.updateRememberedValue(i5); q_.apply(i5, f2)
                    }
                    set(q_, q_11, ComposeCalls.getSetModifier())
                    ComposeCalls.ShowTextLine(i4.toString(), null, 0L, ComposeCalls.getSp(12), null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199680, 0, 131030)
                    q_.endNode()
                } else {
                    // The empty group keeps the slot structure aligned with the badge case when
                    // the total drops to zero.
                    q_.startReplaceGroup(-672278023)
                }
                q_.endReplaceGroup()
                // Closes the outer row opened at the top of this branch; it has to be the last
                // endNode here.
                q_.endNode()
            }
            a2
        }
            // Builds a selection panel: a heading, a selected count, a bounded list of contacts
            // with switches, and a closing button.
            3 -> {
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // The contact id list is fetched only when this content first enters composition,
                // because no key is checked. Contacts added later appear only after the content
                // leaves composition and enters it again.
                var o4 = q_.rememberedValue()
                if (o4 === a) {
                    o4 = ContactLister.contacts(second as AccountManager)
                    q_.updateRememberedValue(o4)
                }
                val list = o4 as List<String>
                val k_ = FontWeight.SemiBold
                ComposeCalls.ShowTextLine("Who can see it", null, 0L, ComposeCalls.getSp(17), null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 199686, 0, 131030)
                // first is the shared selection list. Because it is a snapshot list, reading its
                // size here makes this content recompose when the selection changes; for example,
                // two ids give "2 selected".
                val s_ = first as SnapshotStateList<Any?>
                val s2 = "${s_.size} selected"
                val p = AppColors.secondaryText().value.toLong()
                val b2 = ComposeCalls.getSp(12)
                val b3: Modifier = Modifier
                ComposeCalls.ShowTextLine(s2, ComposeCalls.padding(b3, 0.0f, 0.0f, 0.0f, 6f, 7), p, b2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 3120, 0, 131056)
                // With no contacts a hint is shown, but the panel column and the button below are
                // still emitted.
                if (list.isEmpty()) {
                    q_.startReplaceGroup(1731431917)
                    val p1v = AppColors.secondaryText().value.toLong()
                    ComposeCalls.ShowTextLine("Start a chat with someone first.", b3.padding(12f.dp), p1v, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 54, 0, 131064)
                } else {
                    q_.startReplaceGroup(1699152392)
                }
                q_.endReplaceGroup()
                // The panel height is capped at 380dp; longer contact lists are clipped to that
                // height, since this column adds no scrolling.
                val q_1 = ContentLambda4.panelModifier(b3.heightIn(max = 380f.dp), ContentLambda4.color(q_))
                // Contact list column
                val y1 = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, q_, 0)
                val i1 = ComposeCalls.compoundKeyHash(q_)
                val p0_ = q_.currentCompositionLocalMap
                val q_3 = ComposeCalls.materializeModifier(q_, q_1)
                val b4 = ComposeCalls.getConstructor()
                val z = q_.applier is Applier<*>
                if (!z) {
                    ComposeCalls.invalidApplier()
                }
                q_.startReusableNode()
                if (q_.inserting) {
                    q_.createNode(b4)
                } else {
                    q_.useNode()
                }
                set(q_, y1, ComposeCalls.getSetMeasurePolicy())
                set(q_, p0_, ComposeCalls.getSetResolvedCompositionLocals())
                val f = ComposeCalls.getSetCompositeKeyHash()
                if (q_.inserting || q_.rememberedValue() != i1) {
                    q_.updateRememberedValue(i1); q_.apply(i1, f)
                }
                set(q_, q_3, ComposeCalls.getSetModifier())
                // The loop has its own replace group. Remembered slots inside it are consumed in
                // iteration order, so each cached Contact and handler is tied to a position and is
                // rebuilt through changed(s3) when a different id lands in that position.
                q_.startReplaceGroup(457806204)
                for (s3 in list) {
                    val h1 = q_.changed(s3)
                    var o5 = q_.rememberedValue()
                    if (h1 || o5 === a) {
                        // The database lookup may return null; the row then falls back to the raw
                        // id for both the avatar and the label.
                        o5 = AppAccessor.database.getContact(s3)
                        q_.updateRememberedValue(o5)
                    }
                    val b_ = o5 as Contact?
                    val q_4 = b3.fillMaxWidth(1.0f).clip(RoundedCornerShape(12.dp))
                    val h2 = q_.changed(s3)
                    var o6 = q_.rememberedValue()
                    if (h2 || o6 === a) {
                        // The row click and the switch below get separate handlers built from the
                        // same selection list and id, with different case numbers.
                        o6 = ActionHandler(s_, 6, s3)
                        q_.updateRememberedValue(o6)
                    }
                    val q_5 = q_4.clickable(onClick = o6 as () -> Unit).padding(8f.dp)
                    val e0 = Alignment.CenterVertically
                    // Contact row
                    val a0_ = ComposeCalls.rowMeasurePolicy(Arrangement.Start, e0, q_, 48)
                    val i2 = ComposeCalls.compoundKeyHash(q_)
                    val p0_1 = q_.currentCompositionLocalMap
                    val q_6 = ComposeCalls.materializeModifier(q_, q_5)
                    val b5 = ComposeCalls.getConstructor()
                    if (!z) {
                        ComposeCalls.invalidApplier()
                    }
                    q_.startReusableNode()
                    if (q_.inserting) {
                        q_.createNode(b5)
                    } else {
                        q_.useNode()
                    }
                    set(q_, a0_, ComposeCalls.getSetMeasurePolicy())
                    set(q_, p0_1, ComposeCalls.getSetResolvedCompositionLocals())
                    val f1 = ComposeCalls.getSetCompositeKeyHash()
                    if (q_.inserting || q_.rememberedValue() != i2) {
                        q_.updateRememberedValue(i2); q_.apply(i2, f1)
                    }
                    set(q_, q_6, ComposeCalls.getSetModifier())
                    // For a contact with no display name, or no Contact record at all, the id
                    // string is shown.
                    val s4 = b_?.displayName ?: s3
                    ComposeCalls.drawAvatar(s4, b_?.avatar, 34f, false, q_, 384, 8)
                    val s5 = b_?.displayName ?: s3
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    ComposeCalls.ShowTextLine(s5, ComposeCalls.padding(with(ComposeCalls.rowScope()) { Modifier.weight(1.0f, true) }, 10f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 0, 0, 131068)
                    // The checked state is read from the selection list on every composition
                    // rather than cached, so it always reflects the current list contents.
                    val contains = s_.contains(s3)
                    val h3 = q_.changed(s3)
                    var o7 = q_.rememberedValue()
                    if (h3 || o7 === a) {
                        o7 = ActionHandler(s_, 5, s3)
                        q_.updateRememberedValue(o7)
                    }
                    ComposeCalls.Switch(contains, o7 as (Boolean) -> Unit, null, null, false, null, null, q_, 0, 124)
                    // Closes this contact's row before the next id opens its own.
                    q_.endNode()
                }
                // Closes the loop's group, then the panel column, in that order, matching how they
                // were opened.
                q_.endReplaceGroup()
                q_.endNode()
                // The button's click handler is remembered once with no keys, so it stays bound to
                // the state object that third held at first composition.
                var o5 = q_.rememberedValue()
                if (o5 === a) {
                    o5 = ChatListHelper(15, o3 as MutableState<*>)
                    q_.updateRememberedValue(o5)
                }
                ComposeCalls.TextButton(o5 as () -> Unit, b3.fillMaxWidth(1.0f), false, null, null, null, null, null, null, ButtonComponents.buttonStyle, q_, 805306422, 508)
            }
            a2
        }
            // Fills a screen body: p1 is the PaddingValues to respect, and a LazyColumn draws the
            // rows.
            4 -> {
            val s_ = p1 as PaddingValues
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if (((if ((6 and intValue) == 0) intValue or (if (q_.changed(s_)) 4 else 2) else intValue) and 0x13) == 18 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // The list fills the available space inside the given padding. Its content gets
                // 16dp horizontal and 12dp vertical padding, with 12dp between items.
                val q_1 = Modifier.fillMaxSize().padding(s_)
                val z_ = ComposeCalls.rememberLazyListState(q_)
                val f = 16f
                val f1 = 12f
                val u_ = PaddingValues(f.dp, f1.dp, f.dp, f1.dp)
                val j1 = Arrangement.spacedBy(f1.dp)
                val d0_ = second as MutableState<*>
                val h1 = q_.changed(d0_)
                val list = first as List<*>
                val z = h1 or q_.changedInstance(list)
                val d0_1 = o3 as MutableState<*>
                val z1 = z or q_.changed(d0_1)
                var o4 = q_.rememberedValue()
                // The builder is rebuilt when either state object or the list instance changes.
                // changedInstance compares by identity, so adding to the same ArrayList in place
                // does not by itself rebuild it.
                if (z1 || o4 === a) {
                    o4 = ListItems(list as ArrayList<*>, d0_, d0_1, 11)
                    q_.updateRememberedValue(o4)
                }
                ComposeCalls.LazyColumn(q_1, z_, u_, false, j1, null, null, false, o4 as (Any?) -> Unit, q_, 24960, 232)
            }
            a2
        }
            else -> {
            // Draws one radio row per entry in AppServices.items, reading the shared selection and
            // progress values on every pass.
            val z_ = p1 as ColumnScope
            val q_ = p2 as Composer
            val intValue = p3 as Int
            if ((intValue and 0x11) == 16 && q_.skipping) {
                q_.skipToGroupEnd()
            } else {
                // Rows follow the order of AppServices.items; an empty list draws nothing.
                for (k5_ in AppServices.items as List<ServiceItem>) {
                    // a4 is true when this item's id equals the stored AppServices.selectedId; a
                    // null selectedId matches no item with a non-null id.
                    val a4 = (AppServices.selectedId.value as String?) == k5_.id
                    val q_1 = b1.fillMaxWidth(1.0f).clip(RoundedCornerShape(10.dp))
                    // A row accepts clicks only while AppServices.progress is null and the item is
                    // not already the stored selection. While any progress value is set, every row
                    // ignores taps, and the already-selected row ignores them at all times.
                    val z = (AppServices.progress.value as Float?) == null && !a4
                    val h1 = q_.changed(k5_)
                    // The scope in first and the context in third are captured in the click
                    // action, so changes to either, or to the item itself, cause the remembered
                    // ItemClickAction to be rebuilt.
                    val y1 = first as CoroutineScope
                    val z1 = h1 or q_.changedInstance(y1)
                    val context = o3 as Context
                    val z2 = z1 or q_.changedInstance(context)
                    var o4 = q_.rememberedValue()
                    val d0_ = second as MutableState<*>
                    if (z2 || o4 === a) {
                        o4 = ItemClickAction(k5_, y1, d0_, context, 15)
                        q_.updateRememberedValue(o4)
                    }
                    val q_3 = q_1.clickable(z, onClick = o4 as () -> Unit).padding(vertical = 4f.dp)
                    val e0 = Alignment.CenterVertically
                    // Item row
                    val a0_ = ComposeCalls.rowMeasurePolicy(Arrangement.Start, e0, q_, 48)
                    val i1 = ComposeCalls.compoundKeyHash(q_)
                    val p0_ = q_.currentCompositionLocalMap
                    val q_4 = ComposeCalls.materializeModifier(q_, q_3)
                    val b2 = ComposeCalls.getConstructor()
                    val z3 = q_.applier is Applier<*>
                    if (!z3) {
                        ComposeCalls.invalidApplier()
                    }
                    q_.startReusableNode()
                    if (q_.inserting) {
                        q_.createNode(b2)
                    } else {
                        q_.useNode()
                    }
                    val e1 = ComposeCalls.getSetMeasurePolicy()
                    set(q_, a0_, e1)
                    val d1 = ComposeCalls.getSetResolvedCompositionLocals()
                    set(q_, p0_, d1)
                    val f = ComposeCalls.getSetCompositeKeyHash()
                    if (q_.inserting || q_.rememberedValue() != i1) {
                        q_.updateRememberedValue(i1); q_.apply(i1, f)
                    }
                    val c2 = ComposeCalls.getSetModifier()
                    set(q_, q_4, c2)
                    // The radio shows as selected when the item matches either the stored
                    // AppServices.selectedId or the id held in the MutableState in second.
                    ComposeCalls.RadioButton(a4 || (d0_.value as String?) == k5_.id, null, null, false, null, null, q_, 48, 60)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // Label column
                    val element = with(ComposeCalls.rowScope()) { Modifier.weight(1.0f, true) }
                    // The label column takes the remaining width after the radio through weight 1
                    // with fill.
                    val y2 = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, q_, 0)
                    val i2 = ComposeCalls.compoundKeyHash(q_)
                    val p0_1 = q_.currentCompositionLocalMap
                    val q_5 = ComposeCalls.materializeModifier(q_, element)
                    if (!z3) {
                        ComposeCalls.invalidApplier()
                    }
                    q_.startReusableNode()
                    if (q_.inserting) {
                        q_.createNode(b2)
                    } else {
                        q_.useNode()
                    }
                    set(q_, y2, e1)
                    set(q_, p0_1, d1)
                    if (q_.inserting || q_.rememberedValue() != i2) {
                        q_.updateRememberedValue(i2); q_.apply(i2, f)
                    }
                    set(q_, q_5, c2)
                    val k_ = FontWeight.Medium
                    ComposeCalls.ShowTextLine(k5_.label, null, 0L, 0L, null, k_, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 196608, 0, 131038)
                    // The smaller detail line appears only when it differs from the label; when
                    // they are equal, the row shows a single line.
                    if (k5_.label != k5_.detail) {
                        q_.startReplaceGroup(-1035657539)
                        val p = AppColors.secondaryText().value.toLong()
                        val b3 = ComposeCalls.getSp(12)
                        ComposeCalls.ShowTextLine(k5_.detail, null, p, b3, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, q_, 3072, 0, 131058)
                    } else {
                        q_.startReplaceGroup(-2061042379)
                    }
                    q_.endReplaceGroup()
                    // Closes the label column and then the item row; both must be closed before
                    // the next item opens its row.
                    q_.endNode()
                    q_.endNode()
                }
            }
            // This branch also returns Unit, like every other branch.
            a2
        }
        }
    }
}
