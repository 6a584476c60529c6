package com.calrevex.model;

public class WidgetHotMovie {
}
