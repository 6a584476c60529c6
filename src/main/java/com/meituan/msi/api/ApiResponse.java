/*
 * Result codes. ApiResponse2 writes SUCCESS into success answers and uses API_EXCEPTION when
 * onError is given no code.
 */
package com.meituan.msi.api;

/**
 * Error codes of MSI API responses.
 */
public class ApiResponse {
    public static final int SUCCESS = 0;
    public static final int PARAM_ERROR = 400;
    public static final int NO_PERMISSION = 401;
    public static final int API_NOT_FOUND = 404;
    public static final int API_EXCEPTION = 500;
}
