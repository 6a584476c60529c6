package com.calrevex.base;

public interface PreviewProvider<T> {
}
