package com.calbefen.view.pv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calbefen.model.show.YPShowsItem;
import com.calbefen.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out children in three bands: pType 1 items three per row, pType 2 two per row, pType 3 one
 * per row. Rows are numbered from 1 in curLine, and layout stops once maxLine is passed.
 */
public class MYPlayView extends ViewGroup {

    public static final String TAG = MYPlayView.class.getSimpleName();
    public int           maxLine      = Integer.MAX_VALUE;
    public int           curLine      = 0;
    public int           lastPosition = 0;
    public int           clickPostion = 0;
    public PlayViewAdapter mAdapter;
    public List<YPShowsItem> list1   = new ArrayList<>();
    public List<YPShowsItem> list2   = new ArrayList<>();
    public List<YPShowsItem> list3   = new ArrayList<>();

    /**
     * 整个控件的上下左右Margin
     */
    public int m_height = 150;
    public int m_gap    = 20;
    public int m_Margin = 50;

    /**
     * 每一个item 宽度
     */
    public int m_width1 = (ScreenUtils.getScreenWidth(getContext()) - m_Margin * 2 - m_gap * 2) / 3;
    public int m_width2 = (ScreenUtils.getScreenWidth(getContext()) - m_Margin * 2 - m_gap * 1) / 2;
    public int m_width3 = ScreenUtils.getScreenWidth(getContext()) - m_Margin * 2;

    private int _1Count() {

        return list1.size();
    }

    private int _2Count() {

        return list2.size();
    }

    private int _3Count() {

        return list3.size();
    }

    private int _1Height() {

        return lineCount(3, list1.size()) * (m_height + m_gap);
    }

    private int _2Height() {

        return lineCount(2, list2.size()) * (m_height + m_gap);
    }

    private int _3Height() {

        return lineCount(1, list3.size()) * (m_height + m_gap);
    }


    public MYPlayView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        //调整每个view的位置
        int pivX = m_Margin;
        int pivY = m_gap;
        // Row numbers start again from 0 on every layout pass.
        curLine = 0;
        if (_1Count() != 0) {
            curLine++;
        }

        //行可用
        for (int i = 0; i < _1Count(); i++) {
            View childView = getChildAt(i);

            // A new row starts at every third item. For example, i = 3 gives pivY = 1 * (150 + 20)
            // + 20 = 190.
            if ((i >= 3 && i % 3 == 0 && i < _1Count())) {
                pivX = m_Margin;
                pivY = i / 3 * (m_height + m_gap) + m_gap;

                curLine++;
            }

            // Children past maxLine are not laid out, and their pLine is not updated.
            if (curLine > maxLine) {
                return;
            }

            Log.d("playview", "line = " + curLine);
            // pLine stores the 1-based row number that getClickList later matches on.
            list1.get(i).setPLine(curLine);

            childView.layout(pivX, pivY, pivX + m_width1, pivY + m_height);
            pivX += m_width1 + m_gap;
        }

        // If the limit is reached exactly, the following bands get no rows.
        if (curLine == maxLine) {
            return;
        }

        pivX = m_Margin;
        pivY = _1Height() + m_gap;
        if (_2Count() != 0) {
            curLine++;
        }

        //行可用
        for (int i = 0; i < _2Count(); i++) {
            // Child order must match list order. The adapter has to list all pType 1 items first,
            // then pType 2, then pType 3, or this offset picks the wrong view.
            View childView = getChildAt(i + _1Count());

            if ((i >= 2 && i % 2 == 0 && i < _2Count())) {
                pivX = m_Margin;
                pivY = _1Height() + m_gap + i / 2 * (m_height + m_gap);

                curLine++;
            }

            if (curLine > maxLine) {
                return;
            }
            Log.d("playview", "line = " + curLine);
            list2.get(i).setPLine(curLine);

            childView.layout(pivX, pivY, pivX + m_width2, pivY + m_height);
            pivX += m_width2 + m_gap;
        }

        if (curLine == maxLine) {
            return;
        }

        pivX = m_Margin;
        pivY = _1Height() + _2Height() + m_gap;
        if (_3Count() != 0) {
            curLine++;
        }

