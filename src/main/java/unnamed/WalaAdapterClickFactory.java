package unnamed;

import android.view.View;

import com.calrevex.activity.drama.theatre.TheatreDetailActivity;

/** The theatre screen's wala row buttons: clicks go to the screen's comment actions. */
public final class WalaAdapterClickFactory {
    private WalaAdapterClickFactory() {
    }

    public static View.OnClickListener create(final TheatreDetailActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TheatreDetailActivity.forwardClick(activity, v);
            }
        };
    }
}
