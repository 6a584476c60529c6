package com.drarevel.android.presentation.search.cinema;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.android.presentation.search.R;

public class MovieFeatureGroupView extends ViewGroup{
  public TextView moreView;
  /**
   * Stored as each child's tag by onMeasure. left/top hold the child's right and bottom edges, not
   * its top-left corner.
   */
  public class LayoutPosition {
    public int left,top;
    public boolean lineEnd;

    public LayoutPosition(int left, int top) {
      this.left = left;
      this.top = top;
    }
  }
  /**
   * Copied once in the two-argument constructor. Padding set later is not picked up.
   */
  public int paddingLeft,paddingRight,paddingTop,paddingBottom;

  public int itemSpaceVertical;
  public int itemSpaceHorizontal;
  public int maxLineNum;
  public int moreTextColor;
  public int moreTextSize;
  
  public MovieFeatureGroupView(Context context) {
    // All fields keep Java defaults here, including maxLineNum 0, so onMeasure stops at the first
    // line wrap.
    super(context);
  }

  public MovieFeatureGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieFeatureGroupView);
    itemSpaceVertical = (int) typedArray.getDimension(R.styleable.MovieFeatureGroupView_movieItemSpaceVertical, 0);
    itemSpaceHorizontal = (int) typedArray.getDimension(R.styleable.MovieFeatureGroupView_movieItemSpaceHorizontal, 0);
    maxLineNum = typedArray.getInt(R.styleable.MovieFeatureGroupView_movieMaxLineNum, Integer.MAX_VALUE);
    // -1 means "keep the TextView default". Because -1 is also opaque white, white cannot be
    // chosen here.
    moreTextColor = typedArray.getColor(R.styleable.MovieFeatureGroupView_movieMoreTextColor, -1);
    moreTextSize = typedArray.getInt(R.styleable.MovieFeatureGroupView_movieMoreTextSize, -1);
    paddingTop = getPaddingTop();
    paddingBottom = getPaddingBottom();
    paddingLeft = getPaddingLeft();
    paddingRight = getPaddingRight();
    typedArray.recycle();
  }

  public final TextView createMoreView()
  {
    TextView view = new TextView(getContext());
    view.setText("...");
    view.setGravity(Gravity.CENTER);
    if(moreTextColor!=-1)
    {
      view.setTextColor(moreTextColor);
    }

    if(moreTextSize!=-1)
    {
      // setTextSize(float) treats the value as sp.
      view.setTextSize(moreTextSize);
    }
    return  view;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if(child.getVisibility() == GONE)
      {
        continue;
      }
      // A visible child with no tag has not been through onMeasure, so layout of all children
      // stops here.
      if(child.getTag() == null ) {
        return;
      }
      LayoutPosition layoutPosition = (LayoutPosition) child.getTag();
      if(layoutPosition == null)
      {
        continue;
      }
      // For example, a tag of (128, 40) on a 60x30 child gives the box (68, 10)–(128, 40).
      child.layout(layoutPosition.left - child.getMeasuredWidth(),
              layoutPosition.top - child.getMeasuredHeight(), layoutPosition.left, layoutPosition.top);
      if(layoutPosition.lineEnd)
      {
        if(moreView!=null)
        {
          // Re-adding moves moreView to the last child index, so this loop never reaches it.
          removeView(moreView);
          addView(moreView);
          // Placed itemSpaceVertical to the right of the line-end child, with the bottoms aligned.
          moreView.layout(child.getRight()+itemSpaceVertical, child.getBottom() - moreView.getMeasuredHeight(),
                  child.getRight() +itemSpaceVertical+moreView.getMeasuredWidth(), child.getBottom());
        }
      }
    }

  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int childCount = getChildCount();
    int lineNum = 0;
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int maxLineWidth = width - paddingRight;
    // Integer.MAX_VALUE means no line limit. Otherwise every line keeps room for the "..." view.
    if(maxLineNum != Integer.MAX_VALUE ) {
      if(moreView==null)
      {
        moreView = createMoreView();
      }
      moreView.measure(0,0);
      maxLineWidth -= (itemSpaceVertical + moreView.getMeasuredWidth());
    }
    int cursorTopLayout = paddingTop;
    int cursorLeftLayout = paddingLeft;
    for (int i = 0; i < childCount; i++) {

      View child = getChildAt(i);
      if(child.getVisibility() == GONE)
      {
        continue;
      }
      
      // Children get unspecified specs and take their natural size, whatever the parent's width.
      child.measure(0, 0);
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      // Adds the first line's height once, when the cursor is still at paddingTop.
      if(cursorTopLayout<=paddingTop)
      {
        cursorTopLayout+= childHeight;
      }
      if(i == 0 )
      {
        cursorLeftLayout+=childWidth;
      }
      else {
        // itemSpaceVertical is the gap between items on one line. With paddingLeft 10 and widths
        // 50 and 60 with gap 8, the cursors are 60 and 128.
        cursorLeftLayout= cursorLeftLayout+itemSpaceVertical+ childWidth;
      }
      if(cursorLeftLayout>maxLineWidth)
      {
        lineNum++;
        // lineNum counts wraps. With maxLineNum 2, the second wrap stops measuring, so at most two
        // lines are placed.
        if(lineNum>=maxLineNum)
        {
          int preIndex = i-1;
          if(preIndex>=0)
          {
            // The last child that fits is marked lineEnd, and onLayout puts "..." after it.
            LayoutPosition layoutPosition = (LayoutPosition) getChildAt(preIndex).getTag();
            if(layoutPosition!=null)
            {
              layoutPosition.lineEnd = true;
            }
          }
          break;
        }
        cursorLeftLayout = paddingLeft+childWidth;
        // The new line's bottom is the previous bottom, plus itemSpaceHorizontal, plus this
        // child's height.
        cursorTopLayout = cursorTopLayout+childHeight+itemSpaceHorizontal;
      }
      child.setTag(new LayoutPosition(cursorLeftLayout, cursorTopLayout));
    }

    setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cursorTopLayout+paddingBottom, MeasureSpec.UNSPECIFIED));
  }
}
