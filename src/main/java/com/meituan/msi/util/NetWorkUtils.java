package com.meituan.msi.util;

public class NetWorkUtils {
}
