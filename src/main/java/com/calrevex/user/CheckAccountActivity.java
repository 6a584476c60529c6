package com.calrevex.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Mup;
import com.calrevex.model.MupFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Account check screen. After slide verification the user gets a security code by SMS and submits
 * it. Or the user sends an upstream SMS to a number and text supplied by the server. A successful
 * submit closes the screen.
 */
public class CheckAccountActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The broadcast sent when the account check succeeds (the value successAction gets). */
    public static final String ACTION_CHECK_ACCOUNT = "check_account_success";
    public static String successAction;
    private PendingIntent sentIntent;
    private BroadcastReceiver smsSentReceiver;
    private TextView getDkeyView;
    private EditText mobileInput;
    private EditText dkeyInput;
    private Button confirmButton;
    private TextView noSmsView;
    private Timer countdownTimer;
    private long startTime;
    public Handler countdownHandler;
    private Dialog progressDialog;

    static {
        // When PatchProxy reports a patch for a method, the patch runs in place of that method's
        // body. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78c6b3969ce1327ba597722c64d8d057", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78c6b3969ce1327ba597722c64d8d057", new Class[0], Void.TYPE);
        } else {
            // Action of the broadcast sent after a successful check. Receivers must register for
            // this exact string.
            successAction = "check_account_success";
        }
    }

    public CheckAccountActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5770fb7fcc20e40ddac46d15bcd44afd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5770fb7fcc20e40ddac46d15bcd44afd", new Class[0], Void.TYPE);
            return;
        }
        // 0 means no countdown has started yet.
        startTime = 0;
        // Ticks once a second while the resend countdown runs
        countdownHandler = new Handler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "eae9f07e0ba3d641c038b82cbfdd53cd", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "eae9f07e0ba3d641c038b82cbfdd53cd", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                // Whole seconds since startCountdown set startTime. For example, 12 500 ms elapsed
                // gives 12, which updateCountdown shows as 47.
                updateCountdown((int) ((System.currentTimeMillis() - startTime) / 1000));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6896412873f8d5bcaf5d500ba20856ed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6896412873f8d5bcaf5d500ba20856ed", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("账户验证");
        // This action string must match the IntentFilter below, or smsSentReceiver never hears
        // about sent messages.
        sentIntent = PendingIntent.getBroadcast(this, 0, new Intent("SENT_SMS_ACTION"), 0);
        smsSentReceiver = new BroadcastReceiver() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "03b6f1e0b08955f52fcb23f2d110e501", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "03b6f1e0b08955f52fcb23f2d110e501", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                getResultCode();
            }
        };
        // Registered here and unregistered in onDestroy. smsSentReceiver is always set before this
        // line, so the pair stays balanced.
        registerReceiver(smsSentReceiver, new IntentFilter("SENT_SMS_ACTION"));
        getDkeyView = (TextView) findViewById(R.id.account_mobile_check_getdkey);
        mobileInput = (EditText) findViewById(R.id.account_mobile_check_mobile);
        dkeyInput = (EditText) findViewById(R.id.account_mobile_check_dkey);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        noSmsView = (TextView) findViewById(R.id.tv_account_mobile_check_no_sms);
        getDkeyView.setText("获取验证码");
        initListeners();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3ca2ad8506fd5f0e1b0b8342b139c63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3ca2ad8506fd5f0e1b0b8342b139c63", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // countdownTimer stays null until the first code request, hence the check. Cancelling
        // stops ticks that would otherwise reach the views of a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
        }
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a574a9f3a903ca55c3ea0652cdc0ec6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a574a9f3a903ca55c3ea0652cdc0ec6", new Class[0], Void.TYPE);
            return;
        }
        getDkeyView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        noSmsView.setOnClickListener(this);
        prefillMobile();
    }

    private void prefillMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "484cd83d60d267669f2f0c290f15fe5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "484cd83d60d267669f2f0c290f15fe5c", new Class[0], Void.TYPE);
            return;
        }
        String mobile = UserManager.getMobile();
        if (StringUtils2.isNotEmpty(mobile)) {
            // The cursor goes after the prefilled number. The field stays empty when UserManager
            // has no mobile.
            mobileInput.setText(mobile);
            mobileInput.setSelection(mobile.length());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_account_mobile_check;
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e240e5d5e7b49c183f90d1457fde3703", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e240e5d5e7b49c183f90d1457fde3703", new Class[0], Void.TYPE);
            return;
        }
        // Every tick measures from startTime, so it must be set before the timer starts. If the
        // first tick saw the initial 0, the elapsed time would be huge and the button would reset
        // at once.
        startTime = System.currentTimeMillis();
        countdownTimer = new Timer();
        // The first tick runs at once and then every 1000 ms, so the label switches to the
        // countdown without a one-second gap.
        countdownTimer.schedule(new TimerTask() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cd801a4d5be9999948c771611256152", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cd801a4d5be9999948c771611256152", new Class[0], Void.TYPE);
                    return;
                }
                // This runs on the Timer's own thread, so it only posts a message. The view
                // changes happen in countdownHandler on the thread that built the activity.
                countdownHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void updateCountdown(int seconds) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, "d32e2db75925b6a0263269b16d5e06a2", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, "d32e2db75925b6a0263269b16d5e06a2", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Counts down from 59. Elapsed 0 shows "59s" and elapsed 58 shows "1s". Elapsed 59 or more
        // gives 0 or less, which restores the button and stops the timer. A late tick that skips a
        // second still reaches the else branch, because the test is > 0 and not == 0.
        seconds = 59 - seconds;
        if (seconds > 0) {
            getDkeyView.setText(seconds + "s后重新发送");
            getDkeyView.setTextColor(getResources().getColor(R.color.light_grey));
            getDkeyView.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            getDkeyView.setClickable(false);
        } else {
            getDkeyView.setText("获取验证码");
            getDkeyView.setBackgroundResource(R.drawable.bk_orange_corner);
            getDkeyView.setTextColor(getResources().getColor(R.color.theme));
            getDkeyView.setClickable(true);
            // countdownTimer is set here, because only the task started in startCountdown sends
            // these messages.
            countdownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2358eb6f0e3dfac437e4a75638ae7905", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2358eb6f0e3dfac437e4a75638ae7905", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitVerifyCode();
                return;
            case R.id.account_mobile_check_getdkey:
                // Slide verification hands back its credential and id
                DensityUtil.showSlideVerify(this, (sessionID, signature) -> requestVerifyCodeFor(this, sessionID, signature));
                return;
            case R.id.tv_account_mobile_check_no_sms:
                requestMobileUpdate();
                return;
            default:
                return;
        }
    }

    /**
     * sessionID goes out as slideCredential and signature as slideId. Swapping the arguments
     * changes which server field receives which value.
     */
    private void requestVerifyCodeWithSlide(String sessionID, String signature) {
        if (PatchProxy.isSupport(new Object[]{sessionID, signature}, this, changeQuickRedirect, false, "493774cf33841d888b55a4d52d8d5f96", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionID, signature}, this, changeQuickRedirect, false, "493774cf33841d888b55a4d52d8d5f96", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            requestVerifyCode(sessionID, signature);
        }
    }

    private void requestVerifyCode(String slideCredential, String slideId) {
        if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "43411aa7c5a813be9ecee95bff61174d", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "43411aa7c5a813be9ecee95bff61174d", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The countdown starts before the request is sent, so the button stays locked for the
        // whole minute even when the request fails.
        startCountdown();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.member.getSecurityVerifyCode");
        params.put("slideCredential", slideCredential);
        params.put("slideId", slideId);
        ApiRequest request = new ApiRequest(4, params, new n.a() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43f628e2cddf5c9bff8ffe91702c1334", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43f628e2cddf5c9bff8ffe91702c1334", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Object response) {
                handleSendResponse((Feed) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "fb24c6681ffcd417bba1cea585fe9c8c", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "fb24c6681ffcd417bba1cea585fe9c8c", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                DensityUtil.showMessage(mthis, error.getMessage());
            }

            public void handleSendResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2c3d07123b38225fe355c45f4bd8949a", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2c3d07123b38225fe355c45f4bd8949a", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (!response.success()) {
                    DensityUtil.showMessage(mthis, response.error);
                } else {
                    ToastUtil.showToast(CheckAccountActivity.this, "验证码已发送，请注意查收。");
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    private void submitVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1f7a077c1867be78583ddf533865d2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1f7a077c1867be78583ddf533865d2e", new Class[0], Void.TYPE);
            return;
        }
        String vericode = dkeyInput.getText().toString();
        // Empty input stops here, before the progress dialog or the network request.
        if (StringUtils2.isEmpty(vericode)) {
            DensityUtil.showMessage(this, "请输入验证码!");
            return;
        }
        showProgress("正在提交，请稍后");
        KeyboardUtils.hideKeyboard(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("checkCode", vericode);
        params.put("method", "com.calrevex.mobile.member.securityVerify");
        ApiRequest request = new ApiRequest(4, params, new n.a() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f61bf99a31db684ae2d7fd6c7f76e43", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f61bf99a31db684ae2d7fd6c7f76e43", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((Feed) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "623e63c4e91953c2ee9f44f86b80f24d", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "623e63c4e91953c2ee9f44f86b80f24d", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                hideProgress();
                MessageHelper.showMessage(mthis, error.getMessage());
            }

            public void handleResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "4cac5b1c4842f40a0bf00b820cb6871b", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "4cac5b1c4842f40a0bf00b820cb6871b", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // The cast requires the securityVerify answer to be a CommonResult.
                CommonResult result = (CommonResult) response;
                if (result.success()) {
                    // The success broadcast goes out whenever result is non-empty, "success"
                    // included. The screen closes after the message in either case.
                    if (StringUtils2.isNotEmpty(result.result)) {
                        sendBroadcast(new Intent(successAction));
                    }
                    // The progress dialog is dismissed on each path, including the network error
                    // path, before any message is shown.
                    hideProgress();
                    // The screen closes once the message has been handled
                    MessageHelper.showMessage(mthis, () -> finishActivity());
                } else {
                    hideProgress();
                    MessageHelper.showMessage(mthis, result.error);
                }
            }

            private void finishActivity() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdb1bda2bf147bdab92490237c9ed3d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdb1bda2bf147bdab92490237c9ed3d2", new Class[0], Void.TYPE);
                    return;
                }
                finish();
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    private void requestMobileUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a64ee2ba91583916847cea1831cd4fdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a64ee2ba91583916847cea1831cd4fdb", new Class[0], Void.TYPE);
            return;
        }
        // With no SIM card no SMS can go out, so the server is not asked for the upstream message.
        if (ToastUtil.isSimCardMissing(this)) {
            DensityUtil.showMessage(this, "未发现sim卡！");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.member.getMobileSecurityUpdata");
        ApiRequest request = new ApiRequest(116, params, new n.a() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9b1fa978e2767f56d4530dc9d572c62", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9b1fa978e2767f56d4530dc9d572c62", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Object response) {
                handleUpdateResponse((Feed) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a603a0d12611eac51417623324011fac", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a603a0d12611eac51417623324011fac", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    ToastUtil.showErrorToast(mthis);
                }
            }

            public void handleUpdateResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ff0736da788d8c87cb9a77405eabc5b7", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ff0736da788d8c87cb9a77405eabc5b7", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // A null response is dropped without any message to the user.
                if (response == null) {
                    return;
                }
                // The cast requires the server to answer this method with a MupFeed. Success opens
                // the send confirmation, and failure shows the server's error.
                MupFeed mupFeed = (MupFeed) response;
                if (mupFeed.success()) {
                    openSmsConfirm(CheckAccountActivity.this, mupFeed.mup);
                } else {
                    Toast.makeText(CheckAccountActivity.this, mupFeed.error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    private void showSmsConfirmDialog(Mup mup) {
        if (PatchProxy.isSupport(new Object[]{mup}, this, changeQuickRedirect, false, "c7cc0fb297a2d4af85380a92ce057a86", 4611686018427387904L, new Class[]{Mup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mup}, this, changeQuickRedirect, false, "c7cc0fb297a2d4af85380a92ce057a86", new Class[]{Mup.class}, Void.TYPE);
        } else {
            // Only "是" sends the SMS; "否" just dismisses the dialog.
            new AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("短信上行验证")
                    .setMessage("完成账户验证需要发送短信到蓝鲸票务，是否发送（本机号码必须与注册手机号码一致，才能验证成功）")
                    .setPositiveButton("是", (dialog, which) -> onSmsConfirmStatic(this, mup, dialog, which))
                    .setNegativeButton("否", (dialog, which) -> dismissDialogClick(dialog, which)).create().show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "64bdc1ed3ce0bb04929ae70c83334c7a", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "64bdc1ed3ce0bb04929ae70c83334c7a", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    private void onSmsConfirmClick(Mup mup, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{mup, dialog, new Integer(which)}, this, changeQuickRedirect, false, "50c5606c205536037152f4e3c0704a1c", 4611686018427387904L, new Class[]{Mup.class, DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mup, dialog, new Integer(which)}, this, changeQuickRedirect, false, "50c5606c205536037152f4e3c0704a1c", new Class[]{Mup.class, DialogInterface.class, int.class}, Void.TYPE);
        } else {
            // mupcode is the destination number and mupcontent is the message body.
            sendSmsMessage(mup.mupcode, mup.mupcontent);
        }
    }

    private void sendSmsMessage(String number, String message) {
        if (PatchProxy.isSupport(new Object[]{number, message}, this, changeQuickRedirect, false, "1f7a50dbecd34077fe18ad83652bfdf3", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{number, message}, this, changeQuickRedirect, false, "1f7a50dbecd34077fe18ad83652bfdf3", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Without SEND_SMS permission nothing is sent and the user only sees a toast. No
        // permission request is made here.
        if (!ToastUtil.hasPermission(this, Manifest.permission.SEND_SMS)) {
            Toast.makeText(this, "未获得发送短信的权限，请开启权限", Toast.LENGTH_LONG).show();
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        List<String> contents = smsManager.divideMessage(message);
        for (String text : contents) {
            // divideMessage splits text too long for one SMS into parts. Each part goes to the
            // same number with sentIntent, so smsSentReceiver fires once per part.
            smsManager.sendTextMessage(number, null, text, sentIntent, null);
        }
    }

    public void showProgress(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "0c3d952aa21bc831745ec55a16e258c0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "0c3d952aa21bc831745ec55a16e258c0", new Class[]{String.class}, Void.TYPE);
        } else {
            // Back can cancel this dialog, but a touch outside it cannot.
            progressDialog = ProgressDialog.show(this, null, message, true, true, null);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8cc88845c6cfd8531087a2ab74091a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8cc88845c6cfd8531087a2ab74091a8", new Class[0], Void.TYPE);
            return;
        }
        // Nulling the field means repeated calls do nothing after the first.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "adf55be851b4d81eaaf42edec69832e6", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "adf55be851b4d81eaaf42edec69832e6", new Class[]{MenuItem.class}, Boolean.TYPE);
        }
        switch (item.getItemId()) {
            // The action bar's home button closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static forwarders to private instance methods, used by the dialog and slide-verify lambdas.
     */
    public static void dismissDialogClick(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    public static void onSmsConfirmStatic(CheckAccountActivity activity, Mup mup, DialogInterface dialog, int which) {
        activity.onSmsConfirmClick(mup, dialog, which);
    }

    public static void requestVerifyCodeFor(CheckAccountActivity activity, String sessionID, String signature) {
        activity.requestVerifyCodeWithSlide(sessionID, signature);
    }

    /**
     * Returns 0 until the first countdown starts.
     */
    public static long getStartTime(CheckAccountActivity activity) {
        return activity.startTime;
    }

    public static void openSmsConfirm(CheckAccountActivity activity, Mup mup) {
        activity.showSmsConfirmDialog(mup);
    }
}
