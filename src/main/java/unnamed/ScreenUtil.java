package unnamed;

/**
 * Screen measures; the same helper as {@link ScreenUtils}.
 */
public class ScreenUtil extends ScreenUtils {
}
