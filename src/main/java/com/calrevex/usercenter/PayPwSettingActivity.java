package com.calrevex.usercenter;

/**
 * Setting the payment password; the same screen as {@link com.calrevex.activity.usercenter.UserChangePayPassword}.
 */
public class PayPwSettingActivity extends com.calrevex.activity.usercenter.UserChangePayPassword {
}
