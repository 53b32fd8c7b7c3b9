/*
 * Serves as a restart lambda for four composables. Each has its own constructor, which fixes the
 * kind and places the arguments into the generic first, second, third and action slots. invoke
 * casts the slots back by kind and calls renderTextInput, renderChatFilters, ActionButton or
 * CallScreen with changed flags derived from the captured flags. Slot roles differ per kind:
 * second holds the text in kind 0, the header list in kind 1, the label in kind 2 and the ended
 * info in kind 3.
 */
package app.chat.ui;

import app.call.CallScreenKt;
import app.call.EndedInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ComposeSectionLambda implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 action;
    public final int flags;

    /**
     * Kind 0: onCommit goes into first, the text into second, the modifier into third and
     * onConfirm into action.
     */
    public ComposeSectionLambda(String textState, Function1 onCommit, Modifier modifier, Function0 onConfirm, int flags) {
        this.kind = 0;
        this.second = textState;
        this.first = onCommit;
        this.third = modifier;
        this.action = onConfirm;
        this.flags = flags;
    }

    /**
     * Kind 1: the filter set goes into first, headers into second, onLongClick into third and
     * onToggle into action. invoke passes them back as headers, filters, onToggle, onLongClick.
     */
    public ComposeSectionLambda(List headers, List filterSet, Function0 onToggle, Function0 onLongClick, int flags) {
        this.kind = 1;
        this.second = headers;
        this.first = filterSet;
        this.action = onToggle;
        this.third = onLongClick;
        this.flags = flags;
    }

    /**
     * Kind 2 keeps the natural order: icon in first, label in second, modifier in third, onClick
     * in action.
     */
    public ComposeSectionLambda(ImageVector icon, String label, Modifier modifier, Function0 onClick, int flags) {
        this.kind = 2;
        this.first = icon;
        this.second = label;
        this.third = modifier;
        this.action = onClick;
        this.flags = flags;
    }

    /**
     * Kind 3 puts onCancel in first and onSkip in third, while onConfirm takes action. Changing
     * this layout would hand the callbacks to CallScreen in a different order.
     */
    public ComposeSectionLambda(EndedInfo ended, Function0 onConfirm, Function0 onCancel, Function0 onSkip, int flags) {
        this.kind = 3;
        this.second = ended;
        this.action = onConfirm;
        this.first = onCancel;
        this.third = onSkip;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The incoming int is read, but every branch replaces it with flags derived from the
        // captured ones.
        int intValue = ((Integer) p2).intValue();
        switch (kind) {
            // renderTextInput
            case 0: {
                intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Modifier modifier = (Modifier) third;
                Function0 onConfirm = action;
                String str = (String) second;
                Function1 function1 = (Function1) first;
                ButtonComponents.renderTextInput(str, function1, modifier, onConfirm, composer, intValue);
                return Unit.INSTANCE;
            }
            // renderChatFilters
            case 1: {
                intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function0 onLongClick = (Function0) third;
                List filterSet = (List) ((List) first);
                Function0 onToggle = action;
                List list = (List) second;
                ChangelogUiKt.renderChatFilters(list, filterSet, onToggle, onLongClick, composer, intValue);
                return Unit.INSTANCE;
            }
            // ActionButton
            case 2: {
                intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ImageVector icon = (ImageVector) first;
                String str2 = (String) second;
                Modifier modifier2 = (Modifier) third;
                Function0 onClick = action;
                CallScreenKt.ActionButton(icon, str2, modifier2, onClick, composer, intValue);
                return Unit.INSTANCE;
            }
            // CallScreen
            default: {
                // Any kind other than 0, 1 or 2 lands here. For objects built by the fourth
                // constructor, that is kind 3.
                intValue = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                EndedInfo info = (EndedInfo) second;
                Function0 onConfirm2 = action;
                Function0 onCancel = (Function0) first;
                Function0 onSkip = (Function0) third;
                CallScreenKt.CallScreen(info, onConfirm2, onCancel, onSkip, composer, intValue);
                return Unit.INSTANCE;
            }
        }
    }
}
