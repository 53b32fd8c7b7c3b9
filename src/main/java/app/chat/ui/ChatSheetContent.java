/*
 * Draws one TextButton whose click handler is a ResetStateAndLaunch built from the captured scope,
 * flag, context, callback and five MutableState holders, and whose label comes from
 * SaveLabelLambda. The handler is stored in the composer's remembered slot and rebuilt only when
 * one of four inputs changes, so later recompositions reuse the same object.
 */
package app.chat.ui;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatSheetContent implements Function2 {
    public final CoroutineScope viewModel;
    public final boolean enabled;
    public final Context context;
    public final Function0 onDone;
    public final String title;
    public final MutableState tags;
    public final MutableState draft;
    public final MutableState amount;
    public final MutableState isSearching;
    public final MutableState isVisible;
    public ChatSheetContent(CoroutineScope viewModel, boolean enabled, Context context, Function0 onDone, String title, MutableState tags, MutableState draft, MutableState amount, MutableState isSearching, MutableState isVisible) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.context = context;
        this.onDone = onDone;
        this.title = title;
        this.tags = tags;
        this.draft = draft;
        this.amount = amount;
        this.isSearching = isSearching;
        this.isVisible = isVisible;
    }

    @Override
    public Object invoke(Object composer, Object flag) {
        Composer composer2 = (Composer) composer;
        if ((((Integer) flag).intValue() & 3) != 2 || !composer2.getSkipping()) {
            Function0 resetStateAndLaunch;
            CoroutineScope viewModel = this.viewModel;
            // The non-short-circuit | makes all four changed checks run on every pass. Only
            // viewModel, enabled, context and onDone act as keys. The five MutableState fields are
            // not compared, so new holder instances on their own keep the handler built with the
            // old ones.
            boolean changed = composer2.changedInstance(viewModel) | composer2.changed(this.enabled) | composer2.changedInstance(this.context) | composer2.changed(this.onDone);
            Object value = composer2.rememberedValue();
            // Empty marks a slot where nothing has been remembered yet, as on the first
            // composition, so a handler is built even when nothing changed.
            if (changed || value == Composer.Companion.getEmpty()) {
                resetStateAndLaunch = new ResetStateAndLaunch((CoroutineScope) viewModel, this.tags, this.draft, this.enabled, this.amount, this.isSearching, this.context, this.onDone, this.isVisible);
                composer2.updateRememberedValue(resetStateAndLaunch);
            } else {
                resetStateAndLaunch = (Function0) value;
            }
            // The third argument is true only when tags holds false and title is null. For
            // example, tags false with title "x" gives false, and tags true gives false whatever
            // title is.
            ComposeCalls.TextButton(resetStateAndLaunch, null, !((Boolean) this.tags.getValue()).booleanValue() && this.title == null, null, null, null, null, null, null, ComposeCalls.rememberComposableLambda(1218562015, new SaveLabelLambda(this.enabled), composer2), composer2, 805306368, 506);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
