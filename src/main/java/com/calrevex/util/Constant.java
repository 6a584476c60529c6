package com.calrevex.util;

public class Constant {
}
