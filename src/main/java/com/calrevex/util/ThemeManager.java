package com.calrevex.util;

public class ThemeManager {
}
