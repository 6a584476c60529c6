/*
 * One static flag, false until the page sets it.
 */
package unnamed;

/** Whether the activities page is in front (set by the page as it shows and hides). */
public final class PageState {
    public static boolean activityPageResumed;

    private PageState() {
    }
}
