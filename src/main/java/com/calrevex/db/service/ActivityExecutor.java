package com.calrevex.db.service;

public class ActivityExecutor {
}
