package unnamed;

/**
 * Screen measures; the same helper as {@link ScreenUtils}.
 */
public class DisplayUtils extends ScreenUtils {
}
