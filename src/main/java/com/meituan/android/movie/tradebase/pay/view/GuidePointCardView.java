package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.PayGiftSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceGuidePointCard;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Row promoting a point card. A click emits the card's name.
 */
public class GuidePointCardView extends AbstractRowLayout implements PayGiftSource<String> {

    public MoviePriceGuidePointCard card;

    public TextView labelView;
    public TextView contentView;

    public GuidePointCardView(Context context, MoviePriceGuidePointCard guidePointCard) {
        super(context);
        setData(guidePointCard);
    }

    private void setData(MoviePriceGuidePointCard guidePointCard) {
        if (guidePointCard == null) {
            setVisibility(GONE);
            return;
        }
        // Set only for non-null input, so a row built from null keeps card null and never emits.
        card = guidePointCard;
        labelView.setText(card.display);
        contentView.setText(guidePointCard.getDesc());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_point_card, this);
        contentView = (TextView) super.findViewById(R.id.point_card_content);
        labelView = (TextView) super.findViewById(R.id.point_card_label);
    }

    @Override
    public Observable<String> loadGifts() {
        // The null filter must come before the map that reads card.name. Clicks within 400 ms of
        // an emitted one are dropped, and so are empty names.
        return ClickObservable.clicks(this).throttleFirst(400L, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return card != null;
            }
        }).map(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                return card.name;
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        });
    }
}
