package com.calrevex.user;

public class ErrorTipUtil {
}
