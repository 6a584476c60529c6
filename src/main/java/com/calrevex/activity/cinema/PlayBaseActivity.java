package com.calrevex.activity.cinema;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.WholeTheater.WholeTheaterModel;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Subscribe;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.headedvp.CinemaPlayViewPager;
import com.calrevex.views.headedvp.OnScrollerListener;
import com.calrevex.views.headedvp.PlayViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import unnamed.BitmapScaleUtils;
import unnamed.RedPackageLoader;
import com.calrevex.util.StringUtils2;
import unnamed.DateFormatUtils;

public class PlayBaseActivity extends BaseActivity implements
        IPlayLoadListener, IWholeTheaterGuideShowListener,
        SubscribeHolder.SubscribeCallback, CommonLoadView.CommonLoadListener, OnScrollerListener {

    public PlayViewPager mPlayView;
    public CommonLoadView commonLoadView;
    public LinearLayout subcribeDetail;
    public View subcribeLayout;
    public TextView subcribeTitle;
    public TextView subcribeBtn;
    private ImageView wholeTheaterGuide;
    public boolean fromReception = false;

    @Override public int getContentView() {
        return 0;
    }

    @Override public void commonLoad() {

    }

    @Override public void onSuccess() {
        commonLoadView.loadSuccess();
    }

    @Override public void onError() {
        commonLoadView.loadFail();
    }

    @Override public void onNull() {
        commonLoadView.noData();
    }

    private boolean subcribeShowing = false;

    @Override public void subscribeOn(final Subscribe subscribe) {
        mPlayView.subscribeOn();
        // The flag is cleared before the early returns, so a skipped subscription never lets
        // onScrollStateChanged bring back an older panel.
        subcribeShowing = false;
        // With no subscription, or when fromReception is set, the panel is not shown, but
        // mPlayView.subscribeOn() has already run.
        if (subscribe == null || fromReception == true) return;
        if(mPlayView instanceof CinemaPlayViewPager) {
            // After either panel button has been pressed on a CinemaPlayViewPager, later
            // subscribeOn calls leave the panel hidden.
            if(((CinemaPlayViewPager)mPlayView).getCurrentMovieClicked() == true) {
                return;
            }
        }
        try {
            subcribeDetail.removeAllViews();
            subcribeTitle.setText("您已预约" +
                    DateFormatUtils.formatDate(subscribe.addtime) +
                    "的观影行程");
            if(StringUtils2.isBlank(subscribe.timeindex)) {
                // A blank timeindex falls back to all three slots, so "1,2,3" yields three tags.
                subscribe.timeindex = "1,2,3";
            }
            String[] timeIndexs = subscribe.timeindex.split(",");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 20;
            // stops at the first blank entry
            for(int i=0; timeIndexs != null && i<timeIndexs.length && StringUtils2.isNotBlank(timeIndexs[i]); i++) {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setText(getTimeIndexDexs(timeIndexs[i]));
                textView.setBackgroundResource(R.drawable.white_border_transparent);
                textView.setPadding(20, 2, 20, 2);
                subcribeDetail.addView(textView, lp);
            }
            RedPackageLoader.bindSubscribeDetail(mthis, subscribe, subcribeDetail);
            // Pick the button by whether the subscribed date is open: one selects that date, the
            // other jumps to the subscription item.
            if (mPlayView.isSubscribeOpened(subscribe.addtime)) {
                subcribeBtn.setText("前往购票");
                subcribeBtn.setTextColor(getResources().getColor(R.color.white));
                subcribeBtn.setBackgroundResource(R.drawable.bk_corner_organge_selector);
                subcribeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPlayView.selectItem(subscribe.addtime);
                        // Clear the flag before hiding, or the next onScrollStateChanged would
                        // show the panel again.
                        subcribeShowing = false;
                        hideSubscribeLayout();
                        if(mPlayView instanceof CinemaPlayViewPager) {
                            ((CinemaPlayViewPager)mPlayView).setCurrentMovieClicked();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                subcribeBtn.setText("等待开票");
                subcribeBtn.setTextColor(getResources().getColor(R.color.light_grey));
                subcribeBtn.setBackgroundResource(R.drawable.bk_selected_seat_nor);
                subcribeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPlayView.toSurscribeItem();
                        // Same ordering as the other button: clear the flag first so scrolling
                        // cannot re-show the panel.
                        subcribeShowing = false;
                        hideSubscribeLayout();
                        if(mPlayView instanceof CinemaPlayViewPager) {
                            ((CinemaPlayViewPager)mPlayView).setCurrentMovieClicked();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } catch (Exception e) {
        }
        // This runs even when the try block throws, so the panel is shown and scroll callbacks
        // keep toggling it whether or not its content was fully built.
        subcribeShowing = true;
        showSubscribeLayout();
    }



    @Override public void subscribeOff() {
        mPlayView.subscribeOff();
        subcribeShowing = false;
        hideSubscribeLayout();
    }

    private void showSubscribeLayout() {
        // Checking visibility means repeated calls, such as many onScrolled events, neither
        // restart the slide nor stack animations.
        if (subcribeLayout.getVisibility() != View.VISIBLE) {
            subcribeLayout.setVisibility(View.VISIBLE);
            // Slides up from 200 px below its resting place over 300 ms; hiding runs the reverse.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);
            animation.setDuration(300);
            subcribeLayout.startAnimation(animation);
        }
    }


    private void hideSubscribeLayout() {
        if (subcribeLayout.getVisibility() == View.VISIBLE) {
            subcribeLayout.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 200);
            animation.setDuration(300);
            subcribeLayout.startAnimation(animation);
        }
    }

    /**
     * Only "1", "2" and "3" map to a label; any other value gives an empty string, and its tag is
     * still added.
     */
    private String getTimeIndexDexs(String index) {
        if("1".equals(index)) return "上午";
        if("2".equals(index)) return "下午";
        if("3".equals(index)) return "晚上";
        return "";
    }

    /**
     * The panel hides while the pager scrolls, but only if a subscription is being shown.
     */
    @Override public void onScrolled(int position) {
        if (subcribeShowing) {
            hideSubscribeLayout();
        }
    }

    /**
     * The panel comes back when the scroll state changes, again only if a subscription is showing.
     */
    @Override public void onScrollStateChanged() {
        if (subcribeShowing) {
            showSubscribeLayout();
        }
    }

    @Override public void showWholeTheaterGuide() {
        // Each call builds a new overlay; the field keeps only the latest one for the back key and
        // click handling.
        wholeTheaterGuide = new ImageView(this);
        View view = findViewById(android.R.id.content);
        if (view != null && view instanceof ViewGroup) {
            ((ViewGroup)view).addView(wholeTheaterGuide);
        }
        wholeTheaterGuide.setBackgroundColor(getResources().getColor(R.color.guide_mask_bk));
        BitmapScaleUtils.setScaledImage(this, wholeTheaterGuide, R.drawable.guide_rhbc);
        wholeTheaterGuide.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showActionBar();
                wholeTheaterGuide.setVisibility(View.GONE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        hideActionBar();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first dismisses a visible guide and consumes the key; otherwise normal handling
            // runs.
            if(wholeTheaterGuide != null && wholeTheaterGuide.getVisibility() == View.VISIBLE) {
                showActionBar();
                wholeTheaterGuide.setVisibility(View.GONE);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (mPlayView != null) {
            mPlayView.onDestory();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 carries a model to refresh the
        // whole-theater view.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            WholeTheaterModel model = (WholeTheaterModel) data.getSerializableExtra("Whole_Theater_Model");
            mPlayView.updateWholeTheaterView(model);
        }
    }
}
