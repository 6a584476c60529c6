package com.calrevex.model;

public class AreaFeed {
}
