package com.drarevel.android.adx;

import android.view.View;

import com.drarevel.android.adx.bean.AdvertBannerResopnse;

import java.util.List;

/**
 * Forwards selection and data changes for an indicator view to its StateListener, which decides
 * how the view changes.
 */
public class AdvertIndicator {

    private StateListener listener;
    private View view;
    public AdvertIndicator(View view, StateListener listener) {
        this.listener = listener;
        this.view = view;
        // Every method calls the listener, so a null one is refused here instead of failing on
        // first use.
        if (listener == null) {
            throw new IllegalArgumentException("Indicator:  indicator state changed callback must not NULL!");
        }
    }

    /**
     * 当某个子项被选中时,调用此函数;
     * @param selectedIndex     当前被选中子项的下标
     * @param latestSelected    当前被选中子项
     */
    public void select(final int selectedIndex, final AdvertBannerResopnse.ConfigBean latestSelected) {
        listener.onSelected(view,selectedIndex, latestSelected);
    }

    public void setData(List<AdvertBannerResopnse.ConfigBean> data) {
        listener.onItemsChanged(view, data);
    }

    public View getView() {
        return view;
    }

    /**
     * 状态change的回调函数监听.
     */
    static public interface StateListener {
        void onSelected(View indicator, int selectedIndex, AdvertBannerResopnse.ConfigBean configBean);
        void onItemsChanged(View indicator, List<AdvertBannerResopnse.ConfigBean> configBeans);
    }
}
