package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.guava.Preconditions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

/**
 * Formats a price with a currency suffix, wraps it in priceTextFormat, and enlarges the bare price
 * digits through DualSizeTextView.
 */
public class MoviePriceTextView extends DualSizeTextView {

    public static final int FORMAT_DRAREVEL = 0;

    public static final int FORMAT_YUAN = 1;

    public String priceTextFormat;

    public int priceFormat;

    public boolean strikeThrough;

    public MoviePriceTextView(Context context) {
        this(context, null);
    }

    public MoviePriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoviePriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoviePriceTextView, defStyleAttr, 0);
        this.priceFormat = typedArray.getInt(R.styleable.MoviePriceTextView_priceFormat, FORMAT_DRAREVEL);
        this.priceTextFormat = typedArray.getString(R.styleable.MoviePriceTextView_priceTextFormat);
        this.strikeThrough = typedArray.getBoolean(R.styleable.MoviePriceTextView_strikeThrough, false);
        // "%s" inserts the suffixed price unchanged.
        if (priceTextFormat == null) {
            priceTextFormat = "%s";
        }

        TypedArray movieAttrs = context.obtainStyledAttributes(attrs, R.styleable.MovieAttrs, defStyleAttr, 0);

        typedArray.recycle();
        movieAttrs.recycle();
    }

    @Deprecated
    public void setPriceText(String price) {
        setPriceTextInternal(price);
    }

    public void setPriceText(double price) {
        setPriceText(CommonUtils.formatDecimal(price));
    }

    public void setPriceText(BigDecimal price) {
        setPriceText(price.toPlainString());
    }

    /**
     * The accent span covers the first occurrence of the raw price inside finalText. For example,
     * price "39.9" gets accented wherever "39.9" first appears.
     */
    private void setPriceTextInternal(String price) {
        String priceTextWithSuffix = formatWithSuffix(price);
        String finalText = String.format(CommonUtils.getDisplayLocale(), priceTextFormat, priceTextWithSuffix);
        setHighlightedText(price, finalText);
    }

    public String formatPrice(double price) {
        String priceText = CommonUtils.formatDecimal(price);
        return formatWithSuffix(priceText);
    }

    /**
     * Any priceFormat other than the two constants yields null. setPriceFormat rejects such
     * values, but the XML attribute does not.
     */
    public final String formatWithSuffix(String priceText) {
        if (priceFormat == FORMAT_DRAREVEL) {
            return CopyWriterStore.getInstance().
                    getFormattedString(R.string.movie_show_price_yuan_drarevel_1, priceText);
        } else if (priceFormat == FORMAT_YUAN) {
            return CopyWriterStore.getInstance().
                    getFormattedString(R.string.movie_symbol_yuan_1, priceText);
        } else {
            return null;
        }
    }

    /**
     * With strikeThrough set, the accented price is struck through. Null adds no span.
     */
    @Override
    public Object getExtraSpan() {
        if (strikeThrough) {
            return new StrikethroughSpan();
        } else {
            return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Format {

    }

    /**
     * Accepts only FORMAT_DRAREVEL or FORMAT_YUAN; anything else fails the argument check.
     */
    public void setPriceFormat(@Format int format) {
        Preconditions.checkArgument(format == FORMAT_DRAREVEL || format == FORMAT_YUAN,
                "Incorrect type. Must be one of FORMAT_YUAN and FORMAT_CNY");
        this.priceFormat = format;
    }

    /**
     * Null is rejected. The format's first %s receives the suffixed price.
     */
    public void setPriceTextFormat(String priceTextFormat) {
        this.priceTextFormat = Preconditions.checkNotNull(priceTextFormat);
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }
}
