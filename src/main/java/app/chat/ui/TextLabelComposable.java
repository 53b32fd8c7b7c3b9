package app.chat.ui;

/**
 * Re-invokes a text-taking composable with the stored text and flags. Most branches ignore the
 * Integer argument after unboxing it, but a null still throws.
 */
public final class TextLabelComposable implements R6.e_2 {
    public final String text;
    public final int changed;
    public final int caseIndex;

    public TextLabelComposable(String text, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.text = text;
        this.changed = changed;
    }

    /**
     * This constructor always selects case 11, the only branch that renders directly instead of
     * delegating.
     */
    public TextLabelComposable(int changed, String text) {
        this.caseIndex = 11;
        this.changed = changed;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                // The low bit of changed is forced on before h0 is applied.
                int updateChangedFlags = H0.d_2.h0(this.changed | 1);
                CallAuthScreensKt.PasswordStrengthMeter(this.text, composer, updateChangedFlags);
                return D6.v_2.a;

            // Same as case 0. Cases 6 and 7, and case 12 and default, are also identical pairs.
            case 1:
                H0.q_2 composer2 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags = H0.d_2.h0(this.changed | 1);
                CallAuthScreensKt.PasswordStrengthMeter(this.text, composer2, flags);
                return D6.v_2.a;

            case 2:
                H0.q_2 composer3 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags2 = H0.d_2.h0(this.changed | 1);
                CallBannerKt.showOngoingCallBar(this.text, composer3, flags2);
                return D6.v_2.a;

            case 3:
                H0.q_2 composer4 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags3 = H0.d_2.h0(this.changed | 1);
                CallBannerKt.showGroupCallBar(this.text, composer4, flags3);
                return D6.v_2.a;

            case 4:
                H0.q_2 composer5 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags4 = H0.d_2.h0(this.changed | 1);
                CallBannerKt.showChatCallBar(this.text, composer5, flags4);
                return D6.v_2.a;

            case 5:
                H0.q_2 composer6 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags5 = H0.d_2.h0(this.changed | 1);
                ChangelogUiKt.SubtitleText(this.text, composer6, flags5);
                return D6.v_2.a;

            case 6:
                H0.q_2 composer7 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags6 = H0.d_2.h0(this.changed | 1);
                LocationSharingKt.ShareActiveBanner(this.text, composer7, flags6);
                return D6.v_2.a;

            case 7:
                H0.q_2 composer8 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags7 = H0.d_2.h0(this.changed | 1);
                LocationSharingKt.ShareActiveBanner(this.text, composer8, flags7);
                return D6.v_2.a;

            case 8:
                H0.q_2 composer9 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags8 = H0.d_2.h0(this.changed | 1);
                ChangelogUiKt.PanicCaption(this.text, composer9, flags8);
                return D6.v_2.a;

            case 9:
                H0.q_2 composer10 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags9 = H0.d_2.h0(this.changed | 1);
                ChangelogUiKt.sharedMediaContent(this.text, composer10, flags9);
                return D6.v_2.a;

            case 10:
                H0.q_2 composer11 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags10 = H0.d_2.h0(this.changed | 1);
                ChangelogUiKt.showMessage(this.text, composer11, flags10);
                return D6.v_2.a;

            case 11:
                H0.q_2 composer12 = (H0.q_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // Same skip rule as elsewhere: T() runs only when the low two bits equal 2 and E()
                // returns true.
                if ((intValue & 3) == 2 && composer12.E()) {
                    composer12.T();
                } else {
                    int i = this.changed;
                    // Here changed is a count, not flags, and it is appended only when positive.
                    // Text "Chats" with 3 gives "Chats 3", and 0 or a negative number gives
                    // "Chats".
                    String str = i > 0 ? this.text + " " + i : this.text;
                    ChangelogUiKt.ShowTextLine(str, null, 0L, a5.v7_2.b(13), null, null, null, 0L, null, null, 
                             0L, 0, false, 0, 0, 
                             null, null, composer12, 3072, 0, 131062);
                }
                return D6.v_2.a;

            case 12:
                H0.q_2 composer13 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags11 = H0.d_2.h0(this.changed | 1);
                UpdateScreens.categoryHeader(this.text, composer13, flags11);
                return D6.v_2.a;

            default:
                H0.q_2 composer14 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int flags12 = H0.d_2.h0(this.changed | 1);
                UpdateScreens.categoryHeader(this.text, composer14, flags12);
                return D6.v_2.a;
        }
    }
}
