package com.calrevex.base;

public class DetailScrollHelper {
}
