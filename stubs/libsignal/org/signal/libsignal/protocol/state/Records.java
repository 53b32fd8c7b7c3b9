/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. Records: reading a key pair (33-byte public, 32-byte private key) and
 * a length-prefixed byte string, as the records here serialize them.
 */
package org.signal.libsignal.protocol.state;

import java.nio.ByteBuffer;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.ecc.ECPrivateKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;

final class Records {
    static byte[] read(ByteBuffer in, int length) {
        byte[] out = new byte[length];
        in.get(out);
        return out;
    }

    static ECKeyPair readKeyPair(ByteBuffer in) {
        ECPublicKey publicKey = new ECPublicKey(read(in, 33));
        return new ECKeyPair(publicKey, new ECPrivateKey(read(in, 32)));
    }

    static byte[] readBytes(ByteBuffer in) {
        return read(in, in.getInt());
    }
}
