package com.calrevex.util;

public class SharedUtil {
}
