package com.calrevex.stateasync;

public class FollowStateManager {
}
