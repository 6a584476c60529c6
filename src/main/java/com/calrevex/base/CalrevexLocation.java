package com.calrevex.base;

public class CalrevexLocation {
}
