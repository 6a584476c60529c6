/*
 * Pairs a bundle's hash and its download URL as two public fields, which b_2 reads without checks.
 */
package com.sankuai.meituan.bundle.service;

/**
 * A bundle as the bundle service knows it: a = its hash (MD5 of the zip, hex), b = where it is
 * downloaded from. (The SDK names this class and its fields so.)
 */
public class a_2 {
    public String a;
    public String b;
}
