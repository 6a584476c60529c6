package com.calrevex.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.adapter.SelectableListAdapter;
import com.calrevex.model.drama.Screen;
import com.calrevex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排序，筛选popWindow
 */
public class SortPopWindow extends PopupWindow {
	private static final String TAG = SortPopWindow.class.getSimpleName();
	private Context mContext;

	/**
	 * Length of the date part kept by getDateString.
	 */
	private static final int CUT_LENGTH = 10;
	private OnConfirmListener mOnConfirmListener;// 确认监听
	private ICanCleSortListener mICanCleSortListener;
	private ISortStatisticLitener mISortStatisticLitener;

	private GridView mSortTime;
	private GridView mSortCondition;
	private TextView mTvNoData;
	private Button mBtnCancel, mBtnConfirm;

	private List<Screen> mListTime = new ArrayList<>();

	private SelectableListAdapter mTimeAdapter;
	private SelectableListAdapter mTypeAdapter;

	private String mStartTime;
	private String mEndTime;
	/**
	 * Matches index 0 of mSortStringParam, so the default order is the first sort item.
	 */
	private String mOrderBy = "comprehensive";

	/**
	 * Parallel to mSortStringParam: the same index gives the label and its request value.
	 */
	private String[] mSortStringName = new String[] { "综合排序", "最具人气", "最新上架", "演出时间" };
	private String[] mSortStringParam = new String[] { "comprehensive", "clickedtimes", "new", "playTime" };
	

