package com.calrevex.util;

public class MobileInfoHelper {
}
