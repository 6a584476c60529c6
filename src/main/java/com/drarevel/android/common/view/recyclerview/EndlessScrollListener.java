package com.drarevel.android.common.view.recyclerview;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 无限滚动监听
 * <pre>
 * 设置这个Listener必须是线性布局
 *
 * </pre>
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public Handler handler = new Handler(Looper.getMainLooper());
    public int delayMillis = 300;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView.getLayoutManager() == null) {
            return;
        }

        // Only a LinearLayoutManager provides findFirstVisibleItemPosition; other layout managers
        // are ignored.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || recyclerView.getAdapter() == null) {
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

        int visibleItemCount = lm.getChildCount();
        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();

        int totalItemCount = lm.getItemCount();

        // visibleItemCount > 0 skips an empty layout. Example: first visible 17, 3 children, 20
        // items gives 17 + 3 >= 20, so the end is reached.
        if (visibleItemCount > 0
                && firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            //防抖动处理
            handler.removeCallbacksAndMessages(null);
            // Each qualifying scroll clears everything pending on this handler and posts again.
            // onEndReached then runs once, delayMillis after the last such scroll.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEndReached();
                }
            },delayMillis);
        }
    }

    /**
     * end reached
     */
    public abstract void onEndReached();

}
