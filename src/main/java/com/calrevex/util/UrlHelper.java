package com.calrevex.util;

public class UrlHelper {
}
