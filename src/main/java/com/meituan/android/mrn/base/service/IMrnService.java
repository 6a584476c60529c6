/*
 * Generic service call: P is the parameter object and R the returned result.
 */
package com.meituan.android.mrn.base.service;

/**
 * A service MRN looks up through the service loader and calls with one parameter object.
 */
public interface IMrnService<P, R> {

    R invoke(P param);
}
