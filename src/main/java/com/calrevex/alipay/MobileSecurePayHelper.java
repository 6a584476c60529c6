package com.calrevex.alipay;

public class MobileSecurePayHelper {
}
