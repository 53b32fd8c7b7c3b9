// Stand-in for the on-device translator library (not served here; its language models download at run time).
// A text's language is told by its script; a text is translated word by word through English with the small
// word lists below, which stand for the models this phone has. A language without a list has no model to
// fetch: downloadModel fails, as a download fails here. queue downloads the models off the caller's thread, then
// tells its listeners (tasks.Listener; stand-ins in tasks/, sessions/, completion/, executors/); startTranslation
// translates off it.
package app.translation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import tasks.Listener;
import tasks.Pending;

public final class Translator {
    private static final Map<String, String[]> MODELS = new HashMap<>();

    static {
        MODELS.put("hi", new String[] {
            "नमस्ते", "hello", "दोस्त", "friend", "कैसे", "how", "हो", "are", "आप", "you", "तुम", "you", "मैं", "I",
            "ठीक", "fine", "हूँ", "am", "धन्यवाद", "thanks", "कल", "tomorrow", "आज", "today", "मिलते", "meet",
            "हैं", "are", "है", "is", "चाय", "tea", "पानी", "water", "खाना", "food", "घर", "home", "अच्छा", "good",
            "हाँ", "yes", "नहीं", "no", "सुबह", "morning", "रात", "night", "और", "and", "क्या", "what", "शाम", "evening",
            "प्रोफ़ाइल", "profile", "सहेजी", "saved", "साझा", "shared", "साथ", "with", "आपके", "your", "संपर्कों", "contacts",
            "भेजा", "sent",
        });
        MODELS.put("bn", new String[] {
            "নমস্কার", "hello", "বন্ধু", "friend", "কেমন", "how", "আছো", "are", "তুমি", "you", "আমি", "I",
            "ধন্যবাদ", "thanks", "আজ", "today", "কাল", "tomorrow", "ভালো", "good", "হ্যাঁ", "yes", "না", "no",
            "চা", "tea", "জল", "water", "বাড়ি", "home", "এবং", "and", "কি", "what",
        });
    }

    private final String source;
    private final String target;
    /** The download of this translator's models: start() fetches them off the caller's thread, then tells the listeners. */
    public final ModelQueue queue = new ModelQueue();

    public final class ModelQueue {
        public final List<Listener> listeners = new ArrayList<>();

        public void start() {
            new Thread(() -> {
                Pending download = new Pending();
                try {
                    downloadModel();
                    download.setResult(Translator.this);
                } catch (IOException e) {
                    download.setException(e);
                }
                for (Listener listener : new ArrayList<>(listeners)) listener.onComplete(download);
            }, "model-download").start();
        }
    }

    private Translator(String source, String target) {
        this.source = source;
        this.target = target;
    }

    /** A translator from [source] into [target] (language codes). */
    public static Translator getClient(String source, String target) {
        return new Translator(source, target);
    }

    /** The language of [text] by the script most of its letters are in; "und" when it has no letters. */
    public static String identifyLanguage(String text) {
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (!Character.isLetter(c)) continue;
            String code;
            switch (Character.UnicodeScript.of(c)) {
                case DEVANAGARI: code = "hi"; break;
                case BENGALI: code = "bn"; break;
                case GUJARATI: code = "gu"; break;
                case TAMIL: code = "ta"; break;
                case TELUGU: code = "te"; break;
                case KANNADA: code = "kn"; break;
                case ARABIC: code = "ur"; break;
                case LATIN: code = "en"; break;
                default: code = "und";
            }
            counts.merge(code, 1, Integer::sum);
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("und");
    }

    /** Makes sure both languages' models are on the phone; fails for a language that has none. */
    public void downloadModel() throws IOException {
        for (String code : new String[] {source, target}) {
            if (!code.equals("en") && !MODELS.containsKey(code)) throw new IOException("No model for " + code);
        }
    }

    /** [text] word by word: each known word in the target language, other words and the spacing as they are. */
    public String translate(String text) throws IOException {
        downloadModel();
        StringBuilder out = new StringBuilder();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (i < text.length() && (Character.isLetterOrDigit(c) || Character.getType(c) == Character.NON_SPACING_MARK
                    || Character.getType(c) == Character.COMBINING_SPACING_MARK)) {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                out.append(word(word.toString()));
                word.setLength(0);
            }
            if (i < text.length()) out.append(c);
        }
        return out.toString();
    }

    /** [text] translated off the caller's thread; its outcome arrives in the returned result. */
    public Pending startTranslation(String text) {
        Pending translation = new Pending();
        new Thread(() -> {
            String out;
            try {
                out = translate(text);
            } catch (IOException e) {
                translation.setException(e);
                return;
            }
            translation.setResult(out);
        }, "translate").start();
        return translation;
    }

    private String word(String w) {
        String english = source.equals("en") ? w : lookup(MODELS.get(source), w, 0);
        if (english == null) return w;
        if (target.equals("en")) return english;
        String translated = lookup(MODELS.get(target), english.toLowerCase(), 1);
        return translated != null ? translated : w;
    }

    /** The word paired with [w] in [list], [w] taken at even places (side 0) or odd ones (side 1). */
    private static String lookup(String[] list, String w, int side) {
        for (int i = side; i < list.length; i += 2) {
            if (list[i].equalsIgnoreCase(w)) return list[i + (side == 0 ? 1 : -1)];
        }
        return null;
    }
}
