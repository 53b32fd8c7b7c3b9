/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KEMKeyType: the one type the app names.
 */
package org.signal.libsignal.protocol.kem;

public enum KEMKeyType {
    KYBER_1024
}
