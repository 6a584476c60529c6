package com.calbefen.chooseseat.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.MYAnnounceResponse;
import com.calbefen.model.show.YPShowsArea;
import com.calbefen.model.show.YPShowsAreasResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.ScreenUtils;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.YPBulletinBoardView;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class YPShowLockSeatActivity extends BaseActivity {

    public static final String TAG = YPShowLockSeatActivity.class.getSimpleName();

    public static final String FRAGMENT_TAG = YPShowLockSeatActivity.class.getName();

    public static final String EXTRA_AREA = "area";
    public static final String EXTRA_DRAMA = "drama";
    public static final String EXTRA_SHOWS_ITEM = "shows_item";
    public static final String EXTRA_AREAS_RESPONSE = "areas_response";//演出剧院详情

    public YPShowLockSeatFragment mYPShowLockSeatFragment;

    public YPShowsArea mArea;
    public Drama mDrama;
    public YPShowsItem mShowsItem;
    public YPShowsAreasResponse mAreasResponse;
    public Intent mIntent;

    public PinkActionBar mActionBar;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public YPBulletinBoardView mAnnounceView;

    public static void launch(Activity activity, YPShowsArea ypShowsArea, Drama drama, YPShowsItem ypShowsItem, YPShowsAreasResponse ypShowsAreasResponse) {
        Intent intent = new Intent(activity, YPShowLockSeatActivity.class);
        intent.putExtra(EXTRA_AREA, ypShowsArea);
        intent.putExtra(EXTRA_DRAMA, drama);
        intent.putExtra(EXTRA_SHOWS_ITEM, ypShowsItem);
        intent.putExtra(EXTRA_AREAS_RESPONSE, ypShowsAreasResponse);
        activity.startActivity(intent);
    }

    public static void launchForResult(Fragment fragment,int requestCode, YPShowsArea ypShowsArea, Drama drama, YPShowsItem ypShowsItem, YPShowsAreasResponse ypShowsAreasResponse) {
        Intent intent = new Intent(fragment.getContext(), YPShowLockSeatActivity.class);
        intent.putExtra(EXTRA_AREA, ypShowsArea);
        intent.putExtra(EXTRA_DRAMA, drama);
        intent.putExtra(EXTRA_SHOWS_ITEM, ypShowsItem);
        intent.putExtra(EXTRA_AREAS_RESPONSE, ypShowsAreasResponse);
        fragment.startActivityForResult(intent,requestCode);
    }

    private void checkSecurity() {
        try {
            getIntent().getSerializableExtra(EXTRA_AREA);
            getIntent().getSerializableExtra(EXTRA_DRAMA);
            getIntent().getSerializableExtra(EXTRA_SHOWS_ITEM);
            getIntent().getSerializableExtra(EXTRA_AREAS_RESPONSE);
        } catch (Exception e) {
            onBackPressed();
            Log.i(TAG, e.toString(), e);
        }

    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_show_choose_seat;
    }

    public void initParam() {
        mArea = (YPShowsArea) mIntent.getSerializableExtra(EXTRA_AREA);
        mDrama = (Drama) mIntent.getSerializableExtra(EXTRA_DRAMA);
        mShowsItem = (YPShowsItem) mIntent.getSerializableExtra(EXTRA_SHOWS_ITEM);
        mAreasResponse = (YPShowsAreasResponse) mIntent.getSerializableExtra(EXTRA_AREAS_RESPONSE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkSecurity();
        mIntent = getIntent();
        initParam();

        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        params.topMargin = ScreenUtils.getSystemStatusBarHeight(this);
        mActionBar.setLeftKey(new PinkActionBar.IActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                onBackPressed();
            }
        });
        mActionBar.setTitle(mShowsItem.name);

        mAnnounceView = (YPBulletinBoardView) findViewById(R.id.bbv_bulletin);
        loadAnnounce();


        mYPShowLockSeatFragment = (YPShowLockSeatFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (mYPShowLockSeatFragment == null) {
            mYPShowLockSeatFragment = YPShowLockSeatFragment.newInstance(mDrama, mShowsItem, mArea, mAreasResponse, false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, mYPShowLockSeatFragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mYPShowLockSeatFragment != null && mYPShowLockSeatFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(this, "");
    }

    private void loadAnnounce() {
        mSubscription.add(DramaApiHolder.getInstance().getPreferredApi().rxGetAnnounce(16)
                .compose(RxTransformers.<MYAnnounceResponse>applySchedulers())
                .subscribe(new Action1<MYAnnounceResponse>() {
                    @Override
                    public void call(MYAnnounceResponse announceResponse) {
                        if (isFinishing()) {
                            return;
                        }
                        if (announceResponse == null || !announceResponse.success() || announceResponse.getMyAnnounce() == null || TextUtils.isEmpty(announceResponse.getMyAnnounce().noticeInfo)) {
                            mAnnounceView.hide();
                        } else {
                            mAnnounceView.setText(announceResponse.getMyAnnounce().noticeInfo);
                            mAnnounceView.show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isFinishing()) {
                            return;
                        }
                        mAnnounceView.setVisibility(View.GONE);

                    }
                }));
    }

}
