/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. NoSessionException, as the app throws and catches it.
 */
package org.signal.libsignal.protocol;

public class NoSessionException extends Exception {
    public NoSessionException(String message) {
        super(message);
    }
}
