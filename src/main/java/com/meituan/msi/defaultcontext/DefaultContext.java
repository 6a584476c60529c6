package com.meituan.msi.defaultcontext;

public class DefaultContext {
}
