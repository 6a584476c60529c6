package com.calrevex.usercenter;

/**
 * The account information tab of the account; the same screen as {@link com.calrevex.activity.usercenter.UserAccountActivity}.
 */
public class MyAccountTabAccountInfo extends com.calrevex.activity.usercenter.UserAccountActivity {
}
