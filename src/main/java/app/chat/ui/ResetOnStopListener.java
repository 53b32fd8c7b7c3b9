package app.chat.ui;

import A2.a0_2;
import A2.i_2;
import H0.d0_2;
import I2.G_2;
import I2.s_2;

public final class ResetOnStopListener implements a0_2 {
    public final s_2 target;
    public final d0_2 enabledState;
    public ResetOnStopListener(s_2 node, d0_2 mutableState) {
        this.target = node;
        this.enabledState = mutableState;
    }

    @Override
    public final void u(int i) {
        s_2 node = this.target;
        d0_2 mutableState = this.enabledState;
        // Acts only on event 4 while the flag is true. Clearing the flag first means a repeated
        // event 4 is ignored until something sets it back.
        if (i == 4 && ((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(false);
            G_2 videoPlayer = (G_2) node;
            videoPlayer.i0(0.0f);
            videoPlayer.g0(2);
            i_2 player = (i_2) node;
            player.E();
            player.getClass();
            videoPlayer.f0(true);
        }
    }
}
