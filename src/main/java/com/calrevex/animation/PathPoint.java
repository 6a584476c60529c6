package com.calrevex.animation;

public class PathPoint {
}
