package com.calrevex.util;

public class QrCodeUtils {
}
