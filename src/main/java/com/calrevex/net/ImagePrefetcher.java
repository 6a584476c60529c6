package com.calrevex.net;

public class ImagePrefetcher {
}
