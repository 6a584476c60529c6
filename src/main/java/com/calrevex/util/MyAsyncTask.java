package com.calrevex.util;

public class MyAsyncTask<T, U, V> {
}
