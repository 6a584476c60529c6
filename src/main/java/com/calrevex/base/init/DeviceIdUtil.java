package com.calrevex.base.init;

public class DeviceIdUtil {
}
