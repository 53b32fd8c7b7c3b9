package app.chat.ui;

public abstract class AppStateHolder {

    /**
     * Static field, so it starts as false and is shared process-wide.
     */
    public static boolean initialized;

    public static final H0.l0_2 state = H0.d_2.S(null, H0.X_2.Z);

}
