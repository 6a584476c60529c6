package com.calrevex.model;

public class Fancy {
}
