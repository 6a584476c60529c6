package com.sankuai.titans.protocol.lifecycle;

/** Told of the container's lifecycle (a host implements the callbacks it needs). */
public interface LifecycleListener {
}
