/*
 * A page shows one Advert through the subclass's getView. For an advert with a discount,
 * dispatchDiscount sends its discountId to the server. dispatchDiscount reads the reply as a
 * DiscountAd and passes it to dispatchPage, which copies the advert's title, remark and logo into
 * it and starts the activity that matches its flag. setADClick only stores the IADClick listener
 * in the protected mListener field.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrevex.activity.hotact.DiscountCinemaActivity;
import com.calrevex.activity.hotact.DiscountMovieActivity;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.main.fragment.IADClick;
import com.calrevex.model.Advert;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.Utils;
import com.zalnovan.net.RequestManager;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ResponseHelper;

/**
 * One page of a SliderLayout, showing one Advert. Subclasses build the page view; a tap is
 * reported to the IADClick listener, and an advert with a discount opens the discount's page.
 */
public abstract class BaseSliderView {
    /**
     * The Intent extra key under which the DiscountAd is handed to the opened activity.
     */
    public static final String DISCOUNT = "DISCOUNT";

    protected Context mContext;
    protected Advert mAd;
    protected IADClick mListener;

    /**
     * The advert is kept as given; dispatchDiscount reads its discountId, and dispatchPage reads
     * its title, sdremark and sdlogo.
     */
    protected BaseSliderView(Context context, Advert advert) {
        mContext = context;
        mAd = advert;
    }

    public Context getContext() {
        return mContext;
    }

    public Advert getAdvert() {
        return mAd;
    }

    public void setADClick(IADClick listener) {
        mListener = listener;
    }

    /**
     * The page view; built anew each time the pager needs it.
     */
    public abstract View getView();

    /**
     * Asks the server for the advert's discount and opens the seat, cinema-list or movie-list
     * page it names. Errors are dropped; an unsuccessful answer shows its error text.
     */
    protected void dispatchDiscount() {
        HashMap<String, String> data = new HashMap<String, String>();
        // The request's parameters are the advert's discount id and the server method to call.
        data.put("discountid", mAd.discountId);
        data.put("method", "com.calrevex.phoneAdver.discountAdvert");
        ApiRequest request = new ApiRequest(74, data, new ResponseHelper.ResponseListener<Feed>() {
            @Override
            public void onErrorResponse(ApiError error) {
            }

            @Override
            public void onResponse(Feed response) {
                // A null reply is dropped silently.
                if (response != null) {
                    if (response.success()) {
                        // A successful reply is taken to be a DiscountAd and opens the matching
                        // page.
                        dispatchPage((DiscountAd) response);
                    } else {
                        Utils.showToast(mContext, response.error);
                    }
                }
            }

            @Override
            public void onStart() {
                // Shown as a toast when the request starts, before any reply.
                Utils.showToast(mContext, "正在处理...");
            }
        });
        RequestManager.getInstance(mContext).execute(null, request, true);
    }

    private void dispatchPage(DiscountAd ad) {
        Intent intent = new Intent();
        // The advert's own title, remark and logo overwrite the reply's, so the opened page shows
        // what the slider showed.
        ad.title = mAd.title;
        ad.des = mAd.sdremark;
        ad.logo = mAd.sdlogo;
        // Flags are compared ignoring case on the literal, so a null flag or opentype simply fails
        // to match. chooseSeat opens SelectSeatActivity when opentype is GEWA and SeatWapActivity
        // for any other opentype.
        if ("chooseSeat".equalsIgnoreCase(ad.flag)) {
            if ("GEWA".equalsIgnoreCase(ad.opentype)) {
                intent.setComponent(new ComponentName(mContext.getPackageName(), SelectSeatActivity.class.getName()));
            } else {
                intent.setComponent(new ComponentName(mContext.getPackageName(), SeatWapActivity.class.getName()));
            }
        } else if ("cinemaList".equalsIgnoreCase(ad.flag)) {
            intent.setComponent(new ComponentName(mContext.getPackageName(), DiscountCinemaActivity.class.getName()));
        } else if ("movieList".equalsIgnoreCase(ad.flag)) {
            intent.setComponent(new ComponentName(mContext.getPackageName(), DiscountMovieActivity.class.getName()));
        } else {
            // Any other flag, or none, opens nothing.
            return;
        }
        intent.putExtra(DISCOUNT, ad);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
