package com.calrevex.stateasync;

public class InterestStateStore {
}
