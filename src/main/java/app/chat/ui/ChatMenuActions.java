package app.chat.ui;

/** Composable content of chat menu, toolbar and emoji items; classId selects the item. */
public final class ChatMenuActions implements R6.e_2 {
    /**
     * Fixed at construction, so one instance always renders the same item. Values 0 to 28 have
     * their own branch, and every other value, including negatives, renders the "Language" line.
     */
    public final int classId;

    public ChatMenuActions(int i) {
        this.classId = i;
    }

    // Each item skips to the group end when nothing changed and the composer allows skipping.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch, including the skipped path, returns this same value, so callers never get
        // a result that depends on the item.
        D6.v_2 unit = D6.v_2.a;
        // Each case casts obj to H0.q_2 and obj2 to Integer. Any other argument type throws
        // ClassCastException before anything is drawn.
        switch (this.classId) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                // Only the low two bits of the flags decide skipping. 6 & 3 is 2, so it may skip
                // when E() also holds, while 7 & 3 is 3 and 0 & 3 is 0, which always draw. The
                // same test repeats in every case below.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    E0.A0.a(a5.j4_2.a(), "Edit", null, 0L, composer, 48, 12);
                }
                return unit;
            case 1:
                H0.q_2 composer2 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.E()) {
                    composer2.T();
                } else {
                    // Cases 1 and 8 share the a5.l0_2 icon. They are the only icons that pass
                    // ChatThemes.lightAccent instead of 0L, and their last two ints are 3120, 4
                    // rather than the 48, 12 used by the other icons.
                    E0.A0.a(a5.l0_2.a(), "Cancel", null, ChatThemes.lightAccent, composer2, 3120, 4);
                }
                return unit;
            case 2:
                H0.q_2 composer3 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer3.E()) {
                    composer3.T();
                } else {
                    E0.A0.a(a5.y4_2.a(), "Newer", null, 0L, composer3, 48, 12);
                }
                return unit;
            case 3:
                H0.q_2 composer4 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer4.E()) {
                    composer4.T();
                } else {
                    // The label ends in a single ellipsis character, not three dots.
                    ChangelogUiKt.ShowTextLine("Forward to…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                }
                return unit;
            case 4:
                H0.q_2 composer5 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer5.E()) {
                    composer5.T();
                } else {
                    E0.A0.a(T6.b_2.a(), "Forward", null, 0L, composer5, 48, 12);
                }
                return unit;
            case 5:
                H0.q_2 composer6 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer6.E()) {
                    composer6.T();
                } else {
                    E0.A0.a(a5.j0_2.a(), "Copy", null, 0L, composer6, 48, 12);
                }
                return unit;
            case 6:
                H0.q_2 composer7 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer7.E()) {
                    composer7.T();
                } else {
                    E0.A0.a(a5.S_2.a(), "Save to Saved Messages", null, 0L, composer7, 48, 12);
                }
                return unit;
            case 7:
                H0.q_2 composer8 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer8.E()) {
                    composer8.T();
                } else {
                    E0.A0.a(a5.N_2.a(), "Save sticker", null, 0L, composer8, 48, 12);
                }
                return unit;
            case 8:
                H0.q_2 composer9 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer9.E()) {
                    composer9.T();
                } else {
                    E0.A0.a(a5.l0_2.a(), "Delete", null, ChatThemes.lightAccent, composer9, 3120, 4);
                }
                return unit;
            case 9:
                H0.q_2 composer10 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer10.E()) {
                    composer10.T();
                } else {
                    // Case 16 shows the same text. Changing the wording here but not there leaves
                    // the two items showing different text.
                    ChangelogUiKt.ShowTextLine("Search in chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                }
                return unit;
            case 10:
                H0.q_2 composer11 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer11.E()) {
                    composer11.T();
                } else {
                    // Cases 10 and 11 draw the same E.g_2 icon and differ only in the description
                    // string.
                    E0.A0.a(E.g_2.a(), "Close search", null, 0L, composer11, 48, 12);
                }
                return unit;
            case 11:
                H0.q_2 composer12 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer12.E()) {
                    composer12.T();
                } else {
                    E0.A0.a(E.g_2.a(), "Back", null, 0L, composer12, 48, 12);
                }
                return unit;
            case 12:
                H0.q_2 composer13 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer13.E()) {
                    composer13.T();
                } else {
                    E0.A0.a(a5.C5_2.a(), "Video call", null, 0L, composer13, 48, 12);
                }
                return unit;
            case 13:
                H0.q_2 composer14 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer14.E()) {
                    composer14.T();
                } else {
                    // Shares a5.W_2 with case 14, so only the description tells "Voice call" and
                    // "Group voice call" apart.
                    E0.A0.a(a5.W_2.a(), "Voice call", null, 0L, composer14, 48, 12);
                }
                return unit;
            case 14:
                H0.q_2 composer15 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer15.E()) {
                    composer15.T();
                } else {
                    E0.A0.a(a5.W_2.a(), "Group voice call", null, 0L, composer15, 48, 12);
                }
                return unit;
            case 15:
                H0.q_2 composer16 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer16.E()) {
                    composer16.T();
                } else {
                    E0.A0.a(a5.H4_2.a(), "More", null, 0L, composer16, 48, 12);
                }
                return unit;
            case 16:
                H0.q_2 composer17 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer17.E()) {
                    composer17.T();
                } else {
                    ChangelogUiKt.ShowTextLine("Search in chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                }
                return unit;
            case 17:
                H0.q_2 composer18 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer18.E()) {
                    composer18.T();
                } else {
                    // A null description is passed here and in cases 23, 26 and 28, so these icons
                    // get no description string.
                    E0.A0.a(a5.q5.a(), null, null, 0L, composer18, 48, 12);
                }
                return unit;
            case 18:
                H0.q_2 composer19 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer19.E()) {
                    composer19.T();
                } else {
                    // Cases 18 to 20 are the only text lines that pass a5.v7_2.b(13) in the fourth
                    // position. Their trailing ints are 3078 and 131062, not the 6 and 131070 of
                    // the other text lines. Keep all three alike when editing one.
                    ChangelogUiKt.ShowTextLine("Animated", null, 0L, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 3078, 0, 131062);
                }
                return unit;
            case 19:
                H0.q_2 composer20 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer20.E()) {
                    composer20.T();
                } else {
                    ChangelogUiKt.ShowTextLine("All emoji", null, 0L, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 3078, 0, 131062);
                }
                return unit;
            case 20:
                H0.q_2 composer21 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer21.E()) {
                    composer21.T();
                } else {
                    ChangelogUiKt.ShowTextLine("My emoji", null, 0L, a5.v7_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 3078, 0, 131062);
                }
                return unit;
            case 21:
                H0.q_2 composer22 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer22.E()) {
                    composer22.T();
                } else {
                    ChangelogUiKt.ShowTextLine("Delete this emoji?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                }
                return unit;
            case 22:
                H0.q_2 composer23 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer23.E()) {
                    composer23.T();
                } else {
                    // This "Cancel" uses a5.i0_2 and no tint, unlike case 1. The two are not
                    // interchangeable just because the text matches.
                    E0.A0.a(a5.i0_2.a(), "Cancel", null, 0L, composer23, 48, 12);
                }
                return unit;
            case 23:
                H0.q_2 composer24 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer24.E()) {
                    composer24.T();
                } else {
                    E0.A0.a(a5.x5_2.a(), null, null, 0L, composer24, 48, 12);
                }
                return unit;
            case 24:
                H0.q_2 composer25 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer25.E()) {
                    composer25.T();
                } else {
                    // Builds the "select all" vector icon once and caches it.
                    g1.f_2 imageVector = a5.r5_2.a;
                    // Once a5.r5_2.a holds a vector, the path calls below no longer run in that
                    // process, so edits to them show only where the field is still null.
                    if (imageVector == null) {
                        g1.e_2 imageVectorBuilder = new g1.e_2("Rounded.SelectAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i3 = g1.G_2.a;
                        a1.W_2 colorFilterHolder = new a1.W_2(a1.t_2.b);
                        C.w0_2 pathBuilder = new C.w0_2(3);
                        // Every absolute point in this icon lies between 3 and 21, inside the
                        // 24.0f sizes given to the builder. Points outside 0 to 24 would fall past
                        // those bounds.
                        pathBuilder.v(3.0f, 5.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(5.0f, 3.0f);
                        pathBuilder.n(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.k();
                        pathBuilder.v(3.0f, 13.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.t(3.0f, 11.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(7.0f, 21.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.t(7.0f, 19.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(3.0f, 9.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(5.0f, 7.0f);
                        pathBuilder.t(3.0f, 7.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(13.0f, 3.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(13.0f, 3.0f);
                        pathBuilder.k();
                        pathBuilder.v(19.0f, 3.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.n(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.k();
                        pathBuilder.v(5.0f, 21.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.t(3.0f, 19.0f);
                        pathBuilder.n(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.k();
                        pathBuilder.v(3.0f, 17.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.t(3.0f, 15.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(9.0f, 3.0f);
                        pathBuilder.t(7.0f, 3.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(9.0f, 3.0f);
                        pathBuilder.k();
                        pathBuilder.v(11.0f, 21.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(19.0f, 13.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(19.0f, 21.0f);
                        pathBuilder.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(19.0f, 9.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(21.0f, 7.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(19.0f, 17.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(15.0f, 21.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.B(-2.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        pathBuilder.v(15.0f, 5.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.t(17.0f, 3.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.B(2.0f);
                        pathBuilder.k();
                        // The groups before this one sit on the outer band, at 3 to 5 and 19 to 21
                        // on each axis. This group and the one at (9, 9) use only values between 7
                        // and 17.
                        pathBuilder.v(8.0f, 17.0f);
                        pathBuilder.s(8.0f);
                        pathBuilder.n(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.t(17.0f, 8.0f);
                        pathBuilder.n(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.t(8.0f, 7.0f);
                        pathBuilder.n(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.B(8.0f);
                        pathBuilder.n(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.k();
                        pathBuilder.v(9.0f, 9.0f);
                        pathBuilder.s(6.0f);
                        pathBuilder.B(6.0f);
                        pathBuilder.t(9.0f, 15.0f);
                        pathBuilder.t(9.0f, 9.0f);
                        pathBuilder.k();
                        g1.e_2.a(imageVectorBuilder, pathBuilder.b, 0, colorFilterHolder);
                        imageVector = imageVectorBuilder.b();
                        // The field is assigned only after the vector is complete, so a later null
                        // check never finds a partly built icon.
                        a5.r5_2.a = imageVector;
                    }
                    E0.A0.a(imageVector, "Select all", null, 0L, composer25, 48, 12);
                }
                return unit;
            case 25:
                H0.q_2 composer26 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer26.E()) {
                    composer26.T();
                } else {
                    ChangelogUiKt.ShowTextLine("Release notes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 6, 0, 131070);
                }
                return unit;
            case 26:
                H0.q_2 composer27 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer27.E()) {
                    composer27.T();
                } else {
                    // Builds the "new releases" vector icon once and caches it.
                    g1.f_2 imageVector2 = a5.K4_2.a;
                    // Same caching rule as case 24, but with its own field, a5.K4_2.a. If both
                    // cases used one field, whichever icon was built first would show for both.
                    if (imageVector2 == null) {
                        g1.e_2 imageVectorBuilder2 = new g1.e_2("Rounded.NewReleases", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i4 = g1.G_2.a;
                        a1.W_2 colorFilterHolder2 = new a1.W_2(a1.t_2.b);
                        C.w0_2 pathBuilder2 = new C.w0_2(3);
                        // The outline starts at (22.42, 11.34). All points stay within the 24-unit
                        // range, and the two inner groups start at (13, 17) and (12, 13).
                        pathBuilder2.v(22.42f, 11.34f);
                        pathBuilder2.u(-1.86f, -2.12f);
                        pathBuilder2.u(0.26f, -2.81f);
                        pathBuilder2.n(0.05f, -0.5f, -0.29f, -0.96f, -0.77f, -1.07f);
                        pathBuilder2.u(-2.76f, -0.63f);
                        pathBuilder2.u(-1.44f, -2.43f);
                        pathBuilder2.n(-0.26f, -0.43f, -0.79f, -0.61f, -1.25f, -0.41f);
                        pathBuilder2.t(12.0f, 3.0f);
                        pathBuilder2.t(9.41f, 1.89f);
                        pathBuilder2.n(-0.46f, -0.2f, -1.0f, -0.02f, -1.25f, 0.41f);
                        pathBuilder2.t(6.71f, 4.72f);
                        pathBuilder2.u(-2.75f, 0.62f);
                        pathBuilder2.n(-0.49f, 0.11f, -0.83f, 0.56f, -0.78f, 1.07f);
                        pathBuilder2.u(0.26f, 2.8f);
                        pathBuilder2.u(-1.86f, 2.13f);
                        pathBuilder2.n(-0.33f, 0.38f, -0.33f, 0.94f, 0.0f, 1.32f);
                        pathBuilder2.u(1.86f, 2.12f);
                        pathBuilder2.u(-0.26f, 2.82f);
                        pathBuilder2.n(-0.05f, 0.5f, 0.29f, 0.96f, 0.77f, 1.07f);
                        pathBuilder2.u(2.76f, 0.63f);
                        pathBuilder2.u(1.44f, 2.42f);
                        pathBuilder2.n(0.26f, 0.43f, 0.79f, 0.61f, 1.26f, 0.41f);
                        pathBuilder2.t(12.0f, 21.0f);
                        pathBuilder2.u(2.59f, 1.11f);
                        pathBuilder2.n(0.46f, 0.2f, 1.0f, 0.02f, 1.25f, -0.41f);
                        pathBuilder2.u(1.44f, -2.43f);
                        pathBuilder2.u(2.76f, -0.63f);
                        pathBuilder2.n(0.49f, -0.11f, 0.82f, -0.57f, 0.77f, -1.07f);
                        pathBuilder2.u(-0.26f, -2.81f);
                        pathBuilder2.u(1.86f, -2.12f);
                        pathBuilder2.n(0.34f, -0.36f, 0.34f, -0.92f, 0.01f, -1.3f);
                        pathBuilder2.k();
                        pathBuilder2.v(13.0f, 17.0f);
                        pathBuilder2.s(-2.0f);
                        pathBuilder2.B(-2.0f);
                        pathBuilder2.s(2.0f);
                        pathBuilder2.B(2.0f);
                        pathBuilder2.k();
                        pathBuilder2.v(12.0f, 13.0f);
                        pathBuilder2.n(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        pathBuilder2.t(11.0f, 8.0f);
                        pathBuilder2.n(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                        pathBuilder2.x(1.0f, 0.45f, 1.0f, 1.0f);
                        pathBuilder2.B(4.0f);
                        pathBuilder2.n(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        pathBuilder2.k();
                        g1.e_2.a(imageVectorBuilder2, pathBuilder2.b, 0, colorFilterHolder2);
                        imageVector2 = imageVectorBuilder2.b();
                        a5.K4_2.a = imageVector2;
                    }
                    E0.A0.a(imageVector2, null, null, 0L, composer27, 48, 12);
                }
                return unit;
            case 27:
                H0.q_2 composer28 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer28.E()) {
                    composer28.T();
                } else {
                    ChangelogUiKt.ShowTextLine("Customize profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                }
                return unit;
            case 28:
                H0.q_2 composer29 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer29.E()) {
                    composer29.T();
                } else {
                    E0.A0.a(a5.Q4_2.a(), null, null, 0L, composer29, 48, 12);
                }
                return unit;
            // Reached by classId 29 and by any value outside 0 to 28.
            default:
                H0.q_2 composer30 = (H0.q_2) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer30.E()) {
                    composer30.T();
                } else {
                    ChangelogUiKt.ShowTextLine("Language", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 6, 0, 131070);
                }
                return unit;
        }
    }
}
