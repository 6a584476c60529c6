package com.calrevex.model;

public class Rights {
}
