package com.calrevex.activity.usercenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Forgot-password screen: the user enters a mobile number, requests a verification code (by SMS
 * after a slide check, or by voice), then submits the code with a new password. The submit button
 * is enabled only while all three fields are non-empty.
 */
public class UserForgetFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbstractBaseActivity activity;
    private LoadingDialog loadingDialog;

    private EditText etPassword;
    private EditText etMobielInput;
    private EditText etDkeyInput;
    private View viewMobileInput;
    private View viewDkeyInput;
    private View viewPassword;
    private TextView btnGetDkey;
    private TextView tvNext;
    private ImageView passwordToggle;
    private ImageView ivNameClose;
    private TextView voiceCheck;
    private View voiceLayout;

    private String strNickName = "";
    private String strPassword = "";
    private String strDkey = "";
    private String strMobile = "";
    /**
     * Time in milliseconds of the last code request the server accepted. The initial 0 lets the
     * first request pass the 60-second guard in getDKey; it is set only when the response has an
     * empty error.
     */
    public long DKEY_START_TIME = 0;
    private static final int HANDLER_DKEY = 1;//获取验证码handler

    private boolean flagUserName = false;
    private boolean flagDkeyInput = false;
    private boolean flagPassword = false;
    private boolean isShowPassword = false;//密码是否显示
    /**
     * Counts countdowns that have run to the end. From the first finished countdown on, the
     * voice-code option is shown and enabled.
     */
    private int checkCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a registered patch for this method, the patch runs in its place
        // and the body below is skipped. Every method in this class starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "920e58405d5ad132d394fef8a4e7f386", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "920e58405d5ad132d394fef8a4e7f386", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The host activity must be an AbstractBaseActivity, or this cast throws
        // ClassCastException. The field is read by findViews and by every toast and event call, so
        // it has to be set here before any view work.
        activity = (AbstractBaseActivity)getActivity();
        activity.doUmengCustomEvent("To_UserForgetFragment", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4eb05d0bad2c6482d07c4bbb1aea0de5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4eb05d0bad2c6482d07c4bbb1aea0de5", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.user_forget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Same patch guard in inverted form: the normal body runs only when no patch is
        // registered.
        if (!PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aa6447a741440aa78871b42ee256a968", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            super.onViewCreated(view, savedInstanceState);
            findViews(view);
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aa6447a741440aa78871b42ee256a968", new Class[]{View.class, Bundle.class}, Void.TYPE);
        }
    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7f3ba0427ae7ac4104907ca9ffe5c48f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7f3ba0427ae7ac4104907ca9ffe5c48f", new Class[]{View.class}, Void.TYPE);
            return;
        }

        tvNext = (TextView) view.findViewById(R.id.tv_user_next);
        etPassword = (EditText) view.findViewById(R.id.password);
        etMobielInput = (EditText) view.findViewById(R.id.user_name);
        etDkeyInput = (EditText) view.findViewById(R.id.et_dkey_number_input);
        viewMobileInput = view.findViewById(R.id.view_user_name);
        viewDkeyInput = view.findViewById(R.id.view_dkey_number_input);
        viewPassword = view.findViewById(R.id.view_password);
        btnGetDkey = (TextView) view.findViewById(R.id.btn_get_dkey);
        passwordToggle = (ImageView) view.findViewById(R.id.iv_password_toggle);
        voiceCheck =(TextView)view.findViewById(R.id.account_voice);
        voiceLayout = view.findViewById(R.id.layout_voice);
        ivNameClose = (ImageView) view.findViewById(R.id.iv_user_name_close);
        // Built with the activity captured in onCreate, which the fragment lifecycle always runs
        // before onViewCreated.
        loadingDialog= new LoadingDialog(activity);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "386fae74c6da742445648c642778b22b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "386fae74c6da742445648c642778b22b", new Class[0], Void.TYPE);
            return;
        }

        tvNext.setText(R.string.find_back);
        // All three flags start false, so on first display the button is disabled. The text
        // watchers keep it in step after that.
        if(flagUserName && flagDkeyInput && flagPassword) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }

        tvNext.setOnClickListener(findBackListener);
        btnGetDkey.setOnClickListener(this);

        etMobielInput.addTextChangedListener(userNameWatcher);
        etDkeyInput.addTextChangedListener(dkeyInputWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
        etMobielInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0b996d55d44a53e7b6817ddaacdfa931",4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0b996d55d44a53e7b6817ddaacdfa931",new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewMobileInput.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewMobileInput.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        ivNameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8a161b9848853b7af81950aef2c2cdd6",4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8a161b9848853b7af81950aef2c2cdd6",new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text also fires userNameWatcher, which resets flagUserName and
                // disables the submit button.
                etMobielInput.setText("");
                ivNameClose.setVisibility(View.GONE);
            }
        });
        etDkeyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cbc4c3ea0dfd9af2d47ab5854d056bfe",4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cbc4c3ea0dfd9af2d47ab5854d056bfe",new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewDkeyInput.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewDkeyInput.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fb4fd499d13029da51d017949c9c3e6",4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fb4fd499d13029da51d017949c9c3e6",new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        etMobielInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
        etDkeyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "f9b28cfe3220dda5338ff546baf450f1",4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)){
                    return (Boolean)PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "f9b28cfe3220dda5338ff546baf450f1",new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                boolean b = false;
                // The password field's "next" action submits the form directly through the same
                // validation as the button.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    resetPassword();
                }
                return b;
            }
        });
        passwordToggle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4fce884cda613b39aedaeb0905bb0ac7",4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4fce884cda613b39aedaeb0905bb0ac7",new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Ignores a second tap within 500 ms so the visibility state and the icon cannot
                // fall out of step.
                if(!DensityUtil.isFastDoubleClick(500L)){
                    String password = etPassword.getText().toString();
                    isShowPassword = !isShowPassword;
                    if(isShowPassword){
                        activity.doUmengCustomEvent("user_forget_toggle", "打开");
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        etPassword.setTransformationMethod(method);
                        passwordToggle.setImageResource(R.drawable.icon_user_account_pwon);
                    }else{
                        activity.doUmengCustomEvent("user_forget_toggle", "关闭");
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        etPassword.setTransformationMethod(method);
                        passwordToggle.setImageResource(R.drawable.icon_user_account_pwoff);
                    }
                    // Puts the cursor back at the end of the text after the transformation method
                    // changes.
                    etPassword.setSelection(password.length());
                }
            }
        });
        voiceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f2e65a322c4b6caa8eba1ad927aab23e",4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f2e65a322c4b6caa8eba1ad927aab23e",new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The voice request skips the slide check and sends empty slide credential and id.
                getDKey(true,"","");
                activity.doUmengCustomEvent("user_forget_vcode", "点击");
            }
        });
    }

    @Override
    public void onClick(View v){
        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "896820dde18926511ee4cf7f11251021", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "896820dde18926511ee4cf7f11251021", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch(v.getId()){
            case R.id.btn_get_dkey:
                // The voice option appears only after at least one countdown has finished, so a
                // user who never received the SMS code has a fallback.
                if (checkCount >= 1) {
                    voiceLayout.setVisibility(View.VISIBLE);
                }
                // The code is requested only after the slide check passes, using the credential
                // and id that the check returns.
                DensityUtil.showSlideVerify(getActivity(), new DensityUtil.VerifyCallback() {
                    @Override
                    public void doAfterVerify(String verifyCode, String verifySid) {
                        if(PatchProxy.isSupport(new Object[]{verifyCode, verifySid}, this, changeQuickRedirect, false, "e376966be0b38719ec57ebfaf7ec744e",4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)){
                            PatchProxy.accessDispatch(new Object[]{verifyCode, verifySid}, this, changeQuickRedirect, false, "e376966be0b38719ec57ebfaf7ec744e",new Class[]{String.class, String.class}, Void.TYPE);
                            return;
                        }
                        getDKey(false, verifyCode, verifySid);
                    }
                });
                activity.doUmengCustomEvent("user_forget_ncode","点击");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "945af9859249ecc3508b680f047f1759", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "945af9859249ecc3508b680f047f1759", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Drops pending countdown ticks so the handler stops updating views after the fragment is
        // gone.
        myHandler.removeMessages(HANDLER_DKEY);
        if(myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests a verification code for the number in the mobile field. An empty or invalid number
     * shows a toast and sends nothing. isVoice adds sendtype=voice; the slide values are passed
     * through unchanged.
     */
    private void getDKey(boolean isVoice,String SlideCredential,String Sildeid){
        if(PatchProxy.isSupport(new Object[]{new Byte(isVoice ? (byte) 1 : (byte) 0),SlideCredential,Sildeid}, this, changeQuickRedirect, false, "f0f60fc39530e1e3f6a4341701673397",4611686018427387904L, new Class[]{boolean.class,String.class,String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(isVoice ? (byte) 1 : (byte) 0),SlideCredential,Sildeid}, this, changeQuickRedirect, false, "f0f60fc39530e1e3f6a4341701673397",new Class[]{boolean.class,String.class,String.class}, Void.TYPE);
            return;
        }
        String mobile = etMobielInput.getText().toString();
        if(StringUtils2.isNotEmpty(mobile)){
            if(StringUtils2.isMobile(mobile)){
                // Within 60 s of the last accepted request the call does nothing and shows no
                // message, while the button is still counting down.
                if(System.currentTimeMillis() - DKEY_START_TIME > 60000){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", mobile);
                    params.put("method", "com.calrevex.mobile.login.getMobileCodeByFindpassForSynergy");
                    if(isVoice){
                        params.put("sendtype", "voice");
                    }
                    params.put("slideCredential",SlideCredential);
                    params.put("slideId",Sildeid);
                    // The dialog is shown here because this request's onStart does nothing. Both
                    // response paths dismiss it.
                    loadingDialog.show();
                    loadingDialog.setMessage(R.string.getDkey_message);
                    ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
                        @Override
                        public void onResponse(Feed dkey) {
                            if(PatchProxy.isSupport(new Object[]{dkey}, this, changeQuickRedirect, false, "d9f0b53558d53d650310f0469a7078fc",4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)){
                                PatchProxy.accessDispatch(new Object[]{dkey}, this, changeQuickRedirect, false, "d9f0b53558d53d650310f0469a7078fc",new Class[]{Feed.class}, Void.TYPE);
                                return;
                            }
                            loadingDialog.dismiss();
                            // An empty error means the code was sent: the timestamp is recorded
                            // before the countdown starts, because the handler measures elapsed
                            // time from it.
                            if (StringUtils2.isEmpty(dkey.error)) {
                                DKEY_START_TIME =  System.currentTimeMillis();
                                if(isVoice){
                                    ToastUtil.showToast(activity,"语音验证码已发送，请注意接听电话。");
                                }else{
                                    ToastUtil.showToast(activity,"验证码已发送，请注意查收。");
                                }
                                // Starts the countdown at once. Each tick then reposts itself one
                                // second later.
                                myHandler.sendEmptyMessage(HANDLER_DKEY);
                            } else {
                                ToastUtil.showToast(activity,dkey.error);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "44a10b99cc7ee1ba2d5af93534821ad0",4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)){
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "44a10b99cc7ee1ba2d5af93534821ad0",new Class[]{VolleyError.class}, Void.TYPE);
                                return;
                            }
                            // On a network error only the dialog is closed. DKEY_START_TIME is
                            // left unchanged, so the user can request again immediately.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onStart(){
                            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "256e64ff0de809def33626b26a423867",4611686018427387904L, new Class[0], Void.TYPE)){
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "256e64ff0de809def33626b26a423867",new Class[0], Void.TYPE);
                                return;
                            }
                        }
                    });
                    ImageLoader2.getInstance(activity).addRequest("", request, true);
                }
            }else{
                ToastUtil.showToast(activity,R.string.check_invalid_mobile);
            }
        }else{
            ToastUtil.showToast(activity,R.string.check_null_mobile);
        }
    }

    /**
     * Drives the countdown on the code button. Each HANDLER_DKEY message redraws the button and
     * schedules the next tick until 60 s have passed since DKEY_START_TIME. Other message codes
     * are ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "358e8c57a3fdabda17786e6ec8367694", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "358e8c57a3fdabda17786e6ec8367694",new Class[]{Message.class}, Void.TYPE);
                return;
            }
            if (msg.what != HANDLER_DKEY) {
                return;
            }
            long intervalTime = System.currentTimeMillis() - DKEY_START_TIME;
            if (setDKeyBtnText(intervalTime)) {
                myHandler.sendEmptyMessageDelayed(HANDLER_DKEY, 1000);
            } else {
                // Clears any tick still queued so the finished state is not overwritten.
                myHandler.removeMessages(HANDLER_DKEY);
            }
        }
    };

    /**
     * 刷新倒计时
     */
    private boolean setDKeyBtnText(long time){
        if(PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "dc4092eeb46cda4048850b7a814711c1", 4611686018427387904L, new Class[]{long.class}, Boolean.TYPE)){
            return (Boolean)PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "dc4092eeb46cda4048850b7a814711c1",new Class[]{long.class}, Boolean.TYPE);
        }
        boolean isContinue;
        // The cast applies to time before the division. For example, time 0 gives 59, time 1500
        // gives 58, and time 59999 gives 0, so the label counts from 59s down to 0s.
        int temp = 60 - 1 - (int) time / 1000;
        if (time < 60000) {
            isContinue = true;
            btnGetDkey.setTextColor(activity.getResources().getColor(R.color.account_check_normal));
            btnGetDkey.setText(temp + "s");
            voiceCheck.setEnabled(false);
        } else {
            isContinue = false;
            btnGetDkey.setTextColor(activity.getResources().getColor(R.color.account_check_sel));
            btnGetDkey.setText(activity.getResources().getString(R.string.getDKeyCode));
            checkCount = checkCount + 1;
            if (checkCount >= 1) {
                voiceCheck.setEnabled(true);
            }
        }
        return isContinue;
    }

    /**
     * Validates the form in a fixed order: mobile present, mobile valid, code present, password
     * present, password valid. Only the first failing check shows a toast. The request is sent
     * only when all pass.
     */
    private void resetPassword() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b98c42bfcb033289ec2fea4e8baf72ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b98c42bfcb033289ec2fea4e8baf72ca", new Class[0], Void.TYPE);
            return;
        }
        // The fields are trimmed here, but the watchers count untrimmed length. A field holding
        // only spaces therefore enables the button and is then rejected here as empty.
        String password = etPassword.getText().toString().trim();
        String mobile = etMobielInput.getText().toString().trim();
        String dkey = etDkeyInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(activity, R.string.check_null_mobile);
        } else if (!StringUtils2.isMobile(mobile)) {
            ToastUtil.showToast(activity, R.string.check_invalid_mobile);
        } else if (TextUtils.isEmpty(dkey)) {
            ToastUtil.showToast(activity, R.string.check_null_dkey);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(activity, R.string.check_null_password);
        } else if (!StringUtils2.isValidPassword(password)) {
            ToastUtil.showToast(activity, R.string.check_invalid_password);
        } else {
            // The validated values are kept in fields before the request is sent.
            strPassword = password;
            strDkey = dkey;
            strMobile = mobile;
            resetPassword(strPassword, strDkey, strMobile);
            activity.doUmengCustomEvent("user_forget_click", "点击");
        }
    }

    /**
     * Sends the code, the mobile number and the new password to the server. The password goes
     * through NetworkUtils.encryptPassword and is never put in the parameters as typed.
     */
    private void resetPassword(String pass, String dkey, String mobile) {
        if(PatchProxy.isSupport(new Object[]{pass,dkey,mobile}, this, changeQuickRedirect, false, "db6fcb9b9cf3dc16985267cbf52a7b6b", 4611686018427387904L, new Class[]{String.class,String.class,String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{pass,dkey,mobile}, this, changeQuickRedirect, false, "db6fcb9b9cf3dc16985267cbf52a7b6b", new Class[]{String.class,String.class,String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.login.modifyPasswordForSynergy");
        params.put("checkCode", dkey);
        params.put("mobile", mobile);
        params.put("password", NetworkUtils.encryptPassword(pass));
        ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                if(PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "827638be6cce56b651070d38d4ecdf30",4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "827638be6cce56b651070d38d4ecdf30",new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // A non-null error from the server is shown as a long toast. The dialog is
                // dismissed on every response.
                if (feed != null && feed.error != null) {
                    Toast.makeText(activity, feed.error, Toast.LENGTH_LONG).show();
                } else {
                    CommonResult msg = (CommonResult) feed;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "11c764707598e72934c75ef756c06f7b", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "11c764707598e72934c75ef756c06f7b",new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56d04f3164189d2d4b7764ed31ae1357", 4611686018427387904L, new Class[0], Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56d04f3164189d2d4b7764ed31ae1357", new Class[0], Void.TYPE);
                    return;
                }
                // For this request the loading dialog is opened from onStart, not before the
                // request is queued as in getDKey.
                loadingDialog.show();
                loadingDialog.setMessage("正在重置密码");
            }
        });
        ImageLoader2.getInstance(activity).addRequest("", request, true);
    }

    /**
     * 用户名的监听事件
     */
    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "684c899bc4bedbaf68b5c44b7f21773b",4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "684c899bc4bedbaf68b5c44b7f21773b",new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Any non-empty text sets the flag. The button is enabled only if the other two flags
            // are already set. Emptying the field always disables it and hides the clear icon.
            if (s != null && s.length() > 0) {
                flagUserName = true;
                ivNameClose.setVisibility(View.VISIBLE);
                if (flagPassword && flagDkeyInput) {
                    tvNext.setEnabled(true);
                }
            } else if (s == null || (s != null && s.length() == 0)) {
                ivNameClose.setVisibility(View.GONE);
                flagUserName = false;
                tvNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 密码的监听
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "90b5e2bacf4502d88fb8ac5017a0e20a",4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "90b5e2bacf4502d88fb8ac5017a0e20a",new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Same rule as for the mobile field: enable only when all three fields are non-empty,
            // disable as soon as the password is emptied.
            if (s != null && s.length() > 0) {
                flagPassword = true;
                if (flagUserName && flagDkeyInput) {
                    tvNext.setEnabled(true);
                }
            } else if (s == null || (s != null && s.length() == 0)) {
                flagPassword = false;
                tvNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 验证码的监听
     */
    private TextWatcher dkeyInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "3ff77ae150834152a1d56ad67d3e53ae",4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "3ff77ae150834152a1d56ad67d3e53ae",new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Same rule for the code field: this flag together with the other two decides whether
            // the button is enabled.
            if (s != null && s.length() > 0) {
                flagDkeyInput = true;
                if (flagUserName && flagPassword) {
                    tvNext.setEnabled(true);
                }
            } else if (s == null || (s != null && s.length() == 0)) {
                flagDkeyInput = false;
                tvNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The submit button and the password field's "next" action both go through resetPassword(), so
     * validation is the same for both.
     */
    private View.OnClickListener findBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ab6e0ec5ea6c403c148f50524b6948cc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ab6e0ec5ea6c403c148f50524b6948cc",new Class[]{View.class}, Void.TYPE);
                return;
            }
            resetPassword();
        }
    };



}
