package com.calrevex.util;

public class CollectionUtils {
}
