/*
 * Composable content for a confirm button. It remembers an ActionRunner built from the captured
 * helper, states, launcher, strings, settings and int array, then shows it with
 * ComposeCalls.TextButton. The third TextButton argument depends only on the text in portState.
 * The runner is rebuilt only when one of the seven compared inputs changes.
 */
package app.chat.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.compose.ComposeCalls;
import app.tasks.AccountManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class PortInputLambda implements Function2 {
    public final ActivityResultLauncher callback;
    public final String hint;
    public final MutableState portState;
    public final MutableState flagState;
    public final MutableState textState;
    public final MutableState actionState;
    public final MutableState state;
    public final HapticFeedbackHelper owner;
    public final AccountManager settings;
    public final String title;
    /**
     * Passed to ActionRunner without being read here. The change check compares the array by
     * reference, not by contents.
     */
    public final int[] ranges;

    /**
     * state is stored before the other fields, but it is only used together with them when invoke
     * builds the ActionRunner.
     */
    public PortInputLambda(HapticFeedbackHelper layerManager, MutableState state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, ActivityResultLauncher launcher, String str, String str2, AccountManager appStateManager, int[] iArr) {
        this.state = state;
        this.owner = layerManager;
        this.settings = appStateManager;
        this.title = str;
        this.ranges = iArr;
        this.callback = launcher;
        this.hint = str2;
        this.portState = mutableState;
        this.flagState = mutableState2;
        this.textState = mutableState3;
        this.actionState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState mutableState = this.state;
            // Only state, the helper, settings, title, ranges, launcher and hint are compared.
            // Replacing portState, flagState, textState or actionState alone keeps the
            // ActionRunner built earlier.
            boolean zChanged = composer.changed(mutableState);
            HapticFeedbackHelper layerManager = this.owner;
            boolean zChanged2 = zChanged | composer.changedInstance(layerManager);
            AccountManager appStateManager = this.settings;
            boolean zChanged3 = zChanged2 | composer.changedInstance(appStateManager);
            String str = this.title;
            boolean zChanged4 = zChanged3 | composer.changed(str);
            int[] iArr = this.ranges;
            // changedInstance compares the int[] by reference, so changing its elements in place
            // does not rebuild the runner.
            boolean zChanged5 = zChanged4 | composer.changedInstance(iArr);
            ActivityResultLauncher launcher = this.callback;
            boolean zChanged6 = zChanged5 | composer.changedInstance(launcher);
            String str2 = this.hint;
            boolean zChanged7 = zChanged6 | composer.changed(str2);
            Object objRememberedValue = composer.rememberedValue();
            MutableState mutableState2 = this.portState;
            if (zChanged7 || objRememberedValue == Composer.Companion.getEmpty()) {
                // ActionRunner takes portState, flagState and textState before state, and the
                // launcher and hint before title.
                objRememberedValue = new ActionRunner(layerManager, mutableState2, this.flagState, this.textState, mutableState, this.actionState, launcher, str2, str, appStateManager, iArr);
                composer.updateRememberedValue(objRememberedValue);
            }
            // Enabled only for a whole number from 1 to 300
            Number number = StringsKt.toIntOrNull((String) mutableState2.getValue());
            boolean enabled = false;
            if (number != null) {
                int intValue = number.intValue();
                if (1 <= intValue && intValue < 301) {
                    enabled = true;
                }
            }
            // The content is the shared CallAuthScreensKt.iconTintColor.
            ComposeCalls.TextButton((Function0) objRememberedValue, null, enabled, null, null, null, null, null, null, CallAuthScreensKt.iconTintColor, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
