package app.chat.ui;

import app.location.LocationPoint;
import java.util.ArrayList;

/** Recomposes either the password setup form (classId 0) or the app list sheet (classId 1). */
public final class ChatRowAction implements R6.e_2 {
    public final int classId;
    public final Object action;
    public final R6.a_2 onClick;
    public final R6.a_2 onLongClick;
    public final Object payload;
    public final String label;
    public final String text;
    public final String description;
    public final int flags;

    /**
     * For classId 0, action holds an R6.c_2 and payload an R6.f_2. The casts in invoke depend on
     * this.
     */
    public ChatRowAction(String label, String text, String description, R6.c_2 action, R6.f_2 payload, R6.a_2 onClick, R6.a_2 onLongClick, int flags) {
        this.classId = 0;
        this.label = label;
        this.text = text;
        this.description = description;
        this.action = action;
        this.payload = payload;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    /**
     * For classId 1, action holds the ArrayList and payload the LocationPoint. Swapping
     * constructors would make the casts in invoke throw ClassCastException.
     */
    public ChatRowAction(String label, ArrayList action, LocationPoint payload, String text, String description, R6.a_2 onClick, R6.a_2 onLongClick, int flags) {
        this.classId = 1;
        this.label = label;
        this.action = action;
        this.payload = payload;
        this.text = text;
        this.description = description;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                // The lowest bit is always set first. For example, flags 6 becomes 7, and flags 7
                // stays 7, before h0 converts it.
                int iUpdateChangedFlags = H0.d_2.h0(this.flags | 1);
                CallAuthScreensKt.PasswordSetupForm(this.label, this.text, this.description, (R6.c_2) this.action, (R6.f_2) this.payload, this.onClick, this.onLongClick, composer, iUpdateChangedFlags);
                return D6.v_2.a;
            default:
                H0.q_2 composer2 = (H0.q_2) obj;
                int iUpdateChangedFlags2 = H0.d_2.h0(this.flags | 1);
                // The fields are passed in a different order than for PasswordSetupForm: label,
                // list, point, then text and description.
                MapScreenParts.appListSheet(this.label, (ArrayList) this.action, (LocationPoint) this.payload, this.text, this.description, this.onClick, this.onLongClick, composer2, iUpdateChangedFlags2);
                return D6.v_2.a;
        }
    }
}
