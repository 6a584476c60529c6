package com.calrevex.base;

public class LoginHelper {
}
