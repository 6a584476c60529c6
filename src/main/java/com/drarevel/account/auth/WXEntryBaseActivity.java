package com.drarevel.account.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.exception.MyAuthException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调基类
 */
public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Read from configuration in onCreate, before the API object is created.
     */
    public String mAppId;

    public IWXAPI mWXApi;

    /**
     * Created once and reused; mAppId must be set before the first call.
     */
    public IWXAPI getWXApi() {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, mAppId, true);
        }
        return mWXApi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id has to be in place before getWXApi builds the API object.
        mAppId = AuthConfig.weixinAppId(this);
        mWXApi = getWXApi();
        try {
            boolean isMine = mWXApi.handleIntent(getIntent(), this);
            Log.d("OAUTH", "onCreate legal = "+isMine);
            boolean intentHandled = onHandleIntent(isMine);
            // An intent the SDK did not handle counts as a user cancel and is broadcast as an auth
            // error.
            if (!isMine) {
                AuthManager.sendAuthError(this, new MyAuthException(getString(R.string.my_auth_cancel), 1, 2));
                // A subclass keeps the activity open by returning true from onHandleIntent.
                if (!intentHandled) finish();
            }
        } catch (Exception e) {
            // Failures are reported and swallowed, so the activity is not finished on this path.
            UserCenter.getInstance().reportError(WXEntryBaseActivity.class, "授权出错", e.getMessage());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivered intent.
        setIntent(intent);
        if (mWXApi != null) {
            boolean isMine = mWXApi.handleIntent(intent, this);
            Log.d("OAUTH", "onNewIntent legal = "+isMine);
            boolean intentHandled = onHandleIntent(isMine);
            if (!isMine) {
                AuthManager.sendAuthError(this, new MyAuthException(getString(R.string.my_auth_cancel), 1, 2));
                if (!intentHandled) finish();
            }
        }
    }

    // 微信客户端发来的请求，仅记录日志
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("OAUTH", "onReq baseReq = "+baseReq);
    }

    // 如果是返回错误码的话，就会在baseResp.errCode显示
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("OAUTH", "onResp baseResp = "+baseResp);
        if (baseResp != null && baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // A response whose state is not "weixin_code" is rejected, and the method returns
            // before onHandleResp and finish.
            if (!resp.state.equals("weixin_code")) {
                AuthManager.sendAuthError(this, new MyAuthException(1, 0));
                return;
            }
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    AuthManager.sendAuthError(this, new MyAuthException(1, 3));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    AuthManager.sendAuthError(this, new MyAuthException(1, 2));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    AuthManager.sendAuthCode(this, resp.code);
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                default:
                    // Banned, failed-to-send, unsupported and unknown codes all map to the same
                    // generic auth error.
                    AuthManager.sendAuthError(this, new MyAuthException(1, 0));
                    break;
            }
        } else if (baseResp == null){
            AuthManager.sendAuthError(this, new MyAuthException(1, 0));
        }

        boolean intentHandled = onHandleResp(baseResp);
        // The activity finishes unless a subclass reports that it handled the response.
        if (!intentHandled) finish();
    }

    public boolean onHandleIntent(boolean isMine) {
        // 根据需要处理Intent
        return false;
    }

    public boolean onHandleResp(BaseResp baseResp) {
        // 根据需要处理BaseResp
        return false;
    }

}
