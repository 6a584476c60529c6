package com.calrevex.util;

public class InactivityTimer {
}
