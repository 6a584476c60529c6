package com.calrevex.stateasync;

public class StateAsyncHelper {
}
