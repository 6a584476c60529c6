package com.calrevex.util;

public class DialogHelper {
}
