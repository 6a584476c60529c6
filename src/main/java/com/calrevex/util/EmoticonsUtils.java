package com.calrevex.util;

public class EmoticonsUtils {
}
