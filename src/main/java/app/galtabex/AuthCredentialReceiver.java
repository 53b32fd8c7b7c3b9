/*
 * Holds the arguments for one of two ClientZkAuthOperations static calls, so that a long supplied
 * later through libsignal's ThrowingLongFunction interface completes the call. The kind field
 * picks the call and decides how target is cast: kind 0 treats it as a byte array, and every other
 * kind treats it as a ServiceId.Pni.
 */
package app.galtabex;

import org.signal.libsignal.internal.FilterExceptions;
import org.signal.libsignal.protocol.ServiceId;
import org.signal.libsignal.zkgroup.auth.AuthCredentialWithPniResponse;
import org.signal.libsignal.zkgroup.auth.ClientZkAuthOperations;

public final class AuthCredentialReceiver implements FilterExceptions.ThrowingLongFunction {
    public final int kind;
    public final ServiceId.Aci aci;
    public final Object target;
    public final long timestamp;
    public final AuthCredentialWithPniResponse response;

    public AuthCredentialReceiver(ServiceId.Aci aci, Object target, long timestamp, AuthCredentialWithPniResponse response, int kind) {
        this.kind = kind;
        this.aci = aci;
        this.target = target;
        this.timestamp = timestamp;
        this.response = response;
    }

    @Override
    public final Object apply(long value) {
        // Target must match kind, or the cast throws ClassCastException; a Pni stored with kind 0
        // fails at apply, not at construction.
        switch (kind) {
            case 0:
                return ClientZkAuthOperations.c(
                        aci,
                        (byte[]) target,
                        timestamp,
                        response,
                        value
                );
            default:
                return ClientZkAuthOperations.a(
                        aci,
                        (ServiceId.Pni) target,
                        timestamp,
                        response,
                        value
                );
        }
    }
}
