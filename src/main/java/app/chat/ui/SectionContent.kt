/*
 * Composes the body of a settings section, chosen by mode. Mode 0 shows one full-width outlined
 * button. Any other mode shows a radio choice between "map" and "radar" backed by remembered
 * state, followed by a description and a text button. Both branches follow the same pattern: when
 * the composer allows skipping, they only jump to the group end. Otherwise they read remembered
 * slots in order and build each action only when its slot is empty or a captured input changed.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import app.backup.AppAccessor
import app.compose.ComposeCalls
import app.compose.textSecondary

/**
 * Body of a settings section; [mode] 0 draws a single full-width button,
 * any other mode draws the choice of how shared locations are shown.
 */
class SectionContent(val context: Context, val mode: Int) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val empty = Composer.Empty
        when (mode) {
            0 -> {
                // When (changed and 0x11) equals 16 and composer.skipping returns true, the body is
                // skipped and only composer.skipToGroupEnd() runs.
                if (((changed and 0x11) != 16) || (!composer.skipping)) {
                    val contextChanged = composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    // A new ContextWrapper2 is built only when composer.changedInstance(context) is true or the
                    // value read back is empty. Otherwise the one read back is reused.
                    if ((contextChanged || onClick === empty)) {
                        // ActionRunner2 gets 5 here and 6 in the other branch. Each one captures
                        // context, so a new Context instance replaces the cached action.
                        onClick = ActionRunner2(context, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeCalls.OutlinedButton(
                        onClick as () -> Unit, Modifier.fillMaxWidth(
                            1.0F
                        ), false, null, null, null, null, null, null, ButtonComponents.sectionButtonContent, composer,
                        805306416, 508
                    )
                } else {
                    // Skipping keeps this group's earlier output and neither reads nor writes any
                    // slot.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (((changed and 0x11) != 16) || (!composer.skipping)) {
                    var mapSetting = composer.rememberedValue()
                    if (mapSetting === empty) {
                        // The stored value is read only while the slot is empty, that is, on the
                        // first composition. Later compositions keep the remembered state even if
                        // the stored "loc_map" value changes.
                        val stored = AppAccessor.database.getStringKv("loc_map")
                        // With nothing stored, the state starts at "map". A stored "radar" starts
                        // with the second radio row selected.
                        mapSetting = mutableStateOf(stored ?: "map", structuralEqualityPolicy())
                        composer.updateRememberedValue(mapSetting)
                    }
                    val mapMode = mapSetting as MutableState<*>

                    ComposeCalls.ShowTextLine(
                        "Show shared locations on", null, textSecondary(),
                        ComposeCalls.getSp(13), null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer,
                        3078, 0, 131058
                    )
                    val mapSelected = (mapMode.value as String) == "map"
                    var onMap = composer.rememberedValue()
                    if (onMap === empty) {
                        // Both rows' actions share the same mapMode state and differ only in the
                        // number passed. Since they are built once, they are never replaced.
                        onMap = SetStateAction(17, mapMode)
                        composer.updateRememberedValue(onMap)
                    }
                    ComposeCalls.RadioRow(
                        "Corvin map (India)", mapSelected,
                        onMap as () -> Unit, composer, 390
                    )
                    // If mapMode holds a value other than "map" or "radar", neither row is
                    // selected. The description below then shows the no-map text, because it tests
                    // only for "map".
                    val radarSelected = (mapMode.value as String) == "radar"
                    var onRadar = composer.rememberedValue()
                    if (onRadar === empty) {
                        onRadar = SetStateAction(18, mapMode)
                        composer.updateRememberedValue(onRadar)
                    }
                    ComposeCalls.RadioRow(
                        "Radar only", radarSelected,
                        onRadar as () -> Unit, composer, 390
                    )
                    // The text is recomputed from mapMode.value on each composition, so changing
                    // the selection also swaps this text.
                    ComposeCalls.ShowTextLine(
                        (if (((mapMode.value as String) == "map")) {
                            "Map from Corvin's own server, no Google. Outside India the Radar is shown. Map pieces are fetched without your account, so the server can't tie them to you."
                        } else {
                            "No map loads at all. Distance and direction only."
                        }),
                        null, textSecondary(), ComposeCalls.getSp(12),
                        null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131058
                    )
                    val contextChanged = composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    // Unlike the radio actions, this one is rebuilt when context changes, because
                    // it captures context.
                    if ((contextChanged || onClick === empty)) {
                        onClick = ActionRunner2(context, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposeCalls.TextButton(
                        onClick as () -> Unit,
                        null, false, null, null, null, null, null, null, ButtonComponents.mapButtonContent,
                        composer, 0x30000000, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
