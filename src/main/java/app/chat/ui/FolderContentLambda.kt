package app.chat.ui

import app.chat.model.Chat
import app.chat.model.ChatDatabase

class FolderContentLambda(
    @JvmField val allChats: List<*>,
    @JvmField val allowedIds: Set<*>?,
    @JvmField val chats: List<*>,
    @JvmField val pendingChats: List<*>,
    @JvmField val headerState: H0.d0_2,
    @JvmField val emptyText: String,
    @JvmField val dropTargets: List<*>,
    @JvmField val onDrop: (Any?, Any?) -> Unit,
    @JvmField val dropChats: List<*>,
    @JvmField val folder: ChatDatabase,
    @JvmField val onPrimaryAction: () -> Unit,
    @JvmField val onSecondaryAction: () -> Unit,
    @JvmField val onLongPress: () -> Unit,
    @JvmField val controller: ChatClient,
    @JvmField val loadingState: H0.d0_2,
    @JvmField val selectionState: H0.d0_2,
    @JvmField val errorState: H0.d0_2,
    @JvmField val editState: H0.d0_2,
    @JvmField val menuState: H0.d0_2,
    @JvmField val listState: R0.s_2,
) : Function4<h0.j, Boolean, H0.q_2, Int, Unit> {
    override fun invoke(
        scope: h0.j,
        showAll: Boolean,
        composer: H0.q_2,
        changed: Int,
    ) {
        // showAll shows every chat. A null allowedIds means no filter. Otherwise chats whose id is
        // in allowedIds are kept in their original order, and an empty set yields an empty list.
        val shown: List<*> = if (showAll) {
            allChats
        } else if (allowedIds == null) {
            chats
        } else {
            val filtered = ArrayList<Any?>()
            for (chat in chats) {
                if (allowedIds.contains((chat as Chat).id)) {
                    filtered.add(chat)
                }
            }
            filtered
        }
        val modifier = T0.n_2.b
        val columnPolicy = o0.w_2.a(o0.n_2.c, T0.b_2.g0, composer, 0)
        val keyHash = composer.P
        val locals = composer.o()
        val materialized = T0.a_2.d(composer, modifier)
        val nodeFactory = s1.i_2.b
        val hasApplier = composer.a is H0.e_2
        if (!hasApplier) {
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
        H0.d_2.d0(composer, setLocals, locals)
        val setKeyHash = s1.i_2.f
        if (composer.O || composer.O() != keyHash) {
            N.d_2.u(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = s1.i_2.c
        H0.d_2.d0(composer, setModifier, materialized)
        val searching = loadingState.value as Boolean
        val empty = H0.m_2.a
        // The pending row needs loadingState false, showAll false, and at least one chat or
        // pending chat. Every path calls composer.Z exactly once, so the single composer.r(false)
        // after the block always follows one of them.
        if (!searching && !showAll) {
            if (!chats.isEmpty() || !pendingChats.isEmpty()) {
                composer.Z(-828111325)
                val selectedId = headerState.value as Long
                val headerChanged = composer.h(headerState)
                var onSelect = composer.O()
                // onSelect is rebuilt when headerState changes. onSelection and onDismiss are
                // built only once.
                if (headerChanged || onSelect === empty) {
                    onSelect = StateSetter(11, headerState)
                    composer.j0(onSelect)
                }
                var onSelection = composer.O()
                if (onSelection === empty) {
                    onSelection = StateSetter(12, selectionState)
                    composer.j0(onSelection)
                }
                var onDismiss = composer.O()
                if (onDismiss === empty) {
                    onDismiss = StateCallback(24, errorState)
                    composer.j0(onDismiss)
                }
                PendingChatsRow(pendingChats, selectedId, onSelect as (Any?) -> Any?, onSelection as (Any?) -> Any?,
                    onDismiss as () -> Any?, composer, 27648)
            } else {
                composer.Z(76797876)
            }
        } else {
            composer.Z(76797876)
        }
        composer.r(false)
        val zero = 0f
        val noPadding = o0.U_2(zero, zero, zero, zero)
        val searchActive = loadingState.value as Boolean
        // Branch order matters. The search list needs loadingState true and a non-empty emptyText.
        // If emptyText is empty, a true loadingState falls through to the checks below.
        if (searchActive && emptyText.length > 0) {
            composer.Z(-828102414)
            val listModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.b, noPadding)
            val targetsChanged = composer.j(dropTargets) or composer.h(onDrop)
            val chatsChanged = targetsChanged or composer.j(dropChats)
            val dirty = chatsChanged or composer.j(folder) or composer.h(emptyText)
            var content = composer.O()
            if (dirty || content === empty) {
                content = ItemsCallback(dropTargets, dropChats, onDrop, editState, folder, emptyText)
                composer.j0(content)
            }
            app.backup.H4_2.a(listModifier, null, null, false, null, null, null, false, content as (Any?) -> Any?, composer, 6,
                254)
            composer.r(false)
        } else if (chats.isEmpty() && allChats.isEmpty()) {
            composer.Z(100226281)
            EmptyChatsPlaceholder(androidx.compose.foundation.layout.a_2.i(modifier, noPadding), onPrimaryAction,
                onSecondaryAction, composer, 6)
            composer.r(false)
        } else if (shown.isEmpty()) {
            composer.Z(100344205)
            val boxModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.b, 32f)
            val emptyPolicy = o0.w_2.a(o0.n_2.e, T0.b_2.h0, composer, 54)
            val emptyKeyHash = composer.P
            val emptyLocals = composer.o()
            val emptyMaterialized = T0.a_2.d(composer, boxModifier)
            if (!hasApplier) {
                H0.d_2.L()
            }
            composer.d0()
            if (composer.O) {
                composer.n(nodeFactory)
            } else {
                composer.m0()
            }
            H0.d_2.d0(composer, setMeasurePolicy, emptyPolicy)
            H0.d_2.d0(composer, setLocals, emptyLocals)
            if (composer.O || composer.O() != emptyKeyHash) {
                N.d_2.u(emptyKeyHash, composer, emptyKeyHash, setKeyHash)
            }
            H0.d_2.d0(composer, setModifier, emptyMaterialized)
            AppText("No chats in this folder", null, 0L, a5.v7_2.b(17), null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 3078, 0, 131062)
            val hintColor = Palette.secondaryText()
            val hintSize = a5.v7_2.b(14)
            AppText("Long-press any chat in All \u2192 \ud83d\udcc1 to add it here.",
                androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 6f, 0.0f, 0.0f, 13), hintColor, hintSize, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 131056)
            // Closes the message column, then the group opened by composer.Z.
            composer.r(true)
            composer.r(false)
        } else {
            composer.Z(-828032845)
            val listModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.b, noPadding)
            // This tests bits 0x30 to 0x70 of changed. For changed = 0, 0x30 is 48 > 32, so
            // composer.i(showAll) decides. For 0x20, the xor gives 16 and bits 0x30 equal 32, so
            // the result is true. For 0x10, both tests fail.
            val showAllChanged =
                (((changed and 0x70) xor 0x30) > 32 && composer.i(showAll)) || (changed and 0x30) == 32
            val headerChanged = showAllChanged or composer.h(headerState)
            val callbacksChanged = headerChanged or composer.h(onLongPress) or composer.j(allChats)
            val dirty = callbacksChanged or composer.j(controller) or composer.j(shown) or composer.h(onDrop)
            var content = composer.O()
            if (dirty || content === empty) {
                // shown is passed alongside allChats, so the list follows both showAll and the
                // folder filter.
                content = ChatItemsLambda(showAll, allChats, shown, headerState, onLongPress, controller, menuState,
                    listState, onDrop, editState)
                composer.j0(content)
            }
            app.backup.H4_2.a(listModifier, null, null, false, null, null, null, false, content as (Any?) -> Any?, composer, 6,
                254)
            composer.r(false)
        }
        composer.r(true)
    }
}
