package com.calrevex.util;

public class HtmlRegexUtil {
}
