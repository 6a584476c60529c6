package com.calrevex.util;

public class ObjectSerializer {
}
