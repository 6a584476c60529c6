package com.calrevex.util;

public class BlurUtils {
}
