package com.calrevex.util;

public class AppGlobals {
}
