package unnamed;

/** Whether the activities tab is in front (set by the tab as it shows and hides). */
public final class ActivityTabState {
    public static boolean isResumed;

    private ActivityTabState() {
    }
}
