package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.show.intent.MovieShowFeatureCellIntent;
import com.calrevex.util.DensityUtil;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.meituan.android.movie.tradebase.util.guava.Factories;
import com.meituan.android.movie.tradebase.util.guava.Factory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Row of up to five promo cells in the order sale, vip, fans meeting, coupon, buyout. Four or more
 * cells go into a horizontal scroller. Each kind of cell reports its clicks as a stream of the
 * current cinema.
 */
public class MovieShowBelowTopFeatureMultiCellsBlock extends FrameLayout implements DataBindable<MovieCinema>, MovieShowFeatureCellIntent {

    /**
     * Each bind call pushes its new cell view into one of these subjects. PublishSubject does not
     * replay, so a click stream subscribed after setData misses that view and reports no clicks
     * until the next bind.
     */
    public PublishSubject<View> saleInfoSubject = PublishSubject.create();
    public PublishSubject<View> vipInfoSubject = PublishSubject.create();
    public PublishSubject<View> couponSubject = PublishSubject.create();
    public PublishSubject<View> buyoutSubject = PublishSubject.create();
    public PublishSubject<View> fansMeetingSubject = PublishSubject.create();
    //当前场次优惠大于等于这个值采用紧凑模式
    private static final int MAX_PREFER_SIZE_FOR_COMPACT = 3;
    /**
     * Rebuilt on every setupDivider call, and this one instance is shared by every cell in the
     * row.
     */
    public LinearLayout.LayoutParams cellLayoutParams;
    public MovieCinema cinema;
    //3个及以上场次优惠 采用紧凑模式
    public boolean compactMode = false;

    public MovieShowBelowTopFeatureMultiCellsBlock(Context context) {
        this(context, null);
    }

