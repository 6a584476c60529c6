package com.calrevex.activity.movie;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls the listener once when a downward scroll settles with mLastItemVisible set. It does not
 * fire again until a later scroll clears that flag.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    private LastItemVisiableListener listener;

    private boolean mLastItemVisible;

    private boolean stateChanged = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final LinearLayoutManager mManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int mFirstVisibleItem = mManager.findLastVisibleItemPosition();
        // True only while moving down (dy > 0); any scroll with dy of zero or less clears it.
        mLastItemVisible = (dy > 0) && (mFirstVisibleItem == (mManager.getItemCount() - 1));
        // Re-arms the notification once the end is no longer reported, so repeated settles at the
        // end fire only once.
        if (!stateChanged) {
            if (!mLastItemVisible) {
                stateChanged = true;
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checked only when scrolling comes to rest, not on every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mLastItemVisible) {
                if (stateChanged) {
                    stateChanged = false;
                    if (listener != null)
                        listener.onLastItemVisiable();
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    public interface LastItemVisiableListener {
        void onLastItemVisiable();
    }

    public LastItemVisiableListener getListener() {
        return listener;
    }

    public void setListener(LastItemVisiableListener listener) {
        this.listener = listener;
    }

}
