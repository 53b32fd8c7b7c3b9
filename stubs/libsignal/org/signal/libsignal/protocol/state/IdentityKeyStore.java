/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. IdentityKeyStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.state;

import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.IdentityKeyPair;
import org.signal.libsignal.protocol.SignalProtocolAddress;

public interface IdentityKeyStore {
    enum Direction { SENDING, RECEIVING }

    enum IdentityChange { NEW_OR_UNCHANGED, REPLACED_EXISTING }

    IdentityKeyPair getIdentityKeyPair();

    int getLocalRegistrationId();

    IdentityChange saveIdentity(SignalProtocolAddress address, IdentityKey identityKey);

    boolean isTrustedIdentity(SignalProtocolAddress address, IdentityKey identityKey, Direction direction);

    IdentityKey getIdentity(SignalProtocolAddress address);
}
