package com.meituan.msi.provider;

public class MsiProvider {
}
