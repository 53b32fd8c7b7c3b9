package strings;

/**
 * Ends a toString builder: appends the last value and the closing text.
 */
public abstract class BuilderUtil {
    public static String endWith(long value, String end, StringBuilder builder) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
