package com.calrevex.usercenter;

/**
 * Binding the user's mobile number; the same screen as {@link com.calrevex.activity.usercenter.BindMobileActivity}.
 */
public class BindingMobileActivity extends com.calrevex.activity.usercenter.BindMobileActivity {
}
