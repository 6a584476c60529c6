package com.calrevex.util;

public class SoftInputObserver {
}
