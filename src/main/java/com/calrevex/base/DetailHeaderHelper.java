package com.calrevex.base;

public class DetailHeaderHelper {
}
