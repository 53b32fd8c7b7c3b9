package app.chat.ui

import androidx.compose.ui.graphics.Color
import core.ThemeAccent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppThemeTest {
    @Test fun storedThemeIndexPicksPresetAccentAndColours() {
        AppTheme.defaultTabState.intValue = ChatThemes.themePresets.indexOfFirst { it.name == "Midnight Purple" }
        assertEquals(ThemeAccent.PURPLE, AppTheme.currentTheme())
        assertEquals(Color(0xFFA66BFF), AppColors.accent())
        // An index beyond the list (a stored value from a build with more presets) takes the last one.
        AppTheme.defaultTabState.intValue = 99
        assertEquals("Neon Lime", AppTheme.selectPreset().name)
        assertEquals(ThemeAccent.LIME, AppTheme.currentTheme())
        AppTheme.defaultTabState.intValue = 0
    }
}
