package com.calrevex.util;

public class BaiduMapController {
}
