/*
 * TextWatcher for an EditText that forwards each new text to the callback held in a Compose state.
 * The view's tag remembers the last text forwarded, so equal text is not sent twice. Only
 * afterTextChanged does anything.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SearchTextWatcher implements TextWatcher {
    public final EditText view;
    public final androidx.compose.runtime.State callbackState;


    public SearchTextWatcher(EditText editText, androidx.compose.runtime.MutableState mutableState) {
        this.view = editText;
        this.callbackState = mutableState;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String obj = editable != null ? editable.toString() : null;
        if (obj == null) {
            obj = "";
        }
        Object obj2 = this.view.getTag();
        // A null Editable counts as empty text. With tag "ab", text "ab" sends nothing, while text
        // "abc" updates the tag and then calls the callback with "abc".
        if (!obj.equals(obj2 instanceof String ? (String) obj2 : null)) {
            // The tag is updated before the callback runs. If the callback writes the same text
            // back into the view, the nested afterTextChanged then finds a matching tag and stops.
            // The callback itself is read from state each time, so the latest one is used.
            this.view.setTag(obj);
            ((kotlin.jvm.functions.Function1) this.callbackState.getValue()).invoke(obj);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
}
