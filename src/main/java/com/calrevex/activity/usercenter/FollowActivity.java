package com.calrevex.activity.usercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.usercenter.fragment.FollowAndBeFollowFragment;
import com.calrevex.activity.usercenter.fragment.RecommendedFragment;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.BindResponse;
import com.calrevex.model.json.AttentionNum;
import com.calrevex.model.json.AttentionNumFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description:我的关注，我的粉丝
 */

public class FollowActivity extends BaseActivity implements SocialAccountBindingView, AutoPagedRecyclerView.OnRefreshListener {
    /**
     * Every method below opens with the same PatchProxy guard. When isSupport reports a redirect
     * for that method, accessDispatch runs in its place and the method body is skipped, so code
     * placed above the guard would run even when redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout mIndicator;
    /**
     * Pages are cached here by the FOLLOW_OTHERS, FOLLOW_ME and RECOMMENDEDFRAGMENT constants, not
     * by pager position. In recommended mode, key 0 is never filled.
     */
    private HashMap<Integer, BaseFragment> mFragments;
    private Toolbar mToolbar;
    private String[] mtitles;
    private BaseFragment temp;
    private ViewPager viewPager;
    private SocialAccountBindingPresenter mPresenter;
    private Dialog mProgressDialog;
    private AttentionNum mFollowCount;
    @BindView(R.id.btn_new_friend_back)
    public View mBtnBack;
    @BindView(R.id.attention_txt_add_friends)
    public TextView mAttentionAddFriends;
    /**
     * The extra is read as a String and parsed by toIndex. A value of "2" opens the single-page
     * recommended mode.
     */
    public static final String INIT_INDEX = "index";
    /**
     * A value of 2 means recommended mode. In that mode mPresenter is never created, so every
     * presenter call is guarded by a check on mIndex.
     */
    private int mIndex = 0;
    private static final int FOLLOW_OTHERS = 0;
    private static final int FOLLOW_ME = 1;
    private static final int RECOMMENDEDFRAGMENT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72ba2e529b05d26925412913331cffdd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72ba2e529b05d26925412913331cffdd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run before initView because initView reads mIndex and mtitles. initData
        // also starts the count request, whose callback uses mIndicator, which is only set in
        // initView.
        initData();
        initView();
        EventBus.getDefault().register(this);
    }

    /*关注数(关注、粉丝)变化*/
    private void memberState(MemberState memberState) {
        if (PatchProxy.isSupport(new Object[]{memberState}, this, changeQuickRedirect, false, "2837d7f4d31f2ad8063bcc6a05bebdaa", 4611686018427387904L, new Class[]{MemberState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberState}, this, changeQuickRedirect, false, "2837d7f4d31f2ad8063bcc6a05bebdaa", new Class[]{MemberState.class}, Void.TYPE);
            return;
        }
        // Changes are ignored until the first count response has arrived, and also while the
        // activity is finishing.
        if (mFollowCount == null || isFinishing()) {
            return;
        }
        // Modes 0 and 2 decrement the count and modes 1 and 3 increment it. Any other mode changes
        // nothing. Only total moves here; betotal keeps its last fetched value.
        if (memberState.getMode() == 2 || memberState.getMode() == 0)
            mFollowCount.total--;
        else if (memberState.getMode() == 3 || memberState.getMode() == 1)
            mFollowCount.total++;
        refreshCount(mFollowCount);
    }

    public void onEventMainThread(EventDeliverModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "13244c9594727eb998db1c2c3bbfd3a0", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "13244c9594727eb998db1c2c3bbfd3a0", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        switch (event.eventType) {
            case 7:
                memberState((MemberState) event.payload);
                break;
            default:
                break;
        }
    }

    /**
     * Shows counts as "title(n)", for example mtitles[0] + "(12)" when total is 12. A count of
     * zero or less leaves the tab text as it is instead of resetting it. A null count is ignored.
     */
    public void refreshCount(AttentionNum count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "faa97c321a1c05f59e2c74e39ca448f4", 4611686018427387904L, new Class[]{AttentionNum.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "faa97c321a1c05f59e2c74e39ca448f4", new Class[]{AttentionNum.class}, Void.TYPE);
            return;
        }
        if (count == null)
            return;
        if (mIndex != 2) {
            if (count.total > 0) {
                mIndicator.getTabAt(0).setText(mtitles[0] + "(" + String.valueOf(count.total) + ")");
            }
            if (count.betotal > 0) {
                mIndicator.getTabAt(1).setText(mtitles[1] + "(" + String.valueOf(count.betotal) + ")");
            }
        } else {
            // In recommended mode there is only tab 0, so the recommended count is written there,
            // using mtitles[2].
            if (count.recommendUserNum > 0 && mIndex == 2) {
                mIndicator.getTabAt(0).setText(mtitles[2] + "(" + String.valueOf(count.recommendUserNum) + ")");
            }
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c41821bc94298d3ed88056e1d4b34d4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c41821bc94298d3ed88056e1d4b34d4b", new Class[0], Void.TYPE);
            return;
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextAppearance(this, R.style.follow_toolbar);
        mBtnBack.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca8bd7939cec0a5e677c3725698958a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca8bd7939cec0a5e677c3725698958a9", new Class[]{View.class}, Void.TYPE);
                return;
            }
            finish();
        });
        mIndicator = (TabLayout) findViewById(R.id.my_attention_and_follow_indicator);
        viewPager = (ViewPager) findViewById(R.id.my_atten_and_follow_viewpager);
        // A limit of 2 keeps both follow pages alive while the other page is shown.
        viewPager.setOffscreenPageLimit(2);
        mIndicator.setTabTextColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.theme));
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "ee9ca296765228e7f4176f30bcd932df", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "ee9ca296765228e7f4176f30bcd932df", new Class[]{int.class}, Void.TYPE);
                    return;
                }
                uploadUmengEvent(position);
                // Only the page under key 0 is told whether it is current. It reloads each time
                // page 0 is selected. In recommended mode key 0 is empty, so the
                // FollowAndBeFollowFragment cast is never reached.
                BaseFragment fragment = mFragments.get(0);
                if (fragment != null) {
                    if (position == 0) {
                        ((FollowAndBeFollowFragment) fragment).reloadData();
                        ((FollowAndBeFollowFragment) fragment).setCurrentFragment(true);
                    } else
                        ((FollowAndBeFollowFragment) fragment).setCurrentFragment(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Recommended mode uses one hidden tab and its own toolbar title, and creates no
        // presenter. The other mode builds the two follow tabs and shows the add-friends entry.
        if (mIndex == 2) {
            mIndicator.addTab(mIndicator.newTab().setText(mtitles[2]));
            mIndicator.setVisibility(View.GONE);
            mToolbar.setTitle(R.string.recommend_follow);
        } else {
            mPresenter = new SocialAccountBindingPresenterImpl(this);
            mPresenter.onInit(this);
            mIndicator.addTab(mIndicator.newTab().setText(mtitles[0]));
            mIndicator.addTab(mIndicator.newTab().setText(mtitles[1]));
            mAttentionAddFriends.setVisibility(View.VISIBLE);
            refresh();
        }
        mIndicator.setupWithViewPager(viewPager);
        uploadUmengEvent(mIndex);
        // toIndicatorIndex clamps to 0..1, so recommended mode (2) opens its only page, 0.
        viewPager.setCurrentItem(toIndicatorIndex(mIndex));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(
                        android.R.color.transparent));
            }
        }
        // Stretch the toolbar under the translucent status bar
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // Each step is skipped when the status bar height is unknown, reported as zero or less.
        // Example: with a 72 px status bar and 27 dp equal to 81 px, the toolbar is 153 px tall
        // and the root gets -144 px of top padding.
        if (statusBarHeight > 0) {
            int height = DensityUtil.dip2px(this, 27.0F) + statusBarHeight;
            ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
            params.height = height;
            mToolbar.setLayoutParams(params);
            findViewById(R.id.root_layout).setPadding(0, -statusBarHeight * 2, 0, 0);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /*** 进度条 (非 Javadoc)**/
    @Override
    public void showProgress(String message, boolean canBack) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(canBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c585951c2de45fb74d9e2ed19cbb4045", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(canBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c585951c2de45fb74d9e2ed19cbb4045", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Recommended mode has no presenter to cancel through, so no dialog is shown.
        if (mIndex == 2) {
            return;
        }
        // The dialog is indeterminate and can be cancelled with back only when canBack is set.
        // Cancelling it calls the presenter.
        mProgressDialog = ProgressDialog.show(this, null, message,
                true, canBack, dialog -> {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d3cab68f42ccdbccca9f70b66d010982", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d3cab68f42ccdbccca9f70b66d010982", new Class[]{DialogInterface.class}, Void.TYPE);
                        return;
                    }
                    mPresenter.onCancelProgress();
                });
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79ccc6fb4f4cbbb2d525ae786101e281", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79ccc6fb4f4cbbb2d525ae786101e281", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the field makes repeated dismiss calls no-ops.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showBindCorfimDialog(BindResponse bindResponse, DialogInterface.OnClickListener positiveOnClickListener) {

    }

    /** !          绑定状态发生变化          */
    @Override
    public void onBindedStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3076a2b98f7c2f73bbd81c1684e6a4ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3076a2b98f7c2f73bbd81c1684e6a4ce", new Class[0], Void.TYPE);
            return;
        }
        // Skipped in recommended mode, which has no binding presenter.
        if (mIndex == 2) {
            return;
        }
        refresh();
    }

    private void refresh() {

    }


    private void uploadUmengEvent(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "a3a6e19a1ae9322d974c9df29f603937", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "a3a6e19a1ae9322d974c9df29f603937", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Indexes other than 0 and 1 send the event with addr left as initialised.
        String addr = "";
        switch (index) {
            case 0:
                // In recommended mode position 0 is the recommended page, so it reports
                // mtitles[2].
                addr = mIndex == 2 ? mtitles[2] : mtitles[0];
                break;
            case 1:
                addr = mtitles[1];
                break;
            default:
                break;
        }
        doUmengCustomEvent("Usercenter_myAttention", addr);
    }

    /**
     * Pages are created once and then reused from mFragments, so a repeated getItem for the same
     * position returns the same instance.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "16f7a87e8a68c980ffd8b19bdd0d33e9", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "16f7a87e8a68c980ffd8b19bdd0d33e9", new Class[]{Integer.TYPE}, Fragment.class);
            }
            Fragment fragment = null;
            // Position 0 holds the "follow others" list, except in recommended mode, where the
            // else branch puts RecommendedFragment there instead.
            if (position == 0 && mIndex != 2) {

                temp = mFragments.get(0);
                if (temp == null) {
                    fragment = new FollowAndBeFollowFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("FOLLOW", FOLLOW_OTHERS);
                    ((FollowAndBeFollowFragment) fragment).setArguments(bundle);
                    temp = (BaseFragment) fragment;
                    mFragments.put(FOLLOW_OTHERS, temp);
                } else {
                    fragment = temp;
                }
            } else {
                if (position == 0) {
                    temp = mFragments.get(RECOMMENDEDFRAGMENT);
                    if (temp == null) {
                        fragment = new RecommendedFragment();
                        temp = (BaseFragment) fragment;
                        mFragments.put(RECOMMENDEDFRAGMENT, temp);
                    } else {
                        fragment = temp;
                    }
                } else {
                    if (position == 1) {
                        temp = mFragments.get(FOLLOW_ME);
                        if (temp == null) {
                            fragment = new FollowAndBeFollowFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("FOLLOW", FOLLOW_ME);
                            ((FollowAndBeFollowFragment) fragment).setArguments(bundle);
                            temp = (BaseFragment) fragment;
                            mFragments.put(FOLLOW_ME, temp);
                        } else fragment = temp;
                    } else
                        fragment = new Fragment();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f158257ca12f33e59dc0fc24305f36a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f158257ca12f33e59dc0fc24305f36a", new Class[0], Integer.TYPE);
            }
            // Recommended mode has one page; the other mode has two.
            return mIndex == RECOMMENDEDFRAGMENT ? 1 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from mtitles by position, so follow_titles must hold at least
            // as many entries as there are pages.
            return PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "d8d6ad30ba2d1fff6141d08356e04e6e", 4611686018427387904L, new Class[]{Integer.TYPE}, CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "d8d6ad30ba2d1fff6141d08356e04e6e", new Class[]{Integer.TYPE}, CharSequence.class) : mtitles[position];
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_my_attention_and_follow;
    }


    /**
     * Null, non-numeric or out-of-range values all fall back to 0. For example, "5" gives 0 and
     * "1" gives 1.
     */
    private int toIndex(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "54db59e312c4c6fd9fd71f7bf507b0f6", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "54db59e312c4c6fd9fd71f7bf507b0f6", new Class[]{String.class}, Integer.TYPE);
        }
        try {
            int i = Integer.parseInt(value);
            return i < 0 || i > 2 ? 0 : i;
        } catch (Exception e) {
            return 0;
        }

    }


    private int toIndicatorIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "6eb7e0f661b0feeba1ea7178496eedd1", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "6eb7e0f661b0feeba1ea7178496eedd1", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        int i;
        // Only 0 and 1 are pager positions. Anything else, including 2, maps to 0.
        i = index < 0 || index > 1 ? 0 : index;
        return i;
    }


    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a033538e14f50985c426241259b7feb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a033538e14f50985c426241259b7feb6", new Class[0], Void.TYPE);
            return;
        }
        mIndex = toIndex(getIntent().getStringExtra(INIT_INDEX));
        // follow_titles is indexed at 0, 1 and 2, so it needs at least three entries.
        mtitles = getResources().getStringArray(R.array.follow_titles);
        mFragments = new HashMap<>();
        getCount();
    }

    private void getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a04abb2d80d2936b8e6167b6095692", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a04abb2d80d2936b8e6167b6095692", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "com.calrevex.mobile.community.attentionNum");
        // A failed request leaves the tab titles without counts and mFollowCount null, and the
        // null count keeps memberState from adjusting anything.
        FeedRequest request = new FeedRequest<>(AttentionNumFeed.class, param, new n.a<AttentionNumFeed>() {
            @Override
            public void onResponse(AttentionNumFeed attentionNumFeed) {
                if (PatchProxy.isSupport(new Object[]{attentionNumFeed}, this, changeQuickRedirect, false, "c33525ca61e72bf776f6ca9c65a0c08a", 4611686018427387904L, new Class[]{AttentionNumFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{attentionNumFeed}, this, changeQuickRedirect, false, "c33525ca61e72bf776f6ca9c65a0c08a", new Class[]{AttentionNumFeed.class}, Void.TYPE);
                    return;
                }
                // An empty feed or a feed without data leaves the previous counts in place.
                if (attentionNumFeed == null || attentionNumFeed.data == null) return;
                mFollowCount = attentionNumFeed.data;
                refreshCount(mFollowCount);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "848a2d28e09a9119c7bcb5f1f4fa94eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "848a2d28e09a9119c7bcb5f1f4fa94eb", new Class[0], Void.TYPE);
                    return;
                }
            }
        });
        // The tag links this request to the activity so that cancelAll(this) in onDestroy drops
        // it.
        request.setTag(this);
        ImageLoader2.getInstance(this).addRequest("", request, true);

    }


    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6c5c1bf6d0be882ffb3f9fb6df767a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6c5c1bf6d0be882ffb3f9fb6df767a0", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Key 0 holds a FollowAndBeFollowFragment only outside recommended mode; a null entry
        // skips the cast.
        BaseFragment fragment = mFragments.get(0);
        if (fragment != null) {
            ((FollowAndBeFollowFragment) fragment).setCurrentFragment(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b453136285d518cd341bfb8d7075855f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b453136285d518cd341bfb8d7075855f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        BaseFragment fragment = mFragments.get(0);
        // The page is marked current again only when it is the one on screen.
        if (fragment != null && viewPager.getCurrentItem() == 0) {
            ((FollowAndBeFollowFragment) fragment).setCurrentFragment(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a4b8fbd7142abe64b8807e89c2a4403e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a4b8fbd7142abe64b8807e89c2a4403e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // mPresenter exists only outside recommended mode.
        if (mIndex == 2) {
            return;
        }
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b2759d2bdee81734132927b412c2ce4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b2759d2bdee81734132927b412c2ce4", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The request cancel and unregistering run before the mode check, so they happen in both
        // modes.
        EventBus.getDefault().unregister(this);
        ImageLoader2.getInstance(this).cancelAll((Object) this);
        if (mIndex == 2) {
            return;
        }
        // This matches the onInit call made in initView for the same mode.
        mPresenter.onUnInit(this);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60feb490eceaa67754fc0e1346f06416", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60feb490eceaa67754fc0e1346f06416", new Class[0], Void.TYPE);
            return;
        }
        // Refreshing fetches the counts again, and the tab titles are updated when the response
        // arrives.
        getCount();
    }
}
