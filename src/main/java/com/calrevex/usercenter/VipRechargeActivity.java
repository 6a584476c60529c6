package com.calrevex.usercenter;

/**
 * The VIP card activation tab of the account; the same screen as {@link com.calrevex.activity.usercenter.UserVipCardActivity}.
 */
public class VipRechargeActivity extends com.calrevex.activity.usercenter.UserVipCardActivity {
}
