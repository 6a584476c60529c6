package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonBean;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Single cartoon card with its own block title. Clicks only carry data after setData has received
 * a non-null bean.
 */
public class CartoonItemView extends RelativeLayout {

    public MovieCartoonBean cartoonData;
    public RelativeLayout itemRoot;
    public View titleRoot;
    public TextView blockTitle;
    public ImageView cartoonImage;
    public TextView cartoonTitle;
    public TextView cartoonDesc;
    public MoviePriceTextView price;
    public MoviePriceTextView originPrice;
    public MovieImageLoader imageLoader;

    public CartoonItemView(Context context, MovieImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
        initViews();
    }

    /**
     * Each throttled click builds a new bundle from the current cartoonData, which is read at
     * click time. The position is always -1 for this view.
     */
    public Observable<SeatOrderIntent.CartoonBundle> itemClicks() {
        return ClickObservable.clicks(itemRoot)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(aVoid -> {
                    SeatOrderIntent.CartoonBundle cartoonBundle = new SeatOrderIntent.CartoonBundle();
                    cartoonBundle.cartoon = cartoonData;
                    cartoonBundle.position = -1;
                    return cartoonBundle;
                });
    }

    public Observable<Void> titleClicks() {
        return ClickObservable.clicks(titleRoot).throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_item_single_derivative, this);
        titleRoot = super.findViewById(R.id.movie_order_block_title_root);
        itemRoot = (RelativeLayout) super.findViewById(R.id.movie_detail_cartoon_item_root);

        blockTitle = (TextView) super.findViewById(R.id.block_title);
        cartoonImage = (ImageView) super.findViewById(R.id.movie_detail_cartoon_image);
        cartoonTitle = (TextView) super.findViewById(R.id.movie_detail_cartoon_title);
        cartoonDesc = (TextView) super.findViewById(R.id.movie_detail_cartoon_desc);
        price = (MoviePriceTextView) super.findViewById(R.id.movie_detail_cartoon_money);
        originPrice = (MoviePriceTextView) super.findViewById(R.id.movie_detail_cartoon_origin_money);
    }

    public void setData(MovieCartoonBean cartoonData) {
        // A null bean hides the card and leaves the previously set cartoonData in place.
        if (cartoonData == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.cartoonData = cartoonData;
            ViewUtils.setTextOrGone(blockTitle,
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_derivative_block_title));

            ViewUtils.setTextOrGone(cartoonTitle, cartoonData.title);
            ViewUtils.setTextOrGone(cartoonDesc, cartoonData.notes);
            // Prices are shown in the number's String.valueOf form.
            price.setPriceText(String.valueOf(cartoonData.price));
            originPrice.setPriceText(String.valueOf(cartoonData.originPrice));
            imageLoader.loadImage(getContext(), cartoonData.dealImgUrl, "/100.100/", cartoonImage);
        }
    }
}
