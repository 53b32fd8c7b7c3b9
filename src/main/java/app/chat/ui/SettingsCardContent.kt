package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import session.Session
import storage.ChatStore
import app.chat.model.Contact
import storage.ContactSection

class SettingsCardContent(
    val settings: ContactSection,
    val strings: Session,
    val store: ChatStore,
    val expanded: Boolean,
    val selected: H0.d0_2<Any?>,
    val scope: CoroutineScope,
    val onEdit: H0.d0_2<Any?>,
) : (o0.z_2, H0.q_2, Int) -> Unit {

    override fun invoke(cardScope: o0.z_2, composer: H0.q_2, changed: Int) {
        // The body recomposes unless the change flags report nothing new and the composer allows
        // skipping. In that case it skips.
        if ((changed and 0x11) != 16 || !composer.E()) {
            val ids = settings.memberIds
            val empty = H0.m_2.a

            // Each sort key is remembered and rebuilt only when its key input changes or its slot
            // is empty.
            val firstChanged = composer.j(settings)
            var first = composer.O()
            if (firstChanged || first === empty) {
                first = SectionSortKey(settings, 0)
                composer.j0(first)
            }
            val secondChanged = composer.j(settings)
            var second = composer.O()
            if (secondChanged || second === empty) {
                second = SectionSortKey(settings, 1)
                composer.j0(second)
            }
            val thirdChanged = composer.j(strings)
            var third = composer.O()
            if (thirdChanged || third === empty) {
                third = SessionLambdas(strings, 2)
                composer.j0(third)
            }
            // Rows sort by the two section keys first; the session key breaks remaining ties.
            val t = arrayOf(
                first as (String) -> Comparable<*>?,
                second as (String) -> Comparable<*>?,
                third as (String) -> Comparable<*>?,
            )

            for (dest in ids.sortedWith(compareBy(*t))) {
                // An unknown id gets a placeholder contact. Only the own id gets the own name and
                // avatar.
                val cv = store.findContact(dest) ?: run {
                    val s = if (dest == strings.ownId()) {
                        strings.ownName()
                    } else {
                        ""
                    }
                    Contact(dest, s, "", if (dest == strings.ownId()) strings.ownAvatar() else null, false, false, 0L, false, "", false, false)
                }

                // Each row sits in its own layout node with the default top-start box policy.
                val modifier = T0.n_2.b
                val measurePolicy = o0.s_2.e(T0.b_2.b, false)
                val keyHash = composer.P
                val locals = composer.o()
                val materialized = T0.a_2.d(composer, modifier)
                val factory = s1.i_2.b
                // A node can only be emitted through the H0.e_2 applier; any other applier aborts
                // here.
                if (composer.a !is H0.e_2) {
                    H0.d_2.L()
                    throw NullPointerException()
                }
                composer.d0()
                // While inserting, a new node is created from the factory; otherwise the existing
                // node is reused.
                if (composer.O) {
                    composer.n(factory)
                } else {
                    composer.m0()
                }
                H0.d_2.d0(composer, s1.i_2.e, measurePolicy)
                H0.d_2.d0(composer, s1.i_2.d, locals)
                val setHash = s1.i_2.f
                // The composite hash is written on insert or when it differs from the stored one.
                if (composer.O || composer.O() != keyHash) {
                    N.d_2.u(keyHash, composer, keyHash, setHash)
                }
                H0.d_2.d0(composer, s1.i_2.c, materialized)

                val trailing = P0.g_2.b(731161252, ContactRowContent(0, dest, settings), composer)
                val enabled = expanded
                // The click action is rebuilt when any captured input changes.
                val clickChanged = composer.i(enabled) or composer.h(dest) or composer.j(strings) or composer.j(settings)
                var onClick = composer.O()
                if (clickChanged || onClick === empty) {
                    val action = ContactClickAction(enabled, dest, strings, settings, selected)
                    composer.j0(action)
                    onClick = action
                }
                ContactRow(cv, trailing, onClick as () -> Unit, composer, 48, 0)

                // Only the selected row's menu is open.
                val active = selected.value as String? == dest
                var toggle = composer.O()
                // The toggle has no keys, since the selected holder itself never changes.
                if (toggle === empty) {
                    toggle = StateActions(26, selected)
                    composer.j0(toggle)
                }
                ContactMenu(
                    active,
                    toggle as () -> Unit,
                    P0.g_2.b(1217735049, ContactMenuContent(settings, dest, scope, strings, selected, onEdit, 0), composer),
                    composer,
                    432,
                )
                // This closes the node opened above; each iteration must balance it.
                composer.r(true)
            }
        } else {
            composer.T()
        }
    }
}
