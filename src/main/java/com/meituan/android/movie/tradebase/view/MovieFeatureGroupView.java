package com.meituan.android.movie.tradebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

/**
 * Flow layout. Children go left to right and wrap onto new lines. With maxLineNum set, a "..."
 * view follows the last child that fits.
 */
public class MovieFeatureGroupView extends ViewGroup {
    public int paddingRight;
    public int paddingBottom;
    public int cursorX;
    public int cursorY;
    public int itemSpaceVertical;
    public int itemSpaceHorizontal;
    public int maxLineNum;
    public TextView moreView;
    public int moreTextColor;
    public int moreTextSize;
    

    public MovieFeatureGroupView(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Stops at the first visible child without a tag. The moreView added below has no tag,
            // so the loop ends once it reaches it.
            if (child.getTag() == null) {
                return;
            } else {
                //是多余的逻辑
                ItemLayoutTag tag = (ItemLayoutTag) child.getTag();
                if (tag != null) {
                    // The tag holds the child's right and bottom edges; left and top come from its
                    // measured size.
                    child.layout(tag.right - child.getMeasuredWidth(), tag.bottom - child.getMeasuredHeight(), tag.right, tag.bottom);
                    if (tag.lineEnd && moreView != null) {
                        // Removing and re-adding moves moreView to the end, so only one copy is
                        // ever attached.
                        removeView(moreView);
                        addView(moreView);
                        // Placed one itemSpaceVertical gap to the right of the last fitted child,
                        // bottom-aligned with it.
                        moreView.layout(child.getRight() + itemSpaceVertical, child.getBottom() - moreView.getMeasuredHeight(), child.getRight() + itemSpaceVertical +
                                moreView.getMeasuredWidth(), child.getBottom());
                    }
                }
            }
        }

    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int left;
        int top;

        // Right padding is taken off here; left padding is already in cursorX.
        width -= paddingRight;

        // With a line limit, room for "..." plus one gap is reserved on every line.
        if (maxLineNum != Integer.MAX_VALUE){
            if (moreView == null) {
                moreView = createMoreView();
            }
            // A spec of 0 is UNSPECIFIED, so the view takes its natural size.
            moreView.measure(0,0);
            width -= moreView.getMeasuredWidth()+ itemSpaceVertical;
        }

        int currentLineNum = 0;

        left = cursorX;
        top = cursorY;


        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Children also take their natural size whatever this view's width is.
            child.measure(0, 0);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 第一行的底部只在第一个可见子视图处累加
            if (top <= cursorY) {
                top += childHeight;
            }

            if (i == 0) {
                left += childWidth;
            } else {
                left += childWidth + itemSpaceVertical;
            }
            // Example: usable width 300, cursorX 0, gap 10, children 100 wide. Right edges run
            // 100, 210, 320; 320 > 300 wraps, and the third child ends at 100 on the next line.
            if (left > width) {
                currentLineNum++;
                // On reaching the limit, the previous child is marked as the line end. This child
                // and all later ones get no new tag in this pass.
                if (currentLineNum >= maxLineNum) {
                    if (i - 1 >= 0) {
                        ItemLayoutTag tag = (ItemLayoutTag) getChildAt(i - 1).getTag();
                        if (tag != null) {
                            tag.lineEnd = true;
                        }
                    }
                    break;
                }
                left = cursorX + childWidth;
                // The line height comes from the child that wraps.
                top = top + childHeight + itemSpaceHorizontal;
            }
            // A new tag replaces any left over from an earlier pass.
            ItemLayoutTag tag = new ItemLayoutTag(left, top);
            child.setTag(tag);

        }
        // UNSPECIFIED has zero mode bits, so this value is just the height: bottom of the last
        // line plus bottom padding.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(top + paddingBottom,
                MeasureSpec.UNSPECIFIED));
    }

    public final TextView createMoreView(){
        // Built once, by the first measure pass that has a line limit.
        TextView moreView = new TextView(getContext());
        moreView.setText("...");
        moreView.setGravity(Gravity.CENTER);
        // -1 is the "not set" default given in the constructor.
        if (moreTextColor != -1){
            moreView.setTextColor(moreTextColor);
        }

        if (moreTextSize != -1){
            moreView.setTextSize(moreTextSize);
        }
        return moreView;
    }

    public MovieFeatureGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MovieFeatureGroupView);
        itemSpaceVertical = (int) array.getDimension(R.styleable.MovieFeatureGroupView_movieItemSpaceVertical, 0);
        itemSpaceHorizontal = (int) array.getDimension(R.styleable.MovieFeatureGroupView_movieItemSpaceHorizontal, 0);
        // Integer.MAX_VALUE means no line limit and no "..." view.
        maxLineNum = array.getInt(R.styleable.MovieFeatureGroupView_movieMaxLineNum, Integer.MAX_VALUE);
        moreTextColor = array.getColor(R.styleable.MovieFeatureGroupView_movieMoreTextColor, -1);
        moreTextSize = array.getInt(R.styleable.MovieFeatureGroupView_movieMoreTextSize, -1);

        // Padding is read once here; later setPadding calls are not used by measuring.
        cursorY = getPaddingTop();
        paddingBottom = getPaddingBottom();

        cursorX = getPaddingLeft();
        paddingRight = getPaddingRight();
        array.recycle();
    }

    public class ItemLayoutTag {
        public int right;
        public boolean lineEnd;
        public int bottom;

        public ItemLayoutTag(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }
    }
}
