package com.calrevex.base;

public class ImageUrlUtils {
}
