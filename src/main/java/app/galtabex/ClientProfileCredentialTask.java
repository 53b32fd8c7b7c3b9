/*
 * Holds the arguments for one of three zkgroup static calls and supplies the remaining long when
 * apply runs as a java.util.function.LongFunction. kind selects both the call and the casts. Kinds
 * 0 and 1 treat target as GroupSecretParams, with credential cast to AuthCredentialWithPni or to
 * ExpiringProfileKeyCredential. Any other kind treats target as a ServiceId.Aci and credential as
 * a ProfileKey.
 */
package app.galtabex;

import java.util.function.LongFunction;

import org.signal.libsignal.protocol.ServiceId;
import org.signal.libsignal.zkgroup.auth.AuthCredentialWithPni;
import org.signal.libsignal.zkgroup.auth.ClientZkAuthOperations;
import org.signal.libsignal.zkgroup.groups.GroupSecretParams;
import org.signal.libsignal.zkgroup.internal.ByteArray;
import org.signal.libsignal.zkgroup.profiles.ClientZkProfileOperations;
import org.signal.libsignal.zkgroup.profiles.ExpiringProfileKeyCredential;
import org.signal.libsignal.zkgroup.profiles.ProfileKey;

public final class ClientProfileCredentialTask implements LongFunction {
    public final int kind;
    public final byte[] bytes;
    public final Object target;
    public final ByteArray credential;

    public ClientProfileCredentialTask(byte[] bytes, Object target, ByteArray credential, int kind) {
        this.kind = kind;
        this.bytes = bytes;
        this.target = target;
        this.credential = credential;
    }

    @Override
    public final Object apply(long value) {
        // Casts are checked only here, so a mismatched kind and argument pair throws
        // ClassCastException when apply is called; negative kinds and kinds above 1 fall to the
        // default branch.
        switch (kind) {
            case 0:
                return ClientZkAuthOperations.b(
                        bytes,
                        (GroupSecretParams) target,
                        (AuthCredentialWithPni) credential,
                        value
                );
            case 1:
                return ClientZkProfileOperations.a(
                        bytes,
                        (GroupSecretParams) target,
                        (ExpiringProfileKeyCredential) credential,
                        value
                );
            default:
                return ClientZkProfileOperations.b(
                        bytes,
                        (ServiceId.Aci) target,
                        (ProfileKey) credential,
                        value
                );
        }
    }
}
