package com.calrevex.activity.hotact;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * header computer
 */
public class HeadOffsetComputer extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Callback mCallback;
    /**
     * RecyclerView中的View被滑出屏幕的Item的Position
     */
    protected int mPosition;
    /**
     * Part of the header height that is not counted toward the scroll percentage, in pixels.
     */
    protected int mOffset;

    /**
     * position is the adapter position of the header item being tracked.
     */
    public HeadOffsetComputer(Callback callback, int position, int offset) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(position), new Integer(offset)}, this, changeQuickRedirect, false, "0d52fca56cc32b51ea32b7a1d4fc20f3", 6917529027641081856L, new Class[]{Callback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ callback, new Integer( position ), new Integer( offset )}, this, changeQuickRedirect, false, "0d52fca56cc32b51ea32b7a1d4fc20f3", new Class[]{ Callback.class, Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        this.mCallback = callback;
        this.mPosition = position;
        this.mOffset = offset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "de38509762aeb9fa6fc0d069d4b8bfa9", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer( dx ), new Integer( dy )}, this, changeQuickRedirect, false, "de38509762aeb9fa6fc0d069d4b8bfa9", new Class[]{ RecyclerView.class, Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // With one child or fewer, no callback is sent.
        if (recyclerView.getChildCount() > 1) {
            View headView = recyclerView.getLayoutManager().findViewByPosition(mPosition);
            if (headView != null) {
                // top is how far the header has scrolled above the list top. For example, with
                // height 600, mOffset 100 and top -250, the percent is 250 / 500 = 0.5. The value
                // is not clamped to 0..1.
                float top = - headView.getTop();
                float computedOffset = headView.getHeight() - mOffset;
                float percent = top / computedOffset;

                mCallback.onScrolled(recyclerView, percent);
            } else {
                // Once the header is off screen and no longer laid out, it counts as fully
                // scrolled away.
                mCallback.onScrolled(recyclerView, 1);
            }
        }

    }

    /**
     * Receives the scroll percentage on every scroll event that passes the child-count check.
     */
    public interface Callback {
        void onScrolled(RecyclerView recyclerView, float percent);
    }
}
