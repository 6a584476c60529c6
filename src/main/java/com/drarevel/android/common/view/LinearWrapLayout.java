package com.drarevel.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 流式布局，宽度不够时自动换行
 * 每行的水平偏移由 multiline_gravity 控制
 */
public class LinearWrapLayout extends ViewGroup {

    /**
     * 多行布局时候，每行的偏移设置
     * 0、1 靠左，2 靠右，3 居中
     */
    public int multilineGravity;

    /**
     * 每一行剩余的空位
     *
     * index 为对应的 row，value 为剩余的空间
     */
    public ArrayList<Integer> rowRemainingSpace;

    /**
     * 每一行底部的累计高度
     */
    public ArrayList<Integer> rowHeights;

    /**
     * 每个 child 对应的行
     *
     * index 为对应的 child，value 为对应的行
     */
    public ArrayList<Integer> childRowIndexes;

    /**
     * 最后一个子 View 的高度
     */
    public int lastChildHeight;

    /**
     * 判断对应的 child 是否为行的第一个 child
     *
     * @param index 子 View 的 index
     * @return true 这个 child 是所在行的第一个 child
     */
    public final boolean isFirstInRow(int index) {
        // 获取这个 child 所在的行
        int myRow = childRowIndexes.get(index);
        // Stays true for index 0, where there is no earlier child.
        boolean isFirst = true;
        int preRow;

        // 从 index 的前一个 child 开始遍历，直到找到一个不为空
        for (int i = index - 1; i >= 0; i--) {
            // 跳过为空的记录，找到真正的前一个
            if (childRowIndexes.get(i) == null) {
                continue;
            } else {
                // 这就是真正的前一个
                preRow = childRowIndexes.get(i);
                // For rows [0, 0, 1], index 2 sees previous row 0 = 1 - 1 and is first in its row.
                isFirst = (preRow == (myRow - 1));
                break;
            }
        }

        return isFirst;
    }

    @Override
    public WrapLayoutParams generateDefaultLayoutParams() {
        // A child without its own params fills the available width, so it takes a row of its own.
        return new WrapLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public WrapLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new WrapLayoutParams(getContext(), attrs);
    }

    /**
     * 确保这个 LayoutParams 是需要的
     *
     * @param p 要检测的 {@code LayoutParams}
     * @return 如果获得了期望值是 {@code true}，如果需要转换则是 {@code false}
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof WrapLayoutParams;
    }

    /**
     * 一个 {@code LayoutParams} 的子 View 包括 margin 值的实现
     */
    public static class WrapLayoutParams extends MarginLayoutParams {

        public WrapLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public WrapLayoutParams(int width, int height) {
            super(width, height);
        }

        public WrapLayoutParams(LayoutParams source) {
            super(source);
        }
    }

