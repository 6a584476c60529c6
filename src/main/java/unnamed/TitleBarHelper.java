/*
 * Switches the detail page's title bar between two looks by toggling view visibility and swapping
 * the back and share icons. The constructor looks the views up once under root and wires the back
 * listener. setShareView must come before a state change for the share icon to follow it. The
 * shown flag remembers the current look, so repeated calls with the same value do nothing, and
 * every view is optional: a missing one is skipped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;

/**
 * The title bar over the movie detail page (MovieDetailFragment): hidden over the poster header,
 * shown (background, title, divider; dark back and share icons) once the header has scrolled
 * off. Uses the same views as the other detail title bars (detail_title_back,
 * detail_title_title, detail_header_title_background, divider).
 */
public class TitleBarHelper {
    private final Activity activity;
    private final View root;
    private final View.OnClickListener backListener;
    private ImageView backView;
    private TextView titleView;
    private View background;
    private View divider;
    private ImageView shareView;
    /**
     * Current look; the same-state check in setTitleVisible compares against it.
     */
    private boolean shown;

    /** backListener, when given, handles the back button (the screen's own listener otherwise). */
    public TitleBarHelper(Activity activity, View root, View.OnClickListener backListener) {
        this.activity = activity;
        this.root = root;
        this.backListener = backListener;
        backView = (ImageView) root.findViewById(R.id.detail_title_back);
        titleView = (TextView) root.findViewById(R.id.detail_title_title);
        background = root.findViewById(R.id.detail_header_title_background);
        divider = root.findViewById(R.id.divider);
        if (backView != null && backListener != null) {
            backView.setOnClickListener(backListener);
        }
    }

    public void setShareView(ImageView shareView) {
        this.shareView = shareView;
    }

    /** Starts with the bar hidden over the header. */
    public void init(Activity activity) {
        // Marking the bar as shown first makes the next call pass the same-state check, so the
        // hidden look is applied even on the very first call.
        shown = true;
        setTitleVisible(false, false);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Shows or hides the bar; only a change of state is animated (when animate). */
    public void setTitleVisible(boolean visible, boolean animate) {
        if (visible == shown) {
            return;
        }
        shown = visible;
        // Background and title become INVISIBLE and keep their layout space, while the divider
        // becomes GONE.
        int state = visible ? View.VISIBLE : View.INVISIBLE;
        if (background != null) {
            background.setVisibility(state);
            if (animate) {
                // Only the background fades, over 200 ms after its visibility changes; the other
                // views switch at once.
                Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(200L);
                background.startAnimation(fade);
            }
        }
        if (titleView != null) {
            titleView.setVisibility(state);
        }
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (backView != null) {
            // The shown bar gets the grey back icon and the orange share icon; the hidden bar uses
            // the header icons.
            backView.setImageResource(visible ? R.drawable.icon_backgrey : R.drawable.icon_movie_back_6_3);
        }
        if (shareView != null) {
            shareView.setImageResource(visible ? R.drawable.share_orange_bg : R.drawable.cinema_detail_title_share);
        }
    }

    /** Back to the hidden state of a freshly opened page. */
    public void reset() {
        setTitleVisible(false, false);
    }
}
