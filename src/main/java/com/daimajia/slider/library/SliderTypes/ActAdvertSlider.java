package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.ad.YPAdvertisement;

import unnamed.AdStatistics;
import unnamed.ImageLoader;

@NBSInstrumented
public class ActAdvertSlider extends BaseSliderView implements View.OnClickListener {

    public interface ActOnClick {
        void callback(Advert advert);
    }

    public ActOnClick mActOnClick = null;

    public void setActOnClick(ActOnClick actOnClick) {
        mActOnClick = actOnClick;
    }

    public ActAdvertSlider(Context context, Advert advert) {
        super(context, advert);
    }

    public YPAdvertisement ypAdvertisement;

    public ActAdvertSlider(Context context, Advert advert, YPAdvertisement advertisement) {
        super(context, advert);
        this.ypAdvertisement= advertisement;
    }
    @Override
    public View getView() {
        // The layout root must be an ImageView. It is inflated without a parent.
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.user_center_activies_item, null);
        ImageLoader.getInstance(mContext).displayImage(imageView, mAd.advLogo, R.drawable.default_img, R.drawable.default_img);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A custom callback replaces the default handling completely, so no click is reported and
        // no link is opened.
        if (mActOnClick != null) {
            mActOnClick.callback(mAd);
        } else {
            // An ad with an empty link does nothing on click.
            if (!TextUtils.isEmpty(mAd.link)) {
                // A click is reported only for slides built with a YPAdvertisement.
                if(ypAdvertisement!=null)AdStatistics.reportClick(ypAdvertisement);
                // The view's context must be an AbstractBaseActivity for this cast to succeed.
                Advert.handleUri((AbstractBaseActivity) v.getContext(), mAd.title, mAd.link);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
