// Stand-in for org.webrtc.SdpObserver of the Android WebRTC library (native engine, Android only):
// the callback of createOffer, createAnswer and the set-description calls.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
