package com.calrevex.util;

public class CinemaDisComparator {
}
