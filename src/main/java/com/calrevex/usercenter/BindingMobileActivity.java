package com.calrevex.usercenter;

public class BindingMobileActivity {
}
