package com.calrevex.usercenter;

public class VipRechargeActivity {
}
