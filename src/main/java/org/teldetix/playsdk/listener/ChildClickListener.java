/*
 * Reports the group and child positions of the tapped item, together with that item's data object.
 */
package org.teldetix.playsdk.listener;

/**
 * A tap on an item inside a group of an expandable list (an episode inside a block).
 */
public interface ChildClickListener {
    void onChildClick(int groupPosition, int childPosition, Object data);
}
