package com.calrevex.views.autoloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.BounceInterpolator;

import com.calrevex.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class AutoPagedSwipeMenuRecyclerView extends AutoPagedRecyclerView{
    public SwipeMenuRecyclerView swipeMenuRecyclerView;

    public AutoPagedSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void afterLoadLayout() {
        // The inflated layout must hold a SwipeMenuRecyclerView under autopaged_reyclerView, or
        // this cast fails.
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) mRecyclerView;

        swipeMenuRecyclerView.setOpenInterpolator(new BounceInterpolator());
        swipeMenuRecyclerView.setCloseInterpolator(new BounceInterpolator());
    }

    @Override
    public void loadLayout() {
        // Runs inside the base constructor, before this class's own fields are initialized.
        LayoutInflater.from(context).inflate(R.layout.auto_swipe_menu_paged_layout, this);
    }
}
