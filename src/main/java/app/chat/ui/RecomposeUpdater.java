package app.chat.ui;

import app.tasks.ReleaseInfo;

/**
 * Kinds 0 and 1 both call getUpdateCheckDialog. Every kind passes the same state and callback, and
 * only the screen called differs.
 */
public final class RecomposeUpdater implements R6.e_2 {
    public final int kind;
    public final ReleaseInfo state;
    public final R6.a_2 callback;
    public final int changed;

    public RecomposeUpdater(ReleaseInfo releaseInfo, R6.a_2 callback, int i, int kind) {
        this.kind = kind;
        this.state = releaseInfo;
        this.callback = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // OR with 1 always sets the lowest bit before h0 is applied, for example changed 4
                // becomes 5 and 5 stays 5.
                UpdateScreens.getUpdateCheckDialog(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            case 1:
                ((Integer) obj2).getClass();
                UpdateScreens.getUpdateCheckDialog(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                UpdateScreens.getUpdateContent(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            case 3:
                ((Integer) obj2).intValue();
                UpdateScreens.getUpdateAvailableBanner(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            case 4:
                ((Integer) obj2).intValue();
                UpdateScreens.getUpdateDialog(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            case 5:
                ((Integer) obj2).intValue();
                UpdateScreens.majorUpdateSheet(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                UpdateScreens.getOptionalUpdateDialog(this.state, this.callback, composer, H0.d_2.h0(this.changed | 1));
                break;
        }
        return D6.v_2.a;
    }
}
