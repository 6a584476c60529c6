package com.calrevex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.main.fragment.MovieCircleFragment;
import com.calrevex.model.json.SquareRecommendItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SquareLabelAdapter;

/**
 * Horizontal label strip. It collapses to zero height when there are no labels and expands again
 * when labels arrive.
 */
public class SquareLabelView extends RelativeLayout {
    private Context context;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<SquareRecommendItem> labelList;

    private SquareLabelAdapter adapter;

    private float moveX, moveY;

    private MovieCircleFragment fragment;

    private boolean isToggle = false;

    /**
     * -1 means the full height has not been measured yet.
     */
    private int height = -1;

    /**
     * Layout height to restore when the strip collapsed before its full height was measured.
     */
    private int unmeasuredHeight;

    public SquareLabelView(Context context) {
        this(context, null);
    }

    public SquareLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must run after the children are inflated, and before setFragment or updateView, which use
     * the view and list created here.
     */
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_square_label);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        labelList = new ArrayList<>();
        adapter = new SquareLabelAdapter(context, labelList);
        recyclerView.setAdapter(adapter);
    }

    public void setFragment(MovieCircleFragment fragment) {
        this.fragment = fragment;
        recyclerView.setOnTouchListener(recyclerViewTouchListener);
    }

    /**
     * isToggle true means collapsed. A null or empty list collapses the strip; a non-empty list
     * expands it if needed and replaces the contents.
     */
    public void updateView(List<SquareRecommendItem> list) {
        if (list == null || list.size() == 0) {
            if(!isToggle)
                toggle(height, 0);
        } else {
            if (isToggle)
                toggle(0, height);
            labelList.clear();
            labelList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private OnTouchListener recyclerViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mostly horizontal drag disables the fragment's refresh so scrolling the
                    // strip doesn't trigger it. Up or cancel re-enables it.
                    if (Math.abs(event.getX() - moveX) > Math.abs(event.getY() - moveY))
                        fragment.setSquareRefreshEnabled(false);
                    else
                        fragment.setSquareRefreshEnabled(true);
                    moveX = event.getX();
                    moveY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    fragment.setSquareRefreshEnabled(true);
                    break;
            }
            // Returning false lets the RecyclerView still handle the gesture.
            return false;
        }
    };

    /**
     * The flag flips when the animation starts, not when it ends. Example: a measured height of
     * 120 animates 120 to 0 over 500 ms, then 0 to 120 on the next expand.
     */
    private void toggle(int from, int to) {
        // the full height is only known once the view has been laid out
        if (height == -1) {
            if (getHeight() == 0) {
                // not laid out yet: jump to the end state; the full height is measured on a later toggle
                ViewGroup.LayoutParams params = getLayoutParams();
                if (to == 0)
                    unmeasuredHeight = params.height;
                params.height = to == 0 ? 0 : unmeasuredHeight;
                setLayoutParams(params);
                isToggle = to == 0;
                return;
            }
            height = getHeight();
            // The caller passed -1 here, so the measured height replaces it as the start value.
            from = height;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = value;
                setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
        isToggle = isToggle ? false : true;
    }
}
