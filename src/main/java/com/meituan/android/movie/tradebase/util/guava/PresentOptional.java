package com.meituan.android.movie.tradebase.util.guava;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

import androidx.annotation.Nullable;

public final class PresentOptional<T> extends Optional<T> {
	public final T reference;

	public PresentOptional(T reference) {
		// No null check here; Optional.of and fromNullable only pass a non-null reference.
		this.reference = reference;
	}

	@Override
	public boolean isPresent() {
		return true;
	}

	@Override
	public T get() {
		return reference;
	}

	@Override
	public T or(T defaultValue) {
		// The default is never returned, but it must still be non-null, so or(null) fails even
		// when a value is present.
		checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
		return reference;
	}

	@Override
	public boolean equals(@Nullable Object object) {
		if (object instanceof PresentOptional) {
			PresentOptional<?> other = (PresentOptional<?>) object;
			return reference.equals(other.reference);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal references give equal hashes, which keeps this consistent with equals.
		return 0x598df91c + reference.hashCode();
	}

	@Override
	public String toString() {
		return "Optional.of(" + reference + ")";
	}

}
