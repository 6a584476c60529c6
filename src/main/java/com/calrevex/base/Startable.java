/*
 * Marks an object that can be told to start through one call.
 */
package com.calrevex.base;

public interface Startable {
    void start();
}
