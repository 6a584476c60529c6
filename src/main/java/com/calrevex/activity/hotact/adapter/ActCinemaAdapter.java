package com.calrevex.activity.hotact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.model.ActCinema;
import com.calrevex.model.Play;
import com.calrevex.views.ActivityPlayViews;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.ScoreView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.LoginUtil;
import unnamed.StrUtil;
import unnamed.UiUtil;

/**
 * Lists the cinemas of an activity. Each row shows the cinema, an optional star-meet header and a
 * row of play sessions. Tapping a session leads to seat selection or to login.
 */
public class ActCinemaAdapter extends BaseAdapter{
	private List<ActCinema> actCinemaList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mInflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdf2=new SimpleDateFormat("MM月dd日");
	private Activity activity;

	public ActCinemaAdapter(List<ActCinema> actCinemaList, Context mContext, Activity activity){
		this.actCinemaList = actCinemaList;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.activity = activity;
	}

	@Override
	public int getCount() {

		return actCinemaList != null ? actCinemaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CinemaViewHolder viewHolder = null;
		if (convertView != null) {
			viewHolder = (CinemaViewHolder) convertView.getTag();

		} else {
			convertView = mInflater.inflate(R.layout.act_cinema_item_layout, null);
			viewHolder = new CinemaViewHolder();
			viewHolder.starMeetLayout = convertView.findViewById(R.id.act_cinema_item_starmeet_layout);
			viewHolder.starMeetIndex = (TextView) convertView.findViewById(R.id.act_cinema_item_starmeet_index);
			viewHolder.starMeetDate = (TextView)convertView.findViewById(R.id.act_cinema_item_starmeet_date);
			viewHolder.starMeetRemark = (TextView) convertView.findViewById(R.id.act_cinema_item_starmeet_remark);
			viewHolder.cinemaNameTV = (TextView) convertView.findViewById(R.id.act_cinema_item_cinemaname);
			viewHolder.cinemaAddressTV = (TextView) convertView.findViewById(R.id.act_cinema_item_cinemaaddress);
			viewHolder.scoreSV = (ScoreView) convertView.findViewById(R.id.act_cinema_item_mark_score);
			viewHolder.actPlayViews = (ActivityPlayViews) convertView.findViewById(R.id.act_cinema_item_plays);
			viewHolder.rootLayout = convertView.findViewById(R.id.act_cinema_item_root);
			viewHolder.characterView = (CharacterRoomView) convertView.findViewById(R.id.act_cinema_item_characterLL);
			convertView.setTag(viewHolder);
		}

		final CinemaViewHolder finalViewHolder = viewHolder;
		boolean isClickTop = false;
		boolean isClickBottom = false;
		// The margins and background depend on the row's place in the list. A recycled row keeps
		// its old margins, so both margins are set in every branch.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.rootLayout.getLayoutParams();
		if (position == 0) {
			isClickTop = true;
			isClickBottom = false;
			params.topMargin = UiUtil.dp2px(activity, 5);
			params.bottomMargin = 0;
		} else if (position == getCount() - 1) {
			isClickTop = false;
			isClickBottom = true;
			params.topMargin = 0;
			params.bottomMargin = UiUtil.dp2px(activity, 5);
		} else {
			isClickTop = true;
			isClickBottom = true;
			params.topMargin = 0;
			params.bottomMargin = 0;
		}
		// The two flags are never both false. A single-row list takes the position 0 branch, so it
		// gets the top background.
		if (isClickBottom) {
			if (isClickTop) {
				finalViewHolder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_middle_xml);
			} else {
				finalViewHolder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_bottom_xml);
			}
		} else {
			if (isClickTop) {
				finalViewHolder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_top_xml);
			} else {
				finalViewHolder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_xml);
			}
		}

		final ActCinema actCinema = actCinemaList.get(position);

		viewHolder.cinemaNameTV.setText(actCinema.cinemaname);
		viewHolder.cinemaAddressTV.setText(actCinema.address);

		viewHolder.characterView.displayCharacterView("", actCinema.characteristicIcon, false);
		
		if(StrUtil.isNotEmpty(actCinema.generalmark)){
			viewHolder.scoreSV.setVisibility(View.VISIBLE);
			viewHolder.scoreSV.setText(actCinema.generalmark,22,16);
		}else{
			viewHolder.scoreSV.setVisibility(View.GONE);
		}
		
		// The row may be recycled from another cinema, so its session cells are rebuilt from
		// scratch on every bind.
		viewHolder.actPlayViews.removeAllViews();
		viewHolder.starMeetLayout.setVisibility(View.GONE);
		//显示场次信息
		if (actCinema.getPlayList() != null && actCinema.getPlayList().size() != 0) {
			// A ParseException from any playdate ends the loop. Sessions added before it stay, and
			// later ones are not added.
			try {
				int palyCount = actCinema.getPlayList().size();
				int width = DisplayUtil.getScreenWidth(mContext);
				// This value is passed as each session cell's height. For example, a 1080px wide
				// screen gives 216px.
				final int itemWidth = width/5;

				for(int i=0;i<palyCount;i++){
					final Play play = actCinema.getPlayList().get(i);
					//如果是明星场则显示明星场布局
					if(i==0){
						if(play.isMeetShow()){
							viewHolder.starMeetLayout.setVisibility(View.VISIBLE);
							// The index is padded to two digits: position 0 shows "01", and
							// position 9 shows "10".
							if(position<9) viewHolder.starMeetIndex.setText("0"+(position+1));
							else viewHolder.starMeetIndex.setText(String.valueOf(position+1));
							if(StrUtil.isNotEmpty(play.playdate)){
								// playdate must be in yyyy-MM-dd form. It is redisplayed as month
								// and day in the MM月dd日 pattern.
								String dateDesc = sdf2.format(sdf.parse(play.playdate));
								viewHolder.starMeetDate.setText(dateDesc+" "+play.playweek);
							}
							viewHolder.starMeetRemark.setText(Html.fromHtml(play.playguest));
						}else{
							viewHolder.starMeetLayout.setVisibility(View.GONE);
						}
					}
					View playView = mInflater.inflate(R.layout.act_cinema_play_item_layout, null);
					View dateLayout = playView.findViewById(R.id.act_cinema_play_item_date_layout);
					View priceLayout = playView.findViewById(R.id.act_cinema_play_item_price_layout);
					View priceArrow = playView.findViewById(R.id.act_cinema_play_item_price_arrow);
					final TextView playDateTv = (TextView) playView.findViewById(R.id.act_cinema_play_item_playdate);
					final TextView playTimeTv = (TextView) playView.findViewById(R.id.act_cinema_play_item_playtime);
					final TextView priceTv = (TextView) playView.findViewById(R.id.act_cinema_play_item_price);
					// A seatStatus of "0" greys the cell out. The click listener is still
					// attached, and doActionPlay answers any status other than "1" with a toast.
					if("0".equals(play.seatStatus)){
						dateLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bk_light));
						priceLayout.setBackgroundResource(R.drawable.activity_bggrey_xml);
						priceArrow.setVisibility(View.GONE);
					}
					playView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doActionPlay(play);
						}
					});
					//判断是否是明星场
					if(play.isMeetShow()){
						playDateTv.setVisibility(View.GONE);
						playTimeTv.setText(play.playtime);
						playTimeTv.setTextSize(18);
					}else{
						if(StrUtil.isNotEmpty(play.playdate)){
							String dateDesc = sdf2.format(sdf.parse(play.playdate));
							playDateTv.setText(dateDesc);
						}
						playTimeTv.setText(play.playtime);
					}
					String priceTxt = play.gewaprice;
					StringBuffer showPriceHtml=new StringBuffer();
					// The BIG and SMALL tags make the amount render larger than the 元 unit.
					showPriceHtml.append("<BIG>").append(priceTxt.trim()).append("</BIG>").append("<SMALL>元</SMALL>");
					priceTv.setText(Html.fromHtml(showPriceHtml.toString()));
					viewHolder.actPlayViews.addView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemWidth));

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	//场次点击事件
	private void doActionPlay(Play play) {
		if ("1".equals(play.seatStatus)) {
			if (LoginUtil.isLogin(mContext)) {
				//判断是否外带，则打开wap页面选座
				if(play.isFromWD()){
					Intent seatWapIntent =new Intent(mContext, SeatWapActivity.class);
					seatWapIntent.putExtra("mpid", play.id);
					seatWapIntent.putExtra("title", play.movieName);
					seatWapIntent.putExtra("SEAT_WAP_URL", play.selectSeatURL);
					seatWapIntent.putExtra("discountid", play.discountid);
					mContext.startActivity(seatWapIntent);
				}else{
					Intent seatIntent=new Intent(mContext, SelectSeatActivity.class);
					seatIntent.putExtra("mpid", play.id);
					seatIntent.putExtra("moviename", play.movieName);
					seatIntent.putExtra("discountid", play.discountid);
					mContext.startActivity(seatIntent);
				}

			} else {
				LoginUtil.login(activity);
			}
		} else {
			UiUtil.showToast(mContext, R.string.no_buy);
		}
	}

	//视图容器
	class CinemaViewHolder{
		public View starMeetLayout;
		public TextView starMeetIndex,starMeetDate,starMeetRemark;
		public TextView cinemaNameTV;
		public TextView cinemaAddressTV;
		public ScoreView scoreSV;
		public CharacterRoomView characterView;
		public ActivityPlayViews actPlayViews;
		public View rootLayout;
	}
}
