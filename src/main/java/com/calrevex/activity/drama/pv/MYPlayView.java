package com.calrevex.activity.drama.pv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.util.ScreenUtil;
import com.zalnovan.show.YPShowsItem;

import java.util.ArrayList;
import java.util.List;

public class MYPlayView extends ViewGroup {

    private static final String tag = MYPlayView.class.getSimpleName();

    public interface ItemClickListener {
        void onItemClick(int position, YPShowsItem item, List<YPShowsItem> itemList);
    }

    private ItemClickListener clickListener;

    private int maxLine = Integer.MAX_VALUE;
    private int curLine = 0;
    private PlayAdapter adapter;
    private int previousPosition = 0;
    private int clickPosition = 0;

    private List<YPShowsItem> tripleItems = new ArrayList<>();//三列标签
    private List<YPShowsItem> doubleItems = new ArrayList<>();//双列标签
    private List<YPShowsItem> singleItems = new ArrayList<>();//单列标签

    private int itemHeight = 150;//标签高度 150
    private int spacing = 20;//标签间距

    private int sideMargin = 50;//左右边距 确定标签的位置
    private int tripleWidth, doubleWidth, singleWidth;

    public MYPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The widths are first taken from the screen width and then recomputed from the measured
        // width in onMeasure. With 1080 px: triple = (1080-100-40)/3 = 313, double =
        // (1080-100-20)/2 = 480, single = 980.
        tripleWidth = (ScreenUtil.getScreenWidth(getContext()) - sideMargin * 2 - spacing * 2) / 3;
        doubleWidth = (ScreenUtil.getScreenWidth(getContext()) - sideMargin * 2 - spacing * 1) / 2;
        singleWidth = ScreenUtil.getScreenWidth(getContext()) - sideMargin * 2;
    }

    public void setAdapter(PlayAdapter adapter) {
        bindAdapter(adapter, -1);
    }

    /**
     * @param adapter
     * @param preClickPosition //for default selection
     */
    public void bindAdapter(PlayAdapter adapter, int preClickPosition) {
        if (preClickPosition != -1) {
            previousPosition = preClickPosition;
            clickPosition = previousPosition;
        }
        this.adapter = adapter;
        this.adapter.setOnItemClickListener(this::onItemClicked);
        // Starts collapsed to 2 lines. This also empties the type lists, which rebuildViews only
        // appends to.
        resetToDefaultLines();
        //init childView
        rebuildViews();
    }

    private void onItemClicked(View v, YPShowsItem playItem, int position) {
        previousPosition = clickPosition;
        clickPosition = position;
        adapter.setSelectedPosition(clickPosition);

        // Keeps the current maxLine, so a click neither expands nor collapses the view.
        relayout();
        if (clickListener != null) {
            List<YPShowsItem> itemList = getLineItems(playItem.getPLine());
            clickListener.onItemClick(position, playItem, itemList);
        }
    }

    private void relayout() {
        setCurLine(0);
        setMaxLine(maxLine);
        clearItems();
        rebuildViews();
    }

    /**
     * Must run before rebuildViews, or every item would be added to its list a second time.
     */
    private void clearItems() {
        tripleItems.clear();
        doubleItems.clear();
        singleItems.clear();
    }

    private void resetToDefaultLines() {
        setCurLine(0);
        setMaxLine(2);
        clearItems();
    }

    /**
     * onLayout maps child index to list index, so the adapter must list all type-1 items first,
     * then type-2, then type-3. pIndex is only filled while it is -1, so it keeps the position
     * from the first build.
     */
    private void rebuildViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            YPShowsItem item = adapter.getItem(i);
            if (item.getPType() == 1) {
                item.setPType(1);
                if (item.getPIndex() == -1) {
                    item.setPIndex(i);
                }
                tripleItems.add(item);
            } else if (item.getPType() == 2) {
                item.setPType(2);
                if (item.getPIndex() == -1) {
                    item.setPIndex(i);
                }
                doubleItems.add(item);
            } else if (item.getPType() == 3) {
                item.setPType(3);
                if (item.getPIndex() == -1) {
                    item.setPIndex(i);
                }
                singleItems.add(item);
            }
            addView(view);
        }
    }

    /**
     * 设置选中位置
     *
     * @param position
     */
    public void setClickPosition(int position) {
        // Only marks the adapter. previousPosition and the layout stay as they are.
        clickPosition = position;
        adapter.setSelectedPosition(clickPosition);
    }

    /**
     * 获取本行的item
     *
     * @param line
     * @return
     */
    private List<YPShowsItem> getLineItems(int line) {
        // The first two lines never report their row items.
        if (line <= 2)
            return null;
        List<YPShowsItem> playItems = new ArrayList<>();
        //Triple
        if (tripleItems != null && tripleItems.size() > 0) {
            for (int i = 0; i < tripleItems.size(); i++) {
                YPShowsItem item = tripleItems.get(i);
                if (item.getPLine() == line) {
                    playItems.add(item);
                }
            }
        }
        //Double
        if (doubleItems != null && doubleItems.size() > 0) {
            for (int i = 0; i < doubleItems.size(); i++) {
                YPShowsItem item = doubleItems.get(i);
                if (item.getPLine() == line) {
                    playItems.add(item);
                }
            }
        }
        //single
        if (singleItems != null && singleItems.size() > 0) {
            for (int i = 0; i < singleItems.size(); i++) {
                YPShowsItem item = singleItems.get(i);
                if (item.getPLine() == line) {
                    playItems.add(item);
                }
            }
        }
        return playItems;
    }


    public void setITagClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    private void setCurLine(int line) {
        curLine = line;
    }

    public void setMaxLine(int max) {
        maxLine = max;
    }

    /**
     * 更新标签行数，会触发重新layout
     *
     * @param max 最大行数
     */
    public void setLineNotify(int max) {
        maxLine = max;
        curLine = 0;
        requestLayout();
    }

    /**
     * 展示所有行数<br>
     * 该方法重新布局整个playview
     */
    public void showAllLines() {
        setCurLine(0);
        setMaxLine(Integer.MAX_VALUE);

        clearItems();
        rebuildViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) { //测量子view宽高
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        tripleWidth = (widthSize - sideMargin * 2 - spacing * 2) / 3;
        doubleWidth = (widthSize - sideMargin * 2 - spacing * 1) / 2;
        singleWidth = widthSize - sideMargin * 2;

        //各类标签的行数
        int tripleHeight = computeRowCount(3, tripleItems.size());
        int doubleHeight = computeRowCount(2, doubleItems.size());
        int singleHeight = computeRowCount(1, singleItems.size());
        int height = 0;

        // The row count is capped at maxLine. Each row takes itemHeight + spacing, plus one top
        // spacing, so 2 rows give 2*170+20 = 360. No rows give 0.
        if (tripleHeight + doubleHeight + singleHeight >= maxLine) {
            height = maxLine;
        } else {
            height = tripleHeight + doubleHeight + singleHeight;
        }
        setMeasuredDimension(widthSize, (itemHeight + spacing) * height == 0 ? 0 : (height * (itemHeight + spacing) + spacing));
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //标签位置
        int left = sideMargin;
        int top = spacing;

        // curLine is reset here, since a layout pass may run again at any time, and onLayout
        // then assigns line numbers across the groups in order.
        curLine = 0;
        if (tripleCount() != 0) {//triple
            curLine++;
            for (int i = 0; i < tripleCount(); i++) {
                View child = getChildAt(i);
                // A new row starts every 3 items. For i = 3, top = 1*170+20 = 190.
                if (i >= 3 && i % 3 == 0 && i < tripleCount()) {//换行
                    left = sideMargin;
                    top = ((i / 3) * (itemHeight + spacing)) + spacing;
                    curLine++;  //current line
                }
                // Once the line limit is passed, the remaining children are not laid out, and
                // neither are the later groups.
                if (curLine > maxLine)
                    return;

                Log.d("playview", "line = " + curLine);
                YPShowsItem item = tripleItems.get(i);
                item.setPLine(curLine);
                child.layout(left, top, left + tripleWidth, top + itemHeight);
                left = left + tripleWidth + spacing;
            }
        }

        // Triple rows used up the whole limit.
        if (curLine == maxLine)
            return;

        //double
        left = sideMargin;
        if (doubleCount() != 0) {
            // Double rows start below the full height of all triple rows.
            top = tripleRowsHeight() + spacing;
            curLine++;
            for (int i = 0; i < doubleCount(); i++) {
                View child = getChildAt(tripleCount() + i);
                if (i >= 2 && i % 2 == 0 && i < doubleCount()) {//换行
                    left = sideMargin;
                    top = tripleRowsHeight() + ((i / 2) * (itemHeight + spacing)) + spacing;
                    curLine++;  //current line
                }
                if (curLine > maxLine) {
                    return;
                }
                Log.d("playview", "line = " + curLine);
                YPShowsItem item = doubleItems.get(i);
                item.setPLine(curLine);
                child.layout(left, top, left + doubleWidth, top + itemHeight);
                left = left + doubleWidth + spacing;
            }
        }

        if (curLine == maxLine)
            return;

        //single
        left = sideMargin;
        if (singleCount() != 0) {

            top = tripleRowsHeight() + doubleRowsHeight() + spacing;
            // Every single item is its own line. curLine is advanced after each one, so the limit
            // check comes after the increment.
            curLine++;

            for (int i = 0; i < singleCount(); i++) {
                View child = getChildAt(tripleCount() + i + doubleCount());
                child.layout(left, top, left + singleWidth, top + itemHeight);
                top = top + itemHeight + spacing;
                Log.d("playview", "line = " + curLine);
                YPShowsItem item = singleItems.get(i);
                item.setPLine(curLine);

                curLine++;
                if (curLine > maxLine) {
                    return;
                }
            }
        }
    }

    private int tripleRowsHeight() {
        return computeRowCount(3, tripleItems.size()) * (itemHeight + spacing);
    }

    private int doubleRowsHeight() {
        return computeRowCount(2, doubleItems.size()) * (itemHeight + spacing);
    }

    /**
     * 计算标签的行数
     */
    private int computeRowCount(int lineCount, int childCount) {

        int rowCount = 1;
        int shang = childCount / lineCount;//商

        if (childCount <= 0) { //没有标签
            rowCount = shang;
        } else if (childCount > lineCount) {
            int yushu = childCount % lineCount;//余数
            if (yushu == 0) {
                rowCount = childCount / lineCount;
            } else {
                rowCount = (childCount / lineCount) + 1;
            }
        }
        return rowCount;
    }

    private int tripleCount() {
        return tripleItems.size();
    }

    private int doubleCount() {
        return doubleItems.size();
    }

    private int singleCount() {
        return singleItems.size();
    }

}
