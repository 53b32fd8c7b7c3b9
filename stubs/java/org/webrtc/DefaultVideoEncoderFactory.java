// Stand-in for org.webrtc.DefaultVideoEncoderFactory of the Android WebRTC library (native engine,
// Android only). The stand-in encodes nothing; the factory only holds its options.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    final EglBase.Context sharedContext;
    final boolean enableIntelVp8Encoder;
    final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.sharedContext = sharedContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
