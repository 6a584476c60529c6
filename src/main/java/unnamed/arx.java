package unnamed;

/**
 * Shrunk-name string checks: i = holds text, f = blank.
 */
public class arx {
    public static boolean i(String s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean f(String s) {
        return StringUtils.isBlank(s);
    }
}
