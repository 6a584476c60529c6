package com.calrevex.util;

public class CinemaMarkComparator {
}
