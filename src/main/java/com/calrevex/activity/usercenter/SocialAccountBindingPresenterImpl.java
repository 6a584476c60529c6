package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.BindResponse;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class SocialAccountBindingPresenterImpl implements LoaderManager.LoaderCallbacks<Cursor>,SocialAccountBindingPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SocialAccountBindingView mView;
    private int REQUEST_ACCOUNT_CODE;
    private int ID_CURSOR_LOADER;
    private Cursor mContacts;

    private BroadcastReceiver mWeChatRecevier;
    private boolean mRegistedReceiver;
    private BindingState mState;
    private boolean mPermissionDenied;

    public SocialAccountBindingPresenterImpl(SocialAccountBindingView view) {
        // When changeQuickRedirect takes the call, PatchProxy handles it and the body below is
        // skipped. Every method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "11964520fd11b8a37b8a988eb34c50dd", 6917529027641081856L, new Class[]{SocialAccountBindingView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "11964520fd11b8a37b8a988eb34c50dd", new Class[]{SocialAccountBindingView.class}, Void.TYPE);
            return;
        }
        this.REQUEST_ACCOUNT_CODE = 7;
        this.ID_CURSOR_LOADER = 1;
        this.mWeChatRecevier = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "3ef5e4770a84d2c8a7a49e9743b88b4e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "3ef5e4770a84d2c8a7a49e9743b88b4e", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                // The action is matched case-insensitively. The WeChat auth code is sent as the
                // openid, and token keeps its "default" value. This receiver is the only path that
                // binds type 4.
                if ("AUTH_SUCCESS_FROM_WX".equalsIgnoreCase(intent.getAction())) {
                    String code = intent.getStringExtra("AUTH_CODE");
                    BindRequest bindModel = new BindRequest();
                    bindModel.bindFlag = false;
                    bindModel.type = 4;
                    bindModel.uid = code;
                    SocialAccountBindingPresenterImpl.this.toBind(bindModel);
                }
            }
        };
        this.mView = view;
    }

    public void onInit(Activity ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "f1ff209ff3a0990d336fe5d9f1904267", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "f1ff209ff3a0990d336fe5d9f1904267", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (!UserManager.isLogin()) {
            LoginHelper.getInstance().startLogin(ctx);
            ctx.finish();
            return;
        }
        // The literal 1 equals ID_CURSOR_LOADER. The contacts cursor arrives later in
        // onLoadFinished.
        ctx.getLoaderManager().initLoader(1, null, this);
        // The cached state is read before the network refresh, so prompts and nicknames have
        // values while the refresh is pending.
        this.mState = BindingState.readState(ctx);
        // The first status fetch is cancelable. Cancelling goes through onCancelProgress, which
        // closes the screen.
        reRequestStatus(true);
        IntentFilter filter = new IntentFilter("AUTH_SUCCESS_FROM_WX");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The flag exists only from
        // API 33 (TIRAMISU), so older releases require the app's signature permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(this.mWeChatRecevier, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(this.mWeChatRecevier, filter, ctx.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The flag is set only after registration succeeds. If the user is not logged in, onInit
        // returns early and onUnInit does not unregister a receiver that was never registered.
        this.mRegistedReceiver = true;
    }

    public void onUnInit(Activity ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "d15886038f72fa4cc9f344b0c24bbb8c", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "d15886038f72fa4cc9f344b0c24bbb8c", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Closes the contacts cursor too if it is still open when the screen is finishing.
        if (this.mRegistedReceiver) {
            ctx.unregisterReceiver(this.mWeChatRecevier);
        }
        if (ctx.isFinishing() && this.mContacts != null && !this.mContacts.isClosed()) {
            this.mContacts.close();
        }
    }

    /**
     * Maps a type and its state to a prompt. State 2 gives "already", 0 gives the plain prompt,
     * and 1 gives the confirm prompt. Contacts (3) use the import wording. For Weibo, any state
     * other than 1 follows isSinaEnable() instead of the state. Any other state or type falls back
     * to binding_prompt.
     */
    public int getBindPromptRes(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a2f54afb7e831f7efbdb385d2c3d493a", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a2f54afb7e831f7efbdb385d2c3d493a", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int res = R.string.confirm_binding_prompt;
        int state = getBindState(type);
        switch (type) {
            case 5:
            case 4:
            case 1:
                if (state == 2) {
                    return R.string.already_binding_prompt;
                }
                if (state == 0) {
                    return R.string.binding_prompt;
                }
                if (state == 1) {
                    return res;
                }
                break;
            case 3:
                if (state == 2) {
                    return R.string.already_import_prompt;
                }
                if (state == 0) {
                    return R.string.import_prompt;
                }
                if (state == 1) {
                    return res;
                }
                break;
            case 2:
                if (state == 1) {
                    return res;
                }
                return (this.mState == null || !this.mState.isSinaEnable()) ? R.string.import_prompt : R.string.already_import_prompt;
            default:
                break;
        }
        return R.string.binding_prompt;
    }

    // 1 QQ, 2 Weibo, 3 contacts, 4 WeChat, 5 Calrevex account
    public int getBindState(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "b73a5a60d81dec26396e7f17f2da9d0e", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "b73a5a60d81dec26396e7f17f2da9d0e", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // If no state is loaded or the type is unknown, 0 is returned, so the type reads as
        // unbound.
        int code = 0;
        if (this.mState != null) {
            switch (type) {
                case 5:
                    code = this.mState.stateBindingCalrevex;
                    break;
                case 4:
                    code = this.mState.stateBindingWeChat;
                    break;
                case 3:
                    code = this.mState.stateImportContact;
                    break;
                case 2:
                    code = this.mState.stateBindingWeibo;
                    break;
                case 1:
                    code = this.mState.stateBindingQQ;
                    break;
            }
        }
        return code;
    }

    /**
     * Only request code 7, the value of REQUEST_ACCOUNT_CODE, with a non-empty username and
     * password, leads to a bind. resultCode is not checked, so any returned data with both extras
     * counts.
     */
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{ctx, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5bc41b7740f8f9159a27dc2220e03442", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5bc41b7740f8f9159a27dc2220e03442", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == 7 && data != null) {
            String userName = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                BindRequest bindModel = new BindRequest();
                bindModel.type = 5;
                bindModel.bindFlag = false;
                bindModel.bindCalrevexFlag = true;
                bindModel.username = userName;
                bindModel.password = password;
                toBind(bindModel);
            }
        }
    }

    /**
     * Runs only if canBind allows the type. Type 5 starts nothing here: a Calrevex account is bound
     * only through onActivityResult with request code 7.
     */
    public void bind(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a78e127dffb8191b6a45d488273c9c1f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "a78e127dffb8191b6a45d488273c9c1f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (canBind(type)) {
            if (type == 2) {
                this.mView.showProgress("正在授权...", false);
                ShareDispatcher.authorize(this.mView.getContext(), new SharePlatform("SinaWeibo", "SinaWeibo"), new AuthListener(2));
            } else if (type == 4) {
                authorizeWeChat();
            } else if (type == 1) {
                this.mView.showProgress("正在授权...", false);
                ShareDispatcher.authorize(this.mView.getContext(), new SharePlatform("QQ", "QQ"), new AuthListener(1));
            } else if (type != 5) {
                if (type == 3) {
                    // Contacts load asynchronously from onInit. A tap made before loading
                    // finishes, after a reset, or with an empty address book finds no usable
                    // cursor and only shows a toast.
                    if (this.mContacts == null || this.mContacts.getCount() <= 0) {
                        if (this.mPermissionDenied) {
                            Toast.makeText(this.mView.getContext(), "发现您没有打开通讯录权限哟～", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this.mView.getContext(), "哎哟，找不到小伙伴了哟~", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.mView.showProgress("正在导入...", false);
                        // The loader's cursor is handed over as is. Success refreshes the state
                        // with a progress the user cannot cancel.
                        SyncRecommendPolicy.newPolicy(this.mView.getContext()).startSyncContact(this.mContacts, new SyncRecommendPolicy.Callback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void finish(boolean success, String message) {
                                if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, "7f731a9db76109b4885a2ab29d3141e5", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, "7f731a9db76109b4885a2ab29d3141e5", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
                                    return;
                                }
                                SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
                                if (!TextUtils.isEmpty(message)) {
                                    DensityUtil.showToast(SocialAccountBindingPresenterImpl.this.mView.getContext(), message);
                                }
                                if (success) {
                                    new BindRequest().type = 5;
                                    SocialAccountBindingPresenterImpl.this.reRequestStatus(false);
                                }
                                // Called on both success and failure. On success it runs again
                                // when the refreshed state arrives.
                                SocialAccountBindingPresenterImpl.this.mView.onBindedStateChanged();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Nothing here handles WeChat's reply. Binding continues only when the AUTH_SUCCESS_FROM_WX
     * broadcast reaches the receiver set up in the constructor.
     */
    private void authorizeWeChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63e19665e9e3a913126718620d11910f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63e19665e9e3a913126718620d11910f", new Class[0], Void.TYPE);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        req.openId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this.mView.getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // If WeChat is not installed, no request is sent and only a toast is shown.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            DensityUtil.showToast(this.mView.getContext(), "您未安装最新版微信！");
        }
    }

    /**
     * Builds the bindAuth call. Any field the caller did not set goes out as the literal
     * "default". Source maps 2 to sina, 1 to tencent, 4 to weixin, and anything else, such as 3 or
     * 5, to default. A null model does nothing.
     */
    private void toBind(final BindRequest model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "f795b2d32494b19d26e518a3c4d9c387", 4611686018427387904L, new Class[]{BindRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "f795b2d32494b19d26e518a3c4d9c387", new Class[]{BindRequest.class}, Void.TYPE);
        } else if (model != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "com.calrevex.mobile.bind.bindAuth");
            params.put("format", "json");
            params.put("bindFlag", String.valueOf(model.bindFlag));
            params.put("bindCalrevexFlag", String.valueOf(model.bindCalrevexFlag));
            params.put("username", model.username);
            params.put("password", model.password);
            params.put("accessToken", model.token);
            params.put("openid", model.uid);
            if (model.type == 2) {
                params.put("source", "sina");
            } else if (model.type == 1) {
                params.put("source", "tencent");
            } else if (model.type == 4) {
                params.put("source", "weixin");
            } else {
                params.put("source", "default");
            }
            if (model.bindFlag) {
                this.mView.showProgress("确认绑定...", false);
            } else {
                this.mView.showProgress("正在绑定...", false);
            }
            ImageLoader2.getInstance(this.mView.getContext()).addRequest("", new FeedRequest(BindResponse.class, params, new n.a<BindResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(BindResponse response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "fa93f52cbe6378bfe07ad32771b4358f", 4611686018427387904L, new Class[]{BindResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "fa93f52cbe6378bfe07ad32771b4358f", new Class[]{BindResponse.class}, Void.TYPE);
                        return;
                    }
                    SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
                    if (response != null) {
                        // The server gives three outcomes. "bindSuccess" ends the flow. "bindInfo"
                        // asks the user to confirm, and the request is resent with bindFlag true.
                        // Anything else shows errorMessage if it has one, and otherwise fails
                        // silently. A null response only dismisses the progress.
                        if ("bindSuccess".equals(response.bindFlag)) {
                            // For Weibo, success leads into the friend sync. The binding state is
                            // refreshed only if that sync succeeds, so a failed sync leaves the
                            // shown state as it was.
                            if (2 == model.type) {
                                SocialAccountBindingPresenterImpl.this.syncSinaWeibo(model);
                            } else if (5 == model.type) {
                                SocialAccountBindingPresenterImpl.this.switchResetGWAccount(model, response.loginInfo);
                                SocialAccountBindingPresenterImpl.this.reRequestStatus(false);
                            } else {
                                SocialAccountBindingPresenterImpl.this.reRequestStatus(false);
                            }
                        } else if ("bindInfo".equals(response.bindFlag)) {
                            SocialAccountBindingPresenterImpl.this.showConfrimDialog(response, model);
                        } else if (!TextUtils.isEmpty(response.errorMessage)) {
                            DensityUtil.showToast(SocialAccountBindingPresenterImpl.this.mView.getContext(), response.errorMessage);
                            // After a rejected Weibo or QQ bind, the stored authorization is
                            // removed, so the next attempt authorizes again instead of reusing the
                            // rejected token.
                            if (model.type == 2) {
                                ShareDispatcher.removeAuthorize(SocialAccountBindingPresenterImpl.this.mView.getContext(), new SharePlatform("SinaWeibo", null), null);
                            } else if (model.type == 1) {
                                ShareDispatcher.removeAuthorize(SocialAccountBindingPresenterImpl.this.mView.getContext(), new SharePlatform("QQ", null), null);
                            }
                        }
                    }
                }

                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e6ea8443b412dd9e4a45304e65c4c407", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e6ea8443b412dd9e4a45304e65c4c407", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        // On a network error, only the progress is dismissed, with no message and
                        // no state refresh.
                        SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
                    }
                }

                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "091828a21bda270204affaff5a68d5d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "091828a21bda270204affaff5a68d5d9", new Class[0], Void.TYPE);
                    }
                }
            }), true);
        }
    }

    /**
     * Sends ACTION_REFRESH_INFO only when the response carries loginInfo. Without it, the caller's
     * status refresh is the only update.
     */
    private void switchResetGWAccount(BindRequest model, BindResponse.LoginInfo info) {
        if (PatchProxy.isSupport(new Object[]{model, info}, this, changeQuickRedirect, false, "2c6c594da88aae1d45a45d9dd5adfcd1", 4611686018427387904L, new Class[]{BindRequest.class, BindResponse.LoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, info}, this, changeQuickRedirect, false, "2c6c594da88aae1d45a45d9dd5adfcd1", new Class[]{BindRequest.class, BindResponse.LoginInfo.class}, Void.TYPE);
        } else if (info != null) {
            Intent intent = new Intent();
            intent.setAction("ACTION_REFRESH_INFO");
            this.mView.getContext().sendBroadcast(intent);
        }
    }

    private void syncSinaWeibo(BindRequest model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "b73f8b995bbdedfbfef45df81d360089", 4611686018427387904L, new Class[]{BindRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "b73f8b995bbdedfbfef45df81d360089", new Class[]{BindRequest.class}, Void.TYPE);
            return;
        }
        this.mView.showProgress("同步好友...", false);
        // The view's context must be an Activity here. Any other context throws ClassCastException
        // at this cast.
        SyncRecommendPolicy.newPolicy((Activity) this.mView.getContext()).startSyncWeibo(model.token, model.uid, new SyncRecommendPolicy.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void finish(boolean success, String message) {
                if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, "ac0cb03bc8b8d59ffed953b11610c17c", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, "ac0cb03bc8b8d59ffed953b11610c17c", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
                    return;
                }
                SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
                if (!TextUtils.isEmpty(message)) {
                    DensityUtil.showToast(SocialAccountBindingPresenterImpl.this.mView.getContext(), message);
                }
                if (success) {
                    SocialAccountBindingPresenterImpl.this.reRequestStatus(false);
                }
            }
        });
    }

    /**
     * A null state keeps the previous mState and skips onBindedStateChanged. Only the progress is
     * dismissed.
     */
    private void reRequestStatus(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a3270de2536b79c5d331e06742b0ab7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6a3270de2536b79c5d331e06742b0ab7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes after a bind pass false, so the user cannot cancel them. Cancelling would also
        // finish the screen through onCancelProgress.
        this.mView.showProgress("获取状态...", cancelable);
        BindingState.requestBindingState(this.mView.getContext(), new BindingState.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onStateBack(BindingState state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "1c11cbab3a686cbfe8e4710bb093df67", 4611686018427387904L, new Class[]{BindingState.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "1c11cbab3a686cbfe8e4710bb093df67", new Class[]{BindingState.class}, Void.TYPE);
                    return;
                }
                SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
                if (state != null) {
                    SocialAccountBindingPresenterImpl.this.mState = state;
                    SocialAccountBindingPresenterImpl.this.mView.onBindedStateChanged();
                }
            }
        });
    }

    private void showConfrimDialog(BindResponse response, final BindRequest model) {
        if (PatchProxy.isSupport(new Object[]{response, model}, this, changeQuickRedirect, false, "b218c5aea69d72ec72a2e1d2d7eb9c66", 4611686018427387904L, new Class[]{BindResponse.class, BindRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, model}, this, changeQuickRedirect, false, "b218c5aea69d72ec72a2e1d2d7eb9c66", new Class[]{BindResponse.class, BindRequest.class}, Void.TYPE);
        } else {
            this.mView.showBindCorfimDialog(response, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "9920c3bc076dcc83b45b62f2abd79efc", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "9920c3bc076dcc83b45b62f2abd79efc", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // The same request object is changed in place and resent. bindFlag true marks
                    // the confirmed second attempt and switches the progress text to the confirm
                    // message.
                    model.bindFlag = true;
                    SocialAccountBindingPresenterImpl.this.toBind(model);
                }
            });
        }
    }

    /**
     * Weibo (2) has its own rule. State 1 always blocks it. Once a state is loaded, only
     * isSinaEnable() decides, so state 2 with Sina disabled can still bind. With no state loaded,
     * getBindState returns 0, so Weibo counts as bindable. Types 1, 3, 4 and 5 are bindable only
     * in state 0, and unknown types never are.
     */
    public boolean canBind(int type) {
        boolean bindable = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "ba844bd770438ff7c7da2473f151cf58", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "ba844bd770438ff7c7da2473f151cf58", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (type) {
            case 5:
            case 4:
            case 3:
            case 1:
                if (getBindState(type) == 0) {
                    bindable = true;
                }
                return bindable;
            case 2:
                if (getBindState(type) == 1) {
                    return false;
                }
                if (this.mState != null) {
                    return !this.mState.isSinaEnable();
                } else {
                    if (getBindState(type) == 0) {
                        return true;
                    }
                    return false;
                }
            default:
                return false;
        }
    }

    public void onCancelProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fd1fbc42cbe9613ed41c49a97c5005e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fd1fbc42cbe9613ed41c49a97c5005e", new Class[0], Void.TYPE);
            return;
        }
        // Cancelling a progress dialog drops the queued requests and leaves the screen as well.
        ImageLoader2.getInstance(this.mView.getContext()).cancelAll(CANCEL_TAG);
        this.mView.finish();
    }

    /**
     * Returns null unless the type is in state 2. Reaching the switch therefore means mState is
     * non-null, because getBindState returns 0 without it. Type 3 has no name. Type 5 prefers the
     * logged-in nickname and falls back to calrevexName.
     */
    public String getNickNameByType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "1a910fc857c592d975dd64cba62b077d", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "1a910fc857c592d975dd64cba62b077d", new Class[]{Integer.TYPE}, String.class);
        }
        String nickName = null;
        if (getBindState(type) != 2) {
            return null;
        }
        switch (type) {
            case 5:
                nickName = UserManager.getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    return this.mState.calrevexName;
                }
                return nickName;
            case 4:
                return this.mState.weixinName;
            case 2:
                return this.mState.sinaName;
            case 1:
                return this.mState.qqName;
            default:
                return nickName;
        }
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "defb4bd16371d823a69efd0f38c2943e", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "defb4bd16371d823a69efd0f38c2943e", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        }
        // Reads every phone row, with no selection or sort. The projection is the display name and
        // "data1", which is the phone number column for Phone rows.
        CursorLoader contractorcursor = new CursorLoader(this.mView.getContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"display_name", "data1"}, null, null, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Cursor loadInBackground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25b59e84584b4237151c21f782736200", 4611686018427387904L, new Class[0], Cursor.class)) {
                    return (Cursor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25b59e84584b4237151c21f782736200", new Class[0], Cursor.class);
                }
                // Without contacts permission, the query throws SecurityException. The flag is set
                // and a null cursor is delivered, so bind(3) later shows the permission toast
                // instead of the no-contacts toast.
                try {
                    return super.loadInBackground();
                } catch (SecurityException e) {
                    SocialAccountBindingPresenterImpl.this.mPermissionDenied = true;
                    e.printStackTrace();
                    return null;
                }
            }
        };
        return contractorcursor;
    }

    /**
     * The cursor comes from the loader. This field only refers to it, and onLoaderReset clears it
     * so a reset cursor is not used.
     */
    public void onLoadFinished(Loader<Cursor> contractorCursorLoader, Cursor cursor) {
        this.mContacts = cursor;
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        this.mContacts = null;
    }

    /**
     * Receives ShareSDK authorization results for QQ (1) or Weibo (2). type records which one was
     * started.
     */
    public class AuthListener implements PlatformActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type;

        public AuthListener(int type) {
            if (PatchProxy.isSupport(new Object[]{SocialAccountBindingPresenterImpl.this, new Integer(type)}, this, changeQuickRedirect, false, "82095ac69e1c11730876caad3eeb9b4b", 6917529027641081856L, new Class[]{SocialAccountBindingPresenterImpl.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SocialAccountBindingPresenterImpl.this, new Integer(type)}, this, changeQuickRedirect, false, "82095ac69e1c11730876caad3eeb9b4b", new Class[]{SocialAccountBindingPresenterImpl.class, Integer.TYPE}, Void.TYPE);
            } else {
                this.type = type;
            }
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), result}, this, changeQuickRedirect, false, "4dda89e9411cd2691ecce61041fcd200", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), result}, this, changeQuickRedirect, false, "4dda89e9411cd2691ecce61041fcd200", new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
                return;
            }
            SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
            // An empty user id ends the flow after dismissing the progress, with no message.
            if (StringUtils2.isNotEmpty(platform.getDb().getUserId())) {
                final BindRequest model = new BindRequest();
                model.type = this.type;
                model.token = platform.getDb().getToken();
                model.uid = platform.getDb().getUserId();
                model.bindFlag = false;
                // Posting to the main looper runs the bind and sync steps, which update the view,
                // on the UI thread.
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a4be6ae0d631a68ac293ab8cbab9ac4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a4be6ae0d631a68ac293ab8cbab9ac4", new Class[0], Void.TYPE);
                        } else if (AuthListener.this.type == 2) {
                            if (SocialAccountBindingPresenterImpl.this.getBindState(2) == 0) {
                                SocialAccountBindingPresenterImpl.this.toBind(model);
                            } else {
                                SocialAccountBindingPresenterImpl.this.syncSinaWeibo(model);
                            }
                        } else {
                            SocialAccountBindingPresenterImpl.this.toBind(model);
                        }
                    }
                });
            }
        }

        public void onError(Platform platform, int action, Throwable error) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), error}, this, changeQuickRedirect, false, "0387928ac82a6ae485299d05f3e1ec49", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), error}, this, changeQuickRedirect, false, "0387928ac82a6ae485299d05f3e1ec49", new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE);
                return;
            }
            // Both failure callbacks only dismiss the progress and show a toast. The binding state
            // is not refreshed.
            SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
            DensityUtil.showToast(SocialAccountBindingPresenterImpl.this.mView.getContext(), "授权错误");
        }

        public void onCancel(Platform platform, int action) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, "f19647d7326edb306ae26c3c20c90b3c", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, "f19647d7326edb306ae26c3c20c90b3c", new Class[]{Platform.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            SocialAccountBindingPresenterImpl.this.mView.dismissProgress();
            DensityUtil.showToast(SocialAccountBindingPresenterImpl.this.mView.getContext(), "用户取消");
        }
    }

    /**
     * Parameters for one bind attempt. The string fields start as "default", and toBind sends them
     * unchanged when a flow leaves them unset.
     */
    public static class BindRequest {
        public boolean bindFlag;
        public boolean bindCalrevexFlag;
        public int type;
        public String token = "default";
        public String uid = "default";
        public String username = "default";
        public String password = "default";

        BindRequest() {
        }
    }
}
