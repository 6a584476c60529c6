package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class MovieCinemaListPriceBlock extends LinearLayout implements DataBindable<MovieCinema> {

    public TextView referenceLabel;

    public MoviePriceTextView lowestPrice;

    public String priceFormat;

    public MovieCinemaListPriceBlock(Context context) {
        this(context, null);
    }

    public MovieCinemaListPriceBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.MovieCinemaListItemPrice);

        priceFormat = attributesArray.getString(R.styleable.MovieCinemaListItemPrice_movieAccentTextFormat);

        final float accentTextSize = attributesArray.getDimension(R.styleable.MovieCinemaListItemPrice_moviePriceAccentTextSize, lowestPrice.getTextSize());
        final float normalTextSize = attributesArray.getDimension(R.styleable.MovieCinemaListItemPrice_moviePriceNormalTextSize, lowestPrice.getTextSize());
        final float referenceLabelTextSize = attributesArray.getDimension(R.styleable.MovieCinemaListItemPrice_moviePriceReferenceLabelTextSize, referenceLabel.getTextSize());

        final int accentColor = attributesArray.getColor(R.styleable.MovieCinemaListItemPrice_moviePriceAccentTextColor, 0x0);
        final int normalColor = attributesArray.getColor(R.styleable.MovieCinemaListItemPrice_moviePriceNormalTextColor, 0x0);

        if (TextUtils.isEmpty(priceFormat)) {
            priceFormat = "";
        }

        String lowestPriceFormat = attributesArray.getString(R.styleable.MovieCinemaListItemPrice_movieLowestPriceFormat);
        if (TextUtils.isEmpty(lowestPriceFormat)) {
            lowestPriceFormat = "";
        }

        attributesArray.recycle();

        referenceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, referenceLabelTextSize);
        lowestPrice.setTextSizeInternal(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        lowestPrice.setAccentTextSizeInternal(TypedValue.COMPLEX_UNIT_PX, accentTextSize);
        lowestPrice.setCustomColors(normalColor, accentColor);
        lowestPrice.setPriceTextFormat(lowestPriceFormat);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_block_cinema_list_item_price, this);
        referenceLabel = (TextView) findViewById(R.id.reference_price_label);
        lowestPrice = (MoviePriceTextView) findViewById(R.id.lowest_price);
    }

    @Override
    public void setData(MovieCinema cinema) {
        if (cinema == null) {
            setVisibility(GONE);
            return;
        }

        String showPrice = cinema.getShowPrice();
        if (!TextUtils.isEmpty(showPrice)) {
            String fullHightlightedPrice = String.format(CommonUtils.getDisplayLocale(), priceFormat, showPrice);
            lowestPrice.setVisibility(View.VISIBLE);
            lowestPrice.setPriceText(showPrice);
            lowestPrice.setHighlightedText(fullHightlightedPrice, lowestPrice.getText().toString());
            ViewUtils.setTextOrGone(referenceLabel, cinema.isNeedShowReferencePrice() ? CopyWriterStore.getInstance().getStringRes(R.string.movie_reference_label) : "");
        } else {
            lowestPrice.setVisibility(View.GONE);
            ViewUtils.setTextOrGone(referenceLabel, CopyWriterStore.getInstance().getStringRes(R.string.movie_reference_label_no_price));
        }

        setVisibility(VISIBLE);
    }
}
