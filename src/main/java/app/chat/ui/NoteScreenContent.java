package app.chat.ui;

/**
 * Text and icon content lambdas for several screens; {@link #caseIndex} picks the one to run.
 * Each body is skipped when the composer reports that nothing changed.
 */
public final class NoteScreenContent implements R6.e_2 {

    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case. Every other value,
     * negatives included, runs the default branch.
     */
    public final int caseIndex;

    /**
     * The index is not range-checked here. An out-of-range value is not rejected; it shows the
     * default text.
     */
    public NoteScreenContent(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns this same unit object, whether it drew content or skipped.
        D6.v_2 unit = D6.v_2.a;
        int i = this.caseIndex;
        switch (i) {
        case 0: {
                // obj must be an H0.q_2 and obj2 a Number, or the casts throw ClassCastException.
                // A null obj2 throws NullPointerException on unboxing. The same holds in every
                // case below.
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the low two bits of obj2 equal 2 and composer.E() returns
                // true. For example, 6 (binary 110) gives 2 and may skip, while 3 gives 3 and
                // always runs.
                if ((intValue & 3) != 2 || !composer.E()) {
                    // 131070 is the last argument in every call that leaves both the third and
                    // fourth arguments at 0L. Cases 10, 14 and 25 show how it changes when either
                    // is supplied.
                    ChangelogUiKt.ShowTextLine("Secret QR", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 1: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // No content description is passed for this icon, unlike the labelled icons in
                    // cases 5 to 9.
                    E0.A0.a(a5.j5_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 2: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Saved Messages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 3: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.T_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 4: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Check for updates", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 5: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // This uses the same icon and description as case 6 but also passes a1.t_2.c.
                    // That goes with 3120 (48 + 3072) instead of 48, and a last argument of 4
                    // instead of 12.
                    E0.A0.a(E.g_2.a(), "Back", null, a1.t_2.c, composer, 3120, 4);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 6: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // The fourth argument stays at 0L here, so the trailing ints are the plain 48
                    // and 12 used by the untinted icon calls.
                    E0.A0.a(E.g_2.a(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 7: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.l5_2.a(), "Read secret QR", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 8: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // Build the download icon once and cache it.
                    g1.f_2 imageVector = a5.i4_2.a;
                    // A null field means this icon has not been built yet in this process. After
                    // the store below, later calls skip the whole build.
                    if (imageVector == null) {
                        // The icon uses a 24 by 24 size and viewport. The false argument is given
                        // where case 9 passes true alongside its AutoMirrored name.
                        g1.e_2 imageVectorBuilder = new g1.e_2("Rounded.Download", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = g1.G_2.a;
                        a1.W_2 brush = new a1.W_2(a1.t_2.b);
                        C.w0_2 pathBuilder = new C.w0_2(3);
                        pathBuilder.v(16.59f, 9.0f);
                        pathBuilder.r(15.0f);
                        pathBuilder.A(4.0f);
                        pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.s(-4.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.B(5.0f);
                        pathBuilder.r(7.41f);
                        pathBuilder.n(-0.89f, 0.0f, -1.34f, 1.08f, -0.71f, 1.71f);
                        pathBuilder.u(4.59f, 4.59f);
                        pathBuilder.n(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.u(4.59f, -4.59f);
                        pathBuilder.n(0.63f, -0.63f, 0.19f, -1.71f, -0.7f, -1.71f);
                        pathBuilder.k();
                        pathBuilder.v(5.0f, 19.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.s(12.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.x(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.r(6.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.k();
                        // pathBuilder.b is added once, with the brush created above, after both
                        // subpaths are in it.
                        g1.e_2.a(imageVectorBuilder, pathBuilder.b, 0, brush);
                        imageVector = imageVectorBuilder.b();
                        // The field is assigned only after imageVectorBuilder.b() returns, so it
                        // never holds a vector whose build did not finish.
                        a5.i4_2.a = imageVector;
                    }
                    E0.A0.a(imageVector, "Save to Downloads", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 9: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // Build the "open in new" icon once and cache it.
                    g1.f_2 imageVector = X4.d_2.c;
                    if (imageVector == null) {
                        // Only this icon passes true at this position, matching the AutoMirrored
                        // prefix in its name.
                        g1.e_2 imageVectorBuilder = new g1.e_2("AutoMirrored.Rounded.OpenInNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int i3 = g1.G_2.a;
                        a1.W_2 brush = new a1.W_2(a1.t_2.b);
                        C.w0_2 pathBuilder = new C.w0_2(3);
                        pathBuilder.v(18.0f, 19.0f);
                        pathBuilder.r(6.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder.A(6.0f);
                        pathBuilder.n(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder.s(5.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.x(-0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.r(5.0f);
                        pathBuilder.n(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.B(14.0f);
                        pathBuilder.n(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.s(14.0f);
                        pathBuilder.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.B(-6.0f);
                        pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.x(-1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.B(5.0f);
                        pathBuilder.n(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder.k();
                        pathBuilder.v(14.0f, 4.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.s(2.59f);
                        pathBuilder.u(-9.13f, 9.13f);
                        pathBuilder.n(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathBuilder.n(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.t(19.0f, 6.41f);
                        pathBuilder.A(9.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.x(1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.A(4.0f);
                        pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.s(-5.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.k();
                        g1.e_2.a(imageVectorBuilder, pathBuilder.b, 0, brush);
                        imageVector = imageVectorBuilder.b();
                        // This uses a separate cache field from the download and flag icons. Each
                        // icon is built at most once while its field stays non-null.
                        X4.d_2.c = imageVector;
                    }
                    E0.A0.a(imageVector, "Open with", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 10: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // 131062 is 131070 minus 8, and 3078 is 6 plus 3072. Both go with the fourth
                    // argument a5.v7_2.b(16) being supplied instead of 0L.
                    ChangelogUiKt.ShowTextLine("View-once message", null, 0L, a5.v7_2.b(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 11: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // This uses the same icon as the Back cases 5 and 6 but is described as
                    // "Close". Cases 15 and 24 use a different icon for "Close".
                    E0.A0.a(E.g_2.a(), "Close", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 12: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // A computed fourth argument goes with a last argument of 4 instead of 12. The
                    // 48 stays, unlike the a1.t_2.c calls that use 3120.
                    E0.A0.a(a5.Z4_2.a(), null, null, ChangelogRowTimes.surfaceColor17(), composer, 48, 4);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 13: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Post a Public note?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 14: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // 131066 is 131070 minus 4, matching the supplied third argument. The 6 before
                    // it is unchanged from the plain calls. This text states who can read public
                    // notes and how long the server keeps them, so it must change together with
                    // that behaviour.
                    ChangelogUiKt.ShowTextLine("Public notes are the one thing in Vellora that isn't end-to-end encrypted. Anyone on Vellora can read it and see your username, and the server stores it until it ends or you delete it.", null, ChangelogRowTimes.surfaceColor49(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 15: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // This is the tinted counterpart of case 24: same icon and description, plus
                    // a1.t_2.c, hence 3120 and 4.
                    E0.A0.a(a5.i0_2.a(), "Close", null, a1.t_2.c, composer, 3120, 4);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 16: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.H4_2.a(), "More", null, ChangelogRowTimes.surfaceColor49(), composer, 48, 4);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 17: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Delete this note?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 18: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.m5_2.a(), "Refresh", null, ChangelogRowTimes.surfaceColor49(), composer, 48, 4);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 19: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 20: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.l0_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 21: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Report", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 22: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    // Build the flag icon once and cache it.
                    g1.f_2 imageVector = a5.r4_2.a;
                    if (imageVector == null) {
                        g1.e_2 imageVectorBuilder = new g1.e_2("Rounded.Flag", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = g1.G_2.a;
                        a1.W_2 brush = new a1.W_2(a1.t_2.b);
                        C.w0_2 pathBuilder = new C.w0_2(3);
                        pathBuilder.v(14.4f, 6.0f);
                        pathBuilder.u(-0.24f, -1.2f);
                        pathBuilder.n(-0.09f, -0.46f, -0.5f, -0.8f, -0.98f, -0.8f);
                        pathBuilder.r(6.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.B(15.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.x(1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.B(-6.0f);
                        pathBuilder.s(5.6f);
                        pathBuilder.u(0.24f, 1.2f);
                        pathBuilder.n(0.09f, 0.47f, 0.5f, 0.8f, 0.98f, 0.8f);
                        pathBuilder.r(19.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.A(7.0f);
                        pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.s(-4.6f);
                        pathBuilder.k();
                        g1.e_2.a(imageVectorBuilder, pathBuilder.b, 0, brush);
                        imageVector = imageVectorBuilder.b();
                        a5.r4_2.a = imageVector;
                    }
                    // No content description is passed, although the icon is built with the name
                    // Rounded.Flag.
                    E0.A0.a(imageVector, null, null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 23: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.E4.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 24: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    E0.A0.a(a5.i0_2.a(), "Close", null, 0L, composer, 48, 12);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 25: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    long j = a1.t_2.c;
                    // 131058 is 131070 minus 4 minus 8, since both the third and fourth arguments
                    // are supplied here. 3462 is 6 plus 384 plus 3072.
                    ChangelogUiKt.ShowTextLine("What's on your mind?", null, a1.t_2.c(j, 0.6f), a5.v7_2.b(20), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 26: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Your name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 27: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Restore backup", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        case 28: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Account moved", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
            // This branch handles caseIndex 29 and above and every negative index, not just one
            // value.
            default: {
                H0.q_2 composer = (H0.q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.E()) {
                    ChangelogUiKt.ShowTextLine("Your account was logged in on another phone, so Vellora erased it from this one. Log in again to use it here.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return unit;
            }
        }
    }
}
