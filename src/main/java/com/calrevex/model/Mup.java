package com.calrevex.model;

public class Mup {
}
