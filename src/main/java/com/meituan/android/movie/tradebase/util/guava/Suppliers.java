package com.meituan.android.movie.tradebase.util.guava;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class Suppliers {

	/**
	 * A null instance is allowed; get then returns null.
	 */
	public static <T> Supplier<T> ofInstance(@Nullable T instance) {
		return new InstanceSupplier<T>(instance);
	}

	public static class InstanceSupplier<T> implements Supplier<T>, Serializable {
		public final T instance;

		public InstanceSupplier(@Nullable T instance) {
			this.instance = instance;
		}

		@Override
		public T get() {
			return instance;
		}

		@Override
		public boolean equals(@Nullable Object obj) {
			if (obj instanceof InstanceSupplier) {
				InstanceSupplier<?> that = (InstanceSupplier<?>) obj;
				// The identity test also covers the case where both instances are null.
				return this.instance == that.instance || (this.instance != null && this.instance.equals(that.instance));
			}
			return false;
		}

		@Override
		public int hashCode() {
			// A null instance hashes to 1, any other to 31 times its own hash.
			return (this.instance == null) ? 1 : this.instance.hashCode() * 31;
		}

		@Override
		public String toString() {
			return "Suppliers.ofInstance(" + this.instance + ")";
		}
	}
}
