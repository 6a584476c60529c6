package com.jaldaria.show.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYCommonJsonResponse;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYSaveRealNameUser;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Adds or edits one real-name ticket buyer. With the REAL_NAME_USER extra it edits that buyer;
 * without it, it adds a new one. It reports RESULT_OK only after the server accepts the save.
 */
public class MYAddRealNameUserActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key. Its value must be a MYSaveRealNameUser, because init casts it to one.
     */
    public static final String REAL_NAME_USER = "REAL_NAME_USER";
    private EditText mName;
    private PinkActionBar mActionBar;
    private MYSaveRealNameUser mUser;
    private EditText mEditIdNUM;
    private String mUserName;
    private String mIDNum;

    public MYAddRealNameUserActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a91c3a7b9bd7488b8fb9cdfa80a333c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a91c3a7b9bd7488b8fb9cdfa80a333c", new Class[0], Void.TYPE);
            // This early return also skips filling IDCARD, which initFilter reads.
            return;
        }
        // Digits plus both cases of x. initFilter checks every typed character against this set.
        IDCARD = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fc017da50b980cd60267b946de6aeed2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fc017da50b980cd60267b946de6aeed2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are looked up first because init writes into them.
        findVixew();
        init();
        // Filters go on after init has filled the ID field. The pre-filled number therefore never
        // passes through them, and only the isIdCardNumber check in saveRealNameUser covers it.
        initFilter();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd60dfdc5623a89f0588363479997cda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd60dfdc5623a89f0588363479997cda", new Class[0], Void.TYPE);
            return;
        }
        // No extra means a new buyer. An edited buyer keeps its own fields, including id, which
        // later chooses the success message.
        mUser = (MYSaveRealNameUser) getIntent().getSerializableExtra(REAL_NAME_USER);
        if(mUser != null){
            mActionBar.setTitle("修改购票人");
            mName.setText(mUser  == null ? "" : mUser.userName);
            mEditIdNUM.setText(mUser  == null ? "" : mUser.idNumber);
        }else{
            // A fresh object, so saveRealNameUser always has an mUser to write into.
            mUser = new MYSaveRealNameUser();
            mActionBar.setTitle("新增购票人");
        }
    }

    private void findVixew() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1771e33d76c24f0adbf290c2e4052862", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1771e33d76c24f0adbf290c2e4052862", new Class[0], Void.TYPE);
            return;
        }
        mName = (EditText) findViewById(R.id.add_name);
        mEditIdNUM = (EditText) findViewById(R.id.add_idNum);
        mActionBar  = (PinkActionBar) findViewById(R.id.action_add_address);
        hideActionBar();
        // This cast requires the action bar's parent in the layout to be a LinearLayout, or it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        // Set during onCreate, before the first layout pass, so the margin applies without a
        // separate layout request. It keeps the custom bar below the status bar.
        params.topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
        mActionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9962bc0eb18deec9e8c8ab0ace87d1b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9962bc0eb18deec9e8c8ab0ace87d1b3", new Class[0], Void.TYPE);
                    return;
                }
                finishActivity();
            }
        });
        // The save button is the only view whose clicks onClick handles.
        findViewById(R.id.add_real_name_tv).setOnClickListener(this);
    }

    final void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0bb8431dda3d5ec592d85c47709d831", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0bb8431dda3d5ec592d85c47709d831", new Class[0], Void.TYPE);
            return;
        }
        finish();
    }
    @Override
    public int getContentView() {
        return R.layout.activity_my_real_name_user_add_layout;
    }

    private void saveRealNameUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98df94bed9fed6687acee1b914212b7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98df94bed9fed6687acee1b914212b7e", new Class[0], Void.TYPE);
            return;
        }
        // Both fields are read fresh on each tap, so edits made after a failed save are sent.
        mUserName = mName.getText().toString();
        mIDNum = mEditIdNUM.getText().toString();
        // The name is checked before the ID. Only the first failing check shows a toast, and
        // nothing is sent.
        if (StringUtils2.isEmpty(mUserName)) {
            ToastUtil.showToast(this, "姓名不能为空");
            return;
        } else if (!StringUtils2.isIdCardNumber(mIDNum)) {
            ToastUtil.showToast(this, "请填写正确的二代身份证号码");
            return;
        } else {
            // mUser is changed before the request. If the request fails, mUser still holds these
            // values.
            mUser.idType = 1;
            mUser.idNumber = mIDNum;
            mUser.userName = mUserName;
            mUser.swipered = false;
            YPParam param = MYParamFactory.saveRealNameUser(mUser);
            YPRequest<MYCommonJsonResponse> request = new YPRequest<>(MYCommonJsonResponse.class, param, new n.a<MYCommonJsonResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(MYCommonJsonResponse response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "004a513b7d72e40e5a44918db27cf44e", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "004a513b7d72e40e5a44918db27cf44e", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                        return;
                    }
                    // A null response counts as failure.
                    if (response != null && response.successV2()) {
                        // A non-zero id picks the update message; otherwise the save message is
                        // shown.
                        if (mUser.id != 0) {
                            DensityUtil.showMessage(MYAddRealNameUserActivity.this, "更新成功！");
                        } else {
                            DensityUtil.showMessage(MYAddRealNameUserActivity.this, "保存成功！");
                        }
                        // The success path finishes the activity without calling dismissLoading.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The server's msg is shown only when a response exists. A null response
                        // just hides the loading indicator.
                        if (response != null) {
                            ToastUtil.showToast(mthis,response.msg);
                        }
                        ToastUtil.dismissLoading(mthis);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bbd3148effe31cfed2138d7a0bd6571b", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bbd3148effe31cfed2138d7a0bd6571b", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    // Network errors hide the loading indicator and show no message.
                    ToastUtil.dismissLoading(mthis);
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72477baf7b89fed822124daf1cda7dd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72477baf7b89fed822124daf1cda7dd9", new Class[0], Void.TYPE);
                        return;
                    }
                    // Runs before the request is sent. Every path except success dismisses this
                    // indicator.
                    ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在保存,请稍后");
                }
            });
            // Every tap that passes validation queues a new request. Nothing here holds back a
            // second tap while one is pending.
            RequestManager.getInstance().add(request);

        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c641f32d79479f52552ce0f5efa8bac1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c641f32d79479f52552ce0f5efa8bac1", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c8f05f8847f12e60224213ae8be170c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c8f05f8847f12e60224213ae8be170c1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.add_real_name_tv:
                saveRealNameUser();
                break;
        }
    }


    /**
     * Stays null until the constructor's normal path fills it.
     */
    public String[] IDCARD;

    private void initFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da8b9ad13483601edf73da5cf21c83ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da8b9ad13483601edf73da5cf21c83ae", new Class[0], Void.TYPE);
            return;
        }
        // The check compares one-character strings, so each typed character is wrapped with
        // String.valueOf before lookup.
        final List<String> allowList = Arrays.asList(IDCARD);
        InputFilter filter = new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "0949eed0c36acc477b4d20b1c3a71dbc", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
                    return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "0949eed0c36acc477b4d20b1c3a71dbc", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                } else {
                    // One disallowed character rejects the whole paste, not just that character.
                    for (int len = 0; len < source.toString().length(); len++) {
                        if (!allowList.contains(String.valueOf(source.charAt(len)))) {
                            ToastUtil.showToast(MYAddRealNameUserActivity.this, "请填写正确的二代身份证号码");
                            return "";
                        }
                        // The position checked is where this character lands in the final text, so
                        // x or X is accepted only as the 18th character.
                        if (dstart + len - start < 17 && ("x".equals(String.valueOf(source.charAt(len))) || "X".equals(String.valueOf(source.charAt(len))))) {
                            ToastUtil.showToast(MYAddRealNameUserActivity.this, "请填写正确的二代身份证号码");
                            return "";
                        }
                    }
                    return null;
                }
            }
        };
        // LengthFilter runs first, so the character filter sees the text already cut to fit within
        // 18 characters.
        mEditIdNUM.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), filter});
    }

}
