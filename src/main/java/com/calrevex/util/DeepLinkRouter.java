package com.calrevex.util;

public class DeepLinkRouter {
}
