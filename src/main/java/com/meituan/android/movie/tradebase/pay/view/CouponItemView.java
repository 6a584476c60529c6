package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.PayDealSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Row for an activity or coupon price cell. Each subclass supplies its own layout and any extra
 * tag views.
 */
public abstract class CouponItemView extends AbstractRowLayout implements PayDealSource<MoviePriceActivityAndCoupon> {
    public MoviePriceActivityAndCoupon coupon;
    public TextView titleView;
    public TextView descView;
    public OnCouponClickListener itemClickListener;

    /**
     * initLayout has already run inside super(context), so setData, including a subclass override,
     * finds inflated views.
     */
    public CouponItemView(Context context, MoviePriceActivityAndCoupon coupon) {
        super(context);
        this.coupon = coupon;
        setData(coupon);
    }

    /**
     * Chosen discount type 0 gives the no-selection row, 1 the single-tag row, and any other
     * value, negatives included, the two-tag row.
     */
    public static CouponItemView create(Context context, MoviePriceActivityAndCoupon existedCoupon) {
        int specialType = existedCoupon.getChosenDiscountType();
        CouponItemView v;
        switch (specialType) {
            case 0:
                v = new NoneSelectedCouponView(context, existedCoupon);
                break;
            case 1:
                v = new OneSelectedCouponView(context, existedCoupon);
                break;
            default:
                v = new MultiSelectedCouponView(context, existedCoupon);
                break;
        }
        return v;
    }

    public abstract int getContentId();

    @Override
    public Observable<MoviePriceActivityAndCoupon> loadDeals() {
        // Clicks within 400 ms of an emitted one are dropped. Each emission carries the coupon
        // held at click time.
        return ClickObservable.clicks(this).throttleFirst(400L, TimeUnit.MILLISECONDS).map(new Func1<Void, MoviePriceActivityAndCoupon>() {
            @Override
            public MoviePriceActivityAndCoupon call(Void aVoid) {
                return coupon;
            }
        });

    }


    public void setData(MoviePriceActivityAndCoupon coupon) {
        // A null coupon hides the whole row.
        if (coupon == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(descView, coupon.getDesc());
        ViewUtils.setTextOrGone(titleView, coupon.display);
    }


    public void setOnItemClickListener(OnCouponClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), getContentId(), this);
        titleView = (TextView) super.findViewById(R.id.movie_discount_title);
        descView = (TextView) super.findViewById(R.id.movie_discount_des);
        // A click reaches the item listener only if one was set before the click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(CouponItemView.this, coupon);
                }
            }
        });
    }

    public interface OnCouponClickListener {
        void onItemClick(View view, MoviePriceActivityAndCoupon coupon);
    }
}
