package com.calrevex.util;

public class HighlightTextUtil {
}
