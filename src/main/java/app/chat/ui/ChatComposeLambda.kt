package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import data.ContactDirectory
import java.io.File
import kotlin.jvm.internal.Lambda
import model.Conversation
import app.chat.model.Sticker
import model.TimedEntry
import org.json.JSONObject
import viewmodel.ChatViewModel

/** Composable content lambdas; [kind] selects which one runs. */
class ChatComposeLambda(
    val items: Any?,
    val extra: Any?,
    val scope: Any?,
    val kind: Int
) : Lambda<Any?>(4), R6.g_2 {

    /**
     * p1 to p4 are the item scope, index, composer and change flags for kinds 0 to 4. The last
     * branch reads p1 as a content scope and p2 as a nullable entry, and never reads p4.
     */
    @Suppress("UNCHECKED_CAST")
    override fun g(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val modifier: T0.q_2 = T0.n_2.b
        // This is compared by identity (===) against the value read back from the composer, to
        // tell an empty slot from a stored action.
        val empty: H0.X_2 = H0.m_2.a
        when (kind) {
            0 -> {
                val itemScope = p1 as p0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as H0.q_2
                val changed = (p4 as Number).toInt()
                // The low bits hold p1's state: 4 when composer.h reports it, 2 otherwise. They
                // are computed only if the caller left bits 0x06 clear.
                val dirty = if ((6 and changed) == 0) {
                    (if (!composer.h(itemScope)) 2 else 4) or changed
                } else {
                    changed
                }
                // Index adds 32 or 16 from composer.f unless bits 0x30 are already set. The body
                // is skipped only when the masked value is 146 (2 | 16 | 128) and composer.E()
                // holds.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
                    composer.T()
                } else {
                    // index must be within items, and the element must be a Conversation, or this
                    // throws.
                    val conversation = (items as List<*>)[index] as Conversation
                    composer.Z(-47496831)
                    // A group shows its group name. Other conversations are looked up by handle in
                    // the contact directory.
                    val title = if (conversation.isGroup()) {
                        conversation.groupName
                    } else {
                        ContactDirectory.get().displayName(conversation.handle())
                    }
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val onCall = extra as R6.a_2
                    val changedCall = composer.h(onCall)
                    val context = scope as Context
                    // Any of these three inputs changing forces a new ClickAction. Otherwise the
                    // stored one is reused.
                    val invalid = changedCall or composer.j(context) or composer.j(conversation)
                    var onClick = composer.O()
                    // A new action is built and stored only on a reported change or an empty slot.
                    // This keeps the same instance across recompositions.
                    if (invalid || onClick === empty) {
                        onClick = ClickAction(1, onCall, context, conversation, false)
                        composer.j0(onClick)
                    }
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.f(fullWidth, false, null, null, onClick as R6.a_2, 7), 18f, 8f
                    )
                    // Row: avatar, name column and call icon
                    val rowPolicy: o0.a0_2 = o0.Z_2.a(o0.n_2.a, T0.b_2.e0, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals: H0.p0_2 = composer.o()
                    val rowMaterialized = T0.a_2.d(composer, rowModifier)
                    val factory: s1.n_2 = s1.i_2.b
                    // The result is reused for the nested Column below, so the applier is checked
                    // once per item.
                    val validApplier = composer.a is H0.e_2
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy: s1.h_2 = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, rowPolicy)
                    val setLocals: s1.h_2 = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, rowLocals)
                    val setKeyHash: s1.h_2 = s1.i_2.f
                    // The key hash is written only when composer.O is set or the value read back
                    // differs from rowKeyHash.
                    if (composer.O || composer.O() != rowKeyHash) {
                        N.d_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier: s1.h_2 = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, rowMaterialized)
                    val isGroup = conversation.isGroup()
                    // The avatar is fixed at size 44, with the group flag taken from the same
                    // conversation as the title.
                    Styling.avatar(title, conversation.avatar, 44, isGroup, composer, 384, 0)
                    o0.f_2.b(composer, androidx.compose.foundation.layout.d_2.o(modifier, 14f))
                    // Changing the weight to zero or below makes this throw before the Column is
                    // built.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // Column: title and subtitle, taking the remaining width
                    val weight = LayoutWeightElement(c5.j2_2.c(1.0f, Float.MAX_VALUE), true)
                    val columnPolicy: o0.y = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals: H0.p0_2 = composer.o()
                    val columnMaterialized = T0.a_2.d(composer, weight)
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    if (composer.O || composer.O() != columnKeyHash) {
                        N.d_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    H0.d_2.d0(composer, setModifier, columnMaterialized)
                    Widgets.label(
                        title, null, 0L, a5.v7_2.b(16), null, G1.k_2.Y, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composer, 199680, 3120, 120790
                    )
                    // Groups pass members.size and the two fixed text pieces to t.t_2.c.
                    // One-to-one chats show the handle after "@".
                    Widgets.label(
                        if (conversation.isGroup()) t.t_2.c(conversation.members.size, "Group call \u00b7 ", " members") else "@" + conversation.handle(),
                        null, Styling.mutedColor(), a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058
                    )
                    // These must stay paired. Two r(true) close the Column and the Row opened
                    // above, then r(false) closes the group started by Z.
                    composer.r(true)
                    // The icon's text repeats the title so each row's call button reads
                    // differently.
                    E0.A0.a(a5.W_2.a(), "Call " + title, null, Styling.accentColor(), composer, 0, 4)
                    composer.r(true)
                    composer.r(false)
                }
            }
            1 -> {
                val itemScope = p1 as p0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as H0.q_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.h(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
                    composer.T()
                } else {
                    // The same bounds and type rule as kind 0 applies, here for TimedEntry.
                    val entry = (items as List<*>)[index] as TimedEntry
                    composer.Z(545621544)
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, 6f, 1
                    )
                    // Row: time and text column, then two action buttons
                    val rowPolicy: o0.a0_2 = o0.Z_2.a(o0.n_2.a, T0.b_2.e0, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals: H0.p0_2 = composer.o()
                    val rowMaterialized = T0.a_2.d(composer, rowModifier)
                    val factory: s1.n_2 = s1.i_2.b
                    val validApplier = composer.a is H0.e_2
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy: s1.h_2 = s1.i_2.e
                    H0.d_2.d0(composer, setMeasurePolicy, rowPolicy)
                    val setLocals: s1.h_2 = s1.i_2.d
                    H0.d_2.d0(composer, setLocals, rowLocals)
                    val setKeyHash: s1.h_2 = s1.i_2.f
                    if (composer.O || composer.O() != rowKeyHash) {
                        N.d_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier: s1.h_2 = s1.i_2.c
                    H0.d_2.d0(composer, setModifier, rowMaterialized)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(c5.j2_2.c(1.0f, Float.MAX_VALUE), true)
                    val columnPolicy: o0.y = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals: H0.p0_2 = composer.o()
                    val columnMaterialized = T0.a_2.d(composer, weight)
                    if (!validApplier) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, setMeasurePolicy, columnPolicy)
                    H0.d_2.d0(composer, setLocals, columnLocals)
                    if (composer.O || composer.O() != columnKeyHash) {
                        N.d_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    H0.d_2.d0(composer, setModifier, columnMaterialized)
                    Widgets.label(
                        EntryParts.formatTime(entry.timestamp), null, Styling.accentColor(), a5.v7_2.b(12), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    Widgets.label(
                        entry.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, null,
                        composer, 0, 3120, 120830
                    )
                    composer.r(true)
                    val viewModel = extra as ChatViewModel
                    // The first action also depends on entryState, so it is rebuilt when
                    // viewModel, entry or that state changes.
                    val changedFirst = composer.j(viewModel) or composer.h(entry)
                    val entryState = scope as H0.d0_2
                    val invalidFirst = changedFirst or composer.h(entryState)
                    var firstAction = composer.O()
                    if (invalidFirst || firstAction === empty) {
                        firstAction = ClickAction(viewModel, entry, entryState, 4)
                        composer.j0(firstAction)
                    }
                    E0.P0_2.e(firstAction as R6.a_2, null, false, null, null, EntryParts.primaryActionIcon, composer, 196608, 30)
                    // entryState is not an input here, so a change to it alone keeps the stored
                    // ItemAction.
                    val invalidSecond = composer.j(viewModel) or composer.h(entry)
                    var secondAction = composer.O()
                    if (invalidSecond || secondAction === empty) {
                        secondAction = ItemAction(viewModel, 4, entry)
                        composer.j0(secondAction)
                    }
                    E0.P0_2.e(secondAction as R6.a_2, null, false, null, null, EntryParts.secondaryActionIcon, composer, 196608, 30)
                    // This closes the Row after the two buttons. The Column was closed before
                    // them.
                    composer.r(true)
                    composer.r(false)
                }
            }
            2 -> {
                val gridScope = p1 as q0.j
                val index = (p2 as Number).toInt()
                val composer = p3 as H0.q_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((6 and changed) == 0) {
                    changed or (if (composer.h(gridScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
                    composer.T()
                } else {
                    val option = (items as List<*>)[index] as String
                    composer.Z(474328291)
                    val selectedState = extra as H0.d0_2
                    // A missing "e" key does not throw, because optString returns its default
                    // instead.
                    val selected = (selectedState.value as JSONObject).optString("e") == option
                    // Only the selected cell chains the extra background modifier. Other cells
                    // chain the plain modifier.
                    val cellModifier = c5.m2_2.a(
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.d(modifier, 1.0f), 2f),
                        u0.e_2.b(10f)
                    ).j(if (selected) androidx.compose.foundation.a_2.b(modifier, a1.t_2.c(Styling.accentColor(), 0.22f), a1.O_2.a) else modifier)
                    val changedOption = composer.h(option)
                    var onSelect = composer.O()
                    // Only option is checked. The two state holders are captured when the action
                    // is first built and kept while option is unchanged.
                    if (changedOption || onSelect === empty) {
                        onSelect = ClickAction(option, selectedState, scope as H0.d0_2, 5)
                        composer.j0(onSelect)
                    }
                    val boxModifier = ItemModifiers.selectableItem(cellModifier, true, onSelect as R6.a_2)
                    // Box holding the option's text
                    val boxPolicy: q1.J = o0.s_2.e(T0.b_2.Y, false)
                    val keyHash = composer.P
                    val locals: H0.p0_2 = composer.o()
                    val materialized = T0.a_2.d(composer, boxModifier)
                    val factory: s1.n_2 = s1.i_2.b
                    // The box is the only node here, so a single r(true) closes it below.
                    if (composer.a !is H0.e_2) {
                        H0.d_2.L()
                        throw NullPointerException()
                    }
                    composer.d0()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.m0()
                    }
                    H0.d_2.d0(composer, s1.i_2.e, boxPolicy)
                    H0.d_2.d0(composer, s1.i_2.d, locals)
                    val setKeyHash: s1.h_2 = s1.i_2.f
                    if (composer.O || composer.O() != keyHash) {
                        N.d_2.u(keyHash, composer, keyHash, setKeyHash)
                    }
                    H0.d_2.d0(composer, s1.i_2.c, materialized)
                    Widgets.label(
                        option, null, 0L, a5.v7_2.b(24), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131062
                    )
                    composer.r(true)
                    composer.r(false)
                }
            }
            3 -> {
                val itemScope = p1 as p0.c_2
                val index = (p2 as Number).toInt()
                val composer = p3 as H0.q_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.h(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
                    composer.T()
                } else {
                    val conversation = (items as List<*>)[index] as Conversation
                    composer.Z(-635678510)
                    // Groups never show as selected. Selection is by handle in the set held by
                    // scope.
                    val isSelected = !conversation.isGroup() &&
                        ((scope as H0.d0_2).value as Set<Any?>).contains(conversation.handle())
                    val onToggle = extra as R6.e_2
                    val invalid = composer.h(onToggle) or composer.j(conversation)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = ItemAction(onToggle, 6, conversation)
                        composer.j0(onClick)
                    }
                    val clickAction = onClick as R6.a_2
                    var secondary = composer.O()
                    // This action has no inputs, so it is stored once and never rebuilt.
                    if (secondary === empty) {
                        secondary = SharedLambdas.secondaryAction
                        composer.j0(secondary)
                    }
                    Widgets.conversationRow(conversation, false, null, isSelected, clickAction, secondary as R6.a_2, composer, 196656, 4)
                    // No node is opened in this branch, so only the group needs closing.
                    composer.r(false)
                }
            }
            4 -> {
                val gridScope = p1 as q0.j
                val index = (p2 as Number).toInt()
                val composer = p3 as H0.q_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.h(gridScope)) 4 else 2)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.E()) {
                    composer.T()
                } else {
                    val sticker = (items as List<*>)[index] as Sticker
                    composer.Z(1876572423)
                    // A File is built from sticker.path on each composition. Only the path is
                    // used, with no check that it exists.
                    val file = File(sticker.path)
                    val contentScale: q1.M_2 = q1.k_2.b
                    val cellModifier = c5.m2_2.a(
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.d(modifier, 1.0f), 3f),
                        u0.e_2.b(10f)
                    )
                    val changedSticker = composer.h(sticker)
                    var primary = composer.O()
                    // Only a change of sticker rebuilds this. The state holder from scope is
                    // captured when it is first built.
                    if (changedSticker || primary === empty) {
                        primary = ItemAction(sticker, 12, scope as H0.d0_2)
                        composer.j0(primary)
                    }
                    val primaryAction = primary as R6.a_2
                    val onPick = extra as R6.c_2
                    // The pick action is rebuilt when either the callback or the sticker changes.
                    val invalid = composer.h(onPick) or composer.h(sticker)
                    var secondary = composer.O()
                    if (invalid || secondary === empty) {
                        secondary = ItemAction(onPick, 13, sticker)
                        composer.j0(secondary)
                    }
                    T3.x_2.c(
                        file, "Sticker", androidx.compose.foundation.a_2.i(cellModifier, false, primaryAction, secondary as R6.a_2, 47),
                        contentScale, composer, 1572912, 4024
                    )
                    composer.r(false)
                }
            }
            else -> {
                val contentScope = p1 as h0.j
                var entry = p2 as G3.l_2?
                val composer = p3 as H0.q_2
                // When this check on extra fails, entry is replaced by the last equal element of
                // the visible list. It becomes null when no element is equal.
                if (!a5.C6_2.c(extra as H0.d0_2)) {
                    val visible = (scope as H0.Y0_2).value as List<*>
                    entry = visible.lastOrNull { entry == it } as G3.l_2?
                }
                // A null entry draws nothing.
                if (entry != null) {
                    val content: P0.b_2 = P0.g_2.b(-1263531443, E0.D_2(entry, 9, contentScope), composer)
                    a5.z6_2.a(entry, items as Q0.g_2, content, composer, 384)
                }
            }
        }
        return Unit
    }
}
