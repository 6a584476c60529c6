package com.meituan.msi.location;

public class LocationSession {
}
