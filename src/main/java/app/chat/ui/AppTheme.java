package app.chat.ui;

import core.ThemeAccent;

import java.util.List;

public abstract class AppTheme {
    public static final H0.i0_2 defaultTabState = H0.d_2.P(0);
    /**
     * Starts as FALSE until something writes themeEnabled.
     */
    public static final H0.l0_2 themeEnabled = H0.d_2.S(Boolean.FALSE, H0.X_2.Z);

    public static boolean isEnabled() {
        return ((Boolean)themeEnabled.getValue()).booleanValue();
    }

    public static ThemeAccent currentTheme() {
        ChatTheme theme = selectPreset();
        // A switch on a null name throws NullPointerException. Any preset name other than these
        // three maps to CYAN.
        switch (theme.name) {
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

    public static ChatTheme selectPreset() {
        List<ChatTheme> presets = ChatThemes.themePresets;
        // The tab index passes through c5.j2_2.f with 0 and E6.o_2.g(presets) before get.
        return presets.get(c5.j2_2.f(defaultTabState.j(), 0, E6.o_2.g(presets)));
    }
}
