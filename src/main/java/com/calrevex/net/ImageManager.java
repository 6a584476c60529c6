package com.calrevex.net;

public class ImageManager {
}
