/*
 * Restart lambda that maps kind to one screen-level composable and calls it again with the
 * captured content callback and changed mask. There are thirteen branches but twelve distinct
 * targets, because kinds 0 and 1 both call LockNagBanner. Every branch sets bit 0 in the stored
 * mask and ignores the mask passed to invoke.
 */
package app.chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.lock.LockScreenKt;

// Kombinierter Content für Screen-Methoden
public final class ScreenContent4 implements Function2 {
    /**
     * 0 to 11 pick specific screens; 12 and any other value, including negatives, fall to
     * voiceTest.
     */
    public final int kind;
    /**
     * The single Function0 handed to whichever composable the kind selects.
     */
    public final Function0 content;
    public final int changedFlags;

    /**
     * Parameter order differs from field order: the mask comes first, then kind, then content.
     */
    public ScreenContent4(int changedFlags, int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        switch (kind) {
            // Kinds 0 and 1 lead to the same call.
            case 0: {
                // Bit 0 marks the restarted call as forced before updateChangedFlags adjusts the
                // mask.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.LockNagBanner(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.LockNagBanner(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ButtonComponents.CallMenuSheet(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ButtonComponents.ActionSheet(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                GlassDialogsKt.goodbyeScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.NoteVisibilitySheet(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.SignUpScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsScreensKt.changelogScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsScreensKt.showLanguageScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsScreensKt.notificationSettings(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.NotesScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsScreensKt.PrivacySettingsScreen(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Catch-all: any kind above 11 or below 0 opens voiceTest.
            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                LockScreenKt.voiceTest(content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
