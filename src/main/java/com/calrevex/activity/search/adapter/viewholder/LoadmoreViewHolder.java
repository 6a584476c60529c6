package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Footer row for loading more search results. It binds no data.
 */
public class LoadmoreViewHolder extends ClickBaseViewHolder<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View foot;
    private TextView message;
    private View progress;
    private boolean isLoadin;

    public LoadmoreViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ed055d6e25b2fc21fe3c6bb11999f5fa", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ed055d6e25b2fc21fe3c6bb11999f5fa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.foot = view;
        // This replaces the root view assigned just above. foot ends up as the inner loading
        // layout, and hide and setVisibility act only on it.
        foot = view.findViewById(R.id.search_loadmore_foot_loading_layout);
        message = (TextView) view.findViewById(R.id.search_loadmore_pull_to_refresh_text);
        progress = view.findViewById(R.id.search_loadmore_pull_to_refresh_progress);
    }

    @Override
    public void resetView(Object o) {

    }

    /**
     * INVISIBLE keeps the footer's space in the list, while VISIBLE shows it again.
     */
    public void hide(boolean hide) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "abad934bbb24096c7168a965d7d0314d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "abad934bbb24096c7168a965d7d0314d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            foot.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "0af781f59b77250eb323f290d3be85d9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "0af781f59b77250eb323f290d3be85d9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            foot.setVisibility(visible);
        }
    }

    /**
     * Returns this for chaining. true shows the progress view and the refreshing label. false sets
     * the progress view to GONE and shows the load-more label.
     */
    public LoadmoreViewHolder setIsLoading(boolean isloading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isloading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "017af33162c218f0dc530dbb5339aaef", 4611686018427387904L, new Class[]{Boolean.TYPE}, LoadmoreViewHolder.class)) {
            return (LoadmoreViewHolder) PatchProxy.accessDispatch(new Object[]{new Byte(isloading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "017af33162c218f0dc530dbb5339aaef", new Class[]{Boolean.TYPE}, LoadmoreViewHolder.class);
        }
        this.isLoadin = isloading;
        if (isLoadin) {
            progress.setVisibility(View.VISIBLE);
            message.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
        } else {
            progress.setVisibility(View.GONE);
            message.setText(R.string.search_loadmore);
        }
        return this;
    }

    /**
     * Returns the last value passed to setIsLoading, or false if it was never called.
     */
    public boolean getIsLoading() {
        return isLoadin;
    }
}
