package com.calrevex.base;

public class TypefaceUtil {
}
