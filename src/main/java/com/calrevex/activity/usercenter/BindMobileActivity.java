package com.calrevex.activity.usercenter;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.usercenter.fragment.BindMobileInputPasswordFragment;
import com.calrevex.activity.usercenter.fragment.BindMobileNumberFragment;
import com.calrevex.activity.usercenter.fragment.BindMobileSetPasswordFragment;
import com.calrevex.activity.usercenter.fragment.BindMobileSuccessFragment;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.KeyboardUtils;

/**
 * Hosts the bind-mobile flow, swapping one fragment per stage into R.id.layout_user_account.
 */
@Deprecated
public class BindMobileActivity extends AbstractBaseActivity {
    @BindView(R.id.layout_user_account_root)
    public RelativeLayout rootView;
    @BindView(R.id.tv_user_back)
    public ImageView tvBack;
    @BindView(R.id.layout_user_account_content)
    public LinearLayout layoutContent;
    @BindView(R.id.jump)
    public TextView jump;
    /**
     * Each key starts with a space, so callers must pass these constants rather than retyping the
     * text.
     */
    public static final String TITLE_KEY = " BINDMOBILE_TITLE";
    public static final String TIP_KEY = " BINDMOBILE_TIP";
    public static final String SHOW_JUMP_KEY = " BINDMOBILE_SHOW_JUMP_KEY";
    public String mobileStr;
    /**
     * Starts at -1; nothing in this class changes it.
     */
    public int hasCredential = -1;
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener rootListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            KeyboardUtils.hideKeyboard(BindMobileActivity.this);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; finish() plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_empty);
        hideActionBar();
        enableHomeAsUp(false);
        setTranslucentStatus(true);
        setContentView(R.layout.fragment_bind_mobile);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        findViews();
        initViews();
        initFragment();
    }

    private void findViews() {
        // The translucent status bar lets content draw under it, so the content is pushed down by
        // the bar's height. The cast needs layoutContent's parent to be a RelativeLayout.
        ButterKnife.bind(this);
        ((RelativeLayout.LayoutParams)layoutContent.getLayoutParams()).topMargin = getStatusBarHeight();
    }

    private void initViews() {
        // A missing extra counts as true: skip is shown and back is hidden. Only an explicit false
        // hides skip and leaves back visible.
        if (!getIntent().getBooleanExtra(BindMobileActivity.SHOW_JUMP_KEY, true)) {
            jump.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.INVISIBLE);

        }
        tvBack.setOnClickListener(backListener);
        rootView.setOnClickListener(rootListener);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragment() {
        // The flow always opens at stage 0.
        changeScreen(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // The system back key is ignored; the screen is left through its own buttons.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the slide-out replaces the default exit animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    // Stages: 0 enter number, 1 input password, 2 set password, 3 success.
    public void changeScreen(int target) {
        switch (target) {
            case 0:
                // Stage 0 receives a copy of the launch extras, so it sees the title, tip and skip
                // keys. With no extras it gets an empty bundle.
                Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
                BindMobileNumberFragment bindNumberFragment = new BindMobileNumberFragment();
                bindNumberFragment.setArguments(bundle);
                FragmentTransaction bindTransaction = getSupportFragmentManager().beginTransaction();
                bindTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // replace() with no back stack leaves one stage on screen at a time.
                bindTransaction.replace(R.id.layout_user_account, bindNumberFragment).commit();
                break;
            case 1:
                // Stages 1 and 2 show back and hide skip. INVISIBLE keeps skip's space, so the
                // layout does not shift.
                if (tvBack.getVisibility() != View.VISIBLE) tvBack.setVisibility(View.VISIBLE);
                jump.setVisibility(View.INVISIBLE);
                BindMobileInputPasswordFragment inputPasswordFragment = new BindMobileInputPasswordFragment();
                FragmentTransaction inputTransaction = getSupportFragmentManager().beginTransaction();
                inputTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                inputTransaction.replace(R.id.layout_user_account, inputPasswordFragment).commit();
                break;
            case 2:
                if (tvBack.getVisibility() != View.VISIBLE) tvBack.setVisibility(View.VISIBLE);
                jump.setVisibility(View.INVISIBLE);
                BindMobileSetPasswordFragment setPasswordFragment = new BindMobileSetPasswordFragment();
                FragmentTransaction setTransaction = getSupportFragmentManager().beginTransaction();
                setTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                setTransaction.replace(R.id.layout_user_account, setPasswordFragment).commit();
                break;
            case 3:
                // The success stage hides both buttons, so no way back or skip is left on screen.
                tvBack.setVisibility(View.INVISIBLE);
                jump.setVisibility(View.INVISIBLE);
                BindMobileSuccessFragment bindMobileSuccessFragment = new BindMobileSuccessFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(R.id.layout_user_account, bindMobileSuccessFragment).commit();
                break;
            // Any other target is ignored and leaves the current stage in place.
            default:
                break;
        }
    }
}
