package com.calrevex.views.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.util.StringUtils;
import com.calrevex.views.expandablelistview.ExpandCollapseAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.calbefen.view.calendarview.CardGridItem;

/**
 * 自定义日历卡
 */

public class CalendarCard extends RelativeLayout {
    /**
     * When PatchProxy reports a patch for a method, the patched body runs and the method returns
     * before its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all CalendarCard instances share one expanded/collapsed flag. It mirrors the
     * arrow's selected state, and ExpandCollapseAnimation() syncs other cards to it.
     */
    public static boolean isSelected;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01f19e7aa058b9dc27bcfa65f1e57211", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01f19e7aa058b9dc27bcfa65f1e57211", new Class[0], Void.TYPE);
        } else {
            isSelected = true;
        }
    }

    private LinearLayout cardGrid;
    private ArrayList<RelativeLayout> cells = new ArrayList<RelativeLayout>();
    private Context mContext;
    private Calendar dateDisplay;// 日期实体
    private OnCellItemClick mOnCellItemClick;    //代理接口
    /**
     * Five rows of seven cells take indexes 0 to 34, so 35 is the first cell of the sixth row. The
     * grid must hold at least 36 cells.
     */
    private int mItemCount = 35; // 第六排第一个格子的下标

    private ImageView mArrowIcon;
    private LinearLayout mLinear;
    private View mCardDays;
    private boolean mNumberOnly = false;
    private boolean mNumberDate = false;
    private int mYear;
    private int mMonth;
    private String mCurDate;
    private boolean mShowCurDate;
    private List<Integer> listNumber = new ArrayList<Integer>();

    private List<DramaPlayDate> mListDate = new ArrayList<DramaPlayDate>();


    private List<Integer> listText = new ArrayList<Integer>();

    private static final String DAY_STATE_NORMAL = "1"; // 演出状态
    private static final String DAY_STATE_NULL = "4"; // 已售罄
    private static final String DAY_STATE_CLOSE = "2"; // 场次关闭
    private static final String DAY_STATE_UNOPEN = "3"; // 场次未开
    private static final String DAY_STATE_PAUSE = "5";
    private static final int STR_START = 8; //截取字符串的起始位置
    /**
     * Row index within cardGrid of the marked date. The starting value 1 keeps rows 1 and 2 fixed
     * until a date is marked.
     */
    private int rowIndex = 1;  //记录选择日期的行号

    public CalendarCard(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "604ee8b729ce0d40b47145b3a3b733ec", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "604ee8b729ce0d40b47145b3a3b733ec", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4cf51a4d7399ef286cbeed9789ff927", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4cf51a4d7399ef286cbeed9789ff927", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f6a44913df9e05d488fe2578c55669a5", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f6a44913df9e05d488fe2578c55669a5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fa98edc8df3e1102dcdc38fe165f117e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fa98edc8df3e1102dcdc38fe165f117e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // In the layout editor nothing is inflated, and every view field stays null.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent passed, the root layout params from the XML are not applied. addView
        // below gives the root default ones.
        View view = inflater.inflate(R.layout.layout_card_view, null, false);

        mContext = context;

        if (dateDisplay == null) {
            dateDisplay = Calendar.getInstance();    //默认为系统当前时间
        }

        cardGrid = (LinearLayout) view.findViewById(R.id.cardGrid);
        mLinear = (LinearLayout) view.findViewById(R.id.linear);
        mCardDays = view.findViewById(R.id.cardDays);
        mArrowIcon = (ImageView) view.findViewById(R.id.calendar_arrow);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        ((TextView) view.findViewById(R.id.cardDay1)).setText("日");
        ((TextView) view.findViewById(R.id.cardDay2)).setText("一");
        ((TextView) view.findViewById(R.id.cardDay3)).setText("二");
        ((TextView) view.findViewById(R.id.cardDay4)).setText("三");
        ((TextView) view.findViewById(R.id.cardDay5)).setText("四");
        ((TextView) view.findViewById(R.id.cardDay6)).setText("五");
        ((TextView) view.findViewById(R.id.cardDay7)).setText("六");

        // Cells are collected row by row, so a cell's index is row * 7 + column. mItemCount,
        // itemCount / 7 and the fill loops in updateCells all depend on this order.
        for (int i = 0; i < cardGrid.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) cardGrid.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                RelativeLayout cell = (RelativeLayout) row.getChildAt(j);
                cells.add(cell);
            }
        }

        addView(view);
        // This first build runs before setYearMonth, with mYear and mMonth still 0.
        updateCells();//更新日历数据

        mArrowIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4cb400fe48b3a463700643547cb21298", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4cb400fe48b3a463700643547cb21298", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mArrowIcon.setSelected(!mArrowIcon.isSelected());
                if (mArrowIcon.isSelected()) {
                    mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
                } else {
                    mArrowIcon.setImageResource(R.drawable.calendar_arrow_up);
                }
                startAnimation();
                // The shared flag is updated after this card's animation starts, so other cards
                // can follow on their next ExpandCollapseAnimation() call.
                isSelected = mArrowIcon.isSelected();
            }
        });

        // The arrow starts selected. 500 ms later the type-1 animation runs on every row that is
        // not skipped. The Handler is bound to the looper of the thread that builds the view.
        mArrowIcon.setSelected(true);
        isSelected = mArrowIcon.isSelected();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00382685dfb7a00a301c5b1e8e3280f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00382685dfb7a00a301c5b1e8e3280f2", new Class[0], Void.TYPE);
                    return;
                }
                mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
                startAnimation();
            }
        }, 500);
    }


    private void startAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "909e19b9fb4b8dd54fe5aa4e7f0e1b80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "909e19b9fb4b8dd54fe5aa4e7f0e1b80", new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < cardGrid.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) cardGrid.getChildAt(i);

            // The row holding the marked date and the row below it never animate, so they stay
            // visible when the card folds. The last row is also skipped when cell 35 holds a day
            // after the month end. With the short-circuit order, the tag is read only when it is
            // present.
            if (i == rowIndex || i == rowIndex + 1 || (i == cardGrid.getChildCount() - 1 && cells.get(mItemCount) != null && cells.get(mItemCount).getTag() != null && ((CardGridItem) cells.get(mItemCount).getTag()).isMonthFlag())) {  //选中日期所在行、其下一行以及全为下月日期的最后一行不参与动画
                continue;
            }
            if (mArrowIcon.isSelected()) {
                initAnimationView(row, 1);
            } else {
                initAnimationView(row, 0);
            }
        }
    }


    public void ExpandCollapseAnimation() {  //按 isSelected 同步日历的展开收起状态
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e13679c1034ef913b649250425bb029f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e13679c1034ef913b649250425bb029f", new Class[0], Void.TYPE);
            return;
        }
        // Nothing happens when the flag already matches this card's arrow, so repeated calls do
        // not restart the animation.
        if (isSelected != mArrowIcon.isSelected()) {
            if (isSelected) {
                mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
            } else {
                mArrowIcon.setImageResource(R.drawable.calendar_arrow_up);
            }
            mArrowIcon.setSelected(isSelected);
            startAnimation();
        }
    }


    private void initAnimationView(final View target, final int type) {
        if (PatchProxy.isSupport(new Object[]{target, new Integer(type)}, this, changeQuickRedirect, false, "027e112b26a4eadb3c5ba5af4fb80b2e", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, new Integer(type)}, this, changeQuickRedirect, false, "027e112b26a4eadb3c5ba5af4fb80b2e", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final Animation animation = new ExpandCollapseAnimation(target, type);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "454e2af9331e233df783965962125d38", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "454e2af9331e233df783965962125d38", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }

                if (type == 1) {
                    // Scrolling happens only for type 1 and only when the card's grandparent is a
                    // ScrollView. The scroll distance is the row's bottom within its parent.
                    if (getParent().getParent() instanceof ScrollView) {
                        int bottom = target.getBottom();
                        ((ScrollView) getParent().getParent()).smoothScrollBy(bottom, 400);
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 400 ms matches the smoothScrollBy duration in onAnimationEnd.
        animation.setDuration(400);
        target.startAnimation(animation);
    }


    private int getDaySpacing(int startDay) {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and the header starts on Sunday. A
        // month whose 1st falls on Wednesday (4) gets 3 leading cells, and one starting on Sunday
        // gets none.
        return Calendar.SATURDAY == startDay ? 6 : startDay - 1;  // 本月一号之前的空格数
    }


    private int getDaySpacingEnd(int startDay) {
        // A month ending on Thursday (5) gets 3 trailing cells, and one ending on Sunday (1) gets
        // 7.
        return 8 - startDay; // 月末之后补齐的空格数
    }


    private void updateCells() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "903839885d9d49a7d590b9cf3dc55cf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "903839885d9d49a7d590b9cf3dc55cf1", new Class[0], Void.TYPE);
            return;
        }
        int itemCount = 0; //当前格子的下标
        // A copy is used, so dateDisplay itself is never moved. Year and month come from mYear and
        // mMonth.
        Calendar calendar = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        // DATE is set to 1 before going back a month, so the month step cannot clamp or roll the
        // day.
        calendar.set(Calendar.DATE, 1);  //从本月一号开始

        // 设置前面的格子
        int daySpacing = getDaySpacing(calendar.get(Calendar.DAY_OF_WEEK)); // 本月一号之前的空格数
        if (daySpacing > 0) {
            Calendar preCalendar = (Calendar) calendar.clone();
            preCalendar.add(Calendar.MONTH, -1);  //回到上个月
            // Starting at lastDay - daySpacing + 1 makes the leading cells end on the previous
            // month's last day. For a 30-day month and 3 blanks they hold 28, 29 and 30.
            preCalendar.set(Calendar.DATE, preCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - daySpacing + 1);

            for (int i = 0; i < daySpacing; i++, itemCount++, preCalendar.add(Calendar.DATE, 1)) {
                RelativeLayout cell = cells.get(itemCount);
                cell.setTag(new CardGridItem(preCalendar.get(Calendar.DATE))); //存储日期
                cell.setVisibility(View.INVISIBLE);
            }
        }

        int monthBeginDay = calendar.get(Calendar.DATE); //起始天
        // 设置当前月的格子
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        // One past the last day makes the loop include the final day. A 30-day month gives 31.
        int monthEnd = calendar.get(Calendar.DATE) + 1;
        for (int day = monthBeginDay; day < monthEnd; day++, itemCount++) {
            // DATE is set to day - 1 and then one day is added to the copy, so cellCalendar lands
            // on `day` of this month. For day 1, DATE 0 rolls back to the previous month's last
            // day, and adding one returns to the 1st.
            calendar.set(Calendar.DATE, day - 1); //day 为循环体的每一天
            Calendar cellCalendar = (Calendar) calendar.clone();
            cellCalendar.add(Calendar.DAY_OF_MONTH, 1);  //该格子对应的日期
            RelativeLayout cell;
            CardGridItem item;
            cell = cells.get(itemCount);
            item = new CardGridItem(day);
            item.setDate(cellCalendar);
            item.setState(CardGridItem.DATE_STATE.NOMAL); //设置状态
            item.setDayState(CardGridItem.DAY_STATE.NOMAL);
            // Seven cells per row, so index 16 is row 2. startAnimation compares this value with
            // the child index in cardGrid.
            item.setRowIndex(itemCount / 7); //计算出其行数
            cell.setVisibility(View.VISIBLE);
            final TextView minsubTextView = (TextView) cell.getChildAt(0);
            final TextView label = (TextView) cell.getChildAt(1);
            label.setText(day + "");
            cell.setClickable(false);
            minsubTextView.setVisibility(View.GONE);
            setTextColor(label, CardGridItem.DATE_STATE.NOMAL);
            label.getPaint().setFakeBoldText(false);

            // Every day listed in listNumber becomes selectable. Only the first entry also shows
            // the marker under the number.
            if (mNumberOnly && listNumber != null && listNumber.size() > 0) {
                for (int k = 0; k < listNumber.size(); k++) {
                    if (day == listNumber.get(k)) {
                        if (k == 0) {
                            label.setTextColor(Color.parseColor("#ffffff"));
                            minsubTextView.setVisibility(View.VISIBLE);
                        }
                        item.setState(CardGridItem.DATE_STATE.SELECT);
                        setTextColor(label, CardGridItem.DATE_STATE.SELECT);
                        cell.setClickable(true);
                    }
                }
            }

            if (mNumberDate && mListDate != null && mListDate.size() > 0) { //为有场次的日期
                for (int k = 0; k < mListDate.size(); k++) {
                    // Only the day of month is compared. Every entry must be a date in the
                    // displayed month, or it marks the same day number here.
                    if (day == getIntDay((mListDate.get(k).showdate))) {
                        String state = mListDate.get(k).booking.trim();
                        CardGridItem.DAY_STATE dayState = CardGridItem.DAY_STATE.NOMAL;
                        // Codes not listed, including DAY_STATE_PAUSE, keep NOMAL.
                        switch (state) {
                            case DAY_STATE_CLOSE:
                                dayState = CardGridItem.DAY_STATE.CLOSE;
                                break;
                            case DAY_STATE_NORMAL:
                                dayState = CardGridItem.DAY_STATE.NOMAL;
                                break;
                            case DAY_STATE_UNOPEN:
                                dayState = CardGridItem.DAY_STATE.UNOPEN;
                                break;
                            case DAY_STATE_NULL:
                                dayState = CardGridItem.DAY_STATE.NULL;
                                break;
                        }
                        item.setDayState(dayState); //设置状态
                        //如果有当前日期选中时间，需要根据状态改变默认选择日期

                        if (StringUtils.isNotBlank(mCurDate) && mListDate.get(k).showdate.equalsIgnoreCase(mCurDate) && mShowCurDate) {
                            setTextColor(label, CardGridItem.DATE_STATE.SELECT);
                            minsubTextView.setVisibility(View.VISIBLE);
                        } else if (!mShowCurDate && k == 0) {  //不显示当前日期时默认选中第一个场次日期
                            setTextColor(label, CardGridItem.DATE_STATE.SELECT);
                            minsubTextView.setVisibility(View.VISIBLE);
                        } else {
                            setTextColor(label, CardGridItem.DATE_STATE.COLOR);
                        }
                        // The stored state stays COLOR even for a highlighted day. After another
                        // click resets all cells, this day is repainted in the plain color.
                        item.setState(CardGridItem.DATE_STATE.COLOR);
                        cell.setClickable(true);
                    }
                }
            }
            cell.setTag(item);
            // When several days show the marker, the last one in the month decides rowIndex.
            if(minsubTextView.getVisibility() == View.VISIBLE  && cell.getTag() != null) {
                rowIndex = ((CardGridItem) cell.getTag()).getRowIndex();
            }

            if (cell.isClickable()) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "66c1520e4b81790d8cab2afe2a0243fd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "66c1520e4b81790d8cab2afe2a0243fd", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Every cell first loses its marker and bold text and gets its stored
                        // state's color back. Only then is the clicked cell highlighted, so
                        // exactly one cell looks selected.
                        for (RelativeLayout relative : cells) {
                            relative.getChildAt(0).setVisibility(View.GONE);
                            TextView textView = (TextView) relative.getChildAt(1);
                            CardGridItem grid = (CardGridItem) relative.getTag();
                            if (grid != null) {
                                setTextColor(textView, grid.getState());
                            }
                            textView.getPaint().setFakeBoldText(false);
                        }
                        minsubTextView.setVisibility(View.VISIBLE);
                        setTextColor(label, CardGridItem.DATE_STATE.SELECT);
                        label.getPaint().setFakeBoldText(true);
                        if (cell.getTag() != null) {
                            // rowIndex follows the click, so the next fold keeps the clicked row
                            // visible.
                            rowIndex = ((CardGridItem) cell.getTag()).getRowIndex();
                        }
                        if (mOnCellItemClick != null) {
                            mOnCellItemClick.onCellClick(view, item);
                        }
                    }
                });
            }
        }

        // 设置剩下的格子
        Calendar endCalendar = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, mYear);
        endCalendar.set(Calendar.MONTH, mMonth);
        endCalendar.set(Calendar.DATE, 1);
        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));
        daySpacing = getDaySpacingEnd(endCalendar.get(Calendar.DAY_OF_WEEK)); // 月末之后补齐的空格数
        if (daySpacing > 0) {
            for (int i = 0; i < daySpacing; i++) {
                // The check keeps the trailing fill inside the grid when leading cells, days and
                // trailing cells add up to more than the number of cells.
                if (itemCount < cells.size()) {
                    RelativeLayout cell = cells.get(itemCount);
                    CardGridItem item = new CardGridItem(i + 1);
                    // monthFlag marks days after the month end. The sixth-row checks here and in
                    // startAnimation read it.
                    item.setMonthFlag(true);
                    cell.setTag(item);
                    cell.setVisibility(View.INVISIBLE);
                    itemCount++;
                }
            }
        }

        //把不成月份的格子 标示为隐藏状态
        if (itemCount < cells.size()) {
            for (int i = itemCount; i < cells.size(); i++) {
                cells.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // 第六排全部为下月日期时隐藏
        if (cells.get(mItemCount) != null && cells.get(mItemCount).getTag() != null) {
            if (((CardGridItem) cells.get(mItemCount).getTag()).isMonthFlag()) {
                mLinear.setVisibility(View.GONE);
            } else {
                mLinear.setVisibility(View.VISIBLE);
            }
        }
    }

    //根据字符串获取月的某一天
    private int getIntDay(String day) {
        if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "3ac9651e7b3e0ecb674f43545f4bea77", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "3ac9651e7b3e0ecb674f43545f4bea77", new Class[]{String.class}, Integer.TYPE);
        }
        // Characters from index 8 are taken, so for "yyyy-MM-dd" the result is the day, e.g. "05"
        // gives 5. Blank or non-numeric input returns -1, which matches no day. A non-blank string
        // shorter than 8 characters throws StringIndexOutOfBoundsException here.
        String dayText = StringUtils.isBlank(day) ? "" : day.substring(STR_START, day.length());
        int result = -1;
        try {
            result = Integer.parseInt(dayText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    private void setTextBelowState(TextView minsubTextView, CardGridItem.DAY_STATE dayState) {
        if (PatchProxy.isSupport(new Object[]{minsubTextView, dayState}, this, changeQuickRedirect, false, "71dd9b6f018b47236030b73e4d1a2bcd", 4611686018427387904L, new Class[]{TextView.class, CardGridItem.DAY_STATE.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minsubTextView, dayState}, this, changeQuickRedirect, false, "71dd9b6f018b47236030b73e4d1a2bcd", new Class[]{TextView.class, CardGridItem.DAY_STATE.class}, Void.TYPE);
            return;
        }
        switch (dayState) {
            case NOMAL:
                minsubTextView.setVisibility(View.INVISIBLE);
                break;
            case CLOSE:
                minsubTextView.setText("暂停中");
                minsubTextView.setVisibility(View.VISIBLE);
                break;
            case UNOPEN:
                // CLOSE and UNOPEN show the same text. NOMAL hides the marker but keeps its space.
                minsubTextView.setText("暂停中");
                minsubTextView.setVisibility(View.VISIBLE);
                break;
            case NULL:
                minsubTextView.setText("已售罄");
                minsubTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTextColor(TextView minsubTextView, CardGridItem.DATE_STATE dateState) {
        if (PatchProxy.isSupport(new Object[]{minsubTextView, dateState}, this, changeQuickRedirect, false, "99307363e94611705d9b6fb2b4830cda", 4611686018427387904L, new Class[]{TextView.class, CardGridItem.DATE_STATE.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minsubTextView, dateState}, this, changeQuickRedirect, false, "99307363e94611705d9b6fb2b4830cda", new Class[]{TextView.class, CardGridItem.DATE_STATE.class}, Void.TYPE);
            return;
        }
        // NOMAL paints light grey, SELECT orange and COLOR dark grey.
        switch (dateState) {
            case NOMAL:
                minsubTextView.setTextColor(Color.parseColor("#cccccc"));
                break;
            case SELECT:
                minsubTextView.setTextColor(Color.parseColor("#ff5200"));
                break;
            case COLOR:
                minsubTextView.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
        this.mOnCellItemClick = onCellItemClick;
    }


    public void notifyChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22bb94a1fe263c52a601f148060170a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22bb94a1fe263c52a601f148060170a2", new Class[0], Void.TYPE);
            return;
        }
        updateCells();
    }

    /**
     * The list is kept by reference and the grid rebuilds at once. A null or empty list marks no
     * days.
     */
    public void setListDate(List<DramaPlayDate> list, boolean isNumberDate) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(isNumberDate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "69aa5f34e21209221d8a00d0df7ed345", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(isNumberDate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "69aa5f34e21209221d8a00d0df7ed345", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        mListDate = list;
        mNumberDate = isNumberDate;
        updateCells();
    }

    public void setYearMonth(String strmonth) {  // 日历时间载入接口
        if (PatchProxy.isSupport(new Object[]{strmonth}, this, changeQuickRedirect, false, "e1008c7ce3e502fed22df08665ac9b5d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{strmonth}, this, changeQuickRedirect, false, "e1008c7ce3e502fed22df08665ac9b5d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isBlank(strmonth)) {
            String str_year = strmonth.substring(0, 4);
            // The format is "yyyy-MM" or "yyyy-M": year from characters 0 to 3, month from index 5
            // on. Calendar months start at 0, so "…-03" gives 2. When parsing fails, year and
            // month stay 0, so mMonth becomes -1.
            String str_month = strmonth.substring(5, strmonth.length());
            int year = 0;
            int month = 0;
            try {
                year = Integer.parseInt(str_year);
                month = Integer.parseInt(str_month);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mYear = year;
            mMonth = month - 1;
            notifyChanges();
        }
    }

    /**
     * No rebuild here. The values apply on the next setListDate, setYearMonth or notifyChanges.
     */
    public void setCurDate(String curDate, boolean flag) {
        mCurDate = curDate;
        mShowCurDate = flag;
    }
}
