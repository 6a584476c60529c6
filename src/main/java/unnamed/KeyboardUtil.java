package unnamed;

/**
 * The soft keyboard helper; the same as {@link KeyboardUtils}.
 */
public class KeyboardUtil extends KeyboardUtils {
}
