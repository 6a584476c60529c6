package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.PayGiftSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePricePointCard;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Payment-page row for a price point card; its click stream supplies the card name as the gift
 * source.
 */
public class PricePointCardView extends AbstractRowLayout implements PayGiftSource<String> {

    public MoviePricePointCard priceCard;

    public TextView contentView;
    public TextView labelView;

    public PricePointCardView(Context context, MoviePricePointCard priceCard) {
        super(context);
        setData(priceCard);
    }

    /**
     * Reads the views assigned in initLayout, so those must exist before the constructor calls
     * this. A null card hides the row and leaves priceCard null, so loadGifts never emits.
     */
    private void setData(MoviePricePointCard priceCard) {
        if (priceCard == null) {
            setVisibility(GONE);
            return;
        }
        this.priceCard = priceCard;
        labelView.setText(priceCard.display);
        contentView.setText(priceCard.getDesc());
    }

    @Override
    public Observable<String> loadGifts() {
        // Clicks within 400 ms of an accepted click are dropped; a null card or empty name emits
        // nothing.
        return ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .filter(unused -> priceCard != null)
                .map(unused -> priceCard.name)
                .filter(name -> !TextUtils.isEmpty(name));
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_point_card, this);
        contentView = findViewById(R.id.point_card_content);
        labelView = findViewById(R.id.point_card_label);
    }
}
