package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public final class ResetOnStopListener implements Player.Listener {
    public final ExoPlayer target;
    public final MutableState enabledState;
    public ResetOnStopListener(ExoPlayer node, MutableState mutableState) {
        this.target = node;
        this.enabledState = mutableState;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        ExoPlayer node = this.target;
        MutableState mutableState = this.enabledState;
        // Acts only on state 4 (ended) while the flag is true: the video then loops on, muted.
        // Clearing the flag first means a repeated event 4 is ignored until something sets it back.
        if (i == 4 && ((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(false);
            ExoPlayer videoPlayer = (ExoPlayer) node;
            videoPlayer.setVolume(0.0f);
            videoPlayer.setRepeatMode(2);
            Player player = (Player) node;
            player.seekToDefaultPosition();
            player.getClass();
            videoPlayer.setPlayWhenReady(true);
        }
    }
}
