package app.chat.ui;

import java.util.ArrayList;

import app.chat.model.Chat;

/**
 * Three composable pieces for one chat's settings, chosen by kind: 0 is the disappearing-messages
 * icon, 1 is the mute label and any other kind is the notification icon.
 */
public final class ChatSettingItems implements R6.e_2 {
    public final int kind;
    public final Chat state;

    public ChatSettingItems(Chat chat, int kind) {
        this.kind = kind;
        this.state = chat;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    H0.q_2 composer = (H0.q_2) obj;
                    // When the low two bits of the second argument are exactly 2 (for example 6 &
                    // 3 = 2) and composer.E() returns true, only T() is called and nothing is
                    // drawn.
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
                        composer.T();
                    } else {
                        // The icon lives in a static field, so the path below is built on the
                        // first call only.
                        g1.f_2 icon = a5.y5_2.a;
                        if (icon == null) {
                            // Builds the rounded timer icon once and caches it
                            g1.e_2 builder = new g1.e_2("Rounded.Timer", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = g1.G_2.a;
                            long black;
                            // The same colour value is reused for dialFill, so both shapes share
                            // one colour.
                            a1.W_2 topFill = new a1.W_2(black = a1.t_2.b);
                            ArrayList nodes = new ArrayList<>(32);
                            nodes.add(new g1.n_2(10.0F, 3.0F));
                            nodes.add(new g1.t_2(4.0F));
                            nodes.add(new g1.s_2(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F));
                            nodes.add(new g1.s_2(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F));
                            nodes.add(new g1.t_2(-4.0F));
                            nodes.add(new g1.k_2(9.45F, 1.0F, 9.0F, 1.45F, 9.0F, 2.0F));
                            nodes.add(new g1.k_2(9.0F, 2.55F, 9.45F, 3.0F, 10.0F, 3.0F));
                            nodes.add(g1.j.c);
                            // The nodes shape is added before the dial path, so the built icon
                            // keeps that order.
                            g1.e_2.a(builder, nodes, 0, topFill);
                            a1.W_2 dialFill = new a1.W_2(black);
                            C.w0_2 path = new C.w0_2(3);
                            path.v(19.03F, 7.39F);
                            path.u(0.75F, -0.75F);
                            path.n(0.38F, -0.38F, 0.39F, -1.01F, 0.0F, -1.4F);
                            path.n(0.0F, 0.0F, -0.01F, -0.01F, -0.01F, -0.01F);
                            path.n(-0.39F, -0.39F, -1.01F, -0.38F, -1.4F, 0.0F);
                            path.u(-0.75F, 0.75F);
                            path.m(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F);
                            path.n(-4.8F, 0.0F, -8.88F, 3.96F, -9.0F, 8.76F);
                            path.m(2.87F, 17.84F, 6.94F, 22.0F, 12.0F, 22.0F);
                            path.n(4.98F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
                            path.m(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F);
                            path.k();
                            path.v(13.0F, 13.0F);
                            path.n(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                            path.x(-1.0F, -0.45F, -1.0F, -1.0F);
                            path.A(9.0F);
                            path.n(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                            path.x(1.0F, 0.45F, 1.0F, 1.0F);
                            path.A(13.0F);
                            path.k();
                            g1.e_2.a(builder, path.b, 0, dialFill);
                            // Storing the result makes later calls take the cached branch.
                            icon = a5.y5_2.a = builder.b();
                        }
                        // The tint follows the timer setting. disappearSec above 0 uses the theme
                        // background colour, and 0 or below uses a1.t_2.c.
                        E0.A0.a(icon, "Disappearing messages", null, state.disappearSec > 0 ? ChatThemes.getBackgroundColor() : a1.t_2.c, composer, 48, 4);
                    }
                    return D6.v_2.a;
                }
            case 1:
                {
                    H0.q_2 composer = (H0.q_2) obj;
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
                        composer.T();
                    } else {
                        // The label names the opposite action, so a muted chat shows "Unmute
                        // notifications".
                        ChangelogUiKt.text(state.muted ? "Unmute notifications" : "Mute notifications", null, 0L, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return D6.v_2.a;
                }
            default:
                {
                    H0.q_2 composer = (H0.q_2) obj;
                    if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
                        composer.T();
                    } else {
                        g1.f_2 icon;
                        // Muted chats get the active-notifications icon, built once and kept in
                        // a5.L4.a. Unmuted chats take their icon from a5.M4_2.a().
                        if (state.muted) {
                            icon = a5.L4.a;
                            if (icon == null) {
                                // Builds the rounded active-notifications icon once and caches it
                                g1.e_2 builder = new g1.e_2("Rounded.NotificationsActive", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                        false, 96);
                                int fillType = g1.G_2.a;
                                a1.W_2 fill = new a1.W_2(a1.t_2.b);
                                C.w0_2 path = new C.w0_2(3);
                                path.v(18.0F, 16.0F);
                                path.B(-5.0F);
                                path.n(0.0F, -3.07F, -1.64F, -5.64F, -4.5F, -6.32F);
                                path.t(13.5F, 4.0F);
                                path.n(0.0F, -0.83F, -0.68F, -1.5F, -1.51F, -1.5F);
                                path.w(10.5F, 3.17F, 10.5F, 4.0F);
                                path.B(0.68F);
                                path.m(7.63F, 5.36F, 6.0F, 7.92F, 6.0F, 11.0F);
                                path.B(5.0F);
                                path.u(-1.3F, 1.29F);
                                path.n(-0.63F, 0.63F, -0.19F, 1.71F, 0.7F, 1.71F);
                                path.s(13.17F);
                                path.n(0.89F, 0.0F, 1.34F, -1.08F, 0.71F, -1.71F);
                                path.t(18.0F, 16.0F);
                                path.k();
                                path.v(11.99F, 22.0F);
                                path.n(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                                path.s(-4.0F);
                                path.n(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                                path.k();
                                path.v(6.77F, 4.73F);
                                path.n(0.42F, -0.38F, 0.43F, -1.03F, 0.03F, -1.43F);
                                path.n(-0.38F, -0.38F, -1.0F, -0.39F, -1.39F, -0.02F);
                                path.m(3.7F, 4.84F, 2.52F, 6.96F, 2.14F, 9.34F);
                                path.n(-0.09F, 0.61F, 0.38F, 1.16F, 1.0F, 1.16F);
                                path.n(0.48F, 0.0F, 0.9F, -0.35F, 0.98F, -0.83F);
                                path.n(0.3F, -1.94F, 1.26F, -3.67F, 2.65F, -4.94F);
                                path.k();
                                path.v(18.6F, 3.28F);
                                path.n(-0.4F, -0.37F, -1.02F, -0.36F, -1.4F, 0.02F);
                                path.n(-0.4F, 0.4F, -0.38F, 1.04F, 0.03F, 1.42F);
                                path.n(1.38F, 1.27F, 2.35F, 3.0F, 2.65F, 4.94F);
                                path.n(0.07F, 0.48F, 0.49F, 0.83F, 0.98F, 0.83F);
                                path.n(0.61F, 0.0F, 1.09F, -0.55F, 0.99F, -1.16F);
                                path.n(-0.38F, -2.37F, -1.55F, -4.48F, -3.25F, -6.05F);
                                path.k();
                                g1.e_2.a(builder, path.b, 0, fill);
                                icon = builder.b();
                                // Cached only after the whole path has been added, so a partly
                                // built icon is never stored.
                                a5.L4.a = icon;
                            }
                        } else {
                            icon = a5.M4_2.a();
                        }
                        // Unlike the timer icon, this passes null where that one passes a text
                        // label, and 0L as the colour.
                        E0.A0.a(icon, null, null, 0L, composer, 48, 12);
                    }
                    return D6.v_2.a;
                }
        }
    }
}
