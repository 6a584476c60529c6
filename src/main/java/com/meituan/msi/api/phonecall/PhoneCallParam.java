package com.meituan.msi.api.phonecall;

public class PhoneCallParam {
}
