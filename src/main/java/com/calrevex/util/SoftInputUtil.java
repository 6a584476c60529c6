package com.calrevex.util;

public class SoftInputUtil {
}
