/*
 * Holds one delivery option, read by b_2.deliver; a null g_2 acts like a false flag.
 */
package com.sankuai.meituan.bundle.service;

/** How a bundle is delivered: a = unzip it (the callback gets the directory, else the zip). */
public class g_2 {
    public boolean a;
}
