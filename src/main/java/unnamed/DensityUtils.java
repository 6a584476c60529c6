package unnamed;

/**
 * Unit conversion, list checks, click throttling and toasts; the same helper as {@link ToastUtils}.
 */
public class DensityUtils extends ToastUtils {
}
