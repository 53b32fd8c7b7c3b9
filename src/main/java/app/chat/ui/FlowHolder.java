/*
 * Shared static MutableStateFlow of String that stays null until something sets it.
 */
package app.chat.ui;

public abstract class FlowHolder {

    public static final kotlinx.coroutines.flow.MutableStateFlow<String> flow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

}
