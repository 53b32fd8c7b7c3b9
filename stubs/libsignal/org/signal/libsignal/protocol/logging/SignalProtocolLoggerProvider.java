/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignalProtocolLoggerProvider: holds the installed logger.
 */
package org.signal.libsignal.protocol.logging;

public class SignalProtocolLoggerProvider {
    private static SignalProtocolLogger provider;

    public static void setProvider(SignalProtocolLogger logger) {
        provider = logger;
    }
}
