package app.chat.ui

import android.os.Looper
import androidx.compose.ui.graphics.Color
import core.ThemeAccent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppThemeTest {
    // The theme index is Compose state: the notice of its writes, posted to the main looper, goes out before the
    // next test's looper reset would drop it (README, Build and test).
    @After fun drain() = shadowOf(Looper.getMainLooper()).idle()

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
