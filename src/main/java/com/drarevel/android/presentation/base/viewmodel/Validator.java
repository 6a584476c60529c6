package com.drarevel.android.presentation.base.viewmodel;

public interface Validator<T> {
    /**
     * Checks a result; validationError supplies the throwable for it.
     */
    boolean isValid(T t);

    Throwable validationError(T t);
}
