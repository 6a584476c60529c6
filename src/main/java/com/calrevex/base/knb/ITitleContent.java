/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package com.calrevex.base.knb;

public interface ITitleContent {
}
