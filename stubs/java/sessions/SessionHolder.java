// Stand-in for the translator library's step that follows its model download (not served here): the download's
// outcome is collected, and the translator is handed on once its models are on the phone.
package sessions;

import app.translation.Translator;
import completion.Collector;
import tasks.Pending;

public final class SessionHolder {
    public final int kind;
    public final Translator translator;
    public final Collector completion;
    public final boolean required;

    public SessionHolder(int kind, Translator translator, Collector completion, boolean required) {
        this.kind = kind;
        this.translator = translator;
        this.completion = completion;
        this.required = required;
    }

    /** The download's failure is rethrown; otherwise the translator, ready to translate. */
    public Object then(Pending download) throws Exception {
        Exception failure = download.getException();
        completion.collect(download.getResult(), failure);
        if (failure != null) throw failure;
        return translator;
    }
}
