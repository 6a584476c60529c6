package com.drarevel.account.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.drarevel.account.BaseActivity;
import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.MYResponse;

import java.io.Serializable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Runs one third-party login and returns the outcome through setResult; read it with parseResult.
 */
public class AuthLoginActivity extends BaseActivity {

    private static final String EXTRA_AUTH_TYPE = "type";

    private static final String EXTRA_THIRD_LOGIN_RESULT = "thirdLoginVo";

    private static final String EXTRA_THIRD_LOGIN_ERROR = "error";
    private static final String EXTRA_AUTH = "auth";

    private static final String FLAG_AUTH = "flag_auth";
    private static final String FLAG_RECREATE = "flag_recreate";

    public static Intent createIntent(Context context, AuthType authType) {
        Intent intent = new Intent(context, AuthLoginActivity.class);
        intent.putExtra(EXTRA_AUTH_TYPE, authType);
        return intent;
    }

    /**
     * Both success and failure finish with RESULT_OK, so any other code means no result, such as a
     * back press.
     */
    @Nullable
    public static AuthLoginResult parseResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return null;
        }
        Object obj_vo = data.getSerializableExtra(EXTRA_THIRD_LOGIN_RESULT);
        Object obj_error = data.getSerializableExtra(EXTRA_THIRD_LOGIN_ERROR);
        Object obj_auth_type = data.getSerializableExtra(EXTRA_AUTH);
        // Extras of an unexpected type are read as null rather than cast.
        MYThirdLoginVo vo = (obj_vo == null || !(obj_vo instanceof MYThirdLoginVo)) ? null : (MYThirdLoginVo) obj_vo;
        Throwable error = (obj_error == null || !(obj_error instanceof Throwable)) ? null : (Throwable) obj_error;
        AuthType authType = (obj_auth_type == null || !(obj_auth_type instanceof AuthType)) ? null : (AuthType) obj_auth_type;
        // A login result takes precedence over an error if both extras are present.
        if (vo != null) {
            return new AuthLoginResult(authType, vo);
        }
        if (error != null) {
            UserCenter.getInstance().reportError(AuthLoginActivity.class, "parseActivityResult", error.getMessage());
            return new AuthLoginResult(authType, error);
        }
        // RESULT_OK with neither a result nor an error also yields null.
        return null;
    }

    public Subscription subscription;
    public AuthType authType;
    public ProgressDialog loadingDialog;
    public boolean recreating = false;
    public boolean suppressDialogs = false;

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is cancelable, and cancelling it ends the login through cancelLogin, which
     * delivers a cancel error.
     */
    public final void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = ProgressDialog.show(this, getString(R.string.my_auth_dialog_title_tips),
                    getString(R.string.my_auth_dialog_message_on_logining),
                    true, true, dialog -> AuthManager.getInstance().cancelLogin());
        }
    }

    /**
     * Failure also uses RESULT_OK; parseResult tells the two cases apart by which extra is set.
     */
    public final void onLoginError(Throwable throwable) {
        Intent data = new Intent();
        data.putExtra(EXTRA_THIRD_LOGIN_ERROR, throwable);
        data.putExtra(EXTRA_AUTH, authType);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthManager.getInstance().onActivityResult(requestCode, resultCode, data, recreating);
    }

    /**
     * Back presses while finishing are ignored, and an exception from the default handling falls
     * back to finish.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!isFinishing())
                super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_RECREATE is only present after onSaveInstanceState, so recreating is false on a
        // first launch.
        if (savedInstanceState != null) {
            recreating = savedInstanceState.getBoolean(FLAG_RECREATE);
            Object authTypeObj = savedInstanceState.getSerializable(FLAG_AUTH);
            if (authTypeObj != null) authType = (AuthType) authTypeObj;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.movie_icon_back);
        }
        Intent intent = getIntent();
        AuthType authType = (AuthType) intent.getSerializableExtra(EXTRA_AUTH_TYPE);
        // A missing auth type finishes at once, before any session is started; onDestroy still
        // calls release.
        if (authType == null) {
            finish();
            return;
        }

        this.authType = authType;
        String title = String.format(getString(R.string.my_auth_login_title), authType.getLabel());
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }

        // findHook returns null when init was not called or the type has no configured item.
        AuthItem authItem = AuthManager.getInstance().findHook(this.authType);
        if (authItem == null) {
            onLoginError(new IllegalStateException("No auth item configured for " + this.authType));
            return;
        }
        subscription = AuthManager.getInstance().startLogin(this, authItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, this::onLoginError);
        // After a recreation the authorization step is not triggered again; only the result wiring
        // is rebuilt.
        if (!recreating)
            AuthManager.getInstance().resumeLogin();
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Drops the current session; for WeixinLogin the hook is not detached here.
        AuthManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While suppressDialogs is set, the loading dialog is neither shown on resume nor
        // dismissed on stop.
        if (suppressDialogs) return;
        showLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always true, so any restore of this activity counts as a recreation.
        outState.putBoolean(FLAG_RECREATE, true);
        outState.putSerializable(FLAG_AUTH, authType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (suppressDialogs) return;
        dismissLoading();
    }

    public final void onLoginResponse(MYResponse<MYThirdLoginVo> response) {
        Intent data = new Intent();
        data.putExtra(EXTRA_THIRD_LOGIN_RESULT, response.data);
        data.putExtra(EXTRA_AUTH, authType);
        setResult(RESULT_OK, data);
        finish();
    }

    public static final class AuthLoginResult {

        public MYThirdLoginVo vo;

        public AuthType authType;

        public Throwable error;

        public AuthLoginResult(AuthType authType, MYThirdLoginVo vo) {
            this.vo = vo;
            this.authType = authType;
        }

        public AuthLoginResult(AuthType authType, Throwable error) {
            this.error = error;
            this.authType = authType;
        }

        @Nullable
        public AuthType getAuthType() {
            return authType;
        }

        @Nullable
        public Throwable getError() {
            return error;
        }

        @Nullable
        public MYThirdLoginVo getVo() {
            return vo;
        }
    }

}
