package com.calrevex.base.util;

public class AppInfo {
}
