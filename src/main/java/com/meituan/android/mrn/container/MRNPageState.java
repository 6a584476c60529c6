/*
 * Page life stages in declaration order, from CREATED to DESTROYED.
 */
package com.meituan.android.mrn.container;

/** Where an MRN page is in its life. */
public enum MRNPageState {
    CREATED,
    LOADING,
    SHOWN,
    ERROR,
    DESTROYED
}
