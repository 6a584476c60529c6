package com.calrevex.db;

public class AbstractDatabaseHelper {
}
