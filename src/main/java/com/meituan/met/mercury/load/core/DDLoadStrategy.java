/*
 * Three request modes; BaseLoadRequest picks LOCAL_FIRST when none is given.
 */
package com.meituan.met.mercury.load.core;

/**
 * How a resource request may be served: from the local copy only, the network only, or the
 * local copy first and the network when there is none.
 */
public enum DDLoadStrategy {
    LOCAL_ONLY, NET_ONLY, LOCAL_FIRST
}
