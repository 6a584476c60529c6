package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.view.View;

public interface ListItemListener {
  int getItemType(int position);

  int getItemOffset(int position, int screenWidth);

  void onItemSelected(int position);

  void onItemMoved(int from, int to);

  void onItemDrawn(View view, int position, int top, int right);
}
