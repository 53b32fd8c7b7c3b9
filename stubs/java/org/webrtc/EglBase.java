// Stand-in for org.webrtc.EglBase of the Android WebRTC library, whose native engine loads on Android
// only. It holds no EGL display or surface: renderers and encoders that take its context draw nothing.
package org.webrtc;

public class EglBase {
    /** The shared context handed to renderers, encoders and texture helpers. */
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
