/*
 * Builds the call screen for a CallActivity as a composable lambda taking a Composer and a flag
 * word. The non-zero branch draws the chat theme background and nests a remembered instance of
 * this same class with index 0. Branch 0 creates each activity callback, or reuses it from the
 * composition, and hands them to CallScreenKt2.CallContent together with the current
 * picture-in-picture flag. Both branches skip their work when the flag word says nothing changed
 * and the composer is skipping.
 */
package app.call;

import app.chat.ui.ChatThemes;
import app.chat.ui.ImageDecodeTask;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui.interop.FocusAndKeyHandler;
import app.ui.refs.NoArgReference;

import com.evdezo.chat.call.CallActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallScreenContent2 implements Function2 {
    /**
     * A value of 0 renders the call content. Any other value renders the themed wrapper that nests
     * an index-0 instance.
     */
    public final int index;
    public final CallActivity activity;

    public CallScreenContent2(CallActivity callActivity, int i) {
        this.index = i;
        this.activity = callActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // (flags & 3) == 2 means no input changed, so with a skipping composer the whole
                // group is skipped. For example, flags 2 while skipping skips, and flags 3
                // renders.
                int intValue = ((Integer) obj2).intValue();
                MutableStateFlow pipState = CallActivity.visible;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    CallActivity callActivity = this.activity;
                    // Each callback is remembered and only recreated when the activity changes
                    boolean changed = composer.changed(callActivity);
                    // rememberedValue returns the next slot in order, so the ten remember blocks
                    // must keep this exact sequence. Reordering them, or inserting one between
                    // them, would hand each block a value stored by another block.
                    Object value = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A slot equal to Composer.Companion.getEmpty() means nothing has been stored
                    // yet, so the callback is created even when the activity has not changed.
                    if (changed || value == empty) {
                        // Wraps a reference to the activity's acceptCall method, which takes one
                        // boolean, so CallContent receives it as a Function1.
                        FocusAndKeyHandler handler = new FocusAndKeyHandler(1, callActivity, CallActivity.class, "acceptCall", "acceptCall(Z)V", 0, 5);
                        composer.updateRememberedValue(handler);
                        value = handler;
                    }
                    Function1 function1 = (Function1) value;
                    boolean changed2 = composer.changed(callActivity);
                    Object value2 = composer.rememberedValue();
                    if (changed2 || value2 == empty) {
                        FocusAndKeyHandler handler2 = new FocusAndKeyHandler(1, callActivity, CallActivity.class, "camera", "camera(Z)V", 0, 7);
                        composer.updateRememberedValue(handler2);
                        value2 = handler2;
                    }
                    Function1 function12 = (Function1) value2;
                    boolean changed3 = composer.changed(callActivity);
                    Object value3 = composer.rememberedValue();
                    if (changed3 || value3 == empty) {
                        FocusAndKeyHandler handler3 = new FocusAndKeyHandler(1, callActivity, CallActivity.class, "share", "share(Z)V", 0, 8);
                        composer.updateRememberedValue(handler3);
                        value3 = handler3;
                    }
                    Function1 function13 = (Function1) value3;
                    // The picture-in-picture flag is read on every pass rather than remembered, so
                    // CallContent gets the value current at this composition.
                    boolean booleanValue = ((Boolean) callActivity.getInPictureInPicture().getValue()).booleanValue();
                    boolean changed4 = composer.changed(callActivity);
                    Object value4 = composer.rememberedValue();
                    if (changed4 || value4 == empty) {
                        value4 = new ImageDecodeTask(callActivity, 16);
                        composer.updateRememberedValue(value4);
                    }
                    Function0 callback = (Function0) value4;
                    boolean changed5 = composer.changed(callActivity);
                    Object value5 = composer.rememberedValue();
                    if (changed5 || value5 == empty) {
                        // The no-argument references for finishSmooth, updatePip and minimise
                        // follow the same remember pattern, and each is cast to Function0.
                        NoArgReference reference5 = new NoArgReference(0, callActivity, CallActivity.class, "finishSmooth", "finishSmooth()V", 0, 7);
                        composer.updateRememberedValue(reference5);
                        value5 = reference5;
                    }
                    Function0 callback2 = (Function0) value5;
                    boolean changed6 = composer.changed(callActivity);
                    Object value6 = composer.rememberedValue();
                    if (changed6 || value6 == empty) {
                        NoArgReference reference6 = new NoArgReference(0, callActivity, CallActivity.class, "updatePip", "updatePip()V", 0, 8);
                        composer.updateRememberedValue(reference6);
                        value6 = reference6;
                    }
                    Function0 callback3 = (Function0) value6;
                    boolean changed7 = composer.changed(callActivity);
                    Object value7 = composer.rememberedValue();
                    if (changed7 || value7 == empty) {
                        // Two UserActionHandler instances, built with 0 and 1, fill CallContent's
                        // two Function1 user-action slots.
                        value7 = new UserActionHandler(callActivity, 0);
                        composer.updateRememberedValue(value7);
                    }
                    Function1 function14 = (Function1) value7;
                    boolean changed8 = composer.changed(callActivity);
                    Object value8 = composer.rememberedValue();
                    if (changed8 || value8 == empty) {
                        value8 = new UserActionHandler(callActivity, 1);
                        composer.updateRememberedValue(value8);
                    }
                    Function1 function15 = (Function1) value8;
                    boolean changed9 = composer.changed(callActivity);
                    Object value9 = composer.rememberedValue();
                    if (changed9 || value9 == empty) {
                        NoArgReference reference9 = new NoArgReference(0, callActivity, CallActivity.class, "minimise", "minimise()V", 0, 9);
                        composer.updateRememberedValue(reference9);
                        value9 = reference9;
                    }
                    Function0 callback4 = (Function0) value9;
                    boolean changed10 = composer.changed(callActivity);
                    Object value10 = composer.rememberedValue();
                    if (changed10 || value10 == empty) {
                        // chatDuringCall takes a String, so this reference becomes the Function1
                        // passed as CallContent's last callback.
                        FocusAndKeyHandler handler10 = new FocusAndKeyHandler(1, callActivity, CallActivity.class, "chatDuringCall", "chatDuringCall(Ljava/lang/String;)V", 0, 6);
                        composer.updateRememberedValue(handler10);
                        value10 = handler10;
                    }
                    // Passes 0 for all three trailing flag words.
                    CallScreenKt2.CallContent(function1, function12, function13, booleanValue, callback, callback2, callback3, function14, function15, callback4, (Function1) value10, composer, 0, 0, 0);
                    break;
                }
            // Only non-zero indexes reach this branch, because both paths of case 0 break before
            // it.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                MutableStateFlow pipState2 = CallActivity.visible;
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // rememberComposableLambda reuses one lambda for this key across
                    // recompositions, so the nested index-0 instance is not rebuilt on every pass.
                    ChatThemes.drawBackground((Function2) ComposableLambdaKt.rememberComposableLambda(-241529921, true, new CallScreenContent2(this.activity, 0), composer2, 54), composer2, 6);
                }
                break;
        }
        return unit;
    }
}
