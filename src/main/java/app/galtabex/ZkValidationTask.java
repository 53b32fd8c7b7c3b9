/*
 * Passes one byte array to a single static zkgroup method chosen by an integer kind, so the call
 * can run through libsignal's FilterExceptions operation interfaces. run covers 29 branches. Kinds
 * 0 to 27 each map to a credential, parameter or ciphertext class, and every other value goes to
 * GroupSendEndorsement. run_2 ignores kind and returns what GroupSendDerivedKeyPair.a gives for
 * the bytes. The two final fields are the only state, set once in the constructor.
 */
package app.galtabex;

import org.signal.libsignal.internal.FilterExceptions;
import org.signal.libsignal.zkgroup.auth.AuthCredentialPresentation;
import org.signal.libsignal.zkgroup.auth.AuthCredentialWithPni;
import org.signal.libsignal.zkgroup.auth.AuthCredentialWithPniResponse;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredential;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredentialPresentation;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredentialRequest;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredentialRequestContext;
import org.signal.libsignal.zkgroup.avatars.AvatarUploadCredentialResponse;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredential;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredentialPresentation;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredentialRequest;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredentialRequestContext;
import org.signal.libsignal.zkgroup.backups.BackupAuthCredentialResponse;
import org.signal.libsignal.zkgroup.calllinks.CallLinkAuthCredential;
import org.signal.libsignal.zkgroup.calllinks.CallLinkAuthCredentialPresentation;
import org.signal.libsignal.zkgroup.calllinks.CallLinkAuthCredentialResponse;
import org.signal.libsignal.zkgroup.calllinks.CallLinkPublicParams;
import org.signal.libsignal.zkgroup.calllinks.CallLinkSecretParams;
import org.signal.libsignal.zkgroup.calllinks.CreateCallLinkCredential;
import org.signal.libsignal.zkgroup.calllinks.CreateCallLinkCredentialPresentation;
import org.signal.libsignal.zkgroup.calllinks.CreateCallLinkCredentialRequest;
import org.signal.libsignal.zkgroup.calllinks.CreateCallLinkCredentialRequestContext;
import org.signal.libsignal.zkgroup.calllinks.CreateCallLinkCredentialResponse;
import org.signal.libsignal.zkgroup.groups.GroupPublicParams;
import org.signal.libsignal.zkgroup.groups.GroupSecretParams;
import org.signal.libsignal.zkgroup.groups.ProfileKeyCiphertext;
import org.signal.libsignal.zkgroup.groups.UuidCiphertext;
import org.signal.libsignal.zkgroup.groupsend.GroupSendDerivedKeyPair;
import org.signal.libsignal.zkgroup.groupsend.GroupSendEndorsement;

/**
 * Implements both the void and the value-returning operation interfaces, so one object can be
 * handed to callers of either.
 */
public final class ZkValidationTask implements FilterExceptions.ThrowingNativeVoidOperation, FilterExceptions.ThrowingNativeOperation {
    public final int kind;
    public final byte[] bytes;

    public ZkValidationTask(byte[] bytes, int kind) {
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override
    public Object run_2() {
        // This path never reads kind, so a task built for any kind returns this call's result;
        // kind 27 reaches a different GroupSendDerivedKeyPair method through run.
        return GroupSendDerivedKeyPair.a(bytes);
    }

    @Override
    public void run() {
        // Results of the chosen calls are discarded, so a caller sees only whether the call
        // completed or threw.
        switch (kind) {
            // Kinds 0 to 2 go to the auth credential classes: presentation, credential with PNI,
            // and its response.
            case 0:
                AuthCredentialPresentation.a(bytes);
                return;
            case 1:
                AuthCredentialWithPni.a(bytes);
                return;
            case 2:
                AuthCredentialWithPniResponse.a(bytes);
                return;
            // Kinds 3 to 7 cover the avatar upload credential classes in the order credential,
            // presentation, request, request context, response.
            case 3:
                AvatarUploadCredential.a(bytes);
                return;
            case 4:
                AvatarUploadCredentialPresentation.b(bytes);
                return;
            case 5:
                AvatarUploadCredentialRequest.a(bytes);
                return;
            case 6:
                AvatarUploadCredentialRequestContext.b(bytes);
                return;
            case 7:
                AvatarUploadCredentialResponse.a(bytes);
                return;
            // Kinds 8 to 12 follow that same order for the backup auth credential classes.
            case 8:
                BackupAuthCredential.a(bytes);
                return;
            case 9:
                BackupAuthCredentialPresentation.b(bytes);
                return;
            case 10:
                BackupAuthCredentialRequest.a(bytes);
                return;
            case 11:
                BackupAuthCredentialRequestContext.a(bytes);
                return;
            case 12:
                BackupAuthCredentialResponse.a(bytes);
                return;
            // Kinds 13 to 17 go to the call link auth credential, its presentation and response,
            // then the call link public and secret params.
            case 13:
                CallLinkAuthCredential.b(bytes);
                return;
            case 14:
                CallLinkAuthCredentialPresentation.a(bytes);
                return;
            case 15:
                CallLinkAuthCredentialResponse.b(bytes);
                return;
            case 16:
                CallLinkPublicParams.a(bytes);
                return;
            case 17:
                CallLinkSecretParams.b(bytes);
                return;
            // Kinds 18 to 22 cover the create call link credential classes, again in the order
            // credential, presentation, request, request context, response.
            case 18:
                CreateCallLinkCredential.b(bytes);
                return;
            case 19:
                CreateCallLinkCredentialPresentation.a(bytes);
                return;
            case 20:
                CreateCallLinkCredentialRequest.a(bytes);
                return;
            case 21:
                CreateCallLinkCredentialRequestContext.a(bytes);
                return;
            case 22:
                CreateCallLinkCredentialResponse.a(bytes);
                return;
            // Kinds 23 to 26 go to the group public and secret params and the two ciphertext
            // classes.
            case 23:
                GroupPublicParams.a(bytes);
                return;
            case 24:
                GroupSecretParams.a(bytes);
                return;
            case 25:
                ProfileKeyCiphertext.a(bytes);
                return;
            case 26:
                UuidCiphertext.a(bytes);
                return;
            case 27:
                GroupSendDerivedKeyPair.b(bytes);
                return;
            // Kind 28, and any negative or larger value, lands here, so an out-of-range kind is
            // not rejected but routed to GroupSendEndorsement.
            default:
                GroupSendEndorsement.c(bytes);
                return;
        }
    }
}
