/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. DuplicateMessageException, as the app throws and catches it.
 */
package org.signal.libsignal.protocol;

public class DuplicateMessageException extends Exception {
    public DuplicateMessageException(String message) {
        super(message);
    }
}
