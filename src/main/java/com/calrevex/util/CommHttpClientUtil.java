package com.calrevex.util;

public class CommHttpClientUtil {
}
