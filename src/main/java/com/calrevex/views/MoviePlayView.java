package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Play;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

/**
 * 排片某一天内容
 */
public class MoviePlayView extends LinearLayout implements View.OnClickListener {
	/**
	 * Row period flags kept in Play.topFlag; NORMAL (0) marks a row that continues the period
	 * above it, and getTime also returns 0 when a time cannot be parsed.
	 */
	public static final int NORMAL=0;
	public static final int AM_START = 1;
	public static final int PM_START = 2;
	public static final int NIGHT_START = 3;
	
	private ViewHolder holder;
	private List<Play> mList;
	
	private LayoutInflater mInflater;
	private Typeface tf;
	private OnClickEventListener listener;
	private Context context;
	private String movieId;
	private String movieLength;
	private String playDate;
	private HashMap<String, String> playIds = new HashMap<String, String>();
	private View noDataView;
	
	boolean hasCharacterRoom = false;
	//内部view 宽度，用于内部view的伸缩
	private int itemWidth = 0;
	
	public MoviePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 设置按钮监听事件响应
	 * @param listener
	 */
	public void setOnClickEventListener(OnClickEventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		tf = Typeface.createFromAsset(context.getAssets(),"font/DS-DIGII.TTF");
		noDataView = mInflater.inflate(R.layout.common_no_play, null);
		// The row width minus the flag column is split into quarters: time and edition each get
		// 1.5 and price gets 1, filling all four. With a 1080 px screen and an 80 px flag this
		// gives 250, so the areas are 375, 375 and 250.
		itemWidth = (ScreenUtils.getScreenWidth(context) 
				- context.getResources().getDimensionPixelOffset(R.dimen.play_time_flag_width))/4;
	}
	
