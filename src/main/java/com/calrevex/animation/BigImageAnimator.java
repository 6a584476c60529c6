package com.calrevex.animation;

public class BigImageAnimator {
}
