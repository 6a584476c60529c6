package com.calrevex.activity.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.calrevex.R;
import com.calrevex.activity.usercenter.fragment.UserLoginFragment;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.SoftInputObserver;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Login and account screen that slides up from the bottom. It hosts the account fragments in
 * R.id.layout_user_account and moves the logo and input area up while the soft keyboard is shown.
 */
public class UserAccount2Activity extends AbstractBaseActivity implements ViewSwitcher.ViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static UserManager.LoginCallback iuserLogin;
    private FrameLayout layoutInput;
    private ImageView ivLogo;
    private ImageView tvBack;
    private LinearLayout layoutContent;
    private UserLoginFragment loginFragment;
    private SoftInputObserver inputObserver;
    private RelativeLayout rootView;
    /**
     * Read from the "hasCallback" extra and false when that extra is absent.
     */
    private boolean hasCallback = false;
    /**
     * Index of the screen currently shown, where 0 is login. It is set only through changeScreen.
     */
    private int screen = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport returns true, the call goes through accessDispatch and the
        // body below is skipped. The same guard starts every method in this class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "684796258f133f12da9ef64c0baa3792", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "684796258f133f12da9ef64c0baa3792", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_empty);
            hideActionBar();
            enableHomeAsUp(false);
            setTranslucentStatus(true);
            setContentView(R.layout.activity_user_account);
            // Views must be looked up before initViews attaches listeners and the keyboard
            // observer to them.
            findViews();
            initViews();
            // Must run before replaceLoginFragment, which passes hasCallback on to the fragment.
            initData();
            initFragment();
            if (savedInstanceState == null) {
                replaceLoginFragment();
            } else {
                changeScreen(savedInstanceState.getInt("screen", 0));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screen", screen);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76d0e4a7c5720b8484a5a674d090ddb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76d0e4a7c5720b8484a5a674d090ddb9", new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91fdc960d2e35c3c4a3f2e83dd639e32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91fdc960d2e35c3c4a3f2e83dd639e32", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Returning here while logged in closes the screen, unless the caller passed
            // key_is_request_username_password to ask for the credentials anyway.
            if (UserManager.isLogin() && !getIntent().hasExtra("key_is_request_username_password")) {
                finish();
            }
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d18644ac4dc334212a2b5224b176ea30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d18644ac4dc334212a2b5224b176ea30", new Class[0], Void.TYPE);
            return;
        }
        this.rootView = (RelativeLayout) findViewById(R.id.layout_user_account_root);
        this.ivLogo = (ImageView) findViewById(R.id.iv_user_logo);
        this.tvBack = (ImageView) findViewById(R.id.tv_user_back);
        this.layoutContent = (LinearLayout) findViewById(R.id.layout_user_account_content);
        this.layoutInput = (FrameLayout) findViewById(R.id.layout_user_account);
        ((RelativeLayout.LayoutParams) this.layoutContent.getLayoutParams()).topMargin = getStatusBarHeight();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a43154a247a1e092ee22c2933ccc5968", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a43154a247a1e092ee22c2933ccc5968", new Class[0], Void.TYPE);
            return;
        }
        this.tvBack.setOnClickListener(backListener);
        this.rootView.setOnClickListener(rootListener);
        // One shared offset is used by both keyboard animations so that the hide animation undoes
        // the show animation exactly.
        final int translationY = DensityUtil.dip2px(this, 64.0f);
        inputObserver = new SoftInputObserver(rootView);
        inputObserver.register();
        inputObserver.setListener(new SoftInputObserver.SoftInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSoftInputChanged(int height) {
            }

            @Override
            public void onSoftInputShow(int visibleHeight) {
                if (PatchProxy.isSupport(new Object[]{new Integer(visibleHeight)}, this, changeQuickRedirect, false, "07648d0fd8e18e36bffb35873f01ab00", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(visibleHeight)}, this, changeQuickRedirect, false, "07648d0fd8e18e36bffb35873f01ab00", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The animation always starts from fixed values (scale 1, offset 0), not from the
                // views' current state. The logo shrinks to half size, and the logo and input area
                // move up by the offset over 300 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(ivLogo, "scaleX", new float[]{1.0F, 0.5F}),
                        ObjectAnimator.ofFloat(ivLogo, "scaleY", new float[]{1.0F, 0.5F}),
                        ObjectAnimator.ofFloat(ivLogo, "translationY", new float[]{0.0F, -translationY}),
                        ObjectAnimator.ofFloat(layoutInput, "translationY", new float[]{0.0F, -translationY}));
                set.setDuration(300L);
                set.start();

            }

            @Override
            public void onSoftInputHide() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b24f81e6c4564d739afcbf9deb1bf19", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b24f81e6c4564d739afcbf9deb1bf19", new Class[0], Void.TYPE);
                    return;
                }
                // Reverses onSoftInputShow: the animation starts from half size and the raised
                // offset and returns to scale 1 and offset 0.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(ivLogo, "scaleX", new float[]{0.5F, 1.0F}),
                        ObjectAnimator.ofFloat(ivLogo, "scaleY", new float[]{0.5F, 1.0F}),
                        ObjectAnimator.ofFloat(ivLogo, "translationY", new float[]{-translationY, 0.0F}),
                        ObjectAnimator.ofFloat(layoutInput, "translationY", new float[]{-translationY, 0.0F}));
                set.setDuration(300L);
                set.start();
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af942db4d894d776e4b6f10aae9bb045", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af942db4d894d776e4b6f10aae9bb045", new Class[0], Void.TYPE);
        } else {
            hasCallback = getIntent().getBooleanExtra("hasCallback", false);
        }
    }

    private void initFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d690ef8206f7225772cd4d25c1098be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d690ef8206f7225772cd4d25c1098be", new Class[0], Void.TYPE);
        } else {
            loginFragment = new UserLoginFragment();
            Bundle bundle = getIntent().getExtras();
            loginFragment.setArguments(bundle);
        }
    }

    private void replaceLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eee1ab230b12b3981f2435dcf3394e6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eee1ab230b12b3981f2435dcf3394e6f", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle;
        // The extras are copied into a new Bundle, so adding hasCallback does not change the
        // Intent itself. With no extras, the fragment gets only hasCallback.
        if (getIntent().getExtras() != null) {
            bundle = new Bundle(getIntent().getExtras());
        } else {
            bundle = new Bundle();
        }
        bundle.putBoolean("hasCallback", hasCallback);
        // This replaces the arguments set in initFragment, so the fragment sees the extras plus
        // hasCallback.
        loginFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_user_account, loginFragment).commit();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ea2587282cee69d16b7b539a2978cf5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ea2587282cee69d16b7b539a2978cf5", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Releases the observer registered in initViews.
            inputObserver.unregister();
            System.gc();
        }
    }

    private View.OnClickListener backListener = view -> onBackPressed();

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d131a3077ac2292361947c0052bce178", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d131a3077ac2292361947c0052bce178", new Class[0], Void.TYPE);
            return;
        }
        // Every exit that leaves the user logged out reports fail() to the static callback,
        // including back, close and a login that never finished. The callback is static, so it is
        // shared by every instance of this screen.
        if (!UserManager.isLogin() && iuserLogin != null) iuserLogin.fail();
        // Called before super.finish() while the focused view still exists, because with no
        // focused view nothing is hidden.
        hideKeyboard();
        super.finish();
        // The exit transition is set after super.finish() so it replaces the default close
        // animation; it mirrors the slide-in set in onCreate.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);

    }

    /**
     * Tapping anywhere on the root hides the soft keyboard.
     */
    private View.OnClickListener rootListener = view -> KeyboardUtils.hideSoftInput(this);

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41db8b38ebf2ebb9617235014d52c3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41db8b38ebf2ebb9617235014d52c3e", new Class[0], Void.TYPE);
            return;
        }
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View makeView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f70cabd86aff9b692142d332f1c992c4", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f70cabd86aff9b692142d332f1c992c4", new Class[0], View.class);
        }
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xFF000000);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public void backToLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a6c218889d71e5f5ef1adbed9742cde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a6c218889d71e5f5ef1adbed9742cde", new Class[0], Void.TYPE);
            return;
        }
        // A fresh fragment is built each time, so setArguments below always runs on one that has
        // not been attached yet.
        initFragment();
        Bundle bundle;
        if (getIntent().getExtras() != null) {
            bundle = new Bundle(getIntent().getExtras());
        } else {
            bundle = new Bundle();
        }
        bundle.putBoolean("hasCallback", hasCallback);
        loginFragment.setArguments(bundle);
        // Screen 1 slides the login back in from the left and screen 2 from the right. With any
        // other value no transaction runs and only the screen index and back icon are reset.
        if (screen == 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.layout_user_account, loginFragment).commit();
        } else if (screen == 2) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.layout_user_account, loginFragment).commit();
        }
        changeScreen(0);
    }

    /**
     * Screen 0 is the login screen and shows the close icon. Every other value shows the arrow,
     * and back then returns to login instead of finishing.
     */
    public void changeScreen(int screen) {
        if (PatchProxy.isSupport(new Object[]{new Integer(screen)}, this, changeQuickRedirect, false, "1bec8c5829b3e0d30a6c3e239f9c8bc6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(screen)}, this, changeQuickRedirect, false, "1bec8c5829b3e0d30a6c3e239f9c8bc6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.screen = screen;
        if (screen == 0) {
            tvBack.setImageResource(R.drawable.icon_user_close);
        } else {
            tvBack.setImageResource(R.drawable.icon_right_arrow);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c44eb83bb28444fec403862781198016", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c44eb83bb28444fec403862781198016", new Class[0], Void.TYPE);
        } else {
            // On the login screen, back closes the activity, which runs the logout check in
            // finish(). On other screens it only returns to login.
            if (screen == 0) {
                finish();
            } else {
                backToLogin();
            }
        }
    }
}
