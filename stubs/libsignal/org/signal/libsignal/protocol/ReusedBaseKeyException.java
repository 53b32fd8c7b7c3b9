/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. ReusedBaseKeyException, as the app throws and catches it.
 */
package org.signal.libsignal.protocol;

public class ReusedBaseKeyException extends Exception {
    public ReusedBaseKeyException(String message) {
        super(message);
    }
}
