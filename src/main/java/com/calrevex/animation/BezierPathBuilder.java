package com.calrevex.animation;

public class BezierPathBuilder {
}
