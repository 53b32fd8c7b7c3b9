/*
 * Connects a MediaPlayer's completion event to two Compose states, so that when playback ends
 * readers see not-playing and progress 0. The player itself is not touched in the callback.
 */
package app.chat.ui;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

/* When playback completes, clears the playing flag and resets the progress to 0. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MutableState isPlaying;
    public final MutableFloatState progress;

    public PlaybackCompletionListener(MutableState isPlaying, MutableFloatState progress) {
        this.isPlaying = isPlaying;
        this.progress = progress;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        isPlaying.setValue(false);
        progress.setFloatValue(0.0f);
    }
}
