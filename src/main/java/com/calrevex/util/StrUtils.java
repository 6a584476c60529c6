package com.calrevex.util;

public class StrUtils {
}
