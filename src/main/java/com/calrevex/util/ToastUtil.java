package com.calrevex.util;

public class ToastUtil {
}
