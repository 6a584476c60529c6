package com.drarevel.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarevel.account.action.ChainHandler;
import com.drarevel.account.action.LoginErrorHandler;
import com.drarevel.account.auth.ActivityResultIntent;
import com.drarevel.account.auth.AuthItem;
import com.drarevel.account.auth.AuthPresenter;
import com.drarevel.account.auth.AuthType;
import com.drarevel.account.auth.DefaultAuthPresenter;
import com.drarevel.account.login.LoginPresenter;
import com.drarevel.account.login.intf.LoginView;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.utils.ToastAndErrorUtils;
import com.drarevel.account.view.MovieLoginByPasswordLayout;
import com.drarevel.account.view.MovieLoginByPhoneLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class LoginMainActivity extends BaseActivity implements LoginView, AuthPresenter.AuthView {

    public MovieLoginByPhoneLayout phoneLayout;

    public MovieLoginByPasswordLayout passwordLayout;

    public TextView passwordLoginTab;

    public TextView authCodeLoginTab;

    /**
     * 第三方登录容器
     */
    public LinearLayout thirdLoginContainer;

    /**
     * 登录presenter
     */
    public LoginPresenter loginPresenter;
    public PublishSubject<AuthItem> authClickSubject;

    public AuthPresenter thirdLoginPresenter;

    /**
     * 登录类型
     * 1：密码登录
     * 2: 手机号登录
     */
    public int loginMode = 1;

    public MYUserInfo userInfo;

    public PublishSubject<ActivityResultIntent.Data> activityResultSubject;

    public final void initView() {
        passwordLoginTab = (TextView) findViewById(R.id.password_login);
        authCodeLoginTab = (TextView) findViewById(R.id.auth_code_login);
        passwordLayout = (MovieLoginByPasswordLayout) findViewById(R.id.content_password);
        phoneLayout = (MovieLoginByPhoneLayout) findViewById(R.id.content_auth_code);
        thirdLoginContainer = (LinearLayout) findViewById(R.id.ll_container);
        //初始化tabs
        switchLoginMode(loginMode);
        //切换密码登录
        passwordLoginTab.setOnClickListener(v -> {
            loginMode = 1;
            switchLoginMode(loginMode);
        });
        //切换手机号登录
        authCodeLoginTab.setOnClickListener(v -> {
            loginMode = 2;
            switchLoginMode(loginMode);
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Listeners hear of the state change even when the screen is left without logging in.
        UserCenter.getInstance().notifyStateChanged();

    }

    public final void switchLoginMode(int mode) {

        if (mode == 1) {
            passwordLoginTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
            authCodeLoginTab.setTextColor(getResources().getColor(R.color.textColorSecondary));
            passwordLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        } else {
            passwordLoginTab.setTextColor(getResources().getColor(R.color.textColorSecondary));
            authCodeLoginTab.setTextColor(getResources().getColor(R.color.textColorPrimary));
            passwordLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Observable<AccountResult> getPasswordTrigger() {
        // The trigger is picked from the tab selected at call time. Switching tabs later does not
        // change an observable that was already returned.
        if (loginMode == 1) {
            return passwordLayout.getPasswordTrigger().doOnNext(accountResult -> showProgress(getString(R.string.my_tips_on_loading)));
        } else {
            return phoneLayout.getQuickLoginTrigger().doOnNext(accountResult -> showProgress(getString(R.string.my_tips_on_loading)));
        }
    }

    @Override
    public Observable<AuthItem> getAuthItems() {
        // A new subject is made on every call, and the click handlers push into whichever one is
        // current.
        authClickSubject = PublishSubject.create();
        // Only the first click in any 400 ms window passes. Clicks at 0, 150 and 450 ms emit the
        // items from 0 and 450.
        return authClickSubject.throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<AccountResult> getQuickLoginTrigger() {
        return phoneLayout.getQuickLoginTrigger();
    }

    @Override
    public int getRequestCode() {
        return 14;
    }

    public void clearInputs() {
        if (passwordLayout != null) {
            passwordLayout.clearPhoneInput();
        }
        if (phoneLayout != null) {
            phoneLayout.clearPhoneInput();
        }
    }

    @Override
    public void showLoginSuccess(MYUserInfo userInfo) {
        // A null user is ignored entirely, and the progress dialog keeps its current state.
        if (userInfo == null) return;
        dismissProgress();
        this.userInfo = userInfo;
        //根据是否有手机号判断判断走哪个分支
        if (TextUtils.isEmpty(userInfo.mobile)) {
            UserCenter.getInstance().setUserInfo(this.userInfo);
            startActivityForResult(RegisterAndFindPwdActivity.createIntent(LoginMainActivity.this, 3), 12);
        } else {
            UserCenter.getInstance().saveUserInfoAndNotify(this.userInfo);
            ToastAndErrorUtils.showShortToast(this.getString(R.string.my_succeed_to_login_by_account_number_and_password));
            finish();
        }
    }

    @Override
    public void showQuickLoginSuccess(MYUserInfo userInfo) {
        ToastAndErrorUtils.showShortToast(this.getString(R.string.my_succeed_to_login_by_mobile_number));
        UserCenter.getInstance().saveUserInfoAndNotify(userInfo);
        dismissProgress();
        finish();
    }

    @Override
    public void showLoginError(String error) {
        dismissProgress();
        UserCenter.getInstance().reportError(LoginMainActivity.class, "loginByPasswordFail", error);
    }

    @Override
    public void showQuickLoginError(String error) {
        dismissProgress();
        UserCenter.getInstance().reportError(LoginMainActivity.class, "loginByPhoneFail", error);
    }

    @Override
    public void showAuthItems(AuthItem[] authItems) {
        // Old icons are removed first, so calling this again does not duplicate them.
        thirdLoginContainer.removeAllViews();

        for (AuthItem authItem : authItems) {
            //设置图标
            View authItemView = LayoutInflater.from(this).inflate(R.layout.view_auth_login_icon, thirdLoginContainer, false);
            thirdLoginContainer.addView(authItemView);
            ImageView icon = (ImageView) authItemView.findViewById(R.id.auth_login_icon);
            int iconRes = authItem.getIconRes();
            // A non-positive resource id leaves the layout's own image in place.
            if (iconRes > 0) {
                icon.setImageResource(iconRes);
            }
            authItemView.setOnClickListener(v -> {
                if (passwordLayout.getVisibility() == View.VISIBLE){
                    if(passwordLayout.isPrivacyChecked()){
                        authClickSubject.onNext(authItem);
                    }else{
                        //显示弹窗
                        showPrivacyDialog(LoginMainActivity.this,authItem);
                    }
                }else{
                    if(phoneLayout.isPrivacyChecked()){
                        authClickSubject.onNext(authItem);
                    }else{
                        //显示弹窗
                        showPrivacyDialog(LoginMainActivity.this,authItem);
                    }
                }
            });
        }

    }

    @Override
    public void onAuthUserInfo(AuthType authType, MYUserInfo user) {
        userInfo = user;
        ToastAndErrorUtils.showShortToast(this.getString(R.string.my_succeed_to_login_by_auth));
        UserCenter.getInstance().saveUserInfoAndNotify(userInfo);
        finish();
    }

    @Override
    public void onAuthSuccess(AuthType authType, MYThirdLoginVo user) {
        userInfo = user;
        ToastAndErrorUtils.showShortToast(this.getString(R.string.my_need_to_bind_mobile_for_auth));
        // Third-party users without a bound account go to binding under request 13, and the result
        // is handled in onActivityResult.
        startActivityForResult(RegisterAndFindPwdActivity.createIntent(LoginMainActivity.this,
                6,
                3,
                user.authorizeEncryptCode,
                authType.getCode()),
                13);
    }

    @Override
    public void onAuthError(AuthType authType, Throwable error) {
        ChainHandler<Throwable> handler = new LoginErrorHandler(this);
        handler.setNext(ToastAndErrorUtils.createErrorHandler(this));
        handler.call(error);
        UserCenter.getInstance().reportError(LoginMainActivity.class, "onAuthFailed",
                error.getMessage());
    }

    // 注册回调
    public BroadcastReceiver loginReceiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.movie_icon_close);
        View view = LayoutInflater.from(this).inflate(R.layout.movie_login_main_layout, null);
        setContentView(view);

        // The tabs and layouts are bound here, before either presenter is created or started.
        initView();

        //账号登录
        loginPresenter = new LoginPresenter(LoginMainActivity.this, this);
        loginPresenter.start();

        //三方登录
        thirdLoginPresenter = new DefaultAuthPresenter(this);
        thirdLoginPresenter.start();
        thirdLoginPresenter.bind(this);

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null) {
                    // 收到的广播action
                    Log.e("dddd", "action--->" + intent.getAction());
                    // 收到通知消息
                    Log.e("dddd", "data--->" + intent.getStringExtra("data"));

                    //回调
                    ToastAndErrorUtils.subscribeSimple(LoginMainActivity.this,
                            Observable.just(1).flatMap(new Func1<Integer, Observable<MYResponse<MYUserInfo>>>() {
                                @Override
                                public Observable<MYResponse<MYUserInfo>> call(Integer integer) {
                                    return AccountApi.
                                            verifyTicket(intent.getStringExtra("data")
                                            );
                                }
                            }), myResponse -> {
                                if (myResponse != null && myResponse.success) {
                                    ToastAndErrorUtils.showLongToast("succcess");
                                } else {
                                    ToastAndErrorUtils.showLongToast(myResponse.error.message);
                                }
                            });
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("custom_action");
        intentFilter.addAction("verifyCaptureResult");
        // Not exported, so only broadcasts sent from within this app are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);
        menu.findItem(R.id.login_action_menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.unsubscribe();
        }
        if (thirdLoginPresenter != null) {
            thirdLoginPresenter.unsubscribe();
        }
        // 注销注册广播
        if (loginReceiver != null) {
            // This pairs with the registration in onCreate.
            unregisterReceiver(loginReceiver);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.login_action_menu) {
            // The menu item is consumed here and does nothing more.
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The home button also notifies before BaseActivity finishes the screen.
            UserCenter.getInstance().notifyStateChanged();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Typed phone numbers and passwords are cleared whenever the screen is paused.
        clearInputs();
    }

    /**
     * 当点击返回按钮触发的逻辑
     */
    @Override
    public boolean onSupportNavigateUp() {
        // The screen is finished first, and the default navigation result is still returned.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public Observable<ActivityResultIntent.Data> getActivityResultObservable() {
        // A new subject is made on each call, so results reach only the latest subscriber.
        activityResultSubject = PublishSubject.create();
        return activityResultSubject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 12){
            if (resultCode == Activity.RESULT_CANCELED) {
                // Backing out of binding drops the session, so the half-finished login is not
                // kept.
                UserCenter.getInstance().clearSession();
                userInfo = null;
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the mobile from the result is copied onto the user kept from login, and
                // that user is what gets saved.
                MYUserInfo user = (MYUserInfo) data.getSerializableExtra("user");
                if(user != null){
                    userInfo.mobile = user.mobile;
                }
                UserCenter.getInstance().saveUserInfoAndNotify(userInfo);
                finish();
            }
        }else if(requestCode == 13){
            if(resultCode == Activity.RESULT_OK && data != null){
                MYUserInfo user = (MYUserInfo) data.getSerializableExtra("user");
                // The returned user is preferred. The third-party user from onAuthSuccess is saved
                // when none comes back.
                if(user != null){
                    UserCenter.getInstance().saveUserInfoAndNotify(user);
                }else{
                    UserCenter.getInstance().saveUserInfoAndNotify(userInfo);
                }
                finish();
            }
        }else if(requestCode == 15
                || requestCode == 11){
            // Requests 15 and 11 finish only when a user comes back with RESULT_OK.
            if(resultCode == Activity.RESULT_OK && data != null){
                MYUserInfo mYUserInfo = (MYUserInfo) data.getSerializableExtra("user");
                if(mYUserInfo != null){
                    UserCenter.getInstance().saveUserInfoAndNotify(mYUserInfo);
                    finish();
                }
            }
        }
        // This is checked separately from the branches above, and only request 14, the code from
        // getRequestCode, is forwarded to the presenter's subject.
        if(requestCode == 14 && activityResultSubject != null){
            activityResultSubject.onNext(new ActivityResultIntent.Data(requestCode,resultCode,data));
        }
    }


    public final void showPrivacyDialog(Context context, AuthItem authItem) {
        final android.app.AlertDialog mAlertDialog = new android.app.AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.movie_exit_login_dialog, null);
        // Zero spacing lets the custom layout fill the dialog.
        mAlertDialog.setView(view, 0, 0, 0, 0);
        TextView mConfirmBtn = (TextView) view.findViewById(R.id.confirm);
        TextView mCancelBtn = (TextView) view.findViewById(R.id.cancel_tv);
        TextView mContentTv = (TextView) view.findViewById(R.id.tv_content);
        mConfirmBtn.setText("同意");
        mCancelBtn.setText("不同意");

        SpannableString strPrivacy = new SpannableString("《隐私政策》");
        strPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(WebViewActivity.createIntent(LoginMainActivity.this,"https://agreement.example/docs/agreement_v3.html#private"));
            }
        },0,strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strPrivacy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_FF5200)), 0,strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString strAgreement = new SpannableString("《用户协议》");
        strAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity( WebViewActivity.createIntent(LoginMainActivity.this,"https://agreement.example/docs/agreement_v3.html#terms"));
            }
        }, 0, strAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strAgreement.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.movie_color_FF5200)), 0,strAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append("请您认真阅读")
                .append(strAgreement)
                .append(" ")
                .append(strPrivacy)
                .append("的全部条款，接受后可开始使用我们的服务");

        mContentTv.setText(spanStr);
        // Without a link movement method, taps on the ClickableSpans would not fire.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            // The cast holds because callers pass this activity. Cancelling is ignored while the
            // activity is finishing.
            if (((Activity) context).isFinishing()) {
                return;
            }
            mAlertDialog.dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {

            // Consent ticks the box in the visible layout, so later clicks skip the dialog.
            if (passwordLayout.getVisibility() == View.VISIBLE) {
                passwordLayout.checkPrivacy();
            } else {
                phoneLayout.checkPrivacy();
            }
            authClickSubject.onNext(authItem);
            mAlertDialog.dismiss();
        });

        mAlertDialog.show();
    }
}
