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
import com.calrevex.views.ActivityPlayViewsV65;
import com.calrevex.views.ScoreView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.LoginUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 电影院列表页Adapter
 */
public class ActCinemaAdapterV65 extends BaseAdapter implements ActivityPlayViewsV65.OnActionPlayListener {

	private List<ActCinema> mActCinemaList;

	private LayoutInflater mInflater;

	private Context mContext;

	private Activity activity;

	/**
	 * sdf reads playdate as "yyyy-MM-dd" and sdf2 re-renders it as "MM月dd日". Both parse and format
	 * with the device default locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	public ActCinemaAdapterV65(List<ActCinema> actCinemaList, Context context, Activity activity) {
		this.mActCinemaList = actCinemaList;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem is never reached for it.
		return mActCinemaList != null ? mActCinemaList.size() : 0;
	}

	@Override
	public ActCinema getItem(int position) {
		return mActCinemaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CinemaViewHolder holder;
		// A recycled row already carries its holder, which is tagged on first inflation below. The
		// findViewById lookups run once per row view.
		if (convertView != null) {
			holder = (CinemaViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.act_cinema_item_layout, null);
			holder = new CinemaViewHolder();
			holder.starMeetLayout = convertView.findViewById(R.id.starmeet_layout);
			holder.starMeetIndex = (TextView) convertView.findViewById(R.id.index);
			holder.starMeetDate = (TextView) convertView.findViewById(R.id.date);
			holder.starMeetRemark = (TextView) convertView.findViewById(R.id.remark);
			holder.cinemaNameTV = (TextView) convertView.findViewById(R.id.cinema_name);
			holder.cinemaAddressTV = (TextView) convertView.findViewById(R.id.cinema_address);
			holder.scoreSV = (ScoreView) convertView.findViewById(R.id.score);
			holder.actPlayViews = (ActivityPlayViewsV65) convertView.findViewById(R.id.act_cinema_item_plays);
			holder.rootLayout = convertView.findViewById(R.id.act_cinema_item_root);
			convertView.setTag(holder);
		}

		ActCinema actCinema = getItem(position);
		holder.cinemaNameTV.setText(actCinema.cinemaname);
		holder.cinemaAddressTV.setText(actCinema.address);
		if (StringUtils2.isNotEmpty(actCinema.generalmark)) {
			holder.scoreSV.setVisibility(View.VISIBLE);
			holder.scoreSV.setText(actCinema.generalmark, 22, 16);
		} else {
			holder.scoreSV.setVisibility(View.GONE);
		}

		// The first play feeds the header block. The whole list, even when null or empty, still
		// goes to actPlayViews below.
		List<Play> plays = actCinema.getPlayList();
		Play starModel = null;
		if (plays != null && !plays.isEmpty()) {
			starModel = plays.get(0);
		}

		if (starModel != null) {

			holder.starMeetLayout.setVisibility(View.VISIBLE);
			// Pads the rank to two digits: position 0 shows "01", position 8 shows "09" and
			// position 9 shows "10".
			if (position < 9) {
				holder.starMeetIndex.setText("0" + (position + 1));
			} else {
				holder.starMeetIndex.setText(String.valueOf(position + 1));
			}

			// If playdate fails to parse, the stack trace is printed and the date text is not set
			// for this row.
			if (StringUtils2.isNotEmpty(starModel.playdate)) {
				try {
					String formatStart = sdf2.format(sdf.parse(starModel.playdate));
					holder.starMeetDate.setText(formatStart + " " + starModel.playweek);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			holder.starMeetRemark.setText(Html.fromHtml(starModel.playguest));
		} else {
			holder.starMeetLayout.setVisibility(View.GONE);
		}
		holder.actPlayViews.bindView(plays);
		// Play taps from the row come back to onActionPlay on this adapter.
		holder.actPlayViews.setOnActionPlayListener(this);

		return convertView;
	}

	class CinemaViewHolder {
		public View starMeetLayout;
		public TextView starMeetIndex;
		public TextView starMeetDate;
		public TextView starMeetRemark;
		public TextView cinemaNameTV;
		public TextView cinemaAddressTV;
		public ScoreView scoreSV;
		public ActivityPlayViewsV65 actPlayViews;
		public View rootLayout;

		private CinemaViewHolder() {}
	}

	/**
	 * Only seatStatus "1" opens seat selection. Any other value shows the no_buy toast. A
	 * logged-out user is sent to login through the Activity. The web seat page and the native seat
	 * page take different extra keys for the movie name, "title" and "moviename".
	 */
	@Override
	public void onActionPlay(Play play) {
		// 判断座位图状态
		if ("1".equals(play.seatStatus)) {
			if (LoginUtils.isLogin(mContext)) {
				if (play.isFromWD()) {
					Intent intent = new Intent(mContext, SeatWapActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("title", play.movieName);
					intent.putExtra("SEAT_WAP_URL", play.selectSeatURL);
					intent.putExtra("discountid", play.discountid);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, SelectSeatActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("moviename", play.movieName);
					intent.putExtra("discountid", play.discountid);
					mContext.startActivity(intent);
				}
			} else {
				LoginUtils.login(activity);
			}
		} else {
			// 还没有开放购票
			ToastUtils.onToast(mContext, R.string.no_buy);
		}
	}
}
