package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calbefen.R;
import com.calbefen.net.state.NetworkState;
import com.calbefen.util.ScreenUtils;

public class MoviePosterListView extends PhotoListBase {

    public static final String TAG = MoviePosterListView.class.getSimpleName();

    @Override
    public void firstloadPicture() {
        int delta = 0;
        // When preloading is allowed, the first load reaches 6 children past firstLoadToIndex.
        if (NetworkState.getInstance().shouldPreload()) {
            delta = 6;
        }
        // The loop starts at firstInit, which is 1, so child 0 is never marked here.
        for (int i = firstInit; i < firstLoadToIndex + delta && i < getChildCount(); i++) {
            View v = getChildAt(i);
            Object state = v.getTag(R.id.posterview_tag_isload);
            // Only children tagged false are switched. Untagged children and ones already loaded
            // are skipped.
            if (null != state) {
                boolean b = (Boolean) state;
                if (!b) {
                    v.setTag(R.id.posterview_tag_isload, true);
                    v.setTag(R.id.posterview_tag_onlycache, offlineMode());
                }
            }
        }
    }

    public MoviePosterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MoviePosterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviePosterListView(Context context) {
        super(context);
    }

    public int firstInit;

    {
        firstInit = 1;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // Child 0 is measured again after the list, using screen width and panel width.
            this.getChildAt(0).measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(mContext), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getFirstChildHeight(), View.MeasureSpec.EXACTLY));
        }
    }

    public void scrollViewBy(int dy) {
        scrollBy(0, dy);
        move += dy;
    }

    public void scrollViewTo(int y) {
        scrollTo(0, y);
        move = y;
    }

    private int getFirstChildHeight() {
        return ScreenUtils.getPanelWidth(this.getContext());
    }

    @Override
    public void updateView() {
        // local starts at the child count. If no child is newly marked, the preload loop below
        // does not run.
        int local = getChildCount();
        try {
            for (int i = firstInit; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int[] vlocation = new int[] { 0, 0 };
                v.getLocationOnScreen(vlocation);
                Object state = v.getTag(R.id.posterview_tag_isload);
                // A child counts as visible when its top on screen is above the screen's bottom
                // edge.
                if (vlocation[1] < ScreenUtils.getScreenHeight(mContext) && state != null) {
                    boolean b = (Boolean) state;
                    if (!b) {
                        v.setTag(R.id.posterview_tag_isload, true);
                        v.setTag(R.id.posterview_tag_onlycache, offlineMode());
                        // local ends as the last child marked in this pass.
                        local = i;
                    }
                }
            }
            if (NetworkState.getInstance().shouldPreload()) {
                // This marks up to 6 children starting at local. For example, if the last child
                // marked was 3, children 3 to 8 are covered.
                for (int i = local; i < local + 6 && i < getChildCount(); i++) {
                    View v = getChildAt(i);
                    Object state = v.getTag(R.id.posterview_tag_isload);
                    if (null != state) {
                        boolean b = (Boolean) state;
                        if (!b) {
                            v.setTag(R.id.posterview_tag_isload, true);
                            v.setTag(R.id.posterview_tag_onlycache, offlineMode());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

}
