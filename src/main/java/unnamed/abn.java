package unnamed;

/**
 * Shrunk-name string check: i = holds text.
 */
public class abn {
    public static boolean i(String s) {
        return StringUtils.isNotBlank(s);
    }
}
