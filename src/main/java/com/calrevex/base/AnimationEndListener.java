package com.calrevex.base;

public class AnimationEndListener {
}
