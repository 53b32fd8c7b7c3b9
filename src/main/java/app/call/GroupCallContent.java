package app.call;

import app.chat.ui.ChatThemes;

import com.evdezo.chat.call.GroupCallActivity;

/**
 * Step 0 wraps step 1 in AppTheme. Step 1 builds the call screen callbacks for the activity and
 * passes them to CallContent.
 */
public final class GroupCallContent implements R6.e_2 {
    public final int step;
    public final GroupCallActivity activity;


    public GroupCallContent(GroupCallActivity groupCallActivity, int i) {
        this.step = i;
        this.activity = groupCallActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        D6.v_2 unit = D6.v_2.a;
        switch (step) {
            case 0: {
                H0.q_2 composer = (H0.q_2) obj;
                int changed = (Integer) obj2;
                f7.S_2 mutableStateFlow = GroupCallActivity.inForeground;
                // Skip recomposition when nothing changed
                if ((changed & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    // The inner content is a new GroupCallContent with step 1, so the themed body
                    // runs the default branch.
                    ChatThemes.AppTheme(P0.g_2.b(-997359267, new GroupCallContent(this.activity, 1), composer), composer, 6);
                }
                return unit;
            }
            default: {
                H0.q_2 composer = (H0.q_2) obj;
                int changed = (Integer) obj2;
                f7.S_2 mutableStateFlow = GroupCallActivity.inForeground;
                if ((changed & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    GroupCallActivity activity = this.activity;
                    // Each callback is remembered and recreated only when the activity changes
                    boolean activityChanged = composer.j(activity);
                    Object remembered = composer.O();
                    H0.X_2 empty = H0.m_2.a;
                    // A stored callback is reused unless composer.j(activity) is true or the
                    // stored value is H0.m_2.a. The four blocks below follow the same rule in the
                    // same order.
                    if (activityChanged || remembered == empty) {
                        remembered = new GroupCallActions(activity, 2);
                        composer.j0(remembered);
                    }
                    R6.a_2 onAudioAction = (R6.a_2) remembered;
                    boolean activityChanged1 = composer.j(activity);
                    Object remembered1 = composer.O();
                    if (activityChanged1 || remembered1 == empty) {
                        // Bound to the activity's camera(boolean) method; share below is bound the
                        // same way.
                        remembered1 = new Q1.p_2(1, activity, GroupCallActivity.class, "camera", "camera(Z)V", 0, 9);
                        composer.j0(remembered1);
                    }
                    R6.c_2 onCamera = (R6.c_2) remembered1;
                    boolean activityChanged2 = composer.j(activity);
                    Object remembered2 = composer.O();
                    if (activityChanged2 || remembered2 == empty) {
                        remembered2 = new Q1.p_2(1, activity, GroupCallActivity.class, "share", "share(Z)V", 0, 10);
                        composer.j0(remembered2);
                    }
                    R6.c_2 onShare = (R6.c_2) remembered2;
                    boolean activityChanged3 = composer.j(activity);
                    Object remembered3 = composer.O();
                    if (activityChanged3 || remembered3 == empty) {
                        remembered3 = new GroupCallActions(activity, 0);
                        composer.j0(remembered3);
                    }
                    R6.a_2 hasPendingPermission = (R6.a_2) remembered3;
                    boolean activityChanged4 = composer.j(activity);
                    Object remembered4 = composer.O();
                    if (activityChanged4 || remembered4 == empty) {
                        remembered4 = new GroupCallActions(activity, 1);
                        composer.j0(remembered4);
                    }
                    // Positional order matters here: audio request, camera, share, pending check,
                    // then finish. The final argument is 0, not a value taken from this call's
                    // changed bits.
                    CallScreenKt.CallContent(onAudioAction, onCamera, onShare, hasPendingPermission, (R6.a_2) remembered4, composer, 0);
                }
                return unit;
            }
        }
    }
}
