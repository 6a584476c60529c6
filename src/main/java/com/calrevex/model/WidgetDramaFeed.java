package com.calrevex.model;

public class WidgetDramaFeed {
}
