package com.calbefen.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.DramaPlayDate;
import com.calbefen.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grid with Sunday-first columns, filled from the cells list in row order, so a cell's
 * position is row * 7 + column. Leading and trailing cells of the neighbouring months are kept but
 * made invisible.
 */
public class CalendarCard extends RelativeLayout {
    public static final String TAG = CalendarCard.class.getSimpleName();
    public ArrayList<RelativeLayout> cells = new ArrayList<>();
    public Context mContext;

    /**
     * Index of the first cell of a sixth row of seven. The cells list must hold at least 36
     * entries, or updateCells and startAnimation throw.
     */
    public int mItemCount = 35;

    public Calendar dateDisplay;// 日历显示的Display日期

    public String mCurDate; //当前日期
    public boolean mShowCurDate; //是否显示当前日期
    public boolean mNumberOnly = false; //是否只展现天数
    public boolean mNumberDate = false;

    public List<Integer> listNumber = new ArrayList<>(); //要显示的只有号数的list //格式如: 3,5,11,30
    public List<DramaPlayDate> mListDate = new ArrayList<>(); //格式如: 2014-09-21
    public int mYear; //年份
    public int mMonth; //月份
    public int rowIndex = 1;
    public static final String DAY_STATE_NORMAL = "1";
    public static final String DAY_STATE_CLOSE = "2";
    public static final String DAY_STATE_UNOPEN = "3";
    public static final String DAY_STATE_NULL = "4";
    public static final String DAY_STATE_PAUSE = "5";

    public LinearLayout cardGrid;// 卡片的父view
    public OnCellItemClick mOnCellItemClick;// 点击事件
    public ImageView mArrowIcon;
    public LinearLayout mLinear;
    public View mCardDays;
    public static final int STR_START = 8;
    /**
     * Static, so every CalendarCard in the process shares this expanded/collapsed flag.
     */
    public static boolean isSelected = true;

