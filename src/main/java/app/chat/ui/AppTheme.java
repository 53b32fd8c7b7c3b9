/*
 * Holds app-wide Compose state for the chat theme: a tab index and an on/off flag read by
 * isEnabled. selectPreset turns the index into a ChatTheme, and currentTheme and currentColors
 * both start from that preset, so writing defaultTabState changes all three results.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import core.ThemeAccent;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import java.util.List;

public abstract class AppTheme {
    public static final MutableIntState defaultTabState = SnapshotIntStateKt.mutableIntStateOf(0);
    public static final MutableState<Boolean> themeEnabled = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public static boolean isEnabled() {
        return ((Boolean)themeEnabled.getValue()).booleanValue();
    }

    public static ThemeAccent currentTheme() {
        ChatTheme theme = selectPreset();
        // Matching is by display name, so any other name, including a renamed preset, yields CYAN.
        switch (theme.getName()) {
            case "Midnight Purple":
                return ThemeAccent.PURPLE;
            case "Neon Lime":
                return ThemeAccent.LIME;
            case "Holographic":
                return ThemeAccent.HOLO;
            default:
                return ThemeAccent.CYAN;
        }
    }

    /**
     * The base colours of the selected preset.
     */
    public static RaBaseColors currentColors() {
        return selectPreset().getBase();
    }

    public static ChatTheme selectPreset() {
        // With three presets, index 5 reads preset 2 and -1 reads preset 0; an empty list makes
        // the upper bound -1, and coerceIn throws.
        List<ChatTheme> presets = ChatThemes.themePresets;
        // The tab index passes through coerceIn with 0 and getLastIndex(presets) before get.
        return presets.get(RangesKt.coerceIn(defaultTabState.getIntValue(), 0, CollectionsKt.getLastIndex(presets)));
    }
}
