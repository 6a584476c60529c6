package com.calrevex.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvovia.RequestHelper;
import com.calrevex.base.AbstractBaseActivity;
import com.zenvovia.base.AppFragmentBase;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserSetActivity;
import com.calrevex.activity.usercenter.UserVCardActivity;
import com.calrevex.activity.usercenter.UserVipCardActivity;
import com.calrevex.base.UserManager;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.base.view.roundimage.RoundedImageView;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.usercenter.UserCenterFactory;
import com.calrevex.main.usercenter.UserCenterMenuView;
import com.calrevex.main.usercenter.UserCenterPresenter;
import com.calrevex.model.json.MYDynamicNode;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.SystemUtil;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.views.AutoTextImage;
import com.calrevex.views.HomeScrollView;
import com.zalnovan.mine.YPUserTicketActivity;
import com.calbefen.model.DrareVelAdModel;
import com.drarevel.android.presentation.mediumstudio.mine.UserMovieListWishActivity;
import com.drarevel.account.model.MYUserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * User info page shown inside UserCenterFragment. It rebuilds its header, dynamic menu and ad slot
 * whenever a login-related broadcast arrives.
 */
public class UserInfoFragment extends AppFragmentBase implements UserCenterMenuView {

    public static final String TAG = UserInfoFragment.class.getSimpleName();

    public CalrevexMainActivity mthis;
    public LinearLayout mMenu;
    public RoundedImageView user_pic;
    public View mTop;
    public HomeScrollView mScroll;
    public View user_order;
    public AutoTextImage user_name;
    public View attention, tv_setting_account, my_balance_rel, advert_layout, shopView;
    public View mView;
    public ImageView userEdit;
    public BroadcastReceiver receiver;
    public View clickToLogin;
    public View mSettingView;
    /**
     * Page ids passed to jumpToNextPage and switched on in toWhere.
     */
    public static final int USER_BALANCE = 5;
    public static final int USER_FRIEND = 4;
    public static final int MORECOMPLAIN = 6;
    public static final int USER_ORDER = 1;
    public static final int USER_ATTEBTION = 2;
    public static final int USER_POST = 3;
    public static final int USER_DISCOUNT_VIP_CARD = 11;
    public static final int USER_VCARD = 12;
    public static final int USER_EDIT_INFO = 7;
    public static final int USER_ACCOUNT = 8;
    public static final int USER_WANT_SEE = 9;
    public static final int USER_TICKET = 10;
    public UserCenterPresenter mPresenter;
    public View user_post, freedback, wantSee;

    //用户配置体系广告
    public static final int USER_CENTER_ADID = 1058;
    /**
     * Set by the parent before this fragment's view exists; findViews applies it to the top area.
     */
    public int headerHeight = 0;

    public UserCenterFragment mUserCenterFragment;

    private void findViews() {
        // The helper is created first because the login listeners assigned in loginStateChanged
        // come from it.
        mUserInfoHelper = new UserInfoHelper(this, mView);
        user_name = (AutoTextImage) mView.findViewById(R.id.user_name);
        user_name.setTextColor(getResources().getColor(android.R.color.white));
        user_pic = (RoundedImageView) mView.findViewById(R.id.user_info_pic);
        user_order = mView.findViewById(R.id.user_order_re);
        attention = mView.findViewById(R.id.attention_rel);
        wantSee = mView.findViewById(R.id.user_want_see);
        my_balance_rel = mView.findViewById(R.id.my_balance_rel);
        mScroll = (HomeScrollView) mView.findViewById(R.id.user_center_scroll);
        mTop = mView.findViewById(R.id.user_center_top_ll);
        mSettingView = mView.findViewById(R.id.user_setting);
        tv_setting_account = mView.findViewById(R.id.tv_setting_account);
        advert_layout = mView.findViewById(R.id.advert_layout);
        user_post = mView.findViewById(R.id.user_post);
        freedback = mView.findViewById(R.id.advice_re);
        clickToLogin = mView.findViewById(R.id.click_to_login);
        userEdit = (ImageView) mView.findViewById(R.id.user_info_edit);
        shopView = mView.findViewById(R.id.shop_re);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTop.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = headerHeight;
        mMenu = (LinearLayout) mView.findViewById(R.id.user_dynamic_menu_ll);


    }

    private void initHead() {
        clickToLogin.setVisibility(View.VISIBLE);
        user_name.setVisibility(View.GONE);
        user_pic.setImageResource(R.drawable.sidebar_pic);
    }

