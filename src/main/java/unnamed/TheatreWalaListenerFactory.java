package unnamed;

import com.calrevex.activity.drama.theatre.TheatreDetailActivity;
import com.calrevex.views.autoloadview.CinemaWalaRecycleView;

/** The theatre screen's wala list scroll listener: the title bar follows the list's scroll height. */
public final class TheatreWalaListenerFactory {
    private TheatreWalaListenerFactory() {
    }

    public static CinemaWalaRecycleView.onShowTitleLisener create(final TheatreDetailActivity activity) {
        return new CinemaWalaRecycleView.onShowTitleLisener() {
            @Override
            public void showTitle(int height) {
                TheatreDetailActivity.forwardScroll(activity, height);
            }
        };
    }
}
