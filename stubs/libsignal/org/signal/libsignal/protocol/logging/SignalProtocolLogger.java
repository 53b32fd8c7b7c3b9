/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignalProtocolLogger, the logger the app installs.
 */
package org.signal.libsignal.protocol.logging;

public interface SignalProtocolLogger {
    void log(int priority, String tag, String message);
}
