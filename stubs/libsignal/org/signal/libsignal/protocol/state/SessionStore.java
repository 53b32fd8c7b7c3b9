/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SessionStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.state;

import java.util.List;
import org.signal.libsignal.protocol.NoSessionException;
import org.signal.libsignal.protocol.SignalProtocolAddress;

public interface SessionStore {
    SessionRecord loadSession(SignalProtocolAddress address);

    List<SessionRecord> loadExistingSessions(List<SignalProtocolAddress> addresses) throws NoSessionException;

    List<Integer> getSubDeviceSessions(String name);

    void storeSession(SignalProtocolAddress address, SessionRecord record);

    boolean containsSession(SignalProtocolAddress address);

    void deleteSession(SignalProtocolAddress address);

    void deleteAllSessions(String name);
}
