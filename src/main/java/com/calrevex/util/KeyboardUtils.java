package com.calrevex.util;

public class KeyboardUtils {
}
