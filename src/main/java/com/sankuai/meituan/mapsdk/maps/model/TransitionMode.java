/*
 * Bare enum of two constants carrying no data of their own.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** How an animated camera change moves. */
public enum TransitionMode {
    LINEAR, FLY
}
