package com.calrevex.model;

public class CinemaFeatureItem {
}
