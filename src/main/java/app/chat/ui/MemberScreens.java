package app.chat.ui;

import C.w0_2;
import D6.v_2;
import E.g_2;
import E0.A0;
import H0.q_2;
import a1.W_2;
import a5.M_2;
import a5.R4_2;
import a5.n5_2;
import a5.s5_2;
import g1.G_2;
import g1.e_2;
import g1.f_2;

/**
 * Each variant from 0 to 28 draws one fixed label or icon into the q_2 passed as the first
 * argument. Any other variant, negative ones included, falls to the default branch and shows "New
 * username".
 */
public final class MemberScreens implements R6.e_2 {
    public final  int variant;

    public MemberScreens(int variant) {
        this.variant = variant;
    }

    /**
     * Draws the label for variant 28. It uses the same skip check and call arguments as the inline
     * text cases, but with a different string from the default branch.
     */
    private final Object showChangeUsername(Object o, Object o1) {
        q_2 $this$ComposeChatChip = (q_2) o;
        // Nothing is drawn only when the low two bits of the second argument equal 2 and E()
        // returns true; in that case only T() runs. E() is called only when the bits equal 2. For
        // example, 6 & 3 = 2, so E() is consulted, while 7 & 3 = 3 draws without calling E().
        if ((((Integer) o1).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
            BitmapFileHelper.ShowTextLine(
                    "Change username",
                    null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false,
                    0, 0, null, null,
                    (q_2) o, 6, 0, 0x1FFFE
            );
        } else {
            $this$ComposeChatChip.T();
        }
        return v_2.a;
    }

    /**
     * Both arguments are cast without a check. The first must be a q_2 and the second a non-null
     * Integer, or the cast throws before anything is drawn. Every branch returns v_2.a.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        v_2 unit;
        q_2 $this$ComposeChatChip;
        q_2 text;
        // default is listed first, but a Java switch matches by value, so it still runs only for
        // variants with no case of their own.
        switch (this.variant) {
            default:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "New username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 0:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            // "@" is also drawn by cases 15 and 27, and "Username" by cases 0 and 23. Each is a
            // separate literal, so editing one leaves the others unchanged.
            case 1:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 2:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Open in a maps app?",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 3:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "The maps app (and whoever runs it) will see this place. RA1 itself never sends it anywhere.",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 4:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Release notes",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 5:
                $this$ComposeChatChip = (q_2) obj;
                // Cases 5 and 8 are identical copies, each passing g_2.a() with "Back" as the
                // second argument. Change both together if they should stay the same.
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    A0.a(
                            g_2.a(),
                            "Back",
                            null,
                            0L,
                            (q_2) obj,
                            48,
                            12
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 6:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    return v_2.a;
                }
                $this$ComposeChatChip.T();
                unit = v_2.a;
                return unit;
            case 7:
                $this$ComposeChatChip = (q_2) obj;
                // This check is written inverted compared with the text cases (== 2 && E()), but
                // the outcome is the same: T() runs only when both conditions hold.
                if ((((Integer) obj2).intValue() & 0x3) == 0x2 && $this$ComposeChatChip.E()) {
                    $this$ComposeChatChip.T();
                } else {
                    // n5_2.a is a static cache. The vector is built on the first draw that finds
                    // it null and reused on every draw after that. Nothing here resets it, so an
                    // edit to the path below takes effect only once the field is null again.
                    f_2 cachedPathData2 = n5_2.a;
                    if (n5_2.a == null) {
                        e_2 builder2 = new e_2(
                                "Rounded.RemoveModerator",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = G_2.a;
                        // Absolute coordinates in this path lie between 0 and 24, in line with the
                        // 24.0f values passed to e_2 above.
                        w0_2 pathBuilder = new w0_2(3);
                        pathBuilder.v(20.0f, 11.09f);
                        pathBuilder.B(-4.7f);
                        pathBuilder.n(0.0f, -0.83f, -0.52f, -1.58f, -1.3f, -1.87f);
                        pathBuilder.u(-6.0f, -2.25f);
                        pathBuilder.n(-0.45f, -0.17f, -0.95f, -0.17f, -1.4f, 0.0f);
                        pathBuilder.t(6.78f, 3.96f);
                        pathBuilder.u(12.09f, 12.09f);
                        pathBuilder.m(19.59f, 14.52f, 20.0f, 12.83f, 20.0f, 11.09f);
                        pathBuilder.k();
                        pathBuilder.v(20.49f, 20.49f);
                        pathBuilder.t(3.51f, 3.51f);
                        pathBuilder.n(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder.n(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathBuilder.t(4.0f, 6.83f);
                        pathBuilder.B(4.26f);
                        pathBuilder.n(0.0f, 4.83f, 3.13f, 9.37f, 7.43f, 10.75f);
                        pathBuilder.n(0.37f, 0.12f, 0.77f, 0.12f, 1.14f, 0.0f);
                        pathBuilder.n(1.49f, -0.48f, 2.84f, -1.35f, 3.97f, -2.47f);
                        pathBuilder.u(2.53f, 2.53f);
                        pathBuilder.n(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.m(20.88f, 21.51f, 20.88f, 20.88f, 20.49f, 20.49f);
                        pathBuilder.k();
                        // The cache field is assigned only after the path is added and b()
                        // returns. If anything here throws, the field stays null and the next draw
                        // rebuilds from scratch.
                        e_2.a(
                                builder2,
                                pathBuilder.b,
                                0,
                                new W_2(a1.t_2.b)
                        );
                        cachedPathData2 = builder2.b();
                        n5_2.a = cachedPathData2;
                    }
                    A0.a(cachedPathData2, null, null, 0L, (q_2) obj, 48, 12);
                }
                unit = v_2.a;
                return unit;
            case 8:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    A0.a(
                            g_2.a(),
                            "Back",
                            null,
                            0L,
                            (q_2) obj,
                            48,
                            12
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 9:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Make admin",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 10:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) == 0x2 && $this$ComposeChatChip.E()) {
                    $this$ComposeChatChip.T();
                } else {
                    // Here the static M_2.a is tested and read directly rather than through a
                    // local variable. It is assigned only after both paths below have been added.
                    if (M_2.a == null) {
                        e_2 builder = new e_2(
                                "Rounded.AddModerator",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = G_2.a;
                        // A single fillColor value is used for both paths, so the two parts of
                        // this icon always share one colour.
                        long fillColor = a1.t_2.b;
                        w0_2 pathBuilder = A.t_2.a(17.0f, 10.0f);
                        pathBuilder.n(1.08f, 0.0f, 2.09f, 0.25f, 3.0f, 0.68f);
                        pathBuilder.B(-4.3f);
                        pathBuilder.n(0.0f, -0.83f, -0.52f, -1.58f, -1.3f, -1.87f);
                        pathBuilder.u(-6.0f, -2.25f);
                        pathBuilder.n(-0.45f, -0.17f, -0.95f, -0.17f, -1.4f, 0.0f);
                        pathBuilder.u(-6.0f, 2.25f);
                        pathBuilder.m(4.52f, 4.81f, 4.0f, 5.55f, 4.0f, 6.39f);
                        pathBuilder.B(4.7f);
                        pathBuilder.n(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f);
                        pathBuilder.n(0.03f, -0.01f, 0.05f, -0.02f, 0.08f, -0.02f);
                        pathBuilder.m(10.8f, 20.71f, 10.0f, 18.95f, 10.0f, 17.0f);
                        pathBuilder.m(10.0f, 13.13f, 13.13f, 10.0f, 17.0f, 10.0f);
                        pathBuilder.k();
                        e_2.a(
                                builder,
                                pathBuilder.b,
                                0,
                                new W_2(fillColor)
                        );
                        // The second path is added to the same builder. Both parts therefore end
                        // up in the one vector that is cached in M_2.a.
                        w0_2 secondPathBuilder = A.t_2.a(17.0f, 12.0f);
                        secondPathBuilder.n(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
                        secondPathBuilder.x(2.24f, 5.0f, 5.0f, 5.0f);
                        secondPathBuilder.x(5.0f, -2.24f, 5.0f, -5.0f);
                        secondPathBuilder.w(19.76f, 12.0f, 17.0f, 12.0f);
                        secondPathBuilder.k();
                        secondPathBuilder.v(19.5f, 17.5f);
                        secondPathBuilder.s(-2.0f);
                        secondPathBuilder.B(2.0f);
                        secondPathBuilder.n(0.0f, 0.28f, -0.22f, 0.5f, -0.5f, 0.5f);
                        secondPathBuilder.x(-0.5f, -0.22f, -0.5f, -0.5f);
                        secondPathBuilder.B(-2.0f);
                        secondPathBuilder.s(-2.0f);
                        secondPathBuilder.n(-0.28f, 0.0f, -0.5f, -0.22f, -0.5f, -0.5f);
                        secondPathBuilder.x(0.22f, -0.5f, 0.5f, -0.5f);
                        secondPathBuilder.s(2.0f);
                        secondPathBuilder.B(-2.0f);
                        secondPathBuilder.n(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f);
                        secondPathBuilder.x(0.5f, 0.22f, 0.5f, 0.5f);
                        secondPathBuilder.B(2.0f);
                        secondPathBuilder.s(2.0f);
                        secondPathBuilder.n(0.28f, 0.0f, 0.5f, 0.22f, 0.5f, 0.5f);
                        secondPathBuilder.w(19.78f, 17.5f, 19.5f, 17.5f);
                        secondPathBuilder.k();
                        e_2.a(
                                builder,
                                secondPathBuilder.b,
                                0,
                                new W_2(fillColor)
                        );
                        M_2.a = builder.b();
                    }
                    A0.a(M_2.a, null, null, 0L, (q_2) obj, 48, 12);
                }
                unit = v_2.a;
                return unit;
            case 11:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    // This uses the same lazy static cache as the other icons, held in s5_2.a. It
                    // is built once on the first draw that finds it null.
                    f_2 cachedPathData2 = s5_2.a;
                    if (cachedPathData2 == null) {
                        e_2 builder3 = new e_2(
                                "Rounded.Sell",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = G_2.a;
                        w0_2 pathBuilder = new w0_2(3);
                        pathBuilder.v(21.41f, 11.41f);
                        pathBuilder.u(-8.83f, -8.83f);
                        pathBuilder.m(12.21f, 2.21f, 11.7f, 2.0f, 11.17f, 2.0f);
                        pathBuilder.r(4.0f);
                        pathBuilder.m(2.9f, 2.0f, 2.0f, 2.9f, 2.0f, 4.0f);
                        pathBuilder.B(7.17f);
                        pathBuilder.n(0.0f, 0.53f, 0.21f, 1.04f, 0.59f, 1.41f);
                        pathBuilder.u(8.83f, 8.83f);
                        pathBuilder.n(0.78f, 0.78f, 2.05f, 0.78f, 2.83f, 0.0f);
                        pathBuilder.u(7.17f, -7.17f);
                        pathBuilder.m(22.2f, 13.46f, 22.2f, 12.2f, 21.41f, 11.41f);
                        pathBuilder.k();
                        pathBuilder.v(6.5f, 8.0f);
                        pathBuilder.m(5.67f, 8.0f, 5.0f, 7.33f, 5.0f, 6.5f);
                        pathBuilder.w(5.67f, 5.0f, 6.5f, 5.0f);
                        pathBuilder.w(8.0f, 5.67f, 8.0f, 6.5f);
                        pathBuilder.w(7.33f, 8.0f, 6.5f, 8.0f);
                        pathBuilder.k();
                        e_2.a(
                                builder3,
                                pathBuilder.b,
                                0,
                                new W_2(a1.t_2.b)
                        );
                        cachedPathData2 = builder3.b();
                        s5_2.a = cachedPathData2;
                    }
                    A0.a(cachedPathData2, null, null, 0L, (q_2) obj, 48, 12);
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 12:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    // This is the only text case that passes Clock.c as the third argument, and it
                    // also uses 390 and 0x1FFFA where the others use 6 and 0x1FFFE. 0x1FFFA
                    // differs from 0x1FFFE only in bit 2 (value 4), and 390 is 6 plus 384 (bits 7
                    // and 8). These three values change together here.
                    BitmapFileHelper.ShowTextLine(
                            "Remove from group",
                            null, Clock.c, 0L, null, null, null,
                            0L, null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 390, 0, 0x1FFFA
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 13:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    // The icon is cached in the static R4_2.a. It is built only while that field
                    // is null and reused afterwards.
                    f_2 cachedPathData2 = R4_2.a;
                    if (R4_2.a == null) {
                        e_2 builder6 = new e_2(
                                "Rounded.PersonRemove",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                        );
                        int vectorDefault = G_2.a;
                        w0_2 pathBuilder = A.t_2.a(14.0f, 8.0f);
                        pathBuilder.n(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f);
                        pathBuilder.w(6.0f, 5.79f, 6.0f, 8.0f);
                        pathBuilder.x(1.79f, 4.0f, 4.0f, 4.0f);
                        pathBuilder.w(14.0f, 10.21f, 14.0f, 8.0f);
                        pathBuilder.k();
                        pathBuilder.v(2.0f, 18.0f);
                        pathBuilder.B(1.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.s(14.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.B(-1.0f);
                        pathBuilder.n(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                        pathBuilder.w(2.0f, 15.34f, 2.0f, 18.0f);
                        pathBuilder.k();
                        pathBuilder.v(18.0f, 10.0f);
                        pathBuilder.s(4.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder.B(0.0f);
                        pathBuilder.n(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder.s(-4.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.B(0.0f);
                        pathBuilder.m(17.0f, 10.45f, 17.45f, 10.0f, 18.0f, 10.0f);
                        pathBuilder.k();
                        e_2.a(
                                builder6,
                                pathBuilder.b,
                                0,
                                new W_2(a1.t_2.b)
                        );
                        cachedPathData2 = builder6.b();
                        R4_2.a = cachedPathData2;
                    }
                    A0.a(cachedPathData2, null, null, 0L, (q_2) obj, 48, 12);
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 14:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    // text refers to the same object as the first argument. Passing it instead of
                    // casting obj again makes no difference to the call.
                    text = (q_2) obj;
                    BitmapFileHelper.ShowTextLine(
                            "Add member",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            text, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 15:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 16:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Group name",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 17:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    return v_2.a;
                }
                $this$ComposeChatChip.T();
                unit = v_2.a;
                return unit;
            case 18:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Tag",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 19:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "e.g. Moderator, VIP",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 20:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Add by username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 21:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Title (optional)",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0,
                            0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 22:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Elite",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 23:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Username",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 24:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Shows as  name [Title]",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 25:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "Name",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 26:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "About",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            case 27:
                $this$ComposeChatChip = (q_2) obj;
                if ((((Integer) obj2).intValue() & 0x3) != 0x2 || !$this$ComposeChatChip.E()) {
                    BitmapFileHelper.ShowTextLine(
                            "@",
                            null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false,
                            0, 0, null, null,
                            (q_2) obj, 6, 0, 0x1FFFE
                    );
                } else {
                    $this$ComposeChatChip.T();
                }
                unit = v_2.a;
                return unit;
            // Variant 28 goes through showChangeUsername, which applies the same skip check as the
            // inline cases.
            case 28:
                return showChangeUsername(obj, obj2);
        }
    }
}
