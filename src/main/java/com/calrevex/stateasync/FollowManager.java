package com.calrevex.stateasync;

public class FollowManager {
}
