package com.calrevex.animation;

public class PointEvaluator {
}
