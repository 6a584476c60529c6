package com.calrevex.main.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.base.AppFragmentBase;
import com.zenvovia.fragment.DramaBaseFragment;
import com.calrevex.R;
import com.calrevex.base.AnimatorListenerStub;
import com.calrevex.base.UserManager;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.usercenter.UserCenterAnnounceView;
import com.calrevex.main.usercenter.UserCenterFactory;
import com.calrevex.main.usercenter.UserCenterPresenter;
import com.calrevex.model.json.UserCenterData;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.ScreenUtils;
import com.calrevex.views.MarqueeImageExView;
import com.calbefen.view.YPBulletinBoardView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;

/**
 * Hosts the user-center child fragments, keyed in mFragments by class name, and serves as the
 * announce view for the presenter. Only UserInfoFragment is ever created here.
 */
@SuppressLint("ValidFragment")
public class UserCenterFragment extends DramaBaseFragment implements UserCenterAnnounceView {

    public UserCenterPresenter mPresenter;
    public YPBulletinBoardView mAnnouncesView;
    public View mView;
    public UserCenterData.DataBean.HeadBackgroundBean headBackground;
    public AppFragmentBase mCurrentFragment;
    public boolean isNullSavedInstanceState = false;
    public MarqueeImageExView layoutBehind;
    public FrameLayout layoutContent;
    public HashMap<String, AppFragmentBase> mFragments = new HashMap<>();
    public MainMenuLayout mainMenu;
    public BroadcastReceiver brr;

