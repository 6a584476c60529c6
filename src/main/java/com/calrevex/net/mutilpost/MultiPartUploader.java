package com.calrevex.net.mutilpost;

public class MultiPartUploader {
}
