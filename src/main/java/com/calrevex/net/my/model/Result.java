package com.calrevex.net.my.model;

public class Result<T> {
}
