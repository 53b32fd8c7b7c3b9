package app.chat.ui

import android.content.Context
import app.settings.SettingsStore

/**
 * Body of a settings section; [mode] 0 draws a single full-width button,
 * any other mode draws the choice of how shared locations are shown.
 */
class SectionContent(val context: Context, val mode: Int) : (o0.z_2, H0.q_2, Int) -> Unit {

    override fun invoke(scope: o0.z_2, composer: H0.q_2, changed: Int) {
        val empty = H0.m_2.a
        when (mode) {
            0 -> {
                // When (changed and 0x11) equals 16 and composer.E() returns true, the body is
                // skipped and only composer.T() runs.
                if (((changed and 0x11) != 16) || (!composer.E())) {
                    val contextChanged = composer.j(context)
                    var onClick = composer.O()
                    // A new ContextWrapper2 is built only when composer.j(context) is true or the
                    // value read back is empty. Otherwise the one read back is reused.
                    if ((contextChanged || onClick === empty)) {
                        onClick = ContextWrapper2(context, 5)
                        composer.j0(onClick)
                    }
                    E0.P0_2.g(
                        onClick as () -> Unit, androidx.compose.foundation.layout.d_2.d(
                            T0.n_2.b,
                            1.0F
                        ), false, null, null, null, null, null, null, ButtonComponents.sectionButtonContent, composer,
                        805306416, 508
                    )
                } else {
                    composer.T()
                }
            }
            else -> {
                if (((changed and 0x11) != 16) || (!composer.E())) {
                    var mapSetting = composer.O()
                    // "loc_map" is read only when nothing was read back. A null setting falls back
                    // to "map".
                    if (mapSetting === empty) {
                        val stored = SettingsStore.getInstance().getString("loc_map")
                        mapSetting = H0.d_2.S(stored ?: "map", H0.X_2.Z)
                        composer.j0(mapSetting)
                    }
                    val mapMode = mapSetting as H0.d0_2

                    BitmapFileHelper.SettingText(
                        "Show shared locations on", null, ClockProvider.hintColor(),
                        a5.v7_2.b(13), null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer,
                        3078, 0, 131058
                    )
                    // Only the exact strings "map" and "radar" select an option. Any other stored
                    // value leaves both radio options unselected.
                    val mapSelected = (mapMode.value as String) == "map"
                    var onMap = composer.O()
                    // onMap and onRadar are built only when the value read back is empty. Nothing
                    // they capture is checked except that emptiness.
                    if (onMap === empty) {
                        onMap = SelectOptionAction(17, mapMode)
                        composer.j0(onMap)
                    }
                    BitmapFileHelper.RadioOption(
                        "Corvin map (India)", mapSelected,
                        onMap as () -> Unit, composer, 390
                    )
                    val radarSelected = (mapMode.value as String) == "radar"
                    var onRadar = composer.O()
                    if (onRadar === empty) {
                        onRadar = SelectOptionAction(18, mapMode)
                        composer.j0(onRadar)
                    }
                    BitmapFileHelper.RadioOption(
                        "Radar only", radarSelected,
                        onRadar as () -> Unit, composer, 390
                    )
                    // This uses the same "map" test. Every other value, including unknown ones,
                    // gets the no-map text.
                    BitmapFileHelper.SettingText(
                        (if (((mapMode.value as String) == "map")) {
                            "Map from Corvin's own server, no Google. Outside India the Radar is shown. Map pieces are fetched without your account, so the server can't tie them to you."
                        } else {
                            "No map loads at all. Distance and direction only."
                        }),
                        null, ClockProvider.hintColor(), a5.v7_2.b(12),
                        null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131058
                    )
                    val contextChanged = composer.j(context)
                    var onClick = composer.O()
                    // This follows the same rebuild rule as the mode 0 button, but with
                    // ContextWrapper2 mode 6.
                    if ((contextChanged || onClick === empty)) {
                        onClick = ContextWrapper2(context, 6)
                        composer.j0(onClick)
                    }
                    E0.P0_2.i(
                        onClick as () -> Unit,
                        null, false, null, null, null, null, null, null, ButtonComponents.mapButtonContent,
                        composer, 0x30000000, 510
                    )
                } else {
                    composer.T()
                }
            }
        }
    }
}
