package com.calrevex.stateasync;

public class MovieFocusManager {
}
