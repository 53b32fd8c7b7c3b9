/*
 * Undoes a Compose effect when it leaves, with the kind choosing which resource to release. Kind 0
 * cancels a map snapshot, kind 1 releases location updates for a Context, and kind 13 tears down a
 * speech recognizer. Any other kind does nothing.
 */
package app.chat.ui;

import android.content.Context;
import android.speech.SpeechRecognizer;
import app.lock.SpeechController;
import app.location.LocationHelper;
import org.maplibre.android.snapshotter.MapSnapshotter;
import androidx.compose.runtime.DisposableEffectResult;
import kotlin.ResultKt;

public final class DisposableCleanup implements DisposableEffectResult {

    /**
     * Its type depends on kind: a MapSnapshotter, a Context or a SpeechController.
     */
    public final Object target;
    public final int kind;

    public DisposableCleanup(Object obj, int switchValue) {
        this.kind = switchValue;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        final Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((MapSnapshotter) obj).cancel();
                return;
            case 1: {
                LocationHelper.Companion helper = LocationHelper.Companion;
                LocationHelper.release((Context) obj);
                return;
            }
            case 13: {
                // Cancels before destroying so that a recognition still in progress is stopped
                // before the recognizer is freed.
                final SpeechController speechController = (SpeechController) obj;
                try {
                    final SpeechRecognizer speechRecognizer = speechController.recognizer;
                    if (speechRecognizer != null) {
                        speechRecognizer.cancel();
                    }
                    final SpeechRecognizer recognizer = speechController.recognizer;
                    if (recognizer != null) {
                        recognizer.destroy();
                    }
                } catch (Throwable th) {
                    // A throw from cancel or destroy is caught and wrapped, so the reset steps
                    // below still run.
                    ResultKt.createFailure(th);
                }
                // Clearing the reference and the listening flag happens even when teardown failed,
                // so the controller never keeps a destroyed recognizer.
                speechController.recognizer = null;
                speechController.setListening(false);
                return;
            }
        }
    }
}
