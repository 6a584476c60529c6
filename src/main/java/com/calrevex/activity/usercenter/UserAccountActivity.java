package com.calrevex.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.base.UserManager;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.horn.HornModel;
import com.calrevex.util.StringUtils;
import com.calrevex.util.UriRouter;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.LoginState;

import rx.functions.Action1;

public class UserAccountActivity extends BaseActivity{

    public TextView tv_phone;
    public View bind_phone;
    public View user_login_change_password;
    public View del_account;
    public TextView del_account_title;
    public TextView del_account_detail;
    public HornModel.DAccount dAccount;

    @Override
    public int getContentView() {
        return R.layout.user_account;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    @SuppressLint("CutPasteId")
    public void findViewBefor() {
        // The views are bound before super.findViewBefor() runs.
        tv_phone = (TextView) findViewById(R.id.phone);
        bind_phone = findViewById(R.id.bind_phone);
        user_login_change_password=findViewById(R.id.user_login_change_password);
        del_account = findViewById(R.id.del_account);
        del_account_title = (TextView) findViewById(R.id.del_account_title);
        del_account_detail = (TextView) findViewById(R.id.del_account_detail);
        super.findViewBefor();
        setCustomTitle("账号设置");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * No mobile shows "绑定". Otherwise the masked number is followed by " 修改".
     */
    private String wrapMobile() {
        String currentMobile = hideMobile();
        if (StringUtils.isEmpty(currentMobile)) {
            return "绑定";
        } else {
            return currentMobile + " 修改";
        }
    }

    /**
     * Keeps characters 0 to 2 and from index 7 on. For example, 13800001111 becomes 138****1111.
     * An empty or null mobile is returned unchanged.
     */
    private String hideMobile() {
        String mobile = UserManager.getInstance().getMobile();
        // 用户手机号中间4位不完全显示
        if (!TextUtils.isEmpty(mobile))
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        return mobile;
    }


    /**
     * Other screens listening for ACTION_UPDATE_INFO refresh after a rebind or a password change.
     * A first bind does not send this.
     */
    private void update() {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_INFO");
        sendBroadcast(intent);
    }

    public void initView() {
        dAccount = HornConfig.getDAccount();
        // With no config, the delete-account row keeps its layout defaults.
        if (dAccount != null) {
            del_account.setVisibility(dAccount.isShow() ? View.VISIBLE : View.GONE);
            del_account_title.setText(dAccount.getTitle());
            del_account_detail.setText(dAccount.getDetail());
        }
    }
    public void initData() {
        tv_phone.setText(wrapMobile());
        // One callback serves all three flows, told apart by status. It must use the same codes
        // passed to startRegisterOrFindPwd: 5 rebind, 3 bind, 4 password. Unsuccessful or null
        // states are ignored.
        Action1<LoginState> walaba = state -> {
            if (state != null && state.success) {
                if (state.status == 5) {
                    // 改绑成功
                    tv_phone.setText(wrapMobile());
                    update();
                } else if (state.status == 3) {
                    // 绑定成功
                    tv_phone.setText(wrapMobile());
                } else if (state.status == 4) {
                    // 修改密码成功
                    update();
                }
            }
        };

                // An existing mobile starts the rebind flow (5). Otherwise the bind flow (3)
                // starts.
                bind_phone.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getMobile()))
                        UserCenter.getInstance().startRegisterOrFindPwd(5, walaba);
                    else
                        UserCenter.getInstance().startRegisterOrFindPwd(3, walaba);
                });

        // Changing the password requires a bound mobile.
        user_login_change_password.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
                UserCenter.getInstance().startRegisterOrFindPwd(4, walaba);
            }else {
                showToast("请先绑定手机号码");
            }
        });

        del_account.setOnClickListener(view -> {
            // The URL is read again at click time, so a blank value just makes the click do
            // nothing.
            if (StringUtils.isNotEmpty(HornConfig.getCancelAccountUrl())) {
                UriRouter.openUriIfValid(UserAccountActivity.this, HornConfig.getCancelAccountUrl());
            }
        });
    }
}
