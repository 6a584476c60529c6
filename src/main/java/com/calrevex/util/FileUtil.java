package com.calrevex.util;

public class FileUtil {
}
