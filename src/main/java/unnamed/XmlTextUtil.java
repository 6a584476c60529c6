/*
 * Normalises element text: null becomes empty, surrounding whitespace is trimmed, and
 * textOrDefault swaps an all-blank result for the caller's default.
 */
package unnamed;

/**
 * Text of parsed XML elements.
 */
public class XmlTextUtil {
    /** The text trimmed ("" for null). */
    public static String trimText(String text) {
        return text == null ? "" : text.trim();
    }

    /** The text trimmed, or def when nothing is left. */
    public static String textOrDefault(String text, String def) {
        String t = trimText(text);
        // For example, "  " trims to length 0 and returns def, while " a " returns "a".
        return t.length() == 0 ? def : t;
    }
}
