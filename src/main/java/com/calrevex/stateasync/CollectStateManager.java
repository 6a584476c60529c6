package com.calrevex.stateasync;

public class CollectStateManager {
}
