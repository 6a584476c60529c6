package com.meituan.msi.bean;

public class ApiResponse2 {
}
