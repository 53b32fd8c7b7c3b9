/*
 * Holds the arguments of one ChangelogUiKt.VideoPreview call so that the call can be run again
 * later with the same text, id, flags and three actions. invoke passes the current Composer plus
 * adjusted change flags. Both switch branches make the same call, so kind does not change the
 * result.
 */
package app.chat.ui;

public final class ComposeRecomposeLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 actionOne;
    public final kotlin.jvm.functions.Function0 actionThree;
    public final kotlin.jvm.functions.Function0 actionTwo;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final long id;
    /**
     * These are the change flags from the original call. invoke sets bit 0 before passing them
     * through updateChangedFlags; for example, 6 becomes 7.
     */
    public final int modifierFlags;
    public final String text;

    public ComposeRecomposeLambda(String str, long j, boolean z, boolean z2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.id = j;
        this.flagOne = z;
        this.flagTwo = z2;
        this.actionOne = action;
        this.actionTwo = action2;
        this.actionThree = action3;
        this.modifierFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.modifierFlags | 1);
                ChangelogUiKt.VideoPreview(this.text, this.id, this.flagOne, this.flagTwo, this.actionOne, this.actionTwo, this.actionThree, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0 makes exactly the same VideoPreview call as case 0.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.modifierFlags | 1);
                ChangelogUiKt.VideoPreview(this.text, this.id, this.flagOne, this.flagTwo, this.actionOne, this.actionTwo, this.actionThree, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
