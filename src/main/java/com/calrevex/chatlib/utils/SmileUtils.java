package com.calrevex.chatlib.utils;

public class SmileUtils {
}
