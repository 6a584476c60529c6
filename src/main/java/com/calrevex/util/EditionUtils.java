package com.calrevex.util;

public class EditionUtils {
}
