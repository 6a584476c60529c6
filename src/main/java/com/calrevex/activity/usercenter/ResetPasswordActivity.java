package com.calrevex.activity.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.usercenter.fragment.UserForgetFragment;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.SoftInputObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResetPasswordActivity extends AbstractBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.layout_user_account)
    public FrameLayout layoutInput;
    @BindView(R.id.tv_user_back)
    public ImageView tvBack;
    @BindView(R.id.layout_user_account_root)
    public RelativeLayout rootView;
    @BindView(R.id.iv_user_logo)
    public ImageView ivLogo;
    @BindView(R.id.layout_user_account_content)
    public LinearLayout layoutContent;

    private SoftInputObserver inputObserver;

    private View.OnClickListener backListener;

    private View.OnClickListener rootListener;

    public ResetPasswordActivity() {
        // The two listeners below are only created when no patch handles the constructor, and
        // initViews attaches them. Every other method follows the same patch-check-then-return
        // pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edc025a47d84ef2114ba2410938acfd0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edc025a47d84ef2114ba2410938acfd0", new Class[0], Void.TYPE);
            return;
        }
        backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ac9e04fcc99e4deb3523ef1c2a0ba746", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ac9e04fcc99e4deb3523ef1c2a0ba746", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        };
        rootListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "82ee5c739edc660ee1d4fe1dedcf959d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "82ee5c739edc660ee1d4fe1dedcf959d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                KeyboardUtils.hideKeyboard(ResetPasswordActivity.this);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "73bf10c5cc90e00e612eb61d8333f062", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "73bf10c5cc90e00e612eb61d8333f062", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Called straight after super.onCreate so the page slides in from the bottom. finish pairs
        // it with a slide-out to the bottom.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_empty);
        hideActionBar();
        enableHomeAsUp(false);
        setTranslucentStatus(true);
        // setContentView must come before findViews, because ButterKnife.bind only finds views in
        // the inflated layout. findViews must come before initViews, which uses the bound fields.
        setContentView(R.layout.activity_user_account);
        findViews();
        initViews();
        initFragment();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfe30564af11e703ea2ed83fca88b92d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfe30564af11e703ea2ed83fca88b92d", new Class[0], Void.TYPE);
            return;
        }
        // After binding, layoutContent's top margin is set to the status bar height, so the
        // content starts below the translucent status bar requested in onCreate.
        ButterKnife.bind(this);
        ((RelativeLayout.LayoutParams) layoutContent.getLayoutParams()).topMargin = getStatusBarHeight();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "722a9e2a21b0c002bdb0f0525fc70a9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "722a9e2a21b0c002bdb0f0525fc70a9d", new Class[0], Void.TYPE);
            return;
        }
        tvBack.setImageResource(R.drawable.icon_right_arrow);
        tvBack.setOnClickListener(backListener);
        rootView.setOnClickListener(rootListener);
        //动画参数
        final int translationY = DensityUtil.dip2px(this, 64.0f);
        // translationY is 64dp converted to pixels, about 128 px at density 2. The observer
        // watches rootView and is stopped in onDestroy.
        inputObserver = new SoftInputObserver(rootView);
        inputObserver.start();
        inputObserver.setListener(new SoftInputObserver.SoftInputListener() {
            @Override
            public void onSoftInputChanged(int statusBarHeight) {

            }

            @Override
            public void onSoftInputShow(int softInputHeight) {
                if (PatchProxy.isSupport(new Object[]{softInputHeight}, this, changeQuickRedirect, false, "96695addc6cc17f49536f65190227d23", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{softInputHeight}, this, changeQuickRedirect, false, "96695addc6cc17f49536f65190227d23", new Class[]{int.class}, Void.TYPE);
                    return;
                }
                // Keyboard shown: over 300 ms the logo scales to half size, while the logo and the
                // input area both rise by translationY.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(ivLogo, "scaleX", 1.0f, 0.5f),
                        ObjectAnimator.ofFloat(ivLogo, "scaleY", 1.0f, 0.5f),
                        ObjectAnimator.ofFloat(ivLogo, "translationY", 0, -translationY),
                        ObjectAnimator.ofFloat(layoutInput, "translationY", 0, -translationY));
                animatorSet.setDuration(300);
                animatorSet.start();
            }

            @Override
            public void onSoftInputHide() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6ce205c6af759006970db98d23fec58", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6ce205c6af759006970db98d23fec58", new Class[0], Void.TYPE);
                    return;
                }
                // Exact reverse of the show animation, from half size and -translationY back to
                // full size and 0.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(ivLogo, "scaleX", 0.5f, 1.0f),
                        ObjectAnimator.ofFloat(ivLogo, "scaleY", 0.5f, 1.0f),
                        ObjectAnimator.ofFloat(ivLogo, "translationY", -translationY, 0),
                        ObjectAnimator.ofFloat(layoutInput, "translationY", -translationY, 0));
                animatorSet.setDuration(300);
                animatorSet.start();
            }
        });
    }

    private void initFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68dec7aca2d3610413dfda80581b8a5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68dec7aca2d3610413dfda80581b8a5a", new Class[0], Void.TYPE);
            return;
        }
        // The fragment goes into R.id.layout_user_account, the same FrameLayout bound as
        // layoutInput, so it moves with the keyboard animations.
        changeScreen();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de7dce6e87ef1c84a8039eee0b2ca39e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de7dce6e87ef1c84a8039eee0b2ca39e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pairs with inputObserver.start() in initViews.
        inputObserver.stop();
        System.gc();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15fb9f8ab98139b7c9ded60131190cc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15fb9f8ab98139b7c9ded60131190cc4", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Runs after super.finish so the exit slides the page out to the bottom, mirroring the
        // entry in onCreate.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    public void changeScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12064395941aab5a74e1d469229fb4a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12064395941aab5a74e1d469229fb4a7", new Class[0], Void.TYPE);
        } else {
            UserForgetFragment instance = new UserForgetFragment();
            // Each call creates a new UserForgetFragment for the layout_user_account container.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_user_account, instance).commit();
        }
    }
}
