/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SenderKeyStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.groups.state;

import java.util.UUID;
import org.signal.libsignal.protocol.SignalProtocolAddress;

public interface SenderKeyStore {
    void storeSenderKey(SignalProtocolAddress sender, UUID distributionId, SenderKeyRecord record);

    SenderKeyRecord loadSenderKey(SignalProtocolAddress sender, UUID distributionId);
}
