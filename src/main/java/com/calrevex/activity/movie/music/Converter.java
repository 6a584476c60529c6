package com.calrevex.activity.movie.music;

//数据源转化器

public interface Converter<F, T> {
    /**
     * Turns one value of type F into a value of type T.
     */
    T convert(F from);
}
