package com.meituan.android.movie.tradebase.orderdetail;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.util.CommonUtils;

public class ItemContainer {

    public final LinearLayout container;
    public final int itemSpacing;

    public ItemContainer(LinearLayout container) {
        this.container = container;
        // 10 dp converted to pixels once, e.g. 30 px at density 3.
        itemSpacing = CommonUtils.dpToPx(container.getContext(), 10.0F);
    }


    // The first item gets spacing on every side; later items skip the edge shared with the previous one.
    public void addItem(View item) {
        // The item must already carry LinearLayout.LayoutParams. Other types fail the cast, and
        // null fails at setMargins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
        if (container.getChildCount() > 0) {
            if (container.getOrientation() == LinearLayout.HORIZONTAL) {
                // Later items drop the leading margin, because the previous item's trailing margin
                // already separates them.
                layoutParams.setMargins(0, itemSpacing, itemSpacing, itemSpacing);
            } else {
                layoutParams.setMargins(itemSpacing, 0, itemSpacing, itemSpacing);
            }
            container.addView(item, layoutParams);
        } else {
            layoutParams.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
            container.addView(item, layoutParams);
        }
    }

}
