package com.calrevex.base;

public class ImageUrls {
}
