/*
 * Exposes DensityUtil's helpers under this name and adds one alias for the default wala filter
 * list.
 */
package unnamed;

import com.calrevex.model.WalaScreen;
import com.calrevex.util.DensityUtil;

import java.util.List;

/**
 * Unit conversion, toasts and distances; the same helper as {@link DensityUtil}.
 */
public class UiUtils extends DensityUtil {

    /** The wala filters shown before the server's list arrives. */
    public static List<WalaScreen> defaultScreenTypes() {
        // Delegates to the inherited static method.
        return getDefaultScreenTypes();
    }
}
