/*
 * Composable button content that picks one of two buttons. If valueState holds an OpenedMessage or
 * enabled is false, it shows a button that runs action directly. Otherwise it remembers a
 * ValueSync built from the label, the three states and enabled, and shows it as a submit button.
 * The submit button's third argument follows whether textState holds non-blank text.
 */
package app.chat.ui;

import app.crypto.OpenedMessage;

public final class ConditionalButtonLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 action;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState flagState;
    public final String label;
    public final androidx.compose.runtime.MutableState textState;
    public final androidx.compose.runtime.MutableState valueState;

    public ConditionalButtonLambda(boolean z, String str, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3) {
        this.enabled = z;
        this.label = str;
        this.action = action;
        this.valueState = mutableState;
        this.textState = mutableState2;
        this.flagState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState mutableState = this.valueState;
            // For example, a null value with enabled true takes the submit branch. A non-null
            // value, or enabled false, takes the plain action branch.
            if (((OpenedMessage) mutableState.getValue()) != null || !this.enabled) {
                // Each branch has its own replace group key, so moving between branches drops the
                // other branch's remembered ValueSync.
                composer.startReplaceGroup(1297107049);
                // The plain branch passes a constant false third argument and the shared
                // defaultActionContent.
                app.compose.ComposeCalls.TextButton(this.action, null, false, null, null, null, null, null, null, CallAuthScreensKt.defaultActionContent, composer, 805306368, 510);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1297104326);
                String str = this.label;
                // Only label and enabled are compared. The states are captured as objects when
                // ValueSync is built, so their later values are read through the same state
                // instances.
                boolean zChanged = composer.changed(str) | composer.changed(this.enabled);
                Object objRememberedValue = composer.rememberedValue();
                androidx.compose.runtime.MutableState mutableState2 = this.textState;
                if (zChanged || objRememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    // The ValueSync constructor takes the label, then the text, value and flag
                    // states, then enabled.
                    objRememberedValue = new ValueSync(str, mutableState2, mutableState, this.flagState, this.enabled);
                    composer.updateRememberedValue(objRememberedValue);
                }
                // The third argument is the negation of isBlank applied to the current text.
                app.compose.ComposeCalls.TextButton((kotlin.jvm.functions.Function0) objRememberedValue, null, !kotlin.text.StringsKt.isBlank((String) mutableState2.getValue()), null, null, null, null, null, null, CallAuthScreensKt.submitContent, composer, 805306368, 506);
                composer.endReplaceGroup();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
