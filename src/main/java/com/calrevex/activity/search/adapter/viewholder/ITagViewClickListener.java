/*
 * A single-method callback, so it can be written as a lambda that takes the tapped keyword.
 */
package com.calrevex.activity.search.adapter.viewholder;

/**
 * Click on one word of the hot-search tag rows; gets the word itself.
 */
public interface ITagViewClickListener {
    void onTagClick(String keyword);
}
