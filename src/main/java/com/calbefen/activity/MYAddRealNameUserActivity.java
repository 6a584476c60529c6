package com.calbefen.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.show.MYSaveRealNameUser;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.StringUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.PinkActionBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 添加常用联系人
 */
public class MYAddRealNameUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for a MYSaveRealNameUser to edit. Without it the screen adds a new one.
     */
    public static final String REAL_NAME_USER = "REAL_NAME_USER";
    public PinkActionBar mActionBar;
    public EditText mName;
    public EditText mEditIdNUM;
    public MYSaveRealNameUser mUser;
    public String mUserName, mIDNum;
    /**
     * Characters the ID field accepts: digits and x/X.
     */
    public String[] IDCARD = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X"};
    public CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public int getContentView() {
        return R.layout.activity_my_real_name_user_add_layout;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findVixew();
        init();
        initFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void findVixew() {
        mName = findViewById(R.id.add_name);
        mEditIdNUM = findViewById(R.id.add_idNum);
        mActionBar = findViewById(R.id.action_add_address);
        hideActionBar();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        // Offsets the bar by the status bar height so it sits below the status bar.
        params.topMargin = ScreenUtils.getSystemStatusBarHeight(getApplicationContext());
        mActionBar.setLeftKey(() -> {
            finish();
        });
        findViewById(R.id.add_real_name_tv).setOnClickListener(this);
    }

    private void init() {
        mUser = (MYSaveRealNameUser) getIntent().getSerializableExtra(REAL_NAME_USER);
        // The ticket holder passed in decides the title and pre-fills both fields. Otherwise a
        // fresh object is used and the title says a new one is being added.
        if (mUser != null) {
            mActionBar.setTitle("修改购票人");
            mName.setText(mUser == null ? "" : mUser.userName);
            mEditIdNUM.setText(mUser == null ? "" : mUser.idNumber);
        } else {
            mUser = new MYSaveRealNameUser();
            mActionBar.setTitle("新增购票人");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_real_name_tv) {
            saveRealNameUser();
        }
    }

    private void initFilter() {
        final List<String> letterList = Arrays.asList(IDCARD);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int j = 0; j < source.toString().length(); j++) {
                    if (!letterList.contains(String.valueOf(source.charAt(j)))) {
                        MessageUtils.showSnackbar(MYAddRealNameUserActivity.this, "请填写正确的二代身份证号码");
                        return "";
                    }
                    // x/X is accepted only where it lands as the 18th character of the final
                    // text, so pasting 17 digits plus X into an empty field is accepted.
                    if (dstart + j - start < 17) {
                        if ("x".equals(String.valueOf(source.charAt(j))) || "X".equals(String.valueOf(source.charAt(j)))) {
                            MessageUtils.showSnackbar(MYAddRealNameUserActivity.this, "请填写正确的二代身份证号码");
                            return "";
                        }
                    }
                }
                return null;// 通过
            }
        };

        // LengthFilter runs first and caps the field at 18 characters before the character check
        // sees the input.
        mEditIdNUM.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter});
    }

    private void saveRealNameUser() {
        mUserName = mName.getText().toString();
        mIDNum = mEditIdNUM.getText().toString();
        if (StringUtils.isEmpty(mUserName)) {
            MessageUtils.showSnackbar(this, "姓名不能为空");
            return;
        }
        // The ID number must pass StringUtils.isCountZero before anything is sent.
        if (!StringUtils.isCountZero(mIDNum)) {
            MessageUtils.showSnackbar(this, "请填写正确的二代身份证号码");
            return;
        }
        // mUser is updated before the request. After a failure the object already holds the new
        // values.
        mUser.idType = 1;
        mUser.idNumber = mIDNum;
        mUser.userName = mUserName;
        mUser.swipered = false;
        showLoading("正在保存,请稍后");
        Map<String, String> params = new HashMap<>();
        params.put("id", mUser.id + "");
        params.put("idType", mUser.idType + "");
        params.put("idNumber", mUser.idNumber);
        params.put("userName", mUser.userName);
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxAddRealName(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(wrapper -> {
                    if (wrapper != null && wrapper.success()) {
                        // A nonzero id is reported as an update, otherwise as a new save.
                        if (mUser.id != 0) {
                            MessageUtils.showSnackbar(this, "更新成功！");
                        } else {
                            MessageUtils.showSnackbar(this, "保存成功！");
                        }
                        // On success the caller gets RESULT_OK. A failure or error only dismisses
                        // the loading view and keeps the screen open.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (wrapper != null) {
                            MessageUtils.showSnackbar(mthis, wrapper.getMsg());
                        }
                        dismissloading();
                    }
                }, throwable -> dismissloading()));
    }
}
