/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KeyHelper: a random registration id, 14 bits (1..16380).
 */
package org.signal.libsignal.protocol.util;

import java.security.SecureRandom;

public class KeyHelper {
    public static int generateRegistrationId(boolean extendedRange) {
        return new SecureRandom().nextInt(extendedRange ? Integer.MAX_VALUE - 1 : 16380) + 1;
    }
}
