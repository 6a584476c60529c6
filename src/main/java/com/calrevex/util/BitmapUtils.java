package com.calrevex.util;

public class BitmapUtils {
}
