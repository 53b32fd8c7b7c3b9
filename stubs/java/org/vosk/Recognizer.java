// Stand-in for Vosk's org.vosk.Recognizer (offline speech recognition; the served jar has no Arm
// library, and models are downloaded at run time): takes the audio and recognises no words, so
// every result is JSON with empty text.
package org.vosk;

public class Recognizer implements AutoCloseable {
    public Recognizer(Model model, float sampleRate) {
    }

    /** Never reports a finished utterance. */
    public boolean acceptWaveForm(short[] data, int length) {
        return false;
    }

    public String getResult() {
        return "{\"text\": \"\"}";
    }

    public String getFinalResult() {
        return "{\"text\": \"\"}";
    }

    @Override
    public void close() {
    }
}
