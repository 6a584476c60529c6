/*
 * getPrimaryKey must return equal strings for data about the same thing; the implementations build
 * the key from their ids.
 */
package com.drarevel.android.data.sync;

/**
 * A piece of state shared between screens through SyncManager, found again by its primary key.
 */
public interface SyncData {
    String getPrimaryKey();
}
