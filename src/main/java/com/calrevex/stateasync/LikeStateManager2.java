package com.calrevex.stateasync;

public class LikeStateManager2 {
}
