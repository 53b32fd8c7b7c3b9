// Stand-in for org.webrtc.RtpSender of the Android WebRTC library (native engine, Android only):
// holds the track it sends and its parameters; nothing is sent.
package org.webrtc;

public class RtpSender {
    MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    RtpSender() {
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public RtpParameters getParameters() {
        return parameters;
    }

    public boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }
}
