/*
 * Draws the body of a chat settings card as one row per chat member, sorted by three keys in turn,
 * each row with a contact entry and a per-member menu. Members without a stored contact get a
 * placeholder, filled with the user's own name and avatar when the member is the current username.
 * The class follows the Compose compiler's calling convention: it reads remembered slots in a
 * fixed order and emits a box layout node around each row, so the remember calls must keep the
 * same order between compositions.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import app.tasks.AccountManager
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.Chat
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ComposeCalls
import app.compose.set

class SettingsCardContent(
    val settings: Chat,
    val strings: AccountManager,
    val store: ChatDatabase,
    val expanded: Boolean,
    val selected: MutableState<Any?>,
    val scope: CoroutineScope,
    val onEdit: MutableState<Any?>,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // Skips the whole body when the changed bits mark the inputs as unchanged and the composer
        // allows skipping; otherwise all rows are rebuilt.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val ids = settings.members
            val empty = Composer.Empty

            // The three sort selectors are remembered in consecutive slots and are only rebuilt
            // when settings or strings change.
            val firstChanged = composer.changedInstance(settings)
            var first = composer.rememberedValue()
            if (firstChanged || first === empty) {
                first = FilterPredicate(settings, 0)
                composer.updateRememberedValue(first)
            }
            val secondChanged = composer.changedInstance(settings)
            var second = composer.rememberedValue()
            if (secondChanged || second === empty) {
                second = FilterPredicate(settings, 1)
                composer.updateRememberedValue(second)
            }
            val thirdChanged = composer.changedInstance(strings)
            var third = composer.rememberedValue()
            if (thirdChanged || third === empty) {
                third = SessionLambdas(strings, 2)
                composer.updateRememberedValue(third)
            }
            val t = arrayOf(
                first as (String) -> Comparable<*>?,
                second as (String) -> Comparable<*>?,
                third as (String) -> Comparable<*>?,
            )

            // Comparators are applied in order, so the second and third selectors only break ties
            // left by the earlier ones.
            for (dest in ids.sortedWith(compareBy(*t))) {
                val cv = store.getContact(dest) ?: run {
                    val s = if (dest == strings.getUsername()) {
                        strings.getName()
                    } else {
                        ""
                    }
                    Contact(dest, s, "", if (dest == strings.getUsername()) strings.getAvatarPath() else null, false, false, 0L, false, "", false, false)
                }

                // Each row sits in its own layout node with the default top-start box policy.
                val modifier = Modifier
                val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = ComposeCalls.compoundKeyHash(composer)
                val locals = ComposeCalls.currentCompositionLocalMap(composer)
                val materialized = ComposeCalls.materializeModifier(composer, modifier)
                val factory = ComposeCalls.getConstructor()
                // A node can only be emitted through an Applier; any other applier aborts
                // here.
                if (composer.applier !is androidx.compose.runtime.Applier<*>) {
                    ComposeCalls.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                set(composer, measurePolicy, ComposeCalls.getSetMeasurePolicy())
                set(composer, locals, ComposeCalls.getSetResolvedCompositionLocals())
                val setHash = ComposeCalls.getSetCompositeKeyHash()
                // The composite key hash is written to the node only on insertion or when it
                // differs from the remembered one, which saves a node update on each
                // recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setHash)
                }
                set(composer, materialized, ComposeCalls.getSetModifier())

                val trailing = ComposeCalls.rememberComposableLambda(731161252, TagLabelContent(0, dest, settings), composer)
                val enabled = expanded
                // The click action is rebuilt when expanded, the member, strings or settings
                // change, so it does not keep an old member or flag.
                val clickChanged = composer.changed(enabled) or composer.changed(dest) or composer.changedInstance(strings) or composer.changedInstance(settings)
                var onClick = composer.rememberedValue()
                if (clickChanged || onClick === empty) {
                    val action = ContactClickAction(enabled, dest, strings, settings, selected)
                    composer.updateRememberedValue(action)
                    onClick = action
                }
                ComposeCalls.ContactRow(cv, trailing, onClick as () -> Unit, composer, 48, 0)

                // The menu is open only for the member whose id equals the selected state; a null
                // selection closes every menu.
                val active = selected.value as String? == dest
                var toggle = composer.rememberedValue()
                // The toggle has no keys, so it is remembered once for the lifetime of this slot.
                if (toggle === empty) {
                    toggle = StateActions(26, selected)
                    composer.updateRememberedValue(toggle)
                }
                ComposeCalls.ContactMenu(
                    active,
                    toggle as () -> Unit,
                    ComposeCalls.rememberComposableLambda(1217735049, SheetContent(settings, dest, scope, strings, selected, onEdit, 0), composer),
                    composer,
                    432,
                )
                // Closes the node opened by startReusableNode; each pass of the loop must open and
                // close exactly one node.
                composer.endNode()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
