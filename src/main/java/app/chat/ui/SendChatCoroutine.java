/*
 * Ends a location-sharing session tied to one message, branching on the message's direction. For
 * an outgoing message it tells the messenger to stop sharing under the message's id. For an
 * incoming one it writes LocationHelper's end-marker JSON into the message's extra field in the
 * database. It completes without suspending.
 */
package app.chat.ui;

import app.backup.AppAccessor;
import app.chat.model.ChatDatabase;
import app.chat.model.Message;
import kotlinx.coroutines.CoroutineScope;
import app.location.LocationHelper;
import com.evdezo.chat.App;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SendChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
public final Message request;

public SendChatCoroutine(Message request, Continuation continuation) {
super(2, continuation);
this.request = request;
}

@Override
    public final Object invokeSuspend(Object result) {
CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
ResultKt.throwOnFailure(result);
Message request = this.request;
// getOutgoing() picks the branch. Both branches key on the same message id.
if (request.getOutgoing()) {
App app = App.instance;
AppAccessor.getMessenger().stopLocationSharing(request.getId());
} else {
App app2 = App.instance;
ChatDatabase chatDatabase = AppAccessor.getCallBridge();
LocationHelper locationHelper = LocationHelper.instance;
// The end marker is stored as the JSON object's toString() text.
chatDatabase.setMessageExtra(this.request.getId(), LocationHelper.endMarkerJson().toString());
}
return Unit.INSTANCE;
}

@Override
    public final Continuation create(Object value, Continuation continuation) {
SendChatCoroutine sendChatCoroutine = new SendChatCoroutine(this.request, continuation);
return sendChatCoroutine;
}

@Override
    public final Object invoke(Object scope, Object continuation) {
// Each invocation creates a fresh instance for the given continuation and runs its body at once
// with Unit.
return ((SendChatCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
}
}
