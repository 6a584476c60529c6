package com.calrevex.util;

public class ErrorCode<T> {
}
