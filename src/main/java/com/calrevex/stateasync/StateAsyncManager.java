package com.calrevex.stateasync;

public class StateAsyncManager {
}