	/**
	 * 添加排片
	 * @param lists
	 * @param append 是否追加
	 */
	public void addPlay(List<Play> lists, boolean append){
		// Without append the list is replaced by a fresh one, so only appended batches are checked
		// against earlier ids.
		if(!append){
			mList = new ArrayList<Play>();
			playIds.clear();
		}
		if(lists != null){
			// The first batch is adopted as the caller's own list, so later appends and
			// removeAllItems change that list too. Duplicate ids inside this first batch are kept.
			if(mList == null){
				for(Play p : lists){
					playIds.put(p.id, p.id);
				}
				mList = lists;
			}else{
				for(Play p : lists){
					if(!playIds.containsKey(p.id)){
						playIds.put(p.id, p.id);
						mList.add(p);
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when there are no plays and the placeholder was added. Before the first
	 * measure the size is 0, so default layout params are used.
	 */
	public boolean showNoPlays(boolean error){
		boolean hasDate = false;
		if(mList == null || mList.size() == 0){
			removeAllItems();	
			
			//添加layoutparams
			LinearLayout.LayoutParams lllp;
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			if(w > 0 && h > 0){
				lllp = new LinearLayout.LayoutParams(w,h);
				addView(noDataView, lllp);
			}else{
				addView(noDataView);
			}
			
			noDataView.setVisibility(View.VISIBLE);
			if(error)
				((TextView)noDataView.findViewById(R.id.noplay_des)).setText("与服务器失联啦");
			else
				((TextView)noDataView.findViewById(R.id.noplay_des)).setText("暂无排片信息");
			hasDate = true;
			
		}
		return hasDate;
	}
	
	public boolean showNoPlays() {
		return showNoPlays(false);
	}
	
	
	public void clearPlays(){
		mList = new ArrayList<Play>();
		playIds.clear();
		showNoPlays();
	}
	
	/**
	 * 设置排片参数
	 * @param movieId
	 * @param date
	 * @param length
	 * @param error
	 */
	public void setPlayArgs(String movieId, String date, String length, boolean error){
		this.movieId = movieId;
		this.playDate = date;
		this.movieLength = length;
		
		
		// showNoPlays runs first for its side effect. Only with no plays and an error is the
		// placeholder left in place.
		if(showNoPlays(error) && error){
			//出现接口报错并无数据
		}else{
			removeAllViews();
			initPlayList();
			addView();
			invalidate();
		}
	}
	
	/**
	 * 获取是否为上/下午场
	 * @param time
	 * @param date
	 * @return
	 */
	private  int  getTime(String time, String date){
		int result = NIGHT_START;
		try{
			String[] arr = time.split(":");
			int hmTime = Integer.parseInt(arr[0]) * 100;
			hmTime = hmTime + Integer.parseInt(arr[1]); 
			//若与排片日期相同，判断是否为上/下午场,否则均为夜场
			if(date.equals(this.playDate)){
				if(hmTime <= 1159)
					result = AM_START;
				else if(hmTime <= 1759)
					result = PM_START;
			}
		} catch (Exception e) {
			result = 0;
		}
		
		return result;
	}
	
	/**
	 * 处理排片数据,设置相关是否显示标志
	 * AM:上午场，PM:下午场，NIGHT：夜场
	 */
	private void initPlayList(){
		hasCharacterRoom = false;
		int size = mList.size();
		//前一场的时间段标志
		int topFlag = 0;
		for(int i=0;i<size;i++){
			Play item = mList.get(i);
			item.endFlag = false;
			//获取相应标志
			int start = getTime(item.playtime, item.playdate);
			
			//若数据只有一条，将其设置为最后一条
			if(size == 1) {
				item.endFlag = true;  
			}
			//若为第一条数据,设置标志，显示 上/下午场头
			if(topFlag == 0){
				item.topFlag = start;
				topFlag = start;
			} else if(start == topFlag){//下一条数据与上一条时间标志一样
				item.topFlag = NORMAL;
			} else {
				//设置上一条为整个时间段的最后一条标志
				mList.get(i-1).endFlag = true;
				//设置下一个上/下午场头标志
				item.topFlag = start;
				topFlag = start;
			}
			if( i == size - 1) {
				item.endFlag = true;  
			}
			if(!item.playdate.equals(playDate)){
				item.isNextDay = true;
			} 
			//计算散场时间
			item.playEndTime = CommonUtils.calculateEndTime(item.playtime, movieLength) + "散场";
			
			// 是否有特色厅
			if (StringUtils.isNotBlank(item.characteristic) ) {
			}
		}
	}

	/**
	 * Clears mList in place rather than replacing it.
	 */
	public void removeAllItems(){
		if(mList != null && mList.size() > 0){
			mList.clear();
			playIds.clear();
		}
		removeAllViews();
	}

	/**
	 * 获取排片item
	 * @return
	 */
	private View getItem(){
		return mInflater.inflate(R.layout.cinema_movie_play_item, null);
	}
	
	/**
	 * Every row's Play is kept as the view tag; addView_deal reads it back from there.
	 */
	public synchronized void addView(){
		if(mList == null || mList.size() == 0) {
			return;
		}
		for(int i=0;i<mList.size();i++){
			View v = getItem();
			//设置tag
			v.setTag(mList.get(i));
			addView_deal(i, v);
		}
	}
	
	public void addView_deal(int position, View v){
		// holder is replaced for each row, so after addView it refers to the last row only.
		holder = new ViewHolder();
		holder.content = v.findViewById(R.id.baseItem);
		holder.timeTop = v.findViewById(R.id.play_item_time_top);
		holder.timeFlag = v.findViewById(R.id.play_item_time_flag);
		holder.timeText = (TextView)v.findViewById(R.id.schedule_item_playtime);
		holder.typeFlag = (ImageView)v.findViewById(R.id.schedule_item_type);
		holder.countFlag = (ImageView)v.findViewById(R.id.schedule_item_count);
		holder.endTimeText = (TextView)v.findViewById(R.id.schedule_item_endtime);
		holder.edtionText = (TextView)v.findViewById(R.id.schedule_item_edition);
		holder.roomText = (CharacterRoomView)v.findViewById(R.id.schedule_item_playroom);
		holder.priceTText = (TextView)v.findViewById(R.id.schedule_item_price_t);
		holder.priceText = (TextView)v.findViewById(R.id.schedule_item_price);
		holder.gewapriceText = (TextView)v.findViewById(R.id.schedule_item_gewaprice);
		
		if(itemWidth > 0){
			//时间区域
			View viewTime = v.findViewById(R.id.play_time_view);
			LinearLayout.LayoutParams lineP = (LinearLayout.LayoutParams)viewTime.getLayoutParams();
			lineP.width = itemWidth*3/2;
			viewTime.setLayoutParams(lineP);
			//语言区域
			viewTime = v.findViewById(R.id.play_edition_view);
			lineP = (LinearLayout.LayoutParams)viewTime.getLayoutParams();
			lineP.width = itemWidth*3/2;
			viewTime.setLayoutParams(lineP);
			//价格区域
			viewTime = v.findViewById(R.id.schedule_item_price_ll);
			lineP = (LinearLayout.LayoutParams)viewTime.getLayoutParams();
			lineP.width = itemWidth;
			viewTime.setLayoutParams(lineP);
			
		}
		// The first row has nothing above it, so its top connector is hidden but still takes up
		// space.
		if (position == 0) {
            holder.timeTop.setVisibility(INVISIBLE);
        } else {
            holder.timeTop.setVisibility(VISIBLE);
        }
		Play p = (Play) v.getTag();
		
		//设置text
		//时间
		holder.timeText.setTypeface(tf);
		holder.timeText.setText(p.playtime);
		//语言
		StringBuilder sb = new StringBuilder();
		if(StringUtils.isNotBlank(p.language) && StringUtils.isNotBlank(p.edittion)) {
			sb.append(p.language).append("/").append(p.edittion);
		}else {
			sb.append(p.language).append(p.edittion);
		}
		holder.edtionText.setText(sb.toString());
		//影厅
		sb = new StringBuilder();
		if(StringUtils.isNotBlank(p.playroom) && StringUtils.isNotBlank(p.roomType)) {
			sb.append(p.playroom).append(" (").append(p.roomType)
				.append(")");
		}else {
			sb.append(p.playroom).append(p.roomType);
		}
		String room = sb.toString();
		//去除"IMAX厅"字样
 		if(StringUtils.isNotBlank(p.characteristic) && StringUtils.isNotBlank(room) && !room.startsWith("IMAX厅")) {
 			room = room.replace("IMAX厅","");
 		}
		holder.roomText.displayCharacterView(room, StringUtils.isBlank(p.characteristic)? "":p.characteristic, false);
		
		// Badge priority: discount first, then meet show, then next day.
		if (StringUtils.isNotBlank(p.discountid)) {
			holder.typeFlag.setVisibility(View.VISIBLE);
			holder.typeFlag.setImageResource(R.drawable.icon_discount_b);
		} 
		else if (p.isMeetShow()) {
			holder.typeFlag.setVisibility(View.VISIBLE);
			holder.typeFlag.setImageResource(R.drawable.icon_starmeet);
		} 
		else if (p.isNextDay) {
			holder.typeFlag.setVisibility(View.VISIBLE);
			holder.typeFlag.setImageResource(R.drawable.icon_nextday);
		}
		else {
			holder.typeFlag.setVisibility(View.GONE);
		}
		
		// A row counts as bookable only when seatStatus is "1" and gewaprice is present. Otherwise
		// everything is greyed and the price slot shows unbookingReason in small plain text.
		if (!"1".equals(p.seatStatus) || !StringUtils.isNotBlank(p.gewaprice)) {
			holder.priceTText.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(p.price)) {
				holder.priceText.setText("￥" + p.price);
				holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.priceText.setVisibility(View.VISIBLE);
			}
			else {
				holder.priceText.setVisibility(View.GONE);
			}
			
			holder.timeText.setTextColor(0xFFA0A0A0);
			holder.edtionText.setTextColor(0xFFA0A0A0);
			holder.endTimeText.setTextColor(0xFFA0A0A0);
			holder.roomText.setTextColor(0xFFA0A0A0);
			holder.priceText.setTextColor(0xFFA0A0A0);
			
			holder.gewapriceText.setText(p.unbookingReason);
			holder.gewapriceText.setTextColor(0xFFA0A0A0);
			holder.gewapriceText.setTextSize(12);
			holder.gewapriceText.setTypeface(null, Typeface.NORMAL);
			
			holder.countFlag.setVisibility(View.GONE);
		}
		else {
			//有优惠描述时显示描述，否则显示原价
			if (StringUtils.isNotBlank(p.disDes)) {
				holder.priceTText.setVisibility(View.VISIBLE);
				holder.priceTText.setText(p.disDes);
				holder.priceText.setVisibility(View.GONE);
			}
			else {
				holder.priceTText.setVisibility(View.GONE);
				if (StringUtils.isNotBlank(p.price)) {
					holder.priceText.setText("￥" + p.price);
					holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.priceText.setVisibility(View.VISIBLE);
				}
				else {
					holder.priceText.setVisibility(View.GONE);
				}
			}
			
			holder.timeText.setTextColor(Color.BLACK);
			holder.edtionText.setTextColor(0xFF5F5F5F);
			holder.endTimeText.setTextColor(0xFF5F5F5F);
			holder.roomText.setTextColor(0xFF5F5F5F);
			holder.priceText.setTextColor(0xFF5F5F5F);
			holder.gewapriceText.setTextColor(context.getResources().getColor(R.color.theme));
			holder.gewapriceText.setTextSize(20);
			holder.gewapriceText.setTypeface(null, Typeface.BOLD);
			holder.gewapriceText.setText("￥" + p.gewaprice);
			
			// "0" means sold out and "1" means few seats left. Any other value shows no badge.
			if (StringUtils.isNotBlank(p.seatAmountStatus)) {
				if ("0".equalsIgnoreCase(p.seatAmountStatus)) {
					holder.countFlag.setImageResource(R.drawable.icon_soldout);
					holder.countFlag.setVisibility(View.VISIBLE);
				}
				else if ("1".equalsIgnoreCase(p.seatAmountStatus)) {
					holder.countFlag.setImageResource(R.drawable.icon_less);
					holder.countFlag.setVisibility(View.VISIBLE);
				}
				else {
					holder.countFlag.setVisibility(View.GONE);
				}
			}
			else {
				holder.countFlag.setVisibility(View.GONE);
			}
		}
		switch(p.topFlag) {
		case AM_START :
			holder.timeFlag.setBackgroundResource(R.drawable.icon_am);
			holder.timeFlag.setVisibility(View.VISIBLE);
			break;
		case  PM_START:
			holder.timeFlag.setBackgroundResource(R.drawable.icon_day);
			holder.timeFlag.setVisibility(View.VISIBLE);
			break;
		case NIGHT_START:
			holder.timeFlag.setBackgroundResource(R.drawable.icon_night);
			holder.timeFlag.setVisibility(View.VISIBLE);
			break;
		// NORMAL and any unknown value hide the period flag.
		default:
			holder.timeFlag.setVisibility(View.GONE);
			break;
		}
		holder.content.setTag(p);
		holder.content.setOnClickListener(this);
		
		holder.endTimeText.setText(p.playEndTime);
		
		addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	class ViewHolder{
		View content;
		View timeFlag;
		View timeTop;
		TextView timeText;
		ImageView typeFlag;
		ImageView countFlag;
		TextView endTimeText;
		TextView edtionText;
		CharacterRoomView roomText;
		TextView priceTText;
		TextView priceText;
		TextView gewapriceText;
	}
	
	/**
	 * 监听事件接口
	 *
	 */
	public interface OnClickEventListener{
		boolean onClickEnabled(String movieId, String date);
		//检查是否登录
		boolean onCheckLogin();
		//显示登陆界面
		void onShowLoginDialog();
		//回调执行登录成功之后的功能
		void onSuccess();
		//进行基础数据准备
		void onPrepareData(Play play);
		void onShowError();
		void onShowNoBuy(String unBookingReason);
	}

	@Override
	public void onClick(View v) {
		Play p = (Play) v.getTag();
		if(listener != null && p != null){
			// Only seatStatus is checked here. A row greyed for a blank gewaprice with seatStatus
			// "1" still goes to onPrepareData.
			if(listener.onClickEnabled(movieId, playDate)){
				if ("1".equals(p.seatStatus)) {
					// Data is prepared before the login check, so it is ready both for onSuccess
					// and after a login from the dialog.
					listener.onPrepareData(p);
					if(listener.onCheckLogin()){
						listener.onSuccess();
					}else{
						listener.onShowLoginDialog();
					}
				}
				else {
					listener.onShowNoBuy(p.unbookingReason);
				}
			}else{
				listener.onShowError();
			}
		}
	}
	
}
