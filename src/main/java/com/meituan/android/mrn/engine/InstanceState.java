/*
 * Six instance stages in declaration order, from CREATED to DESTROYED.
 */
package com.meituan.android.mrn.engine;

/**
 * Life of an MRN instance: created, loading its bundle, ready for a page, used by a page,
 * broken, or gone.
 */
public enum InstanceState {
    CREATED, LOADING, READY, USED, ERROR, DESTROYED
}
