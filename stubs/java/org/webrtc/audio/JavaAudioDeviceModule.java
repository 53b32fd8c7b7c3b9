// Stand-in for org.webrtc.audio.JavaAudioDeviceModule of the Android WebRTC library (native engine,
// Android only): the audio device options, held and not applied; no sound is recorded or played.
package org.webrtc.audio;

import android.content.Context;

/**
 * Keeps the two hardware audio options and applies neither, where the library opens the microphone
 * and speaker with them; the builder's context goes unused.
 */
public class JavaAudioDeviceModule {
    public static class Builder {
        private final Context context;
        private boolean hardwareAcousticEchoCanceler;
        private boolean hardwareNoiseSuppressor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            hardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            hardwareNoiseSuppressor = use;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(hardwareAcousticEchoCanceler, hardwareNoiseSuppressor);
        }
    }

    final boolean hardwareAcousticEchoCanceler;
    final boolean hardwareNoiseSuppressor;

    JavaAudioDeviceModule(boolean hardwareAcousticEchoCanceler, boolean hardwareNoiseSuppressor) {
        this.hardwareAcousticEchoCanceler = hardwareAcousticEchoCanceler;
        this.hardwareNoiseSuppressor = hardwareNoiseSuppressor;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