    public MovieShowBelowTopFeatureMultiCellsBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieShowBelowTopFeatureMultiCellsBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context);
    }

    public final void initBackground(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.movie_color_ffffff));
    }

    /**
     * Cell size 1 gets no divider and 2 or 3 get progressively narrower dividers. With fewer than
     * 4, cells take equal weight with 0 width, so they split the row evenly. With 4 or more, each
     * cell gets a fixed 100dp width, because weights cannot spread a row inside a
     * HorizontalScrollView.
     */
    public final void setupDivider(LinearLayout itemLayout, MovieCinema data) {
        cellLayoutParams = new LinearLayout.LayoutParams( 0,ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        if(data.getCellSize() == 2){
            itemLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_shape_divider_11));
        }else if(data.getCellSize() == 3){
            itemLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_shape_divider_9));
        }else if(data.getCellSize() >= 4){
            itemLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_shape_divider_8));
            cellLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(getContext(), 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    @Override
    public void setData(MovieCinema data) {
        this.cinema = data;

        // A size of 0 hides the block but keeps the old children attached. The cinema field is
        // still replaced, so old cells report the new cinema.
        int size = data.getCellSize();
        if (size == 0) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();
        LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setClipChildren(false);
        itemLayout.setClipToPadding(false);
        int padding15 = DensityUtil.dp2px(getContext(), 15.0F);
        itemLayout.setPadding(padding15, 0, padding15, 0);
        setupDivider(itemLayout, data);

        List<View> internalViews = new ArrayList<>(); // adding order -- sale --> vip --> fans --> coupon --> buyout
        Factory<CellHolder> factory;
        // A single cell builds one SingleCellHolder up front. The multi-cell factory inflates a
        // fresh MultiCellHolder on every get(), so each cell has its own view.
        if (data.getCellSize() == 1) {
            factory = Factories.ofInstance(new SingleCellHolder(getContext()));
        } else {
            factory = new Factory<CellHolder>() {
                @Override
                public CellHolder get() {
                    return new MultiCellHolder(getContext());
                }
            };
        }
        // Counts non-null infos, not bound views. A sale info with lstPrice <= 0 still counts. For
        // example, such a sale plus vip and coupon gives count 3, so compact mode is on while only
        // 2 cells show.
        int count = 0;
        if (data.saleInfo != null) {
            count++;
        }
        if (data.vipInfo != null) {
            count++;
        }
        if (data.fansMeetingInfo != null) {
            count++;
        }
        if (data.couponInfo != null) {
            count++;
        }
        if(data.buyoutInfo != null){
            count++;
        }
        // This must be set before the bind calls below, because each one reads compactMode to hide
        // its watermark.
        compactMode = count >= MAX_PREFER_SIZE_FOR_COMPACT;
        // The bind order here fixes the left-to-right order of the cells.
        View view;
        if (data.saleInfo != null) {
            view = bindSaleInfo(data.saleInfo, factory.get());
            if (view != null) {
                internalViews.add(view);
            }
        }
        if (data.vipInfo != null) {
            view = bindVipInfo(data.vipInfo, factory.get());
            if (view != null) {
                internalViews.add(view);
            }
        }
        if (data.fansMeetingInfo != null) {
            view = bindFansMeeting(data.fansMeetingInfo, factory.get());
            if (view != null) {
                internalViews.add(view);
            }
        }
        if (data.couponInfo != null) {
            view = bindCoupon(data.couponInfo, factory.get());
            if (view != null) {
                internalViews.add(view);
            }
        }
        if(data.buyoutInfo != null){
            view = bindBuyout(data.buyoutInfo, factory.get());
            if (view != null) {
                internalViews.add(view);
            }

        }
        for (int i = 0; i < internalViews.size(); i++) {
            itemLayout.addView(internalViews.get(i), cellLayoutParams);
        }
        // Clipping is turned off on the scroller and the row so that cell content drawn past a
        // cell's bounds is not cut.
        if(data.getCellSize() >= 4){
            HorizontalScrollView outerView = new HorizontalScrollView(getContext());
            outerView.setHorizontalScrollBarEnabled(false);
            outerView.setClipChildren(false);
            outerView.setClipToPadding(false);
            outerView.addView(itemLayout);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                outerView.setBackground(ContextCompat.getDrawable(getContext(), R.color.movie_color_ffffff));
            }else{
                outerView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.movie_color_ffffff));
            }

            addView(outerView);
        }else{
            addView(itemLayout);
        }


        setVisibility(VISIBLE);
    }

    @Override
    public Observable<MovieCinema> vipInfoClicks() {
        return vipInfoSubject.compose(mapToCinema());
    }

    @Override
    public Observable<MovieCinema> saleInfoClicks() {
        return saleInfoSubject.compose(mapToCinema());
    }

    @Override
    public Observable<MovieCinema> couponClicks() {
        return couponSubject.compose(mapToCinema());
    }

    @Override
    public Observable<MovieCinema> buyoutClicks() {
        return buyoutSubject.compose(mapToCinema());
    }

    @Override
    public Observable<MovieCinema> fansMeetingClicks() {
        return fansMeetingSubject.compose(mapToCinema());
    }

    /**
     * switchMap only listens to the most recently emitted view, so clicks on an earlier cell of
     * the same kind are dropped. Each click maps to the cinema field at click time, not at bind
     * time, and is delivered on the main thread.
     */
    public Observable.Transformer<View, MovieCinema> mapToCinema() {
        return new Observable.Transformer<View, MovieCinema>() {
            @Override
            public Observable<MovieCinema> call(Observable<View> wrapperObservable) {
                return wrapperObservable.switchMap(ClickObservable::clicks)
                        .map(new Func1<Object, MovieCinema>() {
                            @Override
                            public MovieCinema call(Object event) {
                                return cinema;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns null only for a null info. Otherwise it styles the holder, emits its view to the vip
     * click stream, and returns that view.
     */
    public final View bindVipInfo(MovieCinema.VipInfoBean vipInfo, CellHolder holder) {
        if (vipInfo == null) {
            return null;
        }
        holder.setTextColor(R.color.movie_color_ff9900)
                .setContentBackground(R.drawable.movie_shape_vipinfo);
        ViewUtils.setText(holder.descView, vipInfo.desc);
        holder.waterMarkView.setBackgroundResource(R.drawable.movie_bg_vipinfo);
        holder.waterMarkView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        ViewUtils.setTextWithFallback(holder.titleView, vipInfo.title, CopyWriterStore.getInstance()
                .getStringRes(R.string.movie_emember_card));
        ViewUtils.setText(holder.promotionView, vipInfo.superScript);
        vipInfoSubject.onNext(holder.itemView);
        return holder.itemView;
    }

    /**
     * Skips the cell, with no emission, when lstPrice <= 0, e.g. 0.0 returns null. Written as !(<=
     * 0.0), so a NaN price still binds.
     */
    public final View bindSaleInfo(MovieCinema.SaleInfoBean saleInfo, CellHolder holder) {
        if (saleInfo != null && !(saleInfo.lstPrice <= 0.0)) {
            holder.setTextColor(R.color.movie_color_fa6129)
                    .setContentBackground(R.drawable.movie_shape_salesinfo);
            holder.waterMarkView.setBackgroundResource(R.drawable.movie_bg_salesinfo);
            holder.waterMarkView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
            ViewUtils.setText(holder.descView, saleInfo.content);
            ViewUtils.setTextWithFallback(holder.titleView, saleInfo.title, CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_deals_list));
            ViewUtils.setText(holder.promotionView, saleInfo.getPromotionTag());
            saleInfoSubject.onNext(holder.itemView);
            return holder.itemView;
        }
        return null;
    }

    public final View bindFansMeeting(MovieCinema.FansMeetingInfo fansMeetingInfo, CellHolder holder) {
        if (fansMeetingInfo == null) {
            return null;
        }
        holder.setTextColor(R.color.movie_color_53c955)
                .setContentBackground(R.drawable.movie_shape_fans_meeting);
        ViewUtils.setText(holder.descView, fansMeetingInfo.getDesc());
        holder.waterMarkView.setBackgroundResource(R.drawable.movie_bg_fans_meeting);
        holder.waterMarkView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        ViewUtils.setTextWithFallback(holder.titleView, fansMeetingInfo.getTitle(), CopyWriterStore.getInstance().getStringRes(R.string.movie_fans_meeting));
        fansMeetingSubject.onNext(holder.itemView);
        return holder.itemView;
    }

    /**
     * Unlike vip, sale and fans meeting, the title here has no fallback text.
     */
    public final View bindBuyout(MovieCinema.BuyOutInfo buyOutInfo, CellHolder holder) {
        if (buyOutInfo == null) {
            return null;
        }
        holder.setTextColor(R.color.movie_color_35a3fc)
                .setContentBackground(R.drawable.movie_shape_buyout);
        ViewUtils.setText(holder.titleView, buyOutInfo.title);
        holder.descView.setText(buyOutInfo.desc);
        holder.waterMarkView.setBackgroundResource(R.drawable.movie_bg_buyout);
        holder.waterMarkView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        buyoutSubject.onNext(holder.itemView);
        return holder.itemView;
    }


    /**
     * As with buyout, the coupon title has no fallback text.
     */
    public final View bindCoupon(MovieCinema.CouponInfoBean couponInfo, CellHolder holder) {
        if (couponInfo == null) {
            return null;
        }
        holder.setTextColor(R.color.movie_color_00bca9)
                .setContentBackground(R.drawable.movie_shape_coupon);
        ViewUtils.setText(holder.titleView,
                couponInfo.title);
        holder.descView.setText(couponInfo.desc);
        holder.waterMarkView.setBackgroundResource(R.drawable.movie_bg_coupon);
        holder.waterMarkView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        couponSubject.onNext(holder.itemView);
        return holder.itemView;
    }

    /**
     * Looks up the shared child ids in the given layout. The view is inflated without a parent, so
     * its layout params come from the later addView.
     */
    public static class CellHolder {

        public View itemView;
        public View contentLayout;
        public TextView promotionView;
        public TextView descView;
        public TextView titleView;
        public ImageView waterMarkView;

        public CellHolder(Context context, @LayoutRes int layoutResId) {
            this.itemView = View.inflate(context, layoutResId, null);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
            this.promotionView = itemView.findViewById(R.id.promotion);
            this.descView = itemView.findViewById(R.id.desc);
            this.titleView = itemView.findViewById(R.id.title);
            this.waterMarkView = itemView.findViewById(R.id.water_mark);
        }

        /**
         * One color is applied to both title and description. Returns this so it can be chained
         * with setContentBackground.
         */
        public CellHolder setTextColor(@ColorRes int color) {
            int colorInt = ContextCompat.getColor(itemView.getContext(), color);
            titleView.setTextColor(colorInt);
            descView.setTextColor(colorInt);
            return this;
        }

        public CellHolder setContentBackground(@DrawableRes int background) {
            contentLayout.setBackgroundDrawable(ContextCompat.getDrawable(itemView.getContext(), background));
            return this;
        }
    }

    public static class MultiCellHolder extends CellHolder {

        public MultiCellHolder(Context context) {
            super(context, R.layout.movie_show_below_top_feature_multi_item_cell);
        }
    }

    public static class SingleCellHolder extends CellHolder {

        public SingleCellHolder(Context context) {
            super(context, R.layout.movie_show_below_top_feature_single_item_cell);
        }
    }
}
