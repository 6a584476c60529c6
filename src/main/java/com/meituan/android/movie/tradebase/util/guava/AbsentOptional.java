/*
 * Absent case of Optional: it reports no value, throws on get and returns the caller's fallback
 * from or.
 */
package com.meituan.android.movie.tradebase.util.guava;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

import androidx.annotation.Nullable;

/**
 * The empty Optional; one shared instance.
 */
public final class AbsentOptional<T> extends Optional<T> {
	public static final AbsentOptional<Object> INSTANCE = new AbsentOptional<>();

	public AbsentOptional() {
	}

	/**
	 * The unchecked cast holds because the instance carries no value of T, so one object serves
	 * every type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Optional<T> instance() {
		return (Optional<T>) INSTANCE;
	}

	@Override
	public boolean isPresent() {
		return false;
	}

	@Override
	public T get() {
		throw new IllegalStateException("Optional.get() cannot be called on an absent value");
	}

	@Override
	public T or(T defaultValue) {
		// defaultValue passes through checkNotNull and is returned from it; the message steers
		// callers wanting a null fallback to orNull().
		return checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
	}

	@Override
	public boolean equals(@Nullable Object object) {
		// Identity equality; every caller of instance() receives this same object.
		return object == this;
	}

	@Override
	public int hashCode() {
		return 0x79a31aac;
	}

	@Override
	public String toString() {
		return "Optional.absent()";
	}

	/**
	 * Hands back the shared INSTANCE in place of any deserialized copy.
	 */
	public Object readResolve() {
		return INSTANCE;
	}
}
