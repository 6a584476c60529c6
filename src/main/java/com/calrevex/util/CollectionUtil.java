package com.calrevex.util;

public class CollectionUtil {
}
