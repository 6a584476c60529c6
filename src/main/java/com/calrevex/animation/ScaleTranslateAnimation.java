package com.calrevex.animation;

public class ScaleTranslateAnimation {
}