    /**
     * 拷贝 {@code LayoutParams} 到新的 {@code MarginLayoutParams}.
     *
     * @param p 源 {@code LayoutParams}.
     * @return 更新的 {@code LayoutParams}.
     */
    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new WrapLayoutParams(p);
    }

    public LinearWrapLayout(Context context) {
        this(context, null);
    }

    public LinearWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化变量
        multilineGravity = 0;
        rowRemainingSpace = new ArrayList<>();
        rowHeights = new ArrayList<>();
        childRowIndexes = new ArrayList<>();
        lastChildHeight = 0;

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LinearWrapLayout);
        multilineGravity = styledAttrs.getInteger(R.styleable.LinearWrapLayout_drarevel_common_view_multiline_gravity, 0);
        styledAttrs.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //每一行的宽度，用来计算换行
        int lineWidth = 0;
        //当前行子 View 的最大高度（含 margin），换行时累加到总高度上
        int stackHeight = 0;
        // Row fitting is measured against the width inside horizontal padding.
        int availableWidth = width - getPaddingLeft() - getPaddingRight();

        int childCount = getChildCount();

        // 处理行数
        int currentRow = 0;

        // 存在的 child 数量，用来进行 childRowIndexes 的 index
        int childIndex = 0;

        // 遍历，按照流式布局的规则来进行长度的处理
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // GONE children get no childRowIndexes entry, so onLayout must skip them the same way
            // to keep indexes aligned.
            if (child.getVisibility() == GONE) {
                continue;
            }


            // 设置 child 的布局参数
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            // 计算包括子 View 的 margin 值的宽度
            WrapLayoutParams childLayoutParams = (WrapLayoutParams) child.getLayoutParams();
            int strictChildWidth = childLayoutParams.leftMargin + child.getMeasuredWidth() + childLayoutParams.rightMargin;

            // 计算包括子 View 的 margin 值的高度，用来高度堆叠包裹
            int strictLineHeight = childLayoutParams.topMargin + child.getMeasuredHeight() + childLayoutParams.bottomMargin;

            // 在宽度超过最大值换行
            if (lineWidth + strictChildWidth > availableWidth) {
                height += stackHeight;
                // 记录这一行剩余的空间和底部的累计高度
                rowRemainingSpace.add(currentRow, availableWidth - lineWidth);
                rowHeights.add(currentRow, height);
                lineWidth = 0;
                stackHeight = 0;

                // 这是一个新行
                currentRow++;
            }
            stackHeight = Math.max(strictLineHeight, stackHeight);

            // 记录 child 所在的行
            childRowIndexes.add(childIndex, currentRow);
            childIndex++;

            // 累计宽度
            lineWidth += strictChildWidth;

            // 记录最后一个子 View 的高度
            if (i == childCount - 1) {
                // The final row adds the tallest height in that row, not only this one.
                lastChildHeight = strictLineHeight;
            }
        }

        // 加上最后一行的高度
        height += stackHeight;
        // 记录最后一行
        rowRemainingSpace.add(currentRow, availableWidth - lineWidth);
        rowHeights.add(currentRow, height);

        // AT_MOST and UNSPECIFIED both report content height plus vertical padding. EXACTLY keeps
        // the given size.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightSize = height + getPaddingTop() + getPaddingBottom();
                break;
            default:
                heightSize = height;
                break;
        }

        setMeasuredDimension(width, heightSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // x is reset only at row starts. y is the bottom edge of the current row.
        int x = 0;
        int y = 0;
        // 存在的 child 数量，用来进行 childRowIndexes 的 index
        int childIndex = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View currentChild = getChildAt(i);

            if (currentChild.getVisibility() == GONE) {
                continue;
            }

            // gravity 处理
            if (isFirstInRow(childIndex)) {
                // 根据 childIndex 获取当前 child 对应在哪一行
                int row = childRowIndexes.get(childIndex);
                // 获取这一行底部的位置
                y = rowHeights.get(row) + getPaddingTop();
                // 结合这一行来进行 gravity 处理
                int rowGravity = multilineGravity;
                // 0 and 1 start at the left padding. Values outside 0 to 3 leave x where the
                // previous row ended.
                switch (rowGravity) {
                    case 0:
                    case 1:
                        x = getPaddingLeft();
                        break;
                    case 2:
                        // Shifting by the whole remaining space puts the row flush right.
                        x = rowRemainingSpace.get(row) + getPaddingLeft();
                        break;
                    case 3:
                        // With 40 remaining, the row starts 20 in from the left padding.
                        x = (rowRemainingSpace.get(row) / 2) + getPaddingLeft();
                        break;
                    default:
                        break;
                }
            }

            // 获取子 View 的布局设置
            WrapLayoutParams lp = (WrapLayoutParams) currentChild.getLayoutParams();
            // 获取正确的长宽
            currentChild.layout(x + lp.leftMargin,
                    y - currentChild.getMeasuredHeight() - lp.bottomMargin,
                    x + lp.leftMargin + currentChild.getMeasuredWidth(),
                    y - lp.bottomMargin);

            // Children are placed upward from the row's bottom edge, so shorter ones align to the
            // bottom. x advances by the full margin box.
            x += currentChild.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childIndex++;
        }
    }
}
