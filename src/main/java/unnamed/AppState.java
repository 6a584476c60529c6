/*
 * A single mutable static flag, false until a screen sets it.
 */
package unnamed;

/** Whether one of the app's screens is in the foreground (set by the screens as they show and hide). */
public final class AppState {
    public static boolean foreground;

    private AppState() {
    }
}
