package com.meituan.android.movie.tradebase.common;

import android.widget.CompoundButton;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import rx.Observable;

public final class CompoundButtonObservable {
    @CheckResult
    @NonNull
    public static Observable<Boolean> checkedChanges(@NonNull CompoundButton view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new CheckedStateOnSubscribe(view));
    }
}
