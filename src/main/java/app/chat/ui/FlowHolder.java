package app.chat.ui;

public abstract class FlowHolder {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final f7.S_2 flow = f7.j.b(null);

}
