/*
 * Keeps process-wide statics: an initialized flag and a snapshot state starting null, compared
 * structurally.
 */
package app.chat.ui;

public abstract class AppStateHolder {

    public static boolean initialized;

    public static final androidx.compose.runtime.MutableState state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

}
