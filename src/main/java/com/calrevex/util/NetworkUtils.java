package com.calrevex.util;

public class NetworkUtils {
}
