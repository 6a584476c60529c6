package com.calrevex.model;

public class SubWay {
}