    /**
     * 动画设置
     *
     * @param type 0 表示收缩，1表示展开
     */
    private void initAnimationView(final View target, final int type) {
        Animation animation = new ExpandCollapseAnimation(target, type);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After an expand, scrolls the enclosing ScrollView by the target's bottom so the
                // newly shown rows come into view.
                if (type == 1 && getParent().getParent() instanceof ScrollView) {
                    int offset = target.getBottom();
                    ((ScrollView) getParent().getParent()).smoothScrollBy(offset, 400);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(400);
        target.startAnimation(animation);
    }

    private void setTextColor(TextView text, CardGridItem.DATE_STATE state) {
        switch (state) {
            case NOMAL:
                text.setTextColor(Color.parseColor("#cccccc"));
                break;
            case COLOR:
                text.setTextColor(Color.parseColor("#333333"));
                break;
            case SELECT:
                text.setTextColor(Color.parseColor("#ff5200"));
                break;
            default:
                break;
        }
    }

    /**
     * CLOSE and UNOPEN both show the same label; NOMAL hides the label but keeps its space.
     */
    private void setTextBelowState(TextView mBelowText, CardGridItem.DAY_STATE state) {
        switch (state) {
            case NOMAL:
                // 设置下方提示文字不展示
                mBelowText.setVisibility(View.INVISIBLE);
                break;
            case CLOSE:
                mBelowText.setText("暂停中");
                mBelowText.setVisibility(View.VISIBLE);
                break;
            case NULL:
                mBelowText.setText("已售罄");
                mBelowText.setVisibility(View.VISIBLE);
                break;
            case UNOPEN:
                mBelowText.setText("暂停中");
                mBelowText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void updateCells() {
        int startPosition = 0;
        Calendar calendar = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DATE, 1);

        // Number of blank leading cells, Sunday being column 0. A month starting on Wednesday
        // (DAY_OF_WEEK 4) gives 3.
        final int firstDay = getDaySpacing(calendar.get(Calendar.DAY_OF_WEEK));
        int startDay = 1;

        // 上月日期占位，不显示
        if (firstDay > 0) {
            Calendar originCal = (Calendar) calendar.clone();
            originCal.add(Calendar.MONTH, -1);
            int maxDateOfLastMonth = originCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // With a 30-day previous month and 3 blanks, dateStart is 28, so the hidden cells
            // carry 28, 29 and 30.
            final int dateStart = maxDateOfLastMonth - firstDay + 1;// 获取上月应该开始的号数
            originCal.set(Calendar.DATE, dateStart);

            for (int index = 0; index < firstDay; index++) {

                RelativeLayout cell = cells.get(index);

                CardGridItem item = new CardGridItem(originCal.get(Calendar.DAY_OF_MONTH));
                cell.setTag(item);
                startPosition = startPosition + 1;

                cell.setVisibility(View.INVISIBLE);

                originCal.add(Calendar.DAY_OF_MONTH, 1);
            }

            startDay = 1;
        }

        int maxDate2 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = startDay; i < maxDate2 + 1; i++) {

            // Setting day i - 1 and adding one day on the clone yields day i. For i = 1, day 0
            // resolves leniently to the last day of the previous month before the add.
            calendar.set(Calendar.DAY_OF_MONTH, i - 1);

            Calendar oneDate = (Calendar) calendar.clone();
            oneDate.add(Calendar.DATE, 1);

            RelativeLayout cell = cells.get(startPosition);
            CardGridItem cardGridItem = new CardGridItem(i);
            cardGridItem.setDate(oneDate);
            cardGridItem.setState(CardGridItem.DATE_STATE.NOMAL);
            cardGridItem.setDayState(CardGridItem.DAY_STATE.NOMAL);

            int index = startPosition;
            // Row within the grid; position 10 lands in row 1.
            cardGridItem.setRowIndex(index / 7);
            cell.setVisibility(View.VISIBLE);
            startPosition = startPosition + 1;

            TextView tvround = (TextView) cell.getChildAt(0);//上面的背景
            TextView tvdate = (TextView) cell.getChildAt(1);//上面的日期,中间
            tvdate.setText(Integer.toString(i));//设置日期中间变量
            cell.setClickable(false);
            tvround.setVisibility(View.GONE);
            setTextColor(tvdate, CardGridItem.DATE_STATE.NOMAL);
            tvdate.getPaint().setFakeBoldText(false);

            if (mNumberOnly && listNumber != null && !listNumber.isEmpty()) {//当只展示号数时监听号数
                for (int index1 = 0; index1 < listNumber.size(); index1++) {
                    // Only the first entry of listNumber shows the round background; every
                    // matching day is stored as SELECT and made clickable.
                    if (i == listNumber.get(index1)) {
                        if (index1 == 0) {
                            tvdate.setTextColor(Color.parseColor("#ffffff"));
                            tvround.setVisibility(View.VISIBLE); //显示选中背景
                        }
                        cardGridItem.setState(CardGridItem.DATE_STATE.SELECT);
                        setTextColor(tvdate, CardGridItem.DATE_STATE.SELECT);
                        cell.setClickable(true);
                    }
                }
            }

            if (mNumberDate && mListDate != null && !mListDate.isEmpty()) {
                for (int index1 = 0; index1 < mListDate.size(); index1++) {
                    // A blank or unparsable showdate gives -1, which matches no day.
                    int day1 = getIntDay(mListDate.get(index1).showdate);
                    if (i == day1) {
                        String status = mListDate.get(index1).booking.trim();
                        CardGridItem.DAY_STATE state = CardGridItem.DAY_STATE.NOMAL;
                        // Unrecognised codes, including DAY_STATE_PAUSE, keep NOMAL.
                        switch (status) {
                            case DAY_STATE_NORMAL://正常
                                state = CardGridItem.DAY_STATE.NOMAL;
                                break;
                            case DAY_STATE_CLOSE://暂停中
                                state = CardGridItem.DAY_STATE.CLOSE;
                                break;
                            case DAY_STATE_UNOPEN://未开放
                                state = CardGridItem.DAY_STATE.UNOPEN;
                                break;
                            case DAY_STATE_NULL://已售罄
                                state = CardGridItem.DAY_STATE.NULL;
                                break;

                        }

                        cardGridItem.setDayState(state);   //初始化当前天的状态

                        // Compares the whole date string, ignoring case, not just the day.
                        boolean equalsCondition = StringUtils.isNotEmpty(mCurDate) && mListDate.get(index1).showdate.equalsIgnoreCase(mCurDate);

                        if (equalsCondition && mShowCurDate) {
                            setTextColor(tvdate, CardGridItem.DATE_STATE.SELECT);
                            tvround.setVisibility(View.VISIBLE);//显示选中背景
                        } else {
                            // Without a current date to show, the first entry of mListDate is the
                            // one highlighted.
                            if (!mShowCurDate && index1 == 0) {
                                setTextColor(tvdate, CardGridItem.DATE_STATE.SELECT);
                                tvround.setVisibility(VISIBLE);
                            } else {
                                setTextColor(tvdate, CardGridItem.DATE_STATE.COLOR);
                            }
                        }
                        // Stored as COLOR even when drawn as SELECT, so a click elsewhere restores
                        // this cell to #333333.
                        cardGridItem.setState(CardGridItem.DATE_STATE.COLOR);
                        cell.setClickable(true);
                    }
                }

            }

            cell.setTag(cardGridItem);

            // rowIndex ends up as the row of the last highlighted cell; startAnimation keeps that
            // row visible when collapsing.
            if (tvround.getVisibility() == View.VISIBLE) {//当选中背景显示的时候
                if (cell.getTag() != null) {
                    rowIndex = ((CardGridItem) cell.getTag()).getRowIndex();//记录选中日期所在行
                }
            }

            // Only cells matched in listNumber or mListDate are set clickable in this pass.
            if (cell.isClickable()) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every cell to its stored colour and drops bold before
                        // highlighting the clicked one. Untagged cells keep their current colour.
                        for (RelativeLayout r : cells) {
                            r.getChildAt(0).setVisibility(View.GONE);//上面的选中背景
                            TextView dateText = (TextView) r.getChildAt(1);//上面的日期,中间
                            CardGridItem item = (CardGridItem) r.getTag();
                            if (item != null) {
                                setTextColor(dateText, item.getState());//恢复以前的状态
                            }

                            dateText.getPaint().setFakeBoldText(false);//设置为默认字体
                        }
                        tvround.setVisibility(View.VISIBLE);
                        setTextColor(tvdate, CardGridItem.DATE_STATE.SELECT);
                        tvdate.getPaint().setFakeBoldText(true);

                        if (cell.getTag() != null) {
                            rowIndex = ((CardGridItem) cell.getTag()).getRowIndex();// 选中日期所在行
                        }
                        if (mOnCellItemClick != null)
                            mOnCellItemClick.onCellClick(v, cardGridItem);
                    }
                });
            }
        }

        // 下月日期占位，不显示
        Calendar endCalendar = dateDisplay != null ? (Calendar) dateDisplay.clone() : Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, mYear);
        endCalendar.set(Calendar.MONTH, mMonth);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Number of trailing placeholders after the last day. A month ending on Wednesday (4)
        // gives 7 - 4 + 1 = 4.
        int daySpaceAfter = getDaySpacingEnd(endCalendar.get(Calendar.DAY_OF_WEEK));
        if (daySpaceAfter > 0) {
            for (int index = 0; index < daySpaceAfter; index++) {
                // Guards against running past the grid when leading blanks and days already fill
                // it.
                if (startPosition < cells.size()) {
                    RelativeLayout cell = cells.get(startPosition);
                    CardGridItem item = new CardGridItem(index + 1);
                    item.setMonthFlag(true);
                    cell.setTag(item);
                    cell.setVisibility(View.INVISIBLE);
                    startPosition = startPosition + 1;
                }
            }
        }
        if (startPosition < cells.size()) {
            for (int i = startPosition; i < cells.size(); i++) {
                cells.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // If the first cell of the sixth row is a next-month placeholder, the whole sixth row is
        // hidden.
        if (cells.get(mItemCount) != null && cells.get(mItemCount).getTag() != null) {
            if (((CardGridItem) cells.get(mItemCount).getTag()).isMonthFlag()) {
                mLinear.setVisibility(View.GONE);
            } else {
                mLinear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Brings the arrow and rows to the state held in the shared isSelected flag. Does nothing if
     * the arrow already matches it.
     */
    public void ExpandCollapseAnimation() {
        if (isSelected == mArrowIcon.isSelected()) return;
        if (isSelected) {
            mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
        } else {
            mArrowIcon.setImageResource(R.drawable.calendar_arrow_up);
        }
        mArrowIcon.setSelected(isSelected);
        startAnimation();
    }

    public void notifyChanges() {
        updateCells();
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarCard(Context context) {
        super(context);
        init(context);
    }

    public void setCurDate(String curDate, boolean showCurDate) {
        mCurDate = curDate;
        mShowCurDate = showCurDate;
    }

    /**
     * Redraws at once; isShow decides whether the dates are marked at all.
     */
    public void setListDate(List<DramaPlayDate> listDate, boolean isShow) {
        this.mListDate = listDate;
        this.mNumberDate = isShow;
        updateCells();
    }

    public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
        mOnCellItemClick = onCellItemClick;
    }

    /**
     * Skipped in the layout editor, leaving the view empty there.
     */
    private void init(Context context) {

        if (isInEditMode()) {
            return;
        }

        // Inflated without a parent and attached later by addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_view, null, false);
        mContext = context;

        if (dateDisplay == null) {
            dateDisplay = Calendar.getInstance();
        }

        cardGrid = (LinearLayout) view.findViewById(R.id.cardGrid);
        mLinear = (LinearLayout) view.findViewById(R.id.linear);
        mCardDays = view.findViewById(R.id.cardDays);
        mArrowIcon = (ImageView) view.findViewById(R.id.calendar_arrow);

        Calendar tmepweek = Calendar.getInstance();
        tmepweek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        TextView sun = (TextView) view.findViewById(R.id.cardDay1);
        sun.setText("日");
        TextView mon = (TextView) view.findViewById(R.id.cardDay2);
        mon.setText("一");
        TextView tue = (TextView) view.findViewById(R.id.cardDay3);
        tue.setText("二");
        TextView wed = (TextView) view.findViewById(R.id.cardDay4);
        wed.setText("三");
        TextView thu = (TextView) view.findViewById(R.id.cardDay5);
        thu.setText("四");
        TextView fri = (TextView) view.findViewById(R.id.cardDay6);
        fri.setText("五");
        TextView sat = (TextView) view.findViewById(R.id.cardDay7);
        sat.setText("六");

        // Collects cells row by row, which is the order updateCells indexes by.
        for (int i = 0; i < cardGrid.getChildCount(); i++) {

            LinearLayout rowView = (LinearLayout) cardGrid.getChildAt(i);

            for (int j = 0; j < rowView.getChildCount(); j++) {
                RelativeLayout childView = (RelativeLayout) rowView.getChildAt(j);
                cells.add(childView);
            }
        }

        addView(view);

        // Fills the grid before setYearMonth is called, using the default mYear and mMonth of 0.
        updateCells();

        mArrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mArrowIcon.setSelected(!mArrowIcon.isSelected());
                if (mArrowIcon.isSelected()) {
                    mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
                } else {
                    mArrowIcon.setImageResource(R.drawable.calendar_arrow_up);
                }
                startAnimation();
                // Copied after the animation starts, so other cards read the new state through the
                // shared flag.
                isSelected = mArrowIcon.isSelected();
            }
        });
        mArrowIcon.setSelected(true);
        isSelected = mArrowIcon.isSelected();
        // After 500 ms, runs the expand animation with the arrow selected, using a Handler on the
        // constructing thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mArrowIcon.setImageResource(R.drawable.calendar_arrow_down);
                startAnimation();
            }
        }, 500);
    }

    private void startAnimation() {
        for (int i = 0; i < cardGrid.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) cardGrid.getChildAt(i);
            // The last row is skipped when its first cell is a next-month placeholder, because
            // updateCells has hidden that row.
            if (i != cardGrid.getChildCount() - 1 || cells.get(mItemCount) == null || cells.get(mItemCount).getTag() == null || !((CardGridItem) cells.get(mItemCount).getTag()).isMonthFlag()) {
                if (mArrowIcon.isSelected()) {
                    // Expanding and collapsing animate every row except the selected one.
                    if (i != rowIndex) {
                        initAnimationView(linearLayout, 1);
                    }
                } else {
                    if (i != rowIndex) {
                        initAnimationView(linearLayout, 0);
                    }
                }
            }
        }
    }

    /**
     * Maps Calendar's SUNDAY = 1 .. SATURDAY = 7 to 0 .. 6.
     */
    private int getDaySpacing(int orgDayOfWeek) {
        if (Calendar.SATURDAY == orgDayOfWeek) {
            return 6;
        } else {
            return orgDayOfWeek - 1;
        }
    }

    private int getDaySpacingEnd(int orgDayOfWeek) {
        return Calendar.SATURDAY - orgDayOfWeek + 1;
    }

    /**
     * 从日期字符串（如 2014-09-21）中取出日
     */
    private int getIntDay(String strDay) {
        String strDayT = "";
        if (StringUtils.isBlank(strDay)) {
            strDayT = "";
        } else {
            // "2014-09-21" from index 8 gives "21", so the day is 21.
            strDayT = strDay.substring(STR_START, strDay.length());
        }
        int intDay = -1;
        try {
            intDay = Integer.parseInt(strDayT);
        } catch (NumberFormatException e) {
            Log.i(TAG, e.toString(), e);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return intDay;
    }

    /**
     * @param strDay 如:2014-09
     */
    public void setYearMonth(String strDay) {
        if (StringUtils.isBlank(strDay)) {
            return;
        }
        // Substrings are taken before the try, so strings under five characters throw here and are
        // not caught.
        String strYear = strDay.substring(0, 4);//2014
        String strMonth = strDay.substring(5, strDay.length());//09
        int intYear = 0;
        int intMonth = 0;
        try {
            intYear = Integer.parseInt(strYear);
            intMonth = Integer.parseInt(strMonth);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        // If parsing fails, values not yet parsed stay 0, so a bad month gives mMonth -1.
        mYear = intYear;
        // Calendar months are zero-based, so "2014-09" gives month index 8.
        mMonth = intMonth - 1;
        notifyChanges();
    }
}
