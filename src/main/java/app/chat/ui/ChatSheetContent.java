package app.chat.ui;

import D6.v_2;
import E0.P0_2;
import H0.d0_2;
import H0.m_2;
import H0.q_2;
import P0.g_2;
import R6.a_2;
import R6.e_2;
import android.content.Context;
import app.coroutine.y;
import h7.c_2;

public final class ChatSheetContent implements e_2 {
    public final y viewModel;
    public final boolean enabled;
    public final Context context;
    public final a_2 onDone;
    public final String title;
    public final d0_2 tags;
    public final d0_2 draft;
    public final d0_2 amount;
    public final d0_2 isSearching;
    public final d0_2 isVisible;
    /**
     * The viewModel argument is a c_2 stored into a y field, and it is cast back to c_2 when
     * ResetStateAndLaunch is built.
     */
    public ChatSheetContent(c_2 viewModel, boolean enabled, Context context, a_2 onDone, String title, d0_2 tags, d0_2 draft, d0_2 amount, d0_2 isSearching, d0_2 isVisible) {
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
        q_2 composer2 = (q_2) composer;
        if ((((Integer) flag).intValue() & 3) != 2 || !composer2.E()) {
            a_2 resetStateAndLaunch;
            y viewModel = this.viewModel;
            // Only these four inputs are compared. The five state holders are captured when the
            // action is built and are not checked again afterwards.
            boolean changed = composer2.j(viewModel) | composer2.i(this.enabled) | composer2.j(this.context) | composer2.h(this.onDone);
            Object value = composer2.O();
            // The action is rebuilt and stored with j0 when an input changed or the slot still
            // holds m_2.a. Otherwise the stored action is reused.
            if (changed || value == m_2.a) {
                resetStateAndLaunch = new ResetStateAndLaunch((c_2) viewModel, this.tags, this.draft, this.enabled, this.amount, this.isSearching, this.context, this.onDone, this.isVisible);
                composer2.j0(resetStateAndLaunch);
            } else {
                resetStateAndLaunch = (a_2) value;
            }
            // The third argument is true only while tags holds false and no title was given.
            P0_2.i(resetStateAndLaunch, null, !((Boolean) this.tags.getValue()).booleanValue() && this.title == null, null, null, null, null, null, null, g_2.b(1218562015, new SaveLabelLambda(this.enabled), composer2), composer2, 805306368, 506);
        } else {
            composer2.T();
        }
        return v_2.a;
    }
}
