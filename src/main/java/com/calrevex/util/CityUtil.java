package com.calrevex.util;

public class CityUtil {
}
