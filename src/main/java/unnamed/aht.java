package unnamed;

/**
 * Shrunk-name string checks: h = holds text, e = empty.
 */
public class aht {
    public static boolean h(String s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean e(String s) {
        return StringUtils.isEmpty(s);
    }
}
