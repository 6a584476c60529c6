package com.meituan.android.movie.tradebase.util.guava;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 可能包含一个非空引用的容器对象。
 */
public abstract class Optional<T> implements Serializable {
    /**
     * 如果指定 Optional包含一个非空的引用引用（引用不为 null ），则返回 true
     */
	public abstract boolean isPresent();
	
	 /**
     * 若此Optional不为空，则返回它的内容。
     */
	public abstract T get();
	
	/**
    * 返回此 Optional的内容，或（若其为空）某个默认值
    */
	public abstract T or(T defaultValue);
	
	
	
	
	
	/**
     * 返回某个非空 Optional实例,返回的 Optional 非空并保持指定的引用。
     *
     * @throws NullPointerException if {@code reference} is null
     */
	public static <T> Optional<T> of(T reference) {
        // Fails before construction, so an Optional built here never holds null.
        return new PresentOptional<T>(checkNotNull(reference));
    }
	
	
	/**
	 * 返回某个对指定可空引用进行封装的Optional实例（如果为 null ，则反馈其为空）。
     */
	public static <T> Optional<T> fromNullable(@Nullable T nullableReference) {
        // The null case goes to absent, so the non-null check of of() is not needed here.
        return (nullableReference == null) ? Optional.<T>absent(): new PresentOptional<T>(nullableReference);
    }

	
	/**
     * 返回一个空的Optional的实例。它从没有持有任何值。
     */
	public static <T> Optional<T> absent() {
        return AbsentOptional.instance();
    }

	
}
