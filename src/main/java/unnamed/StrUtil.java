package unnamed;

import com.calrevex.util.StringUtils2;

/**
 * String checks and count formats; the same helper as {@link StringUtils2}.
 */
public class StrUtil extends StringUtils2 {
}
