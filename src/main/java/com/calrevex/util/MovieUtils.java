package com.calrevex.util;

public class MovieUtils {
}
