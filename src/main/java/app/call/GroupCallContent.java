/*
 * Compose content for the group call screen, split by step. Step 0 draws ChatThemes.drawBackground
 * and passes it a remembered lambda that is a new GroupCallContent at step 1. Step 1 builds five
 * callbacks bound to the activity, keeps each in the composer's remembered slots, and hands them
 * to CallScreenKt.CallContent. The remembered slots are read in a fixed sequence, so adding,
 * removing or reordering a block shifts which stored value each read gets.
 */
package app.call;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.chat.ui.ChatThemes;
import app.ui.interop.FocusAndKeyHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.evdezo.chat.call.GroupCallActivity;

public final class GroupCallContent implements Function2 {
    public final int step;
    public final GroupCallActivity activity;


    public GroupCallContent(GroupCallActivity groupCallActivity, int i) {
        this.step = i;
        this.activity = groupCallActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (step) {
            case 0: {
                Composer composer = (Composer) obj;
                // The Integer holds Compose's changed bits for this call; a non-Integer argument
                // throws here.
                int changed = (Integer) obj2;
                MutableStateFlow mutableStateFlow = GroupCallActivity.inForeground;
                // Skip recomposition when nothing changed
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps the step-1 lambda in this group under the
                    // given integer key, so later recompositions reuse it instead of wrapping a
                    // fresh GroupCallContent.
                    ChatThemes.drawBackground((Function2) ComposableLambdaKt.rememberComposableLambda(-997359267, true, new GroupCallContent(this.activity, 1), composer, 54), composer, 6);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                MutableStateFlow mutableStateFlow = GroupCallActivity.inForeground;
                // For example, changed 6 with a skipping composer gives 6 & 3 = 2 and skips;
                // changed 3, or a composer that is not skipping, runs the body.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    GroupCallActivity activity = this.activity;
                    // Each callback is remembered and recreated only when the activity changes
                    boolean activityChanged = composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A stored callback is reused unless composer.changedInstance(activity) is
                    // true or the stored value is Composer.Empty. The four blocks below follow the same rule in the
                    // same order.
                    if (activityChanged || remembered == empty) {
                        // actionId 2 runs StartupTask(17) through runWithAudioPermission; this is
                        // CallContent's first argument.
                        remembered = new GroupCallActions(activity, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onAudioAction = (Function0) remembered;
                    boolean activityChanged1 = composer.changedInstance(activity);
                    Object remembered1 = composer.rememberedValue();
                    if (activityChanged1 || remembered1 == empty) {
                        // Built from the activity, its class, the name camera and the descriptor
                        // camera(Z)V, whose Z is one boolean parameter; it is cast to Function1
                        // below.
                        remembered1 = new FocusAndKeyHandler(1, activity, GroupCallActivity.class, "camera", "camera(Z)V", 0, 9);
                        composer.updateRememberedValue(remembered1);
                    }
                    Function1 onCamera = (Function1) remembered1;
                    boolean activityChanged2 = composer.changedInstance(activity);
                    Object remembered2 = composer.rememberedValue();
                    if (activityChanged2 || remembered2 == empty) {
                        // Same shape as the camera handler, for share(Z)V, with 10 as the last
                        // argument instead of 9.
                        remembered2 = new FocusAndKeyHandler(1, activity, GroupCallActivity.class, "share", "share(Z)V", 0, 10);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function1 onShare = (Function1) remembered2;
                    boolean activityChanged3 = composer.changedInstance(activity);
                    Object remembered3 = composer.rememberedValue();
                    if (activityChanged3 || remembered3 == empty) {
                        // actionId 0 returns whether a permission action is pending, as a Boolean.
                        remembered3 = new GroupCallActions(activity, 0);
                        composer.updateRememberedValue(remembered3);
                    }
                    Function0 hasPendingPermission = (Function0) remembered3;
                    boolean activityChanged4 = composer.changedInstance(activity);
                    Object remembered4 = composer.rememberedValue();
                    if (activityChanged4 || remembered4 == empty) {
                        // actionId 1 finishes the activity with a fade; this is CallContent's
                        // fifth argument.
                        remembered4 = new GroupCallActions(activity, 1);
                        composer.updateRememberedValue(remembered4);
                    }
                    // CallContent gets the callbacks in the order audio action, camera, share,
                    // pending-permission check, close.
                    CallScreenKt.CallContent(onAudioAction, onCamera, onShare, hasPendingPermission, (Function0) remembered4, composer, 0);
                }
                return unit;
            }
        }
    }
}