    public UserCenterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is true only on a fresh creation. After a restore the child fragment manager brings
        // back its own children, so the first-time add in initViews is skipped.
        if (savedInstanceState == null) {
            isNullSavedInstanceState = true;
        }
    }

    private void findViews() {
        layoutBehind = (MarqueeImageExView) mView.findViewById(R.id.layout_user_header_behind);
        layoutBehind.setBitmap(R.drawable.sidebar_pic);

        layoutContent = (FrameLayout) mView.findViewById(R.id.layout_user_center_content);
        mAnnouncesView = mView.findViewById(R.id.vs_announce_view);

    }

    private void initViews() {
        // Posted so that it runs after layout. goToUserInfo reads layoutBehind.getHeight() as the
        // child's header height, and that height would still be 0 before the first measure.
        layoutBehind.post(() -> {
            if (isNullSavedInstanceState) {  // 第一次才进到首页
                goToUserInfo(false);
            }
        });
        // mPresenter is assigned only through setPresenter, so start() runs only if the factory
        // has called back by this point.
        UserCenterFactory.createPresenter(this.getActivity(), this);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pauses the header marquee while the screen is off and resumes it when the screen comes
        // on. It is registered on the activity and released in onDestroy.
        if (brr != null) {
            getActivity().unregisterReceiver(brr);
        }
        brr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                    layoutBehind.start();
                } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                    layoutBehind.stop();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(brr, intentFilter);


        // The host must be CalrevexMainActivity, or this cast throws.
        mainMenu = ((CalrevexMainActivity) getActivity()).getMainMenu();

        mView = inflater.inflate(R.layout.user_center, container, false);
        findViews();
        initViews();
        return mView;
    }


    public boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSelectFragment() {

        if (mCurrentFragment != null) {
            mCurrentFragment.onSelectFragment();
        }
    }

    public AppFragmentBase temp;
    public UserInfoFragment userInfoFragment;

    /**
     * Shows the user-info child, creating and adding it on the first call and scrolling it to the
     * top on later calls. It does nothing while the fragment is detached. With isAnim, the main
     * menu slides from its own height to 0 over 300 ms. Only after that does the content get
     * actionbar_height as its bottom margin.
     */
    public void goToUserInfo(boolean isAnim) {
        if (!isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        temp = mFragments.get(UserInfoFragment.class.getName());
        if (temp == null && getChildFragmentManager().findFragmentById(R.id.layout_user_center_content) instanceof UserInfoFragment) {
            userInfoFragment = (UserInfoFragment) getChildFragmentManager().findFragmentById(R.id.layout_user_center_content);
            temp = userInfoFragment;
            mFragments.put(UserInfoFragment.class.getName(), temp);
        }
        if (temp == null) {
            userInfoFragment = new UserInfoFragment();
            // The header height must be passed in before the transaction adds the fragment,
            // because its findViews reads it.
            userInfoFragment.setHeaderHeight(layoutBehind.getHeight());
            temp = userInfoFragment;
            mFragments.put(UserInfoFragment.class.getName(), temp);
            transaction.add(R.id.layout_user_center_content, temp);
        } else {
            temp.scrollToTop();
        }

        if (isAnim) {
            Animator animator = ObjectAnimator.ofFloat(mainMenu, "translationY",
                    mainMenu.getHeight(), 0);
            animator
                    .addListener(new AnimatorListenerStub() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
                            marginLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
                            layoutContent.setLayoutParams(marginLayoutParams);

                        }
                    });
            animator.setDuration(300)
                    .start();

        }

        // Show and commit share the transaction with the add, so a new child is added and shown in
        // a single commit.
        transaction.show(temp);
        mCurrentFragment = temp;
        transaction.commit();
    }


    public void setUserCenterBgPic(String loge, final boolean isgradually) {
        if (loge == null) return;
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The background is requested at a 7.6:5 aspect ratio. For example, width 1080 gives
        // height 710 (710.5 truncated), so the size key is "/1080.710/".
        int screenHeight = (int) (screenWidth * 5.0f / 7.6f);
        String ImgWidthHeight = "/" + screenWidth + "." + screenHeight + "/";
        PosterImageLoader.getInstance().loadBitmapWithKey(getContext(), loge,
                ImgWidthHeight, new PosterImageLoader.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap resource) {
                        if (resource != null) {
                            layoutBehind.setBitmap(resource, isgradually);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * A user-set background that is not in error wins. With no custom background, a logged-in user
     * gets the avatar faded in and a logged-out user gets the default picture. A custom background
     * flagged as an error leaves the current image untouched.
     */
    public void confirmUserBgSource() {
        boolean hasFocusUgc = false;
        if (headBackground != null) {//用户自定义的背景
            hasFocusUgc = !headBackground.isError();
        }
        if (hasFocusUgc) {
            setUserCenterBgPic(headBackground.getUrl(), false);
        } else {
            if (headBackground == null && UserManager.getInstance().isLoggedIn()) {
                setUserCenterBgPic(UserManager.getInstance().getUserInfo().avatarUrl, true);
            } else if (headBackground == null && !UserManager.getInstance().isLoggedIn()) {
                if (layoutBehind != null) {
                    layoutBehind.setBitmap(R.drawable.sidebar_pic);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume must report the same page id.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_5hep1k02");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTracker.trackPageView(this, "c_5hep1k02");
    }

    @Override
    public void setPresenter(
            UserCenterPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * Replaces the bottom margin set after the menu animation with usercenter_margin_height. It is
     * a no-op while detached.
     */
    @Override
    public void adjusetCenterMargin() {
        if (!isAdded()) return;
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
        marginLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.usercenter_margin_height);
        layoutContent.setLayoutParams(marginLayoutParams);
        marginLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.usercenter_margin_height);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is offered only to a UserInfoFragment child. If that child consumes it, the key
        // stops here; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean clearBackHandle = false;
            if (mCurrentFragment != null && mCurrentFragment.getClass().getName().equals(UserInfoFragment.class.getName()))
                clearBackHandle = mCurrentFragment.onKeyDown(keyCode, event);
            if (clearBackHandle) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These two helpers may be called before the view exists, so layoutBehind is null-checked.
     */
    public void layoutBehindStop() {
        if (layoutBehind != null) {
            layoutBehind.stop();
        }
    }

    public void layoutBehindStar() {
        if (layoutBehind != null) {
            layoutBehind.start();
        }
    }

    @Override
    public boolean isShowAnnounce() {
        return mAnnouncesView != null && mAnnouncesView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showAnnounceIfNedd(String bulletinContent) {
        // Null or empty content hides the bulletin instead of showing an empty one.
        if (!TextUtils.isEmpty(bulletinContent)) {
            if (mAnnouncesView != null) {
                mAnnouncesView.setText(bulletinContent);
                mAnnouncesView.show();
            }
        } else {
            if (mAnnouncesView != null) {
                mAnnouncesView.hide();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Skipped if the fragment is no longer attached to an activity.
        if (brr != null && getActivity() != null) {
            getActivity().unregisterReceiver(brr);
        }
        super.onDestroy();
    }
}
