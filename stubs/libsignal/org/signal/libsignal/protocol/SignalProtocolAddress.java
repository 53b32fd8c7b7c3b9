/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignalProtocolAddress: a peer's name and device id.
 */
package org.signal.libsignal.protocol;

public class SignalProtocolAddress {
    private final String name;
    private final int deviceId;

    public SignalProtocolAddress(String name, int deviceId) {
        this.name = name;
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return name + "." + deviceId;
    }
}
