package com.calrevex.base;

public class AnimatorEndAdapter {
}
