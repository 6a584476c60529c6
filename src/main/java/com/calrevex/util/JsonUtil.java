package com.calrevex.util;

public class JsonUtil {
}
