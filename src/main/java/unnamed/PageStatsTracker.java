/*
 * Pairs EventTracker start and end calls under one page name.
 */
package unnamed;

import android.content.Context;

import com.calrevex.base.EventTracker;

/** Logs how long a screen is shown: resume starts the page, pause ends it. */
public class PageStatsTracker {
    private final String pageName;
    /**
     * Keeps a second pause, or a destroy after pause, from ending a page twice.
     */
    private boolean shown;

    public PageStatsTracker(Context context) {
        // Uses the simple class name, e.g. a context of class MainActivity logs as MainActivity.
        this.pageName = context.getClass().getSimpleName();
    }

    public PageStatsTracker(String pageName) {
        this.pageName = pageName;
    }

    public void resume() {
        EventTracker.onPageStart(pageName);
        shown = true;
    }

    public void pause() {
        if (shown) {
            EventTracker.onPageEnd(pageName);
            shown = false;
        }
    }

    public void destroy() {
        pause();
    }
}
