package com.drarevel.android.presentation.base.viewmodel;

import rx.functions.Func1;

/**
 * A named Func1, so a mapper can be passed straight to Observable.map.
 */
public interface ViewModelMapper<Entity, VM> extends Func1<Entity, VM> {
}
