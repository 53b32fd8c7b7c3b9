/*
 * Shows a TextButton labelled by CallAuthScreensKt.inputActionLabel that is enabled only while the
 * String in textState is not blank. Its click action is a TextFieldCallback over callback and
 * textState, kept in the composer's remembered slot and rebuilt when callback changes or the slot
 * is empty. Case 0 builds that callback with tag 0 and every other caseIndex with tag 2. Otherwise
 * the two branches are the same, including the skip check on the flags.
 */
package app.chat.ui;

public final class InputValidityLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Must hold a String: its value is cast on every pass that is not skipped, and the same state
     * object is captured by the TextFieldCallback built below.
     */
    public final androidx.compose.runtime.MutableState textState;
    public final int caseIndex;

    public InputValidityLambda(kotlin.jvm.functions.Function1 callback, androidx.compose.runtime.MutableState text, int i) {
        this.caseIndex = i;
        this.callback = callback;
        this.textState = text;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        androidx.compose.runtime.Composer composer;
        kotlin.jvm.functions.Function1 callback;
        Object rememberedValue;
        androidx.compose.runtime.MutableState textState;
        switch (this.caseIndex) {
            case 0:
                composer = (androidx.compose.runtime.Composer) arg1;
                if ((((Integer) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    callback = this.callback;
                    // The TextFieldCallback is rebuilt only when h(callback) returns true or O()
                    // returns the androidx.compose.runtime.Composer.Companion.getEmpty() sentinel. If only textState changes, the stored one is
                    // kept.
                    boolean changed = composer.changed(callback);
                    rememberedValue = composer.rememberedValue();
                    textState = this.textState;
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new TextFieldCallback(callback, textState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // enabled is recomputed from textState on every pass that is not skipped, so
                    // it follows the text even while the remembered callback is reused. For
                    // example, "  " gives false and "hi" gives true.
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) rememberedValue, null, !kotlin.text.StringsKt.isBlank((String) textState.getValue()), null, null,
                                             null, null, null, null,
                                             CallAuthScreensKt.inputActionLabel, composer, 805306368, 506);
                }
                return kotlin.Unit.INSTANCE;
            // Any caseIndex other than 0 lands here and differs from case 0 only in the tag 2
            // given to TextFieldCallback.
            default:
                composer = (androidx.compose.runtime.Composer) arg1;
                if ((((Integer) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    callback = this.callback;
                    boolean changed = composer.changed(callback);
                    rememberedValue = composer.rememberedValue();
                    textState = this.textState;
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new TextFieldCallback(callback, textState, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) rememberedValue, null, !kotlin.text.StringsKt.isBlank((String) textState.getValue()), null, null,
                                             null, null, null, null,
                                             CallAuthScreensKt.inputActionLabel, composer, 805306368, 506);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
