package com.calrevex.model;

public class ImageItem {
}
