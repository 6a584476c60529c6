package com.calrevex.main.adapterdelegates;

/**
 * Common parent of the delegates that DelegateManager registers.
 */
public abstract class BaseAdapterDelegate<T> extends AdapterDelegate<T> {
}
