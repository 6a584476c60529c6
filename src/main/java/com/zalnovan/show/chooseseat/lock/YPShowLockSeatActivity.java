package com.zalnovan.show.chooseseat.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.ScreenUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.network.YPShowsAreasResponse;
import com.zalnovan.widget.YPBulletinBoardView;

/**
 * Hosts YPShowLockSeatFragment for the area, drama, show item and areas response passed as extras,
 * below a bulletin banner filled from a notice request.
 */
public class YPShowLockSeatActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EXTRA_AREA = "area";
    public static final String EXTRA_DRAMA = "drama";
    public static final String EXTRA_SHOWS_ITEM = "shows_item";
    public static final String EXTRA_AREAS_RESPONSE = "areas_response";

    /**
     * Tag under which the lock-seat fragment is added and looked up again on recreation.
     */
    private static final String FRAGMENT_TAG = YPShowLockSeatActivity.class.getName();

    private Intent mIntent;
    private Drama mDrama;
    private YPShowsItem mShowsItem;
    private YPShowsArea mArea;
    private YPShowsAreasResponse mAreasResponse;
    private PinkActionBar mActionBar;
    private YPBulletinBoardView mAnnounceView;
    private YPShowLockSeatFragment mYPShowLockSeatFragment;

    public YPShowLockSeatActivity() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42dde73be5d8114bc973cd8629abef9c", 6917529027641081856L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42dde73be5d8114bc973cd8629abef9c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    /**
     * Starts the screen from a fragment, so the result comes back to that fragment's
     * onActivityResult with requestCode. All four objects travel as serialized extras under the
     * EXTRA_ keys that initParam reads.
     */
    public static void launchForResult(Fragment fragment, int requestCode, YPShowsArea area, Drama drama, YPShowsItem showsItem, YPShowsAreasResponse areasResponse) {
        if(PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), area, drama, showsItem, areasResponse}, null, changeQuickRedirect, true, "a608ac9cf5d77e0e07e4a5e6206f3cdc", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE, YPShowsArea.class, Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), area, drama, showsItem, areasResponse}, null, changeQuickRedirect, true, "a608ac9cf5d77e0e07e4a5e6206f3cdc", new Class[]{Fragment.class, Integer.TYPE, YPShowsArea.class, Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), YPShowLockSeatActivity.class);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_DRAMA, drama);
        intent.putExtra(EXTRA_SHOWS_ITEM, showsItem);
        intent.putExtra(EXTRA_AREAS_RESPONSE, areasResponse);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as launchForResult, but no result is delivered back.
     */
    public static void launch(Activity fromAct, YPShowsArea area, Drama drama, YPShowsItem showsItem, YPShowsAreasResponse areasResponse) {
        if(PatchProxy.isSupport(new Object[]{fromAct, area, drama, showsItem, areasResponse}, null, changeQuickRedirect, true, "7eccddf9eb1e24dec2d7ea9545069df1", 4611686018427387904L, new Class[]{Activity.class, YPShowsArea.class, Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{fromAct, area, drama, showsItem, areasResponse}, null, changeQuickRedirect, true, "7eccddf9eb1e24dec2d7ea9545069df1", new Class[]{Activity.class, YPShowsArea.class, Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(fromAct, YPShowLockSeatActivity.class);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_DRAMA, drama);
        intent.putExtra(EXTRA_SHOWS_ITEM, showsItem);
        intent.putExtra(EXTRA_AREAS_RESPONSE, areasResponse);
        fromAct.startActivity(intent);
    }

    /**
     * Reads the four extras only to catch an exception from deserializing them; the values are
     * discarded. On failure the screen is backed out of.
     */
    private void checkSecurity() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01b8f6b218502889bd42380007b74f1b", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01b8f6b218502889bd42380007b74f1b", new Class[0], Void.TYPE);
            return;
        }
        // reading the extras fails on malformed serialized data
        try {
            getIntent().getSerializableExtra(EXTRA_AREA);
            getIntent().getSerializableExtra(EXTRA_DRAMA);
            getIntent().getSerializableExtra(EXTRA_SHOWS_ITEM);
            getIntent().getSerializableExtra(EXTRA_AREAS_RESPONSE);
        }catch (Exception ex) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot patch covers onCreate, the patched method runs in place of this whole body,
        // including super.onCreate.
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "edc18b50d1c8b59478be49ed5c71774e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "edc18b50d1c8b59478be49ed5c71774e", new Class[]{Bundle.class}, Void.TYPE);
        }else {
            super.onCreate(savedInstanceState);
            checkSecurity();
            // mIntent must be set before initParam, which reads every extra from it.
            mIntent = getIntent();
            initParam();
            hideActionBar();

            mActionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
            // Moves the action bar down by the status bar height. The layout params are changed in
            // place before the first layout pass.
            params.topMargin = ScreenUtil.getStatusBarHeight(this);
            mActionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onActionBarClicked() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6497936b8956ae76dbd494ba131f808", 4611686018427387904L, new Class[0], Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6497936b8956ae76dbd494ba131f808", new Class[0], Void.TYPE);
                    }else {
                        onBackPressed();
                    }
                }
            });
            // Needs the shows-item extra; launching without one throws here.
            mActionBar.setTitle(mShowsItem.name);

            mAnnounceView = (YPBulletinBoardView) findViewById(R.id.bbv_bulletin);
            loadAnnounce();

            // After the activity is recreated, the fragment manager restores the fragment under
            // FRAGMENT_TAG, so it is reused rather than added a second time.
            mYPShowLockSeatFragment = (YPShowLockSeatFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (mYPShowLockSeatFragment == null) {
                // On first start the fragment is built from the extras and placed in
                // fragment_container under the same tag.
                mYPShowLockSeatFragment = YPShowLockSeatFragment.newInstance(mDrama, mShowsItem, mArea, mAreasResponse);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mYPShowLockSeatFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
            Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.PAGE_CHOOSE_SEAT_LOCK);
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edb531c2e7fa931be2a1cbd945d175ba", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edb531c2e7fa931be2a1cbd945d175ba", new Class[0], Void.TYPE);
        }else {
            super.onResume();
            // Records the page view on every resume, not only on first creation.
            StatisticManager.recordPage(this, StatisticConstants.PAGE_CHOOSE_SEAT_LOCK);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b10bf22c03530e3c8be6dee285d104ef", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b10bf22c03530e3c8be6dee285d104ef", new Class[0], Void.TYPE);
        }else {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "31062973af572379051c2125999d85ba", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "31062973af572379051c2125999d85ba", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The fragment sees the key first. The default handling runs only when the fragment is
        // absent or does not consume the key.
        return (mYPShowLockSeatFragment != null && mYPShowLockSeatFragment.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_show_choose_seat;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    public void initParam() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bf185563304992e148a3a7b70ad4181", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bf185563304992e148a3a7b70ad4181", new Class[0], Void.TYPE);
        }else {
            Intent intent = mIntent;
            // Each cast throws ClassCastException if an extra holds another type; an absent extra
            // gives null.
            mArea = (YPShowsArea) intent.getSerializableExtra(EXTRA_AREA);
            mDrama = (Drama) intent.getSerializableExtra(EXTRA_DRAMA);
            mShowsItem = (YPShowsItem) intent.getSerializableExtra(EXTRA_SHOWS_ITEM);
            mAreasResponse = (YPShowsAreasResponse) intent.getSerializableExtra(EXTRA_AREAS_RESPONSE);
        }
    }

    private void loadAnnounce() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac0f22b7d43f5476a69ac24dec149a8f", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac0f22b7d43f5476a69ac24dec149a8f", new Class[0], Void.TYPE);
        }else {
            Class<MYAnnounceResponse> clazz = MYAnnounceResponse.class;
            YPParam params = MYParamFactory.getNotice(16);

            YPRequest productRequest = new YPRequest<>(clazz, params, new n.a<MYAnnounceResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResponse(MYAnnounceResponse response) {
                    if(PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "0dae87312541afae63dc9d7941d23725", 4611686018427387904L, new Class[]{MYAnnounceResponse.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "0dae87312541afae63dc9d7941d23725", new Class[]{MYAnnounceResponse.class}, Void.TYPE);
                        return;
                    }
                    // The reply can arrive after the screen has begun finishing; in that case the
                    // banner is left alone.
                    if (isFinishing()) {
                        return;
                    }
                    // The banner shows only for a successful response with non-empty notice text;
                    // any missing piece hides it.
                    if (response == null || !response.successV2() || response.getMyAnnounce() == null || TextUtils.isEmpty(response.getMyAnnounce().noticeInfo)) {
                        mAnnounceView.hide();
                    } else {
                        mAnnounceView.setText(response.getMyAnnounce().noticeInfo);
                        mAnnounceView.show();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if(PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1d9380f29e68e2fbc7a0b54e44ff6e45", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1d9380f29e68e2fbc7a0b54e44ff6e45", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // On a network error the banner is removed from the layout entirely.
                    mAnnounceView.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31ab38ef7c87c93b6e5f32f35f365b57", 4611686018427387904L, new Class[0], Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31ab38ef7c87c93b6e5f32f35f365b57", new Class[0], Void.TYPE);
                    }
                }
            });
            // The announcement is fetched asynchronously; the callbacks above update the banner.
            RequestManager.getInstance().add(productRequest);
        }
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d111fb5233516d6d93e61b1251a05fc7", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d111fb5233516d6d93e61b1251a05fc7", new Class[0], Void.TYPE);
        }else {
            super.onBackPressed();
        }
    }
}