    private void initViews() {
        ViewGroup.LayoutParams mainTitleParams = mTop.getLayoutParams();
        mainTitleParams.width = mainTitleParams.MATCH_PARENT;
        // Overrides the height set in findViews with two thirds of the screen width. For example,
        // 1080 px wide gives 720 px.
        mainTitleParams.height = ScreenUtils.getScreenWidth(mthis) * 2 / 3;
        mTop.setLayoutParams(mainTitleParams);

        //设置statusBar TranslationY
        if (getActivity() != null) {
            // Moves the settings button below the status bar; the host must be an
            // AbstractBaseActivity.
            mSettingView.setTranslationY(((AbstractBaseActivity) getActivity()).getStatusBarHeight());
        }

        user_pic.setOnClickListener(userEditListener);
        userEdit.setOnClickListener(userEditListener);
        user_name.setOnClickListener(userEditListener);
        freedback.setOnClickListener(v -> jumpToNextPage(MORECOMPLAIN));
        user_post.setOnClickListener(v -> jumpToNextPage(USER_POST));
        attention.setOnClickListener(v -> jumpToNextPage(USER_ATTEBTION));
        wantSee.setOnClickListener(v -> jumpToNextPage(USER_WANT_SEE));
        user_order.setOnClickListener(v -> jumpToNextPage(USER_ORDER));
        my_balance_rel.setOnClickListener(v -> jumpToNextPage(USER_BALANCE));
        mSettingView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserSetActivity.class);
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(intent, 1);
        });

        tv_setting_account.setOnClickListener(userAccountListener);
        mView.findViewById(R.id.my_ticket_rel).setOnClickListener(v -> jumpToNextPage(USER_TICKET));
        mView.findViewById(R.id.my_v_card_rel).setOnClickListener(v -> jumpToNextPage(USER_VCARD));
        mView.findViewById(R.id.my_discount_card_rel).setOnClickListener(v -> jumpToNextPage(USER_DISCOUNT_VIP_CARD));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the settings screen resets the header to its logged-out look.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initHead();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same activity reference is used to register and unregister the receiver.
        mthis = (CalrevexMainActivity) getActivity();
        Fragment parentFragment = getParentFragment();
        // loginStateChanged calls into this parent without a null check, so this fragment must be
        // hosted by UserCenterFragment.
        if (parentFragment != null && parentFragment instanceof UserCenterFragment) {
            mUserCenterFragment = (UserCenterFragment) parentFragment;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_INFO");
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ACTION_UPDATE_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
        // The action is not inspected: every listed action triggers the same full refresh.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //更新跟个人资料相关信息
                loginStateChanged();
            }
        };
        mthis.registerReceiver(receiver, filter);
    }

    /**
     * Refreshes, in this order, the menu, the ad, the parent's background, and then the header for
     * the current login state.
     */
    private void loginStateChanged() {
        //刷新动态菜单
        loadDynamicMenu();
        //拉取广告动态
        requestAdvert();
        //背景切换
        mUserCenterFragment.confirmUserBgSource();
        if (UserManager.getInstance().isLoggedIn()) {
            user_name.setVisibility(View.VISIBLE);
            clickToLogin.setVisibility(View.GONE);
            clickToLogin.setOnClickListener(null);
            userEdit.setVisibility(View.VISIBLE);
            userEdit.setOnClickListener(userEditListener);

            updataView();
        } else {
            userEdit.setVisibility(View.GONE);
            tv_setting_account.setVisibility(View.VISIBLE);
            user_pic.setImageResource(R.drawable.sidebar_pic);
            // When logged out, both the header area and the login prompt open the login screen.
            mTop.setOnClickListener(mUserInfoHelper.jumpToLoginViewListener);
            user_name.setVisibility(View.GONE);
            user_name.removeImageView();
            clickToLogin.setVisibility(View.VISIBLE);
            clickToLogin.setOnClickListener(mUserInfoHelper.jumpToLoginViewListener);
        }
    }

    private void loadDynamicMenu() {
        if (null != mPresenter) {
            mPresenter.loadDynamicMenu();
        }
    }

    public CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Only the first config of the first data entry is used. A null or empty response hides the
     * slot, and request errors are swallowed by Actions.empty(). The subscription is kept so that
     * onDestroy can cancel it.
     */
    private void requestAdvert() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("clientType", "android");
        queryMap.put("version_name", SystemUtil.getVersionName());
        queryMap.put("positionIds", Integer.toString(USER_CENTER_ADID));
        queryMap.put("phoneModel", "android");
        Subscription subscription = DramaApiProvider.getInstance().getAdApi().rxAD(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drareVelAdResponse -> {
                    // Runs on the main thread because of observeOn, so views can be touched here
                    // directly.
                    if (null == drareVelAdResponse || null == drareVelAdResponse.getData()
                            || drareVelAdResponse.getData().size() <= 0) {
                        advert_layout.setVisibility(View.GONE);
                        return;
                    }
                    if (drareVelAdResponse.getData().get(0).getConfig() == null
                            || drareVelAdResponse.getData().get(0).getConfig().size() <= 0) {
                        advert_layout.setVisibility(View.GONE);
                        return;
                    }
                    DrareVelAdModel model = drareVelAdResponse.getData().get(0).getConfig().get(0);
                    //广告曝光打点
                    Map<String, String> params = new HashMap<>();
                    params.put("positionId", Integer.toString(USER_CENTER_ADID));
                    params.put("ad_id", model.adId + "");
                    params.put("materialId", model.materialId + "");
                    StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", params);
                    if (model.monitor != null && !TextUtils.isEmpty(model.monitor.viewUrl)) {
                        RequestHelper.sendRequest(model.monitor.viewUrl);
                    }
                    advert_layout.setVisibility(View.VISIBLE);
                    advert_layout.setOnClickListener(new AdClickListener(this, model));
                    TextView view = (TextView) advert_layout.findViewById(R.id.advert_tv);
                    // A failure to set the slogan is only logged, so the image still loads.
                    try {
                        view.setText(model.slogan);
                    } catch (Exception r) {
                        Log.i(TAG, r.toString(), r);
                    }
                    ImageView imageView = (ImageView) advert_layout
                            .findViewById(R.id.advert_img);
                    PosterImageLoader.getInstance().load(model.image, imageView);
                }, Actions.empty());
        mSubscription.add(subscription);
    }

    public UserInfoHelper mUserInfoHelper;
    public View.OnClickListener userEditListener = v -> jumpToNextPage(USER_EDIT_INFO);
    public View.OnClickListener userAccountListener = v -> jumpToNextPage(USER_ACCOUNT);

    /**
     * Logged-in users go straight to the page. Otherwise the login flow starts, and success only
     * refreshes the header; the requested page is not opened.
     */
    private void jumpToNextPage(int ID) {
        if (UserManager.getInstance().isLoggedIn()) {
            toWhere(ID);
        } else {
            UserManager.getInstance().loginAndNotify(getActivity(), loginUserInfo -> updataView());
        }
    }

    private void toWhere(int ID) {
        // Taps that arrive inside the debounce window are dropped.
        if (ToastLocationUtils.isDebounced()) {
            return;
        }
        switch (ID) {
            case USER_ORDER:
                mUserInfoHelper.doMyOrder();
                break;
            case USER_EDIT_INFO:
                mUserInfoHelper.doUserInfo("");
                break;
            case USER_ACCOUNT:
                mUserInfoHelper.doUserAccount();
                break;
            case USER_ATTEBTION:
                mUserInfoHelper.doMyAttentionActivity();
                Map<String, String> mapTempo = new HashMap<>();
                mapTempo.put("city_id", CityLocationManager.resolveGpsCity());
                StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_ewebdau6", "c_5hep1k02", mapTempo);
                break;
            case USER_POST:
                mUserInfoHelper.doUserFootmark();
                break;
            case MORECOMPLAIN:
                mUserInfoHelper.doComplain();
                break;
            case USER_WANT_SEE:
                startActivity(new Intent(getActivity(), UserMovieListWishActivity.class));
                break;
            case USER_TICKET:
                startActivity(new Intent(getActivity(), YPUserTicketActivity.class));
                break;
            case USER_DISCOUNT_VIP_CARD:
            case USER_BALANCE:
                startActivity(new Intent(getActivity(), UserVipCardActivity.class));
                break;
            case USER_VCARD:
                startActivity(new Intent(getActivity(), UserVCardActivity.class));
                break;
        }

    }

    /**
     * Does nothing when logged out or when no user info is available. A null nickname is shown as
     * an empty string. Exceptions are logged, not rethrown.
     */
    private void updataView() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (UserManager.getInstance().getUserInfo() != null) {
            MYUserInfo info = UserManager.getInstance().getUserInfo();
            try {
                user_name.setVisibility(View.VISIBLE);
                clickToLogin.setVisibility(View.GONE);
                user_pic.setOnClickListener(userEditListener);
                user_name.setText(info.nickName == null ? "" : info.nickName);
                user_name.setTextOnCenter();
                String url = info.avatarUrl;

                // The avatar is requested at the "/200.200/" size, with sidebar_pic used both as
                // placeholder and on error.
                PosterImageLoader.getInstance().loadWithKey(url, "/200.200/", user_pic, R.drawable.sidebar_pic, R.drawable.sidebar_pic);
                user_name.removeImageView();
            } catch (Exception r) {
                Log.i(TAG, r.toString(), r);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.user_center_scroll, container,
                false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is requested before the views are found. loginStateChanged runs last
        // because it needs both the views and mPresenter.
        UserCenterFactory.createPresenter(view.getContext(), this);
        findViews();
        initViews();
        loginStateChanged();
    }

    @Override
    public void onDestroy() {
        // Clearing the subscriptions cancels a pending ad request, so its callback cannot touch
        // views after destruction.
        super.onDestroy();
        mthis.unregisterReceiver(receiver);
        mSubscription.clear();
    }

    @Override
    public void notifyDynamicMenu(MYDynamicNode data) {
        mUserInfoHelper.fillMenu(mMenu, data);
    }

    @Override
    public void scrollToTop() {
        if (mScroll != null)
            mScroll.scrollTo(0, 0);
    }

    /**
     * Must be called before the view is created; later calls do not resize the header.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public void setPresenter(UserCenterPresenter presenter) {
        this.mPresenter = presenter;
    }
}
