package com.calrevex.util;

/**
 * The same helper as {@link CollectionUtils}.
 */
public class CollectionUtil extends CollectionUtils {
}
