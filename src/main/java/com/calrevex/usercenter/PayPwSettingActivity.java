package com.calrevex.usercenter;

public class PayPwSettingActivity {
}
