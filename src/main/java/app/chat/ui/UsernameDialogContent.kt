/*
 * Draws the change-username dialog body as direct composer calls. Kind 0 emits a column holding a
 * text field bound to nameState, followed by a fixed explanation line. Kind 1 supplies the text
 * shown under that field. Kind 0 builds a kind-1 instance as the field's lambda with the states
 * passed in a different order, so the two kinds read the same states under swapped names.
 */
@file:OptIn(InternalComposeApi::class)

package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.compose.ComposeCalls

internal class UsernameDialogContent(
    private val nameState: MutableState<String?>,
    private val availableState: MutableState<Boolean?>,
    private val handleState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        when (this.kind) {
            0 -> {
                // (changed and 3) == 2 means the inputs are known to be unchanged, and only then,
                // while the composer is skipping, is the body skipped.
                if (((changed and 3) != 2 || !composer.skipping)) {
                    // Column node with default arrangement and alignment
                    val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val registryLocal = composer.currentCompositionLocalMap
                    val modifierMaterialized = ComposeCalls.materializeModifier(composer, Modifier)
                    val factory = ComposeCalls.getConstructor()
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                    }
                    // The node is started before any child is emitted. A first composition creates
                    // it from the factory, a recomposition reuses the existing node, and endNode
                    // closes it after the field and the line.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, measurePolicy, ComposeCalls.getSetMeasurePolicy())
                    ComposeCalls.set(composer, registryLocal, ComposeCalls.getSetResolvedCompositionLocals())
                    // The compound key hash is kept in the slot table and pushed to the node only
                    // on insert or when it changed, which avoids a node update on every
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeCalls.getSetCompositeKeyHash())
                    }
                    ComposeCalls.set(composer, modifierMaterialized, ComposeCalls.getSetModifier())
                    // nameState must hold a string here, because a null value fails this cast.
                    val cur = this.nameState.value as String
                    // The field is flagged as an error only when availability is known to be
                    // false, and null, meaning not yet checked, does not flag it.
                    val avail = this.availableState.value == false
                    // The change callback is remembered on first composition, so later
                    // recompositions give the field the same instance, which writes into this
                    // nameState.
                    var onChange = composer.rememberedValue()
                    if (onChange === Composer.Empty) {
                        onChange = { v: String ->
                            this.nameState.value = v
                        }
                        composer.updateRememberedValue(onChange)
                    }
                    // The nested instance takes handleState in its nameState slot and nameState in
                    // its handleState slot, and its kind 1 draws the supporting text.
                    @Suppress("UNCHECKED_CAST")
                    ComposeCalls.OutlinedTextField(cur, onChange as (String) -> Unit, null, false, false, null, UsernameFieldParts.label, null, null, null, UsernameFieldParts.prefix, null, ComposeCalls.rememberComposableLambda(
                        -711759612,
                        UsernameDialogContent(
                                this.handleState,
                                this.availableState,
                                this.nameState,
                                this.errorState,
                                1
                            ),
                        composer
                    ), avail, null, null, null, true, 0, 0, null, null, null, composer, 1572912, 12583302, 0, 8244156)
                    ComposeCalls.ShowTextLine("Your chats and encryption move to the new name automatically. Your old name is held for 30 days so nobody else can take it.", null, ChatThemes.mutedColor(), ComposeCalls.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (((changed and 3) != 2 || !composer.skipping)) {
                    // Precedence: a non-null nameState shows as error text first, then
                    // availability true, then false, and finally the format hint while
                    // availability is still null. Example: nameState null, availableState true and
                    // handleState ann give ✓ @ann is available.
                    if ((this.nameState.value != null)) {
                        // Each message has its own replaceable group key, so switching messages
                        // replaces the group instead of reusing the earlier text's slots.
                        composer.startReplaceableGroup(-1101184543)
                        val txt = this.nameState.value!!
                        ComposeCalls.ShowTextLine(txt, null, ChatThemes.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                        composer.endReplaceableGroup()
                    } else {
                        if ((this.availableState.value == true)) {
                            composer.startReplaceableGroup(-1101182000)
                            ComposeCalls.ShowTextLine("\u2713 @${this.handleState.value} is available", null, ChatThemes.successColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                            composer.endReplaceableGroup()
                        } else {
                            if ((this.availableState.value == false)) {
                                composer.startReplaceableGroup(-1101178961)
                                ComposeCalls.ShowTextLine("\u2717 @${this.handleState.value} is ${this.errorState.value}", null, ChatThemes.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                                composer.endReplaceableGroup()
                            } else {
                                composer.startReplaceableGroup(-1101176407)
                                ComposeCalls.ShowTextLine("3\u201324 letters, numbers, _ or .", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                                composer.endReplaceableGroup()
                            }
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
