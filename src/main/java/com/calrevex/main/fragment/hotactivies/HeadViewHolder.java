package com.calrevex.main.fragment.hotactivies;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.ActAdvertSlider;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.calrevex.R;
import com.calrevex.activity.actor.ActiviesMainAtivity;
import com.calrevex.model.Advert;
import com.calrevex.views.PagePoint;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.ad.YPAdvertisement;

import java.util.List;

import unnamed.AnalyticsTracker;
import com.calrevex.util.AppConfig;
import unnamed.BannerPageChangeListenerFactory;
import unnamed.ToastUtils;

public class HeadViewHolder extends RecyclerView.ViewHolder {

    /**
     * Banner height is screen width divided by 1.5, rounded to the nearest pixel. For example,
     * 1080 px wide gives 720 px.
     */
    private float ASPECT_RATIO = 1.5f;
    private SliderLayout viewPager;
    private PagePoint pagePoint;
    public View headView;
    Context mContext;
    List<YPAdvertisement> advertisements;
    /**
     * Static, so the one-second throttle is shared by every HeadViewHolder instance.
     */
    private static boolean mHasPagerChangeListenter;



    HeadViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        headView = itemView.findViewById(R.id.main_activity_container);
        viewPager = (SliderLayout) itemView.findViewById(R.id.view_pager);
        pagePoint = (PagePoint) itemView.findViewById(R.id.activities_main_pagepoint);
        pagePoint.setPaddingSpaceWidth(ToastUtils.dpToPx(context, 10));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        viewPager.getLayoutParams().height = (int) (metrics.widthPixels / ASPECT_RATIO + 0.5);
        viewPager.setOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                pagePoint.updateMark(position);
                doUmengCustomEvent(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Skips reporting while the throttle is set, and while the list has scrolled the banner above
     * the top. For example, with a 720 px banner it skips when offsetY is below -720. new
     * Handler() needs a thread with a Looper.
     */
    public void doUmengCustomEvent(int position) {
        if (mHasPagerChangeListenter) {
            return;
        }
        if (ActiviesMainAtivity.scrollOffset < -viewPager.getHeight()) {
            return;
        }
        // report at most once per second
        mHasPagerChangeListenter = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHasPagerChangeListenter = false;
            }
        }, 1000);
        if (AppConfig.umengEnabled) {
            int bannerCount = 0;
            if (!ToastUtils.isEmpty(advertisements)) {
                bannerCount = advertisements.size();
            }
            // Folds the position into the banner count: position 7 with 3 banners reports 1. A
            // zero count reports 0 and avoids dividing by zero.
            int realPositon = (bannerCount > 0) ? (position % bannerCount) : 0;
            AnalyticsTracker.trackEvent(mContext, "EXPOSURE_ACTIVITY_OPERATEVIEW", realPositon + "");
        }
    }

    /**
     * An empty or null feed only hides the header and leaves the old sliders in place. The sliders
     * are cleared before new ones are added, so binding again does not duplicate them.
     */
    public void changeHead(List<YPAdvertisement> eyesFeed) {
        if (!ToastUtils.isEmpty(eyesFeed)) {
            advertisements = eyesFeed;
            headView.setVisibility(View.VISIBLE);
            viewPager.removeAllSliders();
            // Reported after advertisements is replaced, so the modulo uses the new banner count.
            doUmengCustomEvent(0);
            viewPager.setOnPageChangeListener(BannerPageChangeListenerFactory.create(viewPager, eyesFeed));

            for (int i = 0, len = eyesFeed.size(); i < len; i++) {
                Advert advert = new Advert();
                advert.link = eyesFeed.get(i).url;
                advert.advLogo = eyesFeed.get(i).img;
                advert.content = eyesFeed.get(i).content;
                advert.title = eyesFeed.get(i).title;
                ActAdvertSlider slider = new ActAdvertSlider(viewPager.getContext(), advert, eyesFeed.get(i));
                viewPager.addSlider(slider);
            }
            // A single banner gets no page indicator.
            if (eyesFeed.size() > 1) {
                pagePoint.addView(eyesFeed.size(), viewPager.getContext());
            }
            viewPager.updateView();
        } else {
            headView.setVisibility(View.GONE);
        }

    }
}
