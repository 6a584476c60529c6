package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.base.UserManager;
import com.calrevex.util.PrefsUtils;
import com.calrevex.util.ToastLocationUtils;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;

/**
 * 个人简介界面
 */

public class UserInroductionActivity extends BaseActivity {

    /**
     * Edits the personal signature and returns the server's value to the caller.
     */
    public EditText etUserIntroduction;
    public Button btnUserIntroduction;

    private void findViews() {
        etUserIntroduction = (EditText) findViewById(R.id.et_user_introduction);
        btnUserIntroduction = (Button) findViewById(R.id.btn_user_introduction);
    }

    private void initData() {
        // Prefills the saved signature. A null signature leaves the field empty.
        MYUserInfo userInfo = UserManager.getInstance().getUserInfo();
        String personalSignature = userInfo.personalSignature;
        if (personalSignature != null) {
            etUserIntroduction.setText(personalSignature);
        }
    }

    private void initViews() {
        btnUserIntroduction.setOnClickListener(userIntroListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("编辑简介");
        // Fields must be bound before initViews and initData use them.
        findViews();
        initViews();
        initData();
    }

    public View.OnClickListener userIntroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Editable text = etUserIntroduction.getEditableText();
            String introduction = String.valueOf(text);
            // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
            if (TextUtils.isEmpty(introduction.trim())) {
                ToastLocationUtils.showSnackbar(mthis, "个人简介不能为空");
                return;
            }
            // The limit counts UTF-16 units, not visible characters.
            if (introduction.length() > 150) {
                ToastLocationUtils.showSnackbar(mthis, "个人简介不能超过150个字");
                return;
            }

            MYUserInfoParams userInfoParams = new MYUserInfoParams();
            userInfoParams.personalSignature = introduction;
            PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
            UserManager.getInstance().updateUserInfo(UserInroductionActivity.this, userInfoParams, new UserManager.ResultCallBack<MYUserInfo>() {
                @Override
                public void onResult(MYUserInfo info) {
                    PrefsUtils.hideLoading(mthis);
                    ToastLocationUtils.showSnackbar(mthis, "更新成功");
                    Intent intent = new Intent();
                    // UserInfoActivity reads this extra under REQUEST_CODE_USEERINFO.
                    intent.putExtra("personalSignature", info.personalSignature);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_user_inroduction;
    }
}
