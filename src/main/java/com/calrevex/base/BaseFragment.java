package com.calrevex.base;

public class BaseFragment {
}
