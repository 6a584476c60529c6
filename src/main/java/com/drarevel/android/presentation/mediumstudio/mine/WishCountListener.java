package com.drarevel.android.presentation.mediumstudio.mine;

/**
 * Implemented by the host activity. num is the paging total, and values of zero or less hide the
 * count.
 */
public interface WishCountListener {
  void showTotal(int num);
}
