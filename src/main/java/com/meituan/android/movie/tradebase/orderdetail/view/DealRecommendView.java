package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.view.DrawableBackgroundSpan;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealRecommend;
import com.meituan.android.movie.tradebase.pay.view.TextSpanBinder;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.functions.Func0;

/**
 * Recommendation card for the order detail page. The buy and close callbacks receive the card's
 * top edge in window coordinates, as measured at the last layout.
 */
public class DealRecommendView extends RelativeLayout {

    public ImageView recommendImage;
    public ImageView closeButton;
    public TextView buyButton;
    public TextView firstTitleView;
    public TextView secondTitleView;

    /**
     * Starts at 116dp, which is 348px at density 3.0. Every layout replaces it with the measured
     * height.
     */
    public int recommendHeight;
    /**
     * The array is reused on every layout. Index 1 holds the window y that is passed to the
     * listeners.
     */
    public int[] location = new int[2];

    public OnClickBuyListener buyListener;
    public OnClickCloseListener closeListener;
    public MovieImageLoader imageLoader;

    public DealRecommendView(Context context) {
        this(context, null, MovieImageLoaderHolder.getImageLoader());
    }

    public DealRecommendView(Context context, AttributeSet attrs, MovieImageLoader imageLoader) {
        super(context, attrs);
        this.imageLoader = imageLoader;
        // Placeholder height, so callers get a value before the first layout pass.
        recommendHeight = ViewUtils.dpToPx(getContext(), 116.0F);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_view_deal_recommend, this);
        closeButton = (ImageView) findViewById(R.id.movie_close_btn);
        buyButton = (TextView) findViewById(R.id.movie_btn_sell);
        recommendImage = (ImageView) findViewById(R.id.movie_deal_recommend_image);
        firstTitleView = (TextView) findViewById(R.id.movie_deal_first_title);
        secondTitleView = (TextView) findViewById(R.id.movie_deal_second_title);
    }

    public int[] getLocation() {
        return location;
    }

    public int getRecommendHeight() {
        return recommendHeight;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshed on every layout, so clicks report the current position rather than the first
        // one.
        getLocationInWindow(location);
        recommendHeight = getHeight();
    }

    /**
     * A null recommendation leaves the card unchanged. The button listeners are only attached if
     * they were set before this call, so set them first.
     */
    public void setData(MovieDealRecommend data) {
        if (data == null) return;
        imageLoader.loadImage(getContext(), data.imageUrl, recommendImage);
        buyButton.setText(data.buyButton);
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (!TextUtils.isEmpty(data.firstTitle)) {
            TextSpanBinder binder = new TextSpanBinder(data.firstTitle);
            // Each span uses 23 scaled pixels. With scaledDensity 2.0, 23 * 2.0 gives 46px.
            Func0<DrawableBackgroundSpan> delegate = () -> {
                DrawableBackgroundSpan.DrawableBackgroundSpanBuilder builder = DrawableBackgroundSpan.DrawableBackgroundSpanBuilder.create(getContext());
                builder.setTextSize(displayMetrics.scaledDensity * 23);
                builder.setTextColor(getContext().getResources().getColor(R.color.movie_color_fa5939));
                return builder.build();
            };
            binder.applySpans(firstTitleView, delegate);
        }
        if (!TextUtils.isEmpty(data.secondTitle)) {
            TextSpanBinder binder = new TextSpanBinder(data.secondTitle);
            Func0<DrawableBackgroundSpan> delegate = () -> {
                DrawableBackgroundSpan.DrawableBackgroundSpanBuilder builder = DrawableBackgroundSpan.DrawableBackgroundSpanBuilder.create(getContext());
                builder.setTextSize(displayMetrics.scaledDensity * 23);
                builder.setTextColor(0xFFFFFFFF);
                builder.setExtraWidth(-2.0F);
                return builder.build();
            };
            binder.applySpans(secondTitleView, delegate);
        }
        if (buyListener != null) {
            // location[1] is read at click time, not when the listener is created.
            buyButton.setOnClickListener(v -> buyListener.onBuyClick(location[1]));
        }
        if (closeListener != null) {
            closeButton.setOnClickListener(v -> closeListener.onCloseClick(location[1]));
        }
        // Tapping anywhere else on the card counts as a buy. The close action is only reachable
        // through its button.
        setOnClickListener(v -> {
            if (buyListener != null) {
                buyListener.onBuyClick(location[1]);
            }
        });
    }

    public void setHeight(int height) {
        this.recommendHeight = height;
    }

    public void setOnClickBuyListener(OnClickBuyListener listener) {
        buyListener = listener;
    }

    public void setOnClickCloseListener(OnClickCloseListener listener) {
        closeListener = listener;
    }

    public interface OnClickBuyListener {
        /**
         * top is the card's window y at the last layout.
         */
        void onBuyClick(int top);
    }

    public interface OnClickCloseListener {
        void onCloseClick(int top);
    }
}
