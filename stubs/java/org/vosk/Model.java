// Stand-in for Vosk's org.vosk.Model (offline speech recognition; the served jar has no Arm
// library, and models are downloaded at run time): names the model folder; loads nothing.
package org.vosk;

public class Model implements AutoCloseable {
    public Model(String path) {
    }

    @Override
    public void close() {
    }
}
