package com.calrevex.util;

public class AppConfig {
}
