package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.meituan.android.movie.tradebase.R;

/**
 * Row of three texts: label, grey description and price description, set once at construction.
 */
public class PriceItemView extends LinearLayout {

    public PriceItemView(Context context, String label, String grayDes, String priceDes) {
        super(context);
        // 为LinearLayout加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.movie_view_price_item, this);
        ((TextView) findViewById(R.id.label)).setText(label);
        ((TextView) findViewById(R.id.gray_des)).setText(grayDes);
        ((TextView) findViewById(R.id.price_des)).setText(priceDes);
    }


    /**
     * Each setter looks its view up again and returns this, so calls chain after build().
     */
    public PriceItemView setGrayDesColor(@ColorInt int color) {
        ((TextView) findViewById(R.id.gray_des)).setTextColor(color);
        return this;
    }

    public PriceItemView setPriceDesColor(@ColorInt int color) {
        ((TextView) findViewById(R.id.price_des)).setTextColor(color);
        return this;
    }

    public PriceItemView setLabelColor(@ColorInt int color) {
        ((TextView) findViewById(R.id.label)).setTextColor(color);
        return this;
    }

    public static PriceItemViewBuilder builder(Context context) {
        return PriceItemViewBuilder.create(context);
    }

    /**
     * Fields left unset reach the constructor as null, which a TextView shows as empty text.
     */
    public static final class PriceItemViewBuilder {
        public String label;
        public String grayDes;
        public String priceDes;
        public Context context;

        /**
         * The context is required. The three texts are optional.
         */
        public PriceItemViewBuilder(Context context) {
            this.context = context;
        }

        public static PriceItemViewBuilder create(Context context) {
            return new PriceItemViewBuilder(context);
        }

        public PriceItemViewBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public PriceItemViewBuilder setPriceDes(String priceDes) {
            this.priceDes = priceDes;
            return this;
        }

        public PriceItemViewBuilder setGrayDes(String grayDes) {
            this.grayDes = grayDes;
            return this;
        }

        public PriceItemView build() {
            return new PriceItemView(context, label, grayDes, priceDes);
        }
    }
}
