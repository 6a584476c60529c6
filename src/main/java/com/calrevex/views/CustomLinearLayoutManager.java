package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * 在LinearLayoutManager的基础上作一层封装，捕获布局子项时抛出的异常
 * 在需要设置LayoutManager的地方做替换即可
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
  public static final String TAG = "CustomLinearLayoutManager";

  public CustomLinearLayoutManager(Context context) {
    super(context);
  }

  public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public CustomLinearLayoutManager(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Predictive item animations are turned off for this manager.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Exceptions from the layout pass are logged and swallowed. The list may be left partly laid
    // out instead of crashing.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (Exception e) {
      Log.i(TAG, e.toString(), e);
    }
  }
}
