package com.calrevex.util;

public class WeakHandler {
}
