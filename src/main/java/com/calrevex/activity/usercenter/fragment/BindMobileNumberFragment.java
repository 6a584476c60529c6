package com.calrevex.activity.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.activity.usercenter.BindMobileActivity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.BindMobileFeed;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.user.ErrorTipUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * A fragment where the user enters a mobile number, requests a verification code after a slide
 * check, and submits both to bind the number. Flow state is kept on BindMobileActivity.
 */
public class BindMobileNumberFragment extends Fragment implements View.OnClickListener {
    /**
     * Each method first asks PatchProxy whether a Robust patch replaces it. If one does, the patch
     * runs and the rest of the method is skipped; otherwise the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tip)
    public TextView tip;
    @BindView(R.id.et_dkey_number_input)
    public EditText dkey;
    @BindView(R.id.mobile)
    public EditText mobile;
    @BindView(R.id.iv_close)
    public ImageView close;
    @BindView(R.id.tv_next)
    public TextView next;
    @BindView(R.id.btn_get_dkey)
    public TextView getDKey;
    @BindView(R.id.view_dkey)
    public View viewDkey;
    @BindView(R.id.view_mobile)
    public View viewMobile;
    LoadingDialog loadingDialog;
    BindMobileActivity bindMobileActivity;
    /**
     * Time of the last successful code send, in milliseconds. It is 0 until a send succeeds and is
     * only set on success, so a failed request starts no cooldown.
     */
    public long DKEY_START_TIME = 0;
    private boolean flagMobileInput = false;
    private boolean flagDkeyInput = false;
    private static final int HANDLER_DKEY = 1;
    // Ticks once a second while the verification code countdown runs
    private Handler myHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "dc7b8df8f47983b1324fec9935d30a6a", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "dc7b8df8f47983b1324fec9935d30a6a", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            switch (msg.what) {
                case HANDLER_DKEY:
                    // Elapsed time comes from the wall clock rather than from counting ticks, so a
                    // late message does not make the countdown drift.
                    long l = System.currentTimeMillis() - DKEY_START_TIME;
                    boolean isContinue = setDKeyBtnText(l);
                    if (isContinue)
                        myHandler.sendEmptyMessageDelayed(HANDLER_DKEY, 1000);
                    else
                        myHandler.removeMessages(HANDLER_DKEY);
                    break;
                default:
                    break;
            }
        }
    };

    public BindMobileNumberFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2f2a67b5acc83c81cec03bdd6bc3a83", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2f2a67b5acc83c81cec03bdd6bc3a83", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "84f5cb426663ecdb6e47adeb7ce2ae70", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "84f5cb426663ecdb6e47adeb7ce2ae70", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9794815d9e1889bdc53818b9b29a700d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9794815d9e1889bdc53818b9b29a700d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_bind_mobile_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6aea7e0f2031022e39f1146e4098d1fe", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "6aea7e0f2031022e39f1146e4098d1fe", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews and initData use fields that findViews binds, and findViews
        // also sets bindMobileActivity, which the listeners use.
        findViews(view);
        initViews(view);
        initData();
    }

    /**
     * Binds the views and caches the host activity and loading dialog. Nothing else may touch them
     * until this has run.
     */
    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "223d0ff9e332a808c92c2dbcf54b8078", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "223d0ff9e332a808c92c2dbcf54b8078", new Class[]{View.class}, Void.TYPE);
            return;
        }
        ButterKnife.bind(this, view);
        // The host must be a BindMobileActivity; any other activity throws ClassCastException
        // here.
        bindMobileActivity = (BindMobileActivity) getActivity();
        // A new dialog is built on every view creation, tied to the current host activity.
        loadingDialog = new LoadingDialog(bindMobileActivity);
    }

    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2477399d1a8a5dd53bc062330368ed98", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2477399d1a8a5dd53bc062330368ed98", new Class[]{View.class}, Void.TYPE);
            return;
        }
        next.setText("绑定");
        // On the first creation both flags are false, so the button starts disabled. The watchers
        // enable it only when both fields have text.
        if (flagMobileInput && flagDkeyInput)
            next.setEnabled(true);
        else
            next.setEnabled(false);
        mobile.addTextChangedListener(mobileInputWatcher);
        dkey.addTextChangedListener(dkeyInputWatcher);
        getDKey.setOnClickListener(this);
        next.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e21a760737fb55ff246aa42634bb6806", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e21a760737fb55ff246aa42634bb6806", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                goBind();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f24693374de23df19bb6e9242ae973b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f24693374de23df19bb6e9242ae973b6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text fires mobileInputWatcher, which resets flagMobileInput and
                // disables next.
                mobile.setText("");
                close.setVisibility(View.GONE);
            }
        });
        mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4701b59d0b54d134aed83164fb0a202", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4701b59d0b54d134aed83164fb0a202", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus)
                    viewMobile.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                else
                    viewMobile.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
            }
        });
        dkey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "782c4f29c90d150ef02ab67e8b512192", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "782c4f29c90d150ef02ab67e8b512192", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus)
                    viewDkey.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                else
                    viewDkey.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
            }
        });
        dkey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "feae944c6a7fb0edf9515877ff82f55d", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE))
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "feae944c6a7fb0edf9515877ff82f55d", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    goBind();
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for Done still runs.
                return false;
            }
        });
    }

    private void goBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0c8928b69c1f696090d3423f7b7c749", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0c8928b69c1f696090d3423f7b7c749", new Class[0], Void.TYPE);
            return;
        }
        // Both values are trimmed, so input that is only spaces counts as empty.
        String mobileStr = mobile.getText().toString().trim();
        String dkeyCode = dkey.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each with its own toast. Only
        // input that passes all of them reaches the server.
        if (TextUtils.isEmpty(mobileStr))
            ToastUtil.showToast(bindMobileActivity, R.string.check_null_mobile);
        else if (!StringUtils2.isMobileNumber(mobileStr))
            ToastUtil.showToast(bindMobileActivity, R.string.tip_phone_error);
        else if (bindMobileActivity.hasCredential == -1)
            ToastUtil.showToast(bindMobileActivity, "验证码失败了咩?");
        else if (TextUtils.isEmpty(dkeyCode))
            ToastUtil.showToast(bindMobileActivity, R.string.tip_sign_code_error);
        else
            check(mobileStr, dkeyCode);
    }

    /**
     * Asks the server to verify the number and code, then branches on hasCredential.
     */
    private void check(String mobileStr, String dkeyCode) {
        if (PatchProxy.isSupport(new Object[]{mobileStr, dkeyCode}, this, changeQuickRedirect, false, "fb746310b8b95fc97cad7878859c94c3", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileStr, dkeyCode}, this, changeQuickRedirect, false, "fb746310b8b95fc97cad7878859c94c3", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileStr);
        params.put("dynamicNumber", dkeyCode);
        // This call only verifies the number and code; binding happens in goSure or on the next
        // screen.
        params.put("method", "com.calrevex.mobile.member.checkPwdForBindMobileForSynergy");
        FeedRequest<CommonResult> request = new FeedRequest<>(CommonResult.class, params, new n.a<CommonResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(CommonResult response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "154036fe7dfc676ecacbe437e4b6a5c8", 4611686018427387904L, new Class[]{CommonResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "154036fe7dfc676ecacbe437e4b6a5c8", new Class[]{CommonResult.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
                // A null or failed result only closes the dialog. error is shown in preference to
                // errmsg, and nothing is shown when both are empty.
                if (response == null || !response.success()) {
                    if (response != null && (!TextUtils.isEmpty(response.error) || !TextUtils.isEmpty(response.errmsg)))
                        ToastUtil.showToast(bindMobileActivity, TextUtils.isEmpty(response.error) ? response.errmsg : response.error);
                    return;
                }
                // The number is stored on the activity only after the server accepts the number
                // and code. With hasCredential 1 the binding is done here; with 0 the activity
                // switches screens; with any other value nothing more happens.
                bindMobileActivity.mobileStr = mobileStr;
                if (bindMobileActivity.hasCredential == 1)
                    goSure(mobileStr);
                else if (bindMobileActivity.hasCredential == 0)
                    bindMobileActivity.changeScreen(2);
            }

            @Override
            public void onErrorResponse(s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "91f3a1a93e8e6cb32422a0a39d35a3bd", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "91f3a1a93e8e6cb32422a0a39d35a3bd", new Class[]{s.class}, Void.TYPE);
                    return;
                }
                // Network errors only close the dialog; the user gets no message.
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cda3ffad747814cc43b63cb5e97dd24b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cda3ffad747814cc43b63cb5e97dd24b", new Class[0], Void.TYPE);
                    return;
                }
                // The dialog is shown when the request starts and dismissed in both the response
                // and error callbacks, so a failure does not leave it on screen.
                loadingDialog.show();
                loadingDialog.setMessage("正在校验...");
            }
        });
        ImageLoader2.getInstance(bindMobileActivity).addRequest("", request, true);
    }

    /**
     * Binds the number directly. It is reached only after check succeeds for an account whose
     * hasCredential is 1.
     */
    private void goSure(String mobileStr) {
        if (PatchProxy.isSupport(new Object[]{mobileStr}, this, changeQuickRedirect, false, "4d57028c73e4e9143a68327c6973d2cf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileStr}, this, changeQuickRedirect, false, "4d57028c73e4e9143a68327c6973d2cf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileStr);
        // An empty password is sent on this path.
        params.put("password", "");
        // goSure's only caller runs it when hasCredential is 1, so this sends "1".
        params.put("hasCredential", String.valueOf(bindMobileActivity.hasCredential));
        params.put("method", "com.calrevex.mobile.member.bindingMobileForSynergy");
        ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Feed result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "b0a89d1bc67c016c1fe99baadb43750a", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "b0a89d1bc67c016c1fe99baadb43750a", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // A result that is not a CommonResult throws ClassCastException here.
                CommonResult commonResult = (CommonResult) result;
                loadingDialog.dismiss();
                if (commonResult.success()) {
                    // A successful call whose result is not "success" is passed to ErrorTipUtil,
                    // but the flow still refreshes user info and moves to screen 3.
                    if (!("success".equals(commonResult.result)))
                        ErrorTipUtil.handleResult(UserManager.getCurrentUser(bindMobileActivity), commonResult.result);
                    com.calrevex.base.UserManager.getInstance().fetchUserInfo(getActivity(), info -> {
                        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "bdd4da6ba54d75cdd11787e964b5a0d3", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "bdd4da6ba54d75cdd11787e964b5a0d3", new Class[]{MYUserInfo.class}, Void.TYPE);
                            return;
                        }
                        final Intent intent = new Intent();
                        // The broadcast is sent only after refreshUserInfo reports back, so
                        // receivers reading user info see the refreshed data.
                        intent.setAction("ACTION_UPDATE_INFO");
                        bindMobileActivity.sendBroadcast(intent);
                    });
                    // This runs right after the refresh is started and does not wait for its
                    // callback, so the screen change does not depend on the broadcast.
                    bindMobileActivity.changeScreen(3);
                } else {
                    DensityUtil.showErrorTip(bindMobileActivity, result.error);
                }
            }

            @Override
            public void onErrorResponse(s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "37761e4696921e8b1f79a0bcd20b0473", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "37761e4696921e8b1f79a0bcd20b0473", new Class[]{s.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfd8a680102efca83e57844054ac5c92", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfd8a680102efca83e57844054ac5c92", new Class[0], Void.TYPE);
                    return;
                }
                loadingDialog.show();
                loadingDialog.setMessage("正在绑定");
            }
        });
        ImageLoader2.getInstance(bindMobileActivity).addRequest("", request, true);
    }

    /**
     * Fills the title and tip from the arguments when present; empty or missing values leave the
     * layout text as it is.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3977f59b675b2372bb05170bef3d6843", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3977f59b675b2372bb05170bef3d6843", new Class[0], Void.TYPE);
            return;
        }
        if (getArguments() != null) {
            // Argument keys are read exactly as written, leading space included. A caller must
            // store values under the same strings or the layout's default text stays.
            String tip1 = getArguments().getString(" BINDMOBILE_TITLE");
            if (!TextUtils.isEmpty(tip1))
                title.setText(tip1);
            String tipDetail = getArguments().getString(" BINDMOBILE_TIP");
            if (!TextUtils.isEmpty(tipDetail))
                tip.setText(tipDetail);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2027d489f03ccb0f2506f5c84de44f47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2027d489f03ccb0f2506f5c84de44f47", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Every pending message and callback is dropped, so no countdown tick runs after the
        // fragment is destroyed.
        myHandler.removeMessages(HANDLER_DKEY);
        if (myHandler != null)
            myHandler.removeCallbacksAndMessages(null);
    }

    private TextWatcher mobileInputWatcher = new TextWatcher(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "ee219723e1be6e20cdfdad929a47ee38", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "ee219723e1be6e20cdfdad929a47ee38", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Each watcher sets only its own flag and enables next only when the other field's
            // flag is also set. Emptying either field disables it at once.
            if (s != null && s.length() > 0) {
                flagMobileInput = true;
                close.setVisibility(View.VISIBLE);
                if (flagDkeyInput)
                    next.setEnabled(true);
            } else if (s == null || (s != null && s.length() == 0)) {
                flagMobileInput = false;
                next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher dkeyInputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "af0aed4be7f2677ed5538b1fdc274be8", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "af0aed4be7f2677ed5538b1fdc274be8", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (s != null && s.length() > 0) {
                flagDkeyInput = true;
                if (flagMobileInput)
                    next.setEnabled(true);
            } else if (s == null || (s != null && s.length() == 0)) {
                flagDkeyInput = false;
                next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Updates the code button for the elapsed time l in milliseconds and reports whether the
     * countdown should go on.
     */
    private boolean setDKeyBtnText(long l) {
        if (PatchProxy.isSupport(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "315771a73de238ce0fc3e849dc51a84c", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE))
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Long(l)}, this, changeQuickRedirect, false, "315771a73de238ce0fc3e849dc51a84c", new Class[]{Long.TYPE}, Boolean.TYPE);
        boolean isContinue = false;
        // The int cast applies to l before the division, so this is only meaningful while l is
        // under 60000, the only branch that uses it. For l = 15300 ms, 15300 / 1000 = 15 and the
        // label reads "44s"; the last tick under a minute shows "0s".
        int timeInterval = 59 - ((int) l / 1000);
        // Returning true keeps the handler ticking once a second; at 60000 ms or more the button
        // shows its normal text and colour again and the ticking stops.
        if (l < 60000) {
            isContinue = true;
            getDKey.setTextColor(bindMobileActivity.getResources().getColor(R.color.account_check_normal));
            getDKey.setText(timeInterval + "s");
        } else {
            isContinue = false;
            getDKey.setTextColor(bindMobileActivity.getResources().getColor(R.color.account_check_sel));
            getDKey.setText(bindMobileActivity.getResources().getString(R.string.getDKeyCode));
        }
        return isContinue;
    }

    /**
     * Sends the code request with the slide check's credential and id, unless the 60-second
     * cooldown is still running.
     */
    private void getDKey(String slideCredential, String slideId) {
        if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "d871e9fc6ce1f8e0c91620a3194f78ed", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "d871e9fc6ce1f8e0c91620a3194f78ed", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The number is sent untrimmed. onClick checked this same untrimmed text before the slide
        // check.
        String mobileStr = mobile.getText().toString();
        // Requests within 60000 ms of the last successful send are dropped with no message. With
        // DKEY_START_TIME at 0, the first request always passes.
        if ((System.currentTimeMillis() - DKEY_START_TIME) > 60000) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mobileStr);
            params.put("slideCredential", slideCredential);
            params.put("slideId", slideId);
            params.put("method", "com.calrevex.mobile.member.getBindMobileCheckForSynergy");
            FeedRequest<BindMobileFeed> request = new FeedRequest<>(BindMobileFeed.class, params, new n.a<BindMobileFeed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BindMobileFeed result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "533cd0caa42f008ce920212a1a31d3cc", 4611686018427387904L, new Class[]{BindMobileFeed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "533cd0caa42f008ce920212a1a31d3cc", new Class[]{BindMobileFeed.class}, Void.TYPE);
                        return;
                    }
                    loadingDialog.dismiss();
                    if (result != null && result.success()) {
                        // The start time is stored before the first tick is sent, so the first
                        // tick measures elapsed time from this send.
                        DKEY_START_TIME = System.currentTimeMillis();
                        ToastUtil.showToast(bindMobileActivity, "验证码已发送，请注意查收。");
                        myHandler.sendEmptyMessage(HANDLER_DKEY);
                        // This records the outcome for goBind and check: 1 or 0 after a successful
                        // send, -1 after a failed one. goBind refuses to continue while it is -1.
                        bindMobileActivity.hasCredential = result.hasCredential ? 1 : 0;
                    } else {
                        if (result != null && (!TextUtils.isEmpty(result.error) || !TextUtils.isEmpty(result.errmsg)))
                            ToastUtil.showToast(bindMobileActivity, TextUtils.isEmpty(result.error) ? result.errmsg : result.error);
                        bindMobileActivity.hasCredential = -1;
                    }
                }

                @Override
                public void onErrorResponse(s error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c4abf84fe0c6c2d2d3cea859780dbb02", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c4abf84fe0c6c2d2d3cea859780dbb02", new Class[]{s.class}, Void.TYPE);
                        return;
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77b0fad10b9c9440e2bf8f9b1e20b0bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77b0fad10b9c9440e2bf8f9b1e20b0bc", new Class[0], Void.TYPE);
                        return;
                    }
                    loadingDialog.show();
                    loadingDialog.setMessage(R.string.getDkey_message);
                }
            });
            ImageLoader2.getInstance(bindMobileActivity).addRequest("", request, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "258754df85ee6b3f4bf457ea11d0ac6f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "258754df85ee6b3f4bf457ea11d0ac6f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_get_dkey:
                String mobileStr = mobile.getText().toString();
                // Blank and malformed numbers are rejected here, before any slide check or network
                // call.
                if (StringUtils2.isBlank(mobileStr)) {
                    ToastUtil.showToast(bindMobileActivity, R.string.check_null_mobile);
                }
                else if (!StringUtils2.isMobileNumber(mobileStr)) {
                    ToastUtil.showToast(bindMobileActivity, R.string.check_invalid_mobile);
                }
                else {
                    // The code request is sent only after slide verification succeeds, and the
                    // credential and id it returns go with the request.
                    DensityUtil.showSlideVerify(getActivity(), new DensityUtil.VerifyCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void doAfterVerify(String slideCredential, String slideId) {
                            if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "7e6bcd75f21d823aa03f765373aebb6e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "7e6bcd75f21d823aa03f765373aebb6e", new Class[]{String.class, String.class}, Void.TYPE);
                                return;
                            }
                            getDKey(slideCredential, slideId);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
