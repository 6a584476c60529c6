package com.calrevex.base;

public class SimplePagerAdapter {
}
