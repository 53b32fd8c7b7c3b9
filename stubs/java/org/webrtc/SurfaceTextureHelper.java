// Stand-in for org.webrtc.SurfaceTextureHelper of the Android WebRTC library (native engine, Android
// only): the texture that capturers would draw into; it holds its name and context only.
package org.webrtc;

public class SurfaceTextureHelper {
    final String threadName;
    final EglBase.Context sharedContext;
    boolean disposed;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    public void dispose() {
        disposed = true;
    }
}
