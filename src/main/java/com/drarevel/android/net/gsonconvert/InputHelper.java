package com.drarevel.android.net.gsonconvert;

/**
 * The same contract as CustomJsonParser under the name the search models use.
 */
public interface InputHelper<T> extends CustomJsonParser<T> {
}
