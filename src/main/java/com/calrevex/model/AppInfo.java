package com.calrevex.model;

public class AppInfo {
}
