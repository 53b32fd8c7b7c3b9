/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignalProtocolStore: the stores the app's DatabaseProtocolStore implements.
 */
package org.signal.libsignal.protocol.state;

import org.signal.libsignal.protocol.groups.state.SenderKeyStore;

public interface SignalProtocolStore
        extends IdentityKeyStore, PreKeyStore, SessionStore, SignedPreKeyStore, SenderKeyStore, KyberPreKeyStore {
}
