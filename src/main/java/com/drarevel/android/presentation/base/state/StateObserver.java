package com.drarevel.android.presentation.base.state;

import rx.Observer;

/**
 * Observer of ViewState updates; StateLayout implements it.
 */
public interface StateObserver extends Observer<ViewState> {
}
