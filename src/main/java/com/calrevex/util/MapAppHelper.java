package com.calrevex.util;

public class MapAppHelper {
}
