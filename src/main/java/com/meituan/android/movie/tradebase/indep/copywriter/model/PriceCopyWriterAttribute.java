package com.meituan.android.movie.tradebase.indep.copywriter.model;

import android.view.View;

import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

public class PriceCopyWriterAttribute extends CopyWriterAttribute {

    public PriceCopyWriterAttribute() {
    }

    @Override
    public void apply(View view) {
        // Any view that is not a MoviePriceTextView, null included, is ignored.
        if (view == null || !(view instanceof MoviePriceTextView)) {
            return;
        }
        MoviePriceTextView priceView = (MoviePriceTextView) view;
        // Only type "string" is applied. The stored text becomes the price format, not the
        // displayed text.
        if ("string".equals(this.resType)) {
            priceView.setPriceTextFormat(CopyWriterStore.getInstance().getText(this.resName));
        }
    }


}
