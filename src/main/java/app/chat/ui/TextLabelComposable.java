/*
 * Dispatches by caseIndex to one of several composables that each take a single String. Most
 * branches re-invoke a function with text and the stored changed value, with bit 0 set, through
 * updateChangedFlags, ignoring the incoming int. Those functions are PasswordStrengthMeter, the
 * CallBannerKt bars, SubtitleText, ShareActiveBanner, PanicCaption, sharedMediaContent,
 * showMessage and categoryHeader. Case 11 alone runs the skip check and reads changed as a number
 * to print, not as flags. Pairs 0 and 1, 6 and 7, and 12 and default call the same function with
 * the same arguments.
 */
package app.chat.ui;

public final class TextLabelComposable implements kotlin.jvm.functions.Function2 {
    public final String text;
    /**
     * Flags for the branches that re-invoke a composable, but in case 11 a count that is appended
     * to the text when positive.
     */
    public final int changed;
    /**
     * Values 0 to 12 select a branch; any other value runs the default branch, which matches case
     * 12.
     */
    public final int caseIndex;

    /**
     * General constructor; the parameters come as text, changed, caseIndex.
     */
    public TextLabelComposable(String text, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.changed = changed;
    }

    /**
     * Shorthand for the case 11 text line, with changed before text, the reverse of the other
     * constructor.
     */
    public TextLabelComposable(int changed, String text) {
        this.caseIndex = 11;
        this.changed = changed;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // No branch falls through; each ends in its own return of Unit.INSTANCE.
        switch (this.caseIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // The low bit of changed is forced on before updateChangedFlags is applied.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallAuthScreensKt.PasswordStrengthMeter(this.text, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;

            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallAuthScreensKt.PasswordStrengthMeter(this.text, composer2, flags);
                return kotlin.Unit.INSTANCE;

            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Cases 2, 3 and 4 choose among the three CallBannerKt bars and differ only in the
                // function called.
                CallBannerKt.showOngoingCallBar(this.text, composer3, flags2);
                return kotlin.Unit.INSTANCE;

            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallBannerKt.showGroupCallBar(this.text, composer4, flags3);
                return kotlin.Unit.INSTANCE;

            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CallBannerKt.showChatCallBar(this.text, composer5, flags4);
                return kotlin.Unit.INSTANCE;

            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangelogUiKt.SubtitleText(this.text, composer6, flags5);
                return kotlin.Unit.INSTANCE;

            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Cases 6 and 7 both call ShareActiveBanner with the same arguments, so either
                // index gives the same output.
                LocationSharingKt.ShareActiveBanner(this.text, composer7, flags6);
                return kotlin.Unit.INSTANCE;

            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LocationSharingKt.ShareActiveBanner(this.text, composer8, flags7);
                return kotlin.Unit.INSTANCE;

            case 8:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangelogUiKt.PanicCaption(this.text, composer9, flags8);
                return kotlin.Unit.INSTANCE;

            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangelogUiKt.sharedMediaContent(this.text, composer10, flags9);
                return kotlin.Unit.INSTANCE;

            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags10 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangelogUiKt.showMessage(this.text, composer11, flags10);
                return kotlin.Unit.INSTANCE;

            case 11:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) obj;
                // Unlike the other branches, this one keeps the unboxed value, because the skip
                // check below needs it.
                int intValue = ((Integer) obj2).intValue();
                // Same skip rule as elsewhere: skipToGroupEnd() runs only when the low two bits equal 2 and getSkipping()
                // returns true.
                if ((intValue & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    int i = this.changed;
                    // With text "Replies" and changed 3 this yields "Replies 3"; with changed 0 or
                    // negative, the text is shown alone.
                    String str = i > 0 ? this.text + " " + i : this.text;
                    // The font size is 13 sp; the nulls, zeros and false fill the other positional
                    // parameters of ShowTextLine.
                    ChangelogUiKt.ShowTextLine(str, null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, null, 0L, null, null, 
                             0L, 0, false, 0, 0, 
                             null, null, composer12, 3072, 0, 131062);
                }
                return kotlin.Unit.INSTANCE;

            case 12:
                androidx.compose.runtime.Composer composer13 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags11 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // categoryHeader is reached through the UpdateScreens.INSTANCE singleton rather
                // than a static call.
                UpdateScreens.INSTANCE.categoryHeader(this.text, composer13, flags11);
                return kotlin.Unit.INSTANCE;

            // Any caseIndex outside 0 to 12, including negative values, runs this copy of case 12.
            default:
                androidx.compose.runtime.Composer composer14 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int flags12 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UpdateScreens.INSTANCE.categoryHeader(this.text, composer14, flags12);
                return kotlin.Unit.INSTANCE;
        }
    }
}
