package com.calrevex.util;

public class TrafficTracker {
}
