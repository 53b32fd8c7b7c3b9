/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. InvalidKeyIdException, as the app throws and catches it.
 */
package org.signal.libsignal.protocol;

public class InvalidKeyIdException extends Exception {
    public InvalidKeyIdException(String message) {
        super(message);
    }
}
