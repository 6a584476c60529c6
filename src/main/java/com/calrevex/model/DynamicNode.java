package com.calrevex.model;

public class DynamicNode {
}
