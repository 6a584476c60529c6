package unnamed;

import com.calrevex.util.StringUtils2;

/**
 * String checks (as {@link StringUtils2}) and masking.
 */
public class StringChecker extends StringUtils2 {

    /** s with all but its first head and last tail characters shown as '*'. */
    public static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}
