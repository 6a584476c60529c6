package com.meituan.msi.api.location;

public class BaseLocationResponse {
}
