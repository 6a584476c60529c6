package com.meituan.msi.interceptor;

public class InterceptorChain {
}
