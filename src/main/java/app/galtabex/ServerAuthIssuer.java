/*
 * Packages bytes, an Aci, a target and an expiration Instant for a ServerZkAuthOperations call
 * that takes one more long, run through LongFunction.apply. Kind 0 casts target to ServiceId.Pni,
 * and any other kind casts it to byte[].
 */
package app.galtabex;

import java.time.Instant;
import java.util.function.LongFunction;

import org.signal.libsignal.protocol.ServiceId;
import org.signal.libsignal.zkgroup.auth.ServerZkAuthOperations;

public final class ServerAuthIssuer implements LongFunction {
    public final int kind;
    public final byte[] bytes;
    public final ServiceId.Aci aci;
    public final Object target;
    public final Instant expiration;

    public ServerAuthIssuer(byte[] bytes, ServiceId.Aci aci, Object target, Instant expiration, int kind) {
        this.kind = kind;
        this.bytes = bytes;
        this.aci = aci;
        this.target = target;
        this.expiration = expiration;
    }

    @Override
    public final Object apply(long value) {
        // A target of the wrong type for the kind throws ClassCastException only at apply time,
        // and any negative kind reaches the default branch.
        switch (kind) {
            case 0:
                return ServerZkAuthOperations.a(
                        bytes,
                        aci,
                        (ServiceId.Pni) target,
                        expiration,
                        value
                );
            default:
                return ServerZkAuthOperations.d(
                        bytes,
                        aci,
                        (byte[]) target,
                        expiration,
                        value
                );
        }
    }
}
