package com.calrevex.net;

public class SilentResponseListener {
}
