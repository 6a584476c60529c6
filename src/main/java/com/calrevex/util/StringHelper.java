package com.calrevex.util;

public class StringHelper {
}
