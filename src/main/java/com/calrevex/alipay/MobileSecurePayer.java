package com.calrevex.alipay;

public class MobileSecurePayer {
}
