package com.calrevex.util;

public class CinemaHotComparator {
}