        //行可用
        for (int i = 0; i < _3Count(); i++) {
            View childView = getChildAt(i + _1Count() + _2Count());

            childView.layout(pivX, pivY, pivX + m_width3, pivY + m_height);

            pivY += m_height + m_gap;

            Log.d("playview", "line = " + curLine);
            list3.get(i).setPLine(curLine);

            // Each pType 3 item fills a row on its own, so the limit is checked after each one.
            curLine++;

            if (curLine > maxLine) {
                return;
            }
        }
    }

    /**
     * 能显示的行数量
     */
    private int lineCount(int perLineOfItem, int itemCount) {

        // Rounds up: 7 items at 3 per line gives 3 lines, 3 items gives 1 line, and 0 items gives
        // 0.
        int line = itemCount / perLineOfItem;

        if (itemCount > 0 && itemCount <= perLineOfItem) {
            line = 1;
        } else if (itemCount > perLineOfItem && itemCount % perLineOfItem != 0) {
            line++;
        }

        return line;
    }

    private int lineCount2(int perLineOfItem, int itemCount) {

        int line = itemCount / perLineOfItem;

        if (itemCount > 0 && itemCount <= perLineOfItem) {
            line = 1;
        } else if (itemCount > perLineOfItem && itemCount % perLineOfItem != 0) {
            line++;
        }

        return line;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        // Widths follow the measured width rather than the screen width. At 1080 they are (1080 -
        // 100 - 40) / 3 = 313, (1080 - 100 - 20) / 2 = 480, and 980.
        m_width1 = (width - m_Margin * 2 - m_gap * 2) / 3;
        m_width2 = (width - m_Margin * 2 - m_gap * 1) / 2;
        m_width3 = (width - m_Margin * 2);

        int totalLines = lineCount(3, list1.size()) + lineCount(2, list2.size()) + lineCount(1, list3.size());
        if (totalLines >= maxLine) {
            totalLines = maxLine;
        }

        // No rows gives height 0. Otherwise each row adds 170 plus one top gap, so 3 rows give 3 *
        // 170 + 20 = 530.
        setMeasuredDimension(width,
                totalLines * (m_height + m_gap) == 0 ? 0 : totalLines * (m_height + m_gap) + m_gap);
    }

    public void setAdapter(PlayViewAdapter mAdapter) {

        setAdapter(mAdapter, -1);
    }

    public void setAdapter(PlayViewAdapter mAdapter, int lastPosition) {

        // -1 keeps the previous lastPosition and clickPostion.
        if (lastPosition != -1) {
            this.lastPosition = lastPosition;
            this.clickPostion = lastPosition;
        }

        this.mAdapter = mAdapter;
        mAdapter.setOnTagClickListener(
                (v, item, position) -> {
                    // lastPosition keeps the click before this one.
                    this.lastPosition = clickPostion;
                    clickPostion = position;
                    this.mAdapter.setClickPosition(position);

                    //点击之后，重新布局
                    reDrawView();

                    if (mITagClickListener != null) {
                        // The list is null for rows 1 to 3.
                        mITagClickListener.onTagClick(position, item, getClickList(item.getPLine()));
                    }
                }
        );
        preDraw();
        drawView();

    }

    /**
     * 初始状态，最多显示3行
     */
    private void preDraw() {

        // Every new adapter starts collapsed at 3 rows.
        setCurLine(0);
        setMaxLine(3);

        resetList();
    }

    /**
     * 布局有变更时，重置状态，分行展示
     */
    private void reDrawView() {
        setCurLine(0);
        setMaxLine(maxLine);

        resetList();
        drawView();
    }

    /**
     * 展开，全部展示
     */
    public void expandRedraw() {

        setCurLine(0);
        setMaxLine(Integer.MAX_VALUE);

        resetList();
        drawView();
    }

    private void resetList() {

        list1.clear();
        list2.clear();
        list3.clear();
    }

    private void drawView() {

        // Views are recreated from the adapter every time. Selection survives only through the
        // items' isSelected flags.
        removeAllViews();

        for (int position = 0; position < mAdapter.getCount(); position++) {
            View view = mAdapter.getView(position, null, this);
            YPShowsItem show = mAdapter.getItem(position);

            // An item whose pType is not 1, 2 or 3 still gets a child view but joins no list.
            if (show.getPType() == 1) {
                show.setPType(1);
                // pIndex is set only while it is -1, so an item keeps the position it first had,
                // even when shown by another adapter.
                if (show.getPIndex() == -1) {
                    show.setPIndex(position);
                }
                list1.add(show);
            } else if (show.getPType() == 2) {
                show.setPType(2);
                if (show.getPIndex() == -1) {
                    show.setPIndex(position);
                }
                list2.add(show);
            } else if (show.getPType() == 3) {
                show.setPType(3);
                if (show.getPIndex() == -1) {
                    show.setPIndex(position);
                }
                list3.add(show);
            }

            addView(view);
        }
    }

    private List<YPShowsItem> getClickList(int pLine) {

        // Rows 1 to 3 are always visible, so only deeper rows return the items sharing that row.
        if (pLine <= 3) return null;

        List<YPShowsItem> allList = new ArrayList<>();

        if (list1 != null && !list1.isEmpty()) {
            for (int i = 0; i < list1.size(); i++) {
                YPShowsItem show = list1.get(i);

                if (show.getPLine() == pLine) {
                    allList.add(show);
                }
            }
        }

        if (list2 != null && !list2.isEmpty()) {
            for (int i = 0; i < list2.size(); i++) {
                YPShowsItem show = list2.get(i);
                if (show.getPLine() == pLine) {
                    allList.add(show);
                }
            }
        }
        if (list3 != null && !list3.isEmpty()) {
            for (int i = 0; i < list3.size(); i++) {
                YPShowsItem show = list3.get(i);
                if (show.getPLine() == pLine) {
                    allList.add(show);
                }
            }
        }

        return allList;
    }

    public interface ITagClickListener {

        void onTagClick(int index, YPShowsItem priceDetail, List<YPShowsItem> list);
    }

    public ITagClickListener mITagClickListener;

    public void setITagClickListener(ITagClickListener mITagClickListener) {

        this.mITagClickListener = mITagClickListener;
    }

    private void setCurLine(int curLine) {
        this.curLine = curLine;
    }

    /**
     * Re-lays out the existing children with a new limit, without rebuilding them.
     */
    public void setLineNotify(int maxLine) {
        this.maxLine = maxLine;
        this.curLine = 0;
        requestLayout();
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    //设置点击的位置
    public void setClickPosition(int position) {
        // Only updates the selection flags; the views change on the next drawView.
        this.clickPostion = position;
        mAdapter.setClickPosition(position);
    }
}
