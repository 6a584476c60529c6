package com.meituan.android.movie.tradebase.show.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Shrinks items as they move off center and shifts them so they stay aligned.
 */
public class ScaleTransformer implements CarouselLayoutManager.ItemTransformer {

    @Override
    public ItemTransform transform(@NonNull View item, float offset, int adaptivePosition) {
        //最小是0.87
        float ratio = Math.abs(offset) > 1 ? 0.87f : 1 - 0.13f * Math.abs(offset);
        //左/右移偏移量
        float translationX = item.getMeasuredWidth() * (1 - ratio) / 2 * Math.signum(offset);
        //上/下移位置偏移量
        float translationY = item.getMeasuredHeight() * (1 - ratio) / 2;
        // Example: offset 0.5 gives ratio 0.935, and any |offset| > 1 gives 0.87. Translations use
        // half the shrunk size, e.g. 200px wide at 0.87 shifts by 13px.
        return ItemTransform.obtain(ratio, ratio, translationX, translationY);
    }
}
