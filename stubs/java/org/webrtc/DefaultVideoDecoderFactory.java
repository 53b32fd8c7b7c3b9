// Stand-in for org.webrtc.DefaultVideoDecoderFactory of the Android WebRTC library (native engine,
// Android only). The stand-in decodes nothing; the factory only holds its context.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    final EglBase.Context sharedContext;

    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }
}
