package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.model.Advert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

@NBSInstrumented
public class MiddleAdvertSliderView extends BaseSliderView implements View.OnClickListener {

	public MiddleAdvertSliderView(Context context, Advert advert) {
		super(context,advert);
	}


	@Override
	public View getView() {
		View adView = LayoutInflater.from(getContext()).inflate(R.layout.view_ad_middle_item, null);
		ImageView imageView = (ImageView)adView.findViewById(R.id.ad_item_img);
		// Without a network the image is not requested, and the layout's own content stays.
		if(NetworkUtils.isNetworkAvailable(getContext())){
			ImageLoader.getInstance(mContext).displayImage(imageView, mAd.advLogo,R.drawable.default_img,R.drawable.default_img);
		}
		adView.setOnClickListener(this);
		return adView;
	}

    @Override
    public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click is reported before, and regardless of, which action follows.
        if(mListener!=null){
			mListener.adClick("MOVIE_HOME_AD_MIDDLE", mAd.title);
		}

        // Precedence is coupon, then activity detail, then link. Only the first non-empty one is
        // used.
        if(StringUtils2.isNotEmpty(mAd.discountId)){//如果是优惠劵
            dispatchDiscount();
        }else if(StringUtils2.isNotEmpty(mAd.activityId)) {
            Intent intent = new Intent(mContext, ActivityDetailActivity.class);
            intent.putExtra("activityid", mAd.activityId);
            intent.putExtra("activityname",mAd.title);
            mContext.startActivity(intent);
        }else if(StringUtils2.isNotEmpty(mAd.link)&& !ToastUtils.isShowing()) {
            Intent intent = new Intent(mContext, AdActivity.class);
            intent.putExtra("link", mAd.link);
            intent.putExtra("title", mAd.title);
            mContext.startActivity(intent);
        }
		NBSEventTraceEngine.onClickEventExit();
    }
}
