package com.calrevex.util;

/**
 * String checks of the movie views; the same as {@link StringUtils2}.
 */
public class StringHelper extends StringUtils2 {
}
