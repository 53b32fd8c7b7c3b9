/*
 * Saved frame for AccountManager.buildProfileJson. It keeps a request and a response JSONObject
 * and an endpoint string across a suspension, so the resumed call keeps the request it built
 * before pausing.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestContinuation extends ContinuationImpl {
    public Object result;
    public final AccountManager accountManager;
    public int state;
    public JSONObject request;
    public JSONObject response;
    public String endpoint;

    public JsonRequestContinuation(AccountManager manager, Continuation continuation) {
        super(continuation);
        // Final and set once, so the resume calls buildProfileJson on the manager that created
        // this frame.
        this.accountManager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        // Setting the sign bit marks the frame as resuming, so buildProfileJson reuses it and does
        // not rebuild request or response.
        this.state |= Integer.MIN_VALUE;

        return this.accountManager.buildProfileJson(
                this
        );
    }
}