	@SuppressLint("InflateParams")
	public SortPopWindow(Activity context) {
		super();
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.layout_sort_condition, null);
		// 设置SortPopWindow的View
		this.setContentView(contentView);
		// 设置SortPopWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SortPopWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SortPopWindow弹出窗体可点击
		this.setFocusable(true);
		// Together with focus and the background below, this lets a touch outside the window
		// dismiss it.
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#20000000"));
		// 设置SortPopWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置SortPopWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.anim_sort_pop);
		initView(contentView);
	}

	private void initView(View anchor) {
		mSortTime = (GridView) anchor.findViewById(R.id.gv_show_time);
		mSortCondition = (GridView) anchor.findViewById(R.id.gv_sort_type);
		mTvNoData = (TextView) anchor.findViewById(R.id.tv_no_data);
		mBtnCancel = (Button) anchor.findViewById(R.id.btn_cancel_sort);
		mBtnConfirm = (Button) anchor.findViewById(R.id.btn_confirm_sort);

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window is dismissed before the listeners run. The statistics call reads both
				// adapters, so initData must have run first.
				dismiss();
				if (mOnConfirmListener != null) {
					mOnConfirmListener.onConfirm(mStartTime, mEndTime, mOrderBy);
				}
				if(mISortStatisticLitener!=null && mTimeAdapter!=null){
					mISortStatisticLitener.onSortStatistic(mTimeAdapter.getSelectedPosition(),mSortStringName[mTypeAdapter.getSelectedPosition()]);
				}
			}
		});

		mSortTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes mListTime, which is the same list the time adapter shows.
				mStartTime = mListTime.get(position).startTime;
				mEndTime = mListTime.get(position).endTime;
				mTimeAdapter.setSelectedPosition(position);
			}
		});

		mSortCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mOrderBy = mSortStringParam[position];
				mTypeAdapter.setSelectedPosition(position);
			}
		});

		anchor.findViewById(R.id.v_shadow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void initData(List<Screen> listTime) {
		// The caller's list is kept and filled in place. An empty list gets four default items
		// with size "0" and no start or end time, so picking one reports null times. A null list
		// shows the no-data text and creates no time adapter.
		mListTime = listTime;
		if (mListTime != null) {
			if (mListTime.size() == 0) {
				Screen screen = new Screen();
				screen.name = "全部";
				screen.size = "0";
				mListTime.add(screen);

				screen = new Screen();
				screen.name = "两天内";
				screen.size = "0";
				mListTime.add(screen);

				screen = new Screen();
				screen.name = "本周内";
				screen.size = "0";
				mListTime.add(screen);

				screen = new Screen();
				screen.name = "一个月内";
				screen.size = "0";
				mListTime.add(screen);
			}
			mSortTime.setVisibility(View.VISIBLE);
			mTvNoData.setVisibility(View.GONE);
			mTimeAdapter = new SelectableListAdapter(mContext, listTime);
			mSortTime.setAdapter(mTimeAdapter);
		} else {
			mSortTime.setVisibility(View.INVISIBLE);
			mTvNoData.setText("获取数据失败！");
			mTvNoData.setVisibility(View.VISIBLE);
		}

		// The sort adapter is rebuilt on every call, whatever happened to the time list.
		mTypeAdapter = new SelectableListAdapter(Arrays.asList(mSortStringName), mContext);
		mSortCondition.setAdapter(mTypeAdapter);
	}

	/**
	 * Needs initData first, since it writes to both adapters. When either time is empty, the first
	 * time item is chosen. If either value has no match (-1), neither selection changes.
	 */
	public void refreshItemState(String startTime, String endTime, String orderBy) {
		int timeItemPosition = 0;
		if (mListTime != null && StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
			startTime = getDateString(startTime);// 日期

			endTime = getDateString(endTime);
			timeItemPosition = checkListTime(mListTime, startTime, endTime);
		}
		int typeItemPosition = checkListType(orderBy);
		if (timeItemPosition != -1 && typeItemPosition != -1) {
			if (mTimeAdapter != null) {
				mTimeAdapter.setSelectedPosition(timeItemPosition);
			}
			mTypeAdapter.setSelectedPosition(typeItemPosition);
		}

	}

	/**
	 * Compares only the date parts and returns the first matching index, or -1 when none match or
	 * the list is empty.
	 */
	private int checkListTime(List<Screen> listTime, String startTime, String endTime) {
		int position = -1;
		int size = listTime.size();
		Screen screen;
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				screen = listTime.get(i);
				if (getDateString(screen.startTime).equals(startTime) && getDateString(screen.endTime).equals(endTime)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	private int checkListType(String orderBy) {
		int position = -1;
		for (int i = 0, size = mSortStringParam.length; i < size; i++) {
			if (mSortStringParam[i].equals(orderBy)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Keeps only the first CUT_LENGTH characters, so "2016-05-01 20:00:00" becomes "2016-05-01"
	 * and times on the same day compare equal. Null or empty gives "". Any other input must have
	 * at least CUT_LENGTH characters, or substring throws.
	 */
	private String getDateString(String time) {
		return StringUtils.isNotEmpty(time) ? time.substring(0, CUT_LENGTH) : "";
	}

	/**
	 * 显示隐藏
	 * 
	 * @param parent
	 * @param ivSortPop
	 */
	public void showPopupWindow(View parent, ImageView ivSortPop) {
		// Each call toggles the window between shown and dismissed.
		if (!this.isShowing()) {
			this.showAsDropDown(parent, 0, 0);
			ivSortPop.setImageResource(R.drawable.icon_sort_pop_nomal);
		} else {
			this.dismiss();

		}
	}

	public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
		this.mOnConfirmListener = mOnConfirmListener;
	}

	public interface OnConfirmListener {

		void onConfirm(String startTime, String endTime, String orderBy);
	}
	
	public void setISortStatisticLitener(ISortStatisticLitener iSortStatisticLitener){
		this.mISortStatisticLitener = iSortStatisticLitener;
		
	}
	
	public interface ISortStatisticLitener{
		void onSortStatistic(int timePosition,String sortStr);
	}
	
	public void setICanCleSortListener(ICanCleSortListener iCanCleSortListener){
		this.mICanCleSortListener = iCanCleSortListener;
		
	}

	public interface ICanCleSortListener {

		void onCancleSort(String startTime, String endTime, String orderBy);
	}

}
