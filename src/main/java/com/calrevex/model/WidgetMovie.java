package com.calrevex.model;

public class WidgetMovie {
}
