package com.calrevex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.wala.WalaContentTool;
import com.calrevex.xml.model.DateLineData;
import com.calrevex.model.Feed;
import com.calrevex.model.OrderSeatsFeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.FeedCallbacks;
import unnamed.HotFeedLoader;
import unnamed.ImageLoader;

/**
 * 日程page 子节点
 *
 */
public class DateLineItemView extends LinearLayout implements View.OnClickListener, DateLineView.OutOptHandler{

	private Context context;
	private String movieName;
	
	private LayoutInflater mInflater;
	private DateLineData data = null;
	private ImageLoader imageLoader ;
	private DateLineOptHandler dateLineOptHandler;
	
	/**
	 * sdf parses wala addtime; sdf2 formats the header time.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
	
	private final String SESSION_TRANDE_PRE = "seat_img_cache";
	private final String SESSION_SCHEDULE_MAP_PRE = "schedule_map_cache";
	
	private boolean isCurrentFocus;
	private String dateLineType;
	
	public static final String ITEM_MOVIE = "movie";// 电影
	public static final String ITEM_SEAT  = "seatMap";// seat - seatlogo, seatlink, seat
	public static final String ITEM_WALA  = "wala";// 影评
	
	public static final String ITEM_LEAVE  = "leave";// 影院 cinemaname, address, transtool  transdes bpointx bpointy glogo
	public static final String ITEM_TICKETNUM  = "takeInfo";// 取票信息 mobile checkpass
	
	public static final String ITEM_END = "scheduleEnd"; // 给影片评分

	private static final String ITEM_SEAT_LOGO = "seatlogo";
	private static final String ITEM_SEAT_LINE = "seatlink";
	private static final String ITEM_SEAT_SEAT = "seat";
	
	private static final String ITEM_MOVIE_COLOREGGS = "coloreggs";
	
	private static final String ITEM_TRADE_NO = "tradeNo";
	
	private static final String ITEM_LEAVE_CINAME_NAME = "cinemaname";
	private static final String ITEM_LEAVE_CINAME_ADDRESS = "address";
	private static final String ITEM_LEAVE_TRANSTOOL = "transtool";
	private static final String ITEM_LEAVE_TRANSDES = "transdes";
	private static final String ITEM_LEAVE_POINT_X = "bpointx";
	private static final String ITEM_LEAVE_POINT_Y = "bpointy";
	private static final String ITEM_LEAVE_GOOGLE_MAP = "glogo";
	
	
	private static final String ITEM_TICKETNUM_MOBILENUM = "mobile";
	private static final String ITEM_TICKETNUM_GETTICKETNUM = "checkpass";
	private static final String ITEM_TICKETNUM_DIARYID = "diaryid";
	
	
	private static final String ITEM_WALA_NICKNAME = "nickname";
	private static final String ITEM_WALA_HEADPIC = "headpic";
	private static final String ITEM_WALA_ISBUY = "isbuy";
	private static final String ITEM_WALA_SCORE = "generalmark";
	private static final String ITEM_WALA_LIST = "commentList";
	private static final String ITEM_WALA_BODY = "body";
	private static final String ITEM_WALA_ADDTIME = "addtime";
	
	private Bitmap seatBitmap;
	private ImageView seatIamgeView;
	
	/**
	 * Actions the hosting screen performs for clicks on the items.
	 */
	public interface DateLineOptHandler{
		public void showBigSeatImage(Bitmap bitmap2);
		public void machinePosition(String otherdata);
		public void sendWala(); 
		public void score();
		public void toMap(Map<String, String> tag);
		public boolean startLight();
	}
	
	public DateLineItemView(Context context, DateLineData data, String movieName) {
		super(context);
		this.context = context;
		this.movieName = movieName;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context.getApplicationContext());
		this.data = data;
		
		ViewGroup itemLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_common_item, null);
		
		ImageView iconIV = (ImageView) itemLayout.findViewById(R.id.date_line_item_top_icon);
		TextView titleTV = (TextView) itemLayout.findViewById(R.id.date_line_item_top_title);
		TextView timeTV = (TextView) itemLayout.findViewById(R.id.date_line_item_top_time);
		
		titleTV.setText(data.getTitle());
		timeTV.setText(data.getTime());

		int iconResource = R.drawable.icon_past_dots;
		// "-1" is past, "0" is ongoing and "1" is future. Any other status keeps the past icon.
		// Only "0" animates and marks this item as the current focus.
		if ("-1".equals(data.getStatus())) {
			iconResource = R.drawable.icon_past_dots;
		} else if("0".equals(data.getStatus())) {
			iconResource = R.drawable.icon_ongoing_dots;
			loadAnimation(iconIV);
			isCurrentFocus = true;
		} 
		
		if ("1".equals(data.getStatus())) {
			iconResource = R.drawable.icon_future_dots;
		}
		
		dateLineType = data.getType();
		
		// 内容赋值
		ViewGroup contentLayout = null;
		
		if (ITEM_MOVIE.equals(dateLineType)) {
			
			titleTV.setVisibility(View.GONE);
			timeTV.setVisibility(View.GONE);
			
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_movie_item, null);
			final TextView movieTitle = (TextView) contentLayout.findViewById(R.id.date_line_item_movie_title);
			TextView movieTime = (TextView) contentLayout.findViewById(R.id.date_line_item_movie_time);
			final TextView coloreggsTV = (TextView) contentLayout.findViewById(R.id.date_line_item_movie_coloreggs);
			ImageView coloreggsImage = (ImageView) contentLayout.findViewById(R.id.date_line_item_movie_coloreggs_image);
			
			movieTitle.setText(data.getTitle());
			movieTime.setText(data.getTime());

			String coloreggs = (String) data.getExtra(ITEM_MOVIE_COLOREGGS);
			if (StringUtils.isNotBlank(coloreggs)) {
				coloreggsTV.setText("结尾还有彩蛋，不容错过。" + coloreggs);
				coloreggsTV.setVisibility(View.VISIBLE);
				coloreggsImage.setVisibility(View.VISIBLE);
			} else {
				coloreggsTV.setVisibility(View.GONE);
				coloreggsImage.setVisibility(View.GONE);
			}

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					int lines = movieTitle.getLineCount();
					int right = movieTitle.getRight();
					// Line count and right edge are only known after layout, hence the 500 ms
					// delay. A one-line title whose right edge is within 100 px of the screen
					// width is forced to two lines. For example, with screenWidth 1080 and right
					// 1000 the gap is 80, so the title gets two lines.
					if (lines == 1 && (Constant.screenWidth - right < 100)) {
						movieTitle.setMinLines(2);
					}
				}
			}, 500);
			
			itemLayout.setBackgroundResource(R.drawable.icon_schedule_line2);
			
		} else if (ITEM_LEAVE.equals(dateLineType)) {
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_leave_item, null);
			TextView cinemaNameView = (TextView) contentLayout.findViewById(R.id.date_line_leave_item_ciname_name);
			ImageView addressImage = (ImageView) contentLayout.findViewById(R.id.date_line_leave_item_ciname_address_icon);
			TextView addressView = (TextView) contentLayout.findViewById(R.id.date_line_leave_item_ciname_address);
			ImageView transDesImage = (ImageView) contentLayout.findViewById(R.id.date_line_leave_item_trans_des_icon);
			TextView transDesView = (TextView) contentLayout.findViewById(R.id.date_line_leave_item_trans_des);
			final ImageView map = (ImageView) contentLayout.findViewById(R.id.date_line_leave_item_map);
			
			TextView mapHit = (TextView) contentLayout.findViewById(R.id.date_line_leave_item_map_hit);
			View optView = contentLayout.findViewById(R.id.date_line_leave_item_opt);
			
			optView.setOnClickListener(this);
			
			// 150 of 255, about 59% opacity.
			mapHit.getBackground().setAlpha(150);
			
			String cinemaNameStr = (String) data.getExtra(ITEM_LEAVE_CINAME_NAME);
			String addressStr = (String) data.getExtra(ITEM_LEAVE_CINAME_ADDRESS);
			String transtoolStr = (String) data.getExtra(ITEM_LEAVE_TRANSTOOL);
			String transdesStr = (String) data.getExtra(ITEM_LEAVE_TRANSDES);
			String bpointx = (String) data.getExtra(ITEM_LEAVE_POINT_X);
			String bpointy = (String) data.getExtra(ITEM_LEAVE_POINT_Y);
			
			// Handed to toMap when the option is clicked. Keys are "cinemaname", "bpointx" and
			// "bpointy", and values may be null.
			Map<String, String> toGoogleMapValueObj = new HashMap<String, String>();
			toGoogleMapValueObj.put("cinemaname", cinemaNameStr);
			toGoogleMapValueObj.put(ITEM_LEAVE_POINT_X, bpointx);
			toGoogleMapValueObj.put(ITEM_LEAVE_POINT_Y, bpointy);
			
			optView.setTag(toGoogleMapValueObj);
			
			cinemaNameView.setText(cinemaNameStr);
			
			if (StringUtils.isNotBlank(addressStr)) {
				addressImage.setVisibility(View.VISIBLE);
				addressView.setText(addressStr);
			} else {
				addressImage.setVisibility(View.GONE);
				addressView.setVisibility(View.GONE);
			}
			
			if (StringUtils.isNotBlank(transtoolStr)) {
				Drawable drawable = null;
				
				// Unknown transtool values leave the layout's default icon.
				if ("foot".equals(transtoolStr)) {
					drawable = context.getResources().getDrawable(R.drawable.itinerary_walk);
				} else if ("subway".equals(transtoolStr)) {
					drawable = context.getResources().getDrawable(R.drawable.itinerary_under);
				} else if ("drive".equals(transtoolStr)) {
					drawable = context.getResources().getDrawable(R.drawable.itinerary_park);
				} else if ("transit".equals(transtoolStr)) {
					drawable = context.getResources().getDrawable(R.drawable.itinerary_bus);
				}
				
				if (drawable != null) {
					transDesImage.setImageDrawable(drawable);
				}
				
			}
			
			if (StringUtils.isNotBlank(transdesStr)) {
				transDesImage.setVisibility(View.VISIBLE);
				transDesView.setText(transdesStr);
			} else {
				transDesImage.setVisibility(View.GONE);
				transDesView.setVisibility(View.GONE);
			}
			
			mapHit.setText(data.getDescription());
			
			final String imgUrl = (String) data.getExtra(ITEM_LEAVE_GOOGLE_MAP);
			
			if (StringUtils.isNotBlank(imgUrl)) {
				Bitmap bitmap = (Bitmap) CalrevexApp.imageCache.get(imgUrl);

				if (bitmap != null) {
					
					map.setImageBitmap(bitmap);
					map.setVisibility(View.VISIBLE);
					
				} else {
					imageLoader.load(imgUrl, new ImageLoader.ImageLoadListener() {
						@Override
						public void onload(final Bitmap bitmap) {
							if (bitmap != null) {
								CalrevexApp.imageCache.put(imgUrl, bitmap);
								// The post keeps the view update on the main thread whichever
								// thread calls onload.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										map.setImageBitmap(bitmap);
										map.setVisibility(View.VISIBLE);
									}
								});
							}
						}
					}, context);
				}
			}
		} else if (ITEM_TICKETNUM.equals(dateLineType)) {
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_ticketnum_item, null);
			TextView mobileNum = (TextView) contentLayout.findViewById(R.id.date_line_ticketnum_item_mobilenum);
			TextView getTicketNum = (TextView) contentLayout.findViewById(R.id.date_line_ticketnum_item_getticketnum);
			View optView = contentLayout.findViewById(R.id.date_line_ticketnum_item_opt);
			

			String mobileNumStr = (String) data.getExtra(ITEM_TICKETNUM_MOBILENUM);
			String getTicketNumStr = (String) data.getExtra(ITEM_TICKETNUM_GETTICKETNUM);
			String diaryid = (String) data.getExtra(ITEM_TICKETNUM_DIARYID);
			
			if (StringUtils.isNotBlank(diaryid)) {
				optView.setVisibility(View.VISIBLE);
				optView.setOnClickListener(this);
				optView.setTag(diaryid);
			} else {
				optView.setVisibility(View.GONE);
			}
			
			// 移动电话
			if (StringUtils.isNotBlank(mobileNumStr)) {
				// Keeps the last four characters, so "13800001234" shows "1234".
				mobileNumStr = mobileNumStr.substring(mobileNumStr.length() - 4);
			}
			mobileNum.setText(mobileNumStr);
			
			// 取票码
			
			if (StringUtils.isNotBlank(getTicketNumStr) && getTicketNumStr.length() > 8) {
				getTicketNum.setTextSize(18);
			}
			getTicketNum.setText(getTicketNumStr);
			
		} else if (ITEM_SEAT.equals(dateLineType)) {
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_seat_item, null);
			TextView seatText = (TextView) contentLayout.findViewById(R.id.date_line_seat_item_seattext);
			TextView hit = (TextView) contentLayout.findViewById(R.id.date_line_seat_item_hit);
			TextView seatHit = (TextView) contentLayout.findViewById(R.id.date_line_seat_item_seat_hit);
			TextView light = (TextView) contentLayout.findViewById(R.id.date_line_seat_item_lignt_hit);
			seatIamgeView = (ImageView) contentLayout.findViewById(R.id.date_line_seat_item_seatimage);
			View optView = contentLayout.findViewById(R.id.date_line_seat_item_opt);
			
			// The light label rides on the tag so the click handler can update its text.
			optView.setTag(light);
			optView.setOnClickListener(this);
			
			seatIamgeView.setOnClickListener(this);
			
			seatText.setText((String) data.getExtra(ITEM_SEAT_SEAT));
			hit.setText("不好找吗？看下面的宝典！");
			seatHit.setText(data.getDescription());
			seatHit.getBackground().setAlpha(150);
			
			final String tradeNo = (String) data.getExtra(ITEM_TRADE_NO);

			// Without a tradeNo, only the description stays; the hint and the seat image are
			// hidden.
			if (tradeNo != null) {
				// Lookup order is memory cache, then imageLoader by tradeNo, then a rebuild from
				// seat data. The cache key is the prefix plus tradeNo, for example
				// "seat_img_cache" + "123".
				seatBitmap  = (Bitmap) CalrevexApp.imageCache.get(SESSION_TRANDE_PRE + tradeNo);
				if (seatBitmap != null) {
					seatIamgeView.setImageBitmap(seatBitmap);
					seatIamgeView.setVisibility(View.VISIBLE);
				} else {
					imageLoader.load(tradeNo, false, new ImageLoader.ImageLoadListener() {
						@Override
						public void onload(final Bitmap bitmap) {
							if (bitmap != null) {
								seatBitmap = bitmap;
								CalrevexApp.imageCache.put(SESSION_TRANDE_PRE + tradeNo, seatBitmap);
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										seatIamgeView.setImageBitmap(bitmap);
										seatIamgeView.setVisibility(View.VISIBLE);
									}
								});
							} else {
								// A miss in the loader falls back to building the image from seat
								// data.
								getSeatInfoTask(tradeNo);
							}
						}
					}, context);
				}
			} else {
				seatHit.setText(data.getDescription());
				hit.setVisibility(View.GONE);
				seatIamgeView.setVisibility(View.GONE);
			}
		} else if (ITEM_WALA.equals(dateLineType)) {
			// 影评
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_wala_item, null);
			View optView = contentLayout.findViewById(R.id.date_line_wala_item_opt);
			optView.setOnClickListener(this);
			
			ViewGroup contentViewGroup = (ViewGroup) contentLayout.findViewById(R.id.date_line_wala_item_content_layout);
			Vector<?> commentList = (Vector<?>) data.getExtra(ITEM_WALA_LIST);
			if (commentList != null && commentList.size() > 0) {
				Map<?, ?> walaValue;
				for (int num = 0; num < commentList.size(); num++) {
					walaValue = (Map<?, ?>) commentList.get(num);
					ViewGroup anode = (ViewGroup) mInflater.inflate(R.layout.user_date_line_wala_node, null);
					ImageView photoImage = (ImageView) anode.findViewById(R.id.date_line_wala_node_headpic);
					ImageView photoMark = (ImageView) anode.findViewById(R.id.date_line_wala_node_headpic_buy);
					TextView nikeName = (TextView) anode.findViewById(R.id.date_line_wala_node_nikename);
					RatingBar ratingBar = (RatingBar) anode.findViewById(R.id.date_line_wala_node_mark);
					ScoreView scoreView = (ScoreView) anode.findViewById(R.id.date_line_wala_node_mark_score);
					TextView contentTV = (TextView) anode.findViewById(R.id.date_line_wala_node_content);
					
					// The first comment's addtime, in yyyy-MM-dd HH:mm:ss, replaces the header
					// time as HH:mm, so a value ending in 19:30:00 shows 19:30. An unparseable
					// value leaves data.getTime() in place.
					if (num == 0) {
						String time = (String) walaValue.get(ITEM_WALA_ADDTIME);
						if (StringUtils.isNotBlank(time)) {
							try {
								timeTV.setText(sdf2.format(sdf.parse(time)));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						
					}
					
					String head =  (String) walaValue.get(ITEM_WALA_HEADPIC);
					photoImage.setTag(head);
					imageLoader.load(head, context, photoImage, 6);
					
					// Only an isbuy of exactly "0" hides the purchase mark; null or any other
					// value shows it.
					if ("0".equals(walaValue.get(ITEM_WALA_ISBUY))) {
						photoMark.setVisibility(View.GONE);
					} else {
						photoMark.setVisibility(View.VISIBLE);
					}
					
					nikeName.setText((CharSequence) walaValue.get(ITEM_WALA_NICKNAME));
					
					if (StringUtils.isNotBlank((String) walaValue.get(ITEM_WALA_SCORE))) {
						// Score text is halved for the rating bar, so "8" gives 4.0 stars; the
						// score view shows the raw text.
						ratingBar.setRating(Float.valueOf(((String) walaValue.get(ITEM_WALA_SCORE)))/2f);
						scoreView.setText((String) walaValue.get(ITEM_WALA_SCORE), 18, 12);
						ratingBar.setVisibility(View.VISIBLE);
						scoreView.setVisibility(View.VISIBLE);
					} else {
						ratingBar.setVisibility(View.GONE);
						scoreView.setVisibility(View.GONE);
					}
					
					String content =(String) walaValue.get(ITEM_WALA_BODY);
					// Strips a leading "#movieName#" tag, so "#Film#great" becomes "great". Bodies
					// without the tag are left unchanged.
					String movieNameKeyStr = "#" + movieName + "#";
					if (StringUtils.isNotBlank(content) && content.startsWith(movieNameKeyStr)) {
						content = content.substring(movieNameKeyStr.length());
					}
					contentTV.setText(WalaContentTool.getSpanContent(context, content));
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Gap in px between comment nodes.
					layoutParam.topMargin = 20;
					contentViewGroup.addView(anode, layoutParam);
				}
			}
		} else if (ITEM_END.equals(dateLineType)) {
			contentLayout = (ViewGroup) mInflater.inflate(R.layout.user_date_line_end_item, null);
			
			View optView = contentLayout.findViewById(R.id.date_line_end_item_opt);
			optView.setOnClickListener(this);
			
			itemLayout.setBackgroundResource(R.drawable.icon_schedule_dotline);
			
		}
		
		// An unknown type leaves only the header row.
		if (contentLayout != null) {
			itemLayout.addView(contentLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		iconIV.setImageResource(iconResource);
		
		int margin = (int) context.getResources().getDimension(R.dimen.date_line_item_body_margin);
		itemLayout.setPadding(margin, 0, margin, (int) context.getResources().getDimension(R.dimen.date_line_item_body_margin_bottom));
		this.addView(itemLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * The start and end animations restart each other when they finish, so the icon pulses for as
	 * long as the view is shown.
	 */
	private void loadAnimation(final ImageView iconIV) {
		final Animation animationStart = AnimationUtils.loadAnimation(context, R.anim.schedule_icon_start);
		final Animation animatioEnd = AnimationUtils.loadAnimation(context, R.anim.schedule_icon_end);
		animationStart.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iconIV.startAnimation(animatioEnd);
			}
		});

		animatioEnd.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iconIV.startAnimation(animationStart);
			}
		});
		iconIV.startAnimation(animationStart);
	}

	public String getDateLineType() {
		return dateLineType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_line_wala_item_opt: // 写影评
			if (dateLineOptHandler != null) {
				dateLineOptHandler.sendWala();
			}
			break;
		case R.id.date_line_end_item_opt: // 给影片评分
			if (dateLineOptHandler != null) {
				dateLineOptHandler.score();
			}
			break;
			
		case R.id.date_line_seat_item_opt: // 手电筒
			if (dateLineOptHandler != null) {
				// startLight returns the new state; the label then names the opposite action.
				boolean onStatus = dateLineOptHandler.startLight();
				TextView checkBox = (TextView) v.getTag();
				if (onStatus) {
					checkBox.setText("关闭手电筒");
				} else {
					checkBox.setText("启动手电筒");
				}
			}
			break;
		
		case R.id.date_line_seat_item_seatimage: // 放大座位图
			{
				// Makes a filtered copy at twice the size, so 300 x 200 becomes 600 x 400.
				Matrix matrix = new Matrix(); 
				matrix.postScale(2f, 2f); 
				int height = seatBitmap.getHeight();
				int width = seatBitmap.getWidth();
				Bitmap bitmap = Bitmap.createBitmap(seatBitmap, 0, 0, width, height, matrix, true);
				dateLineOptHandler.showBigSeatImage(bitmap);
			}
			break;
			
		case R.id.date_line_leave_item_opt:
			if (dateLineOptHandler != null) {
				@SuppressWarnings("unchecked")
				Map<String, String> tag = (Map<String, String>) v.getTag();
				dateLineOptHandler.toMap(tag);
			}
			break;
		case R.id.date_line_ticketnum_item_opt:
			if (dateLineOptHandler != null) {
				String diaryid = (String) v.getTag();
				dateLineOptHandler.machinePosition(diaryid);
			}
			break;
		}
	}
	
	public void setDateLineOptHandler(DateLineOptHandler dateLineOptHandler) {
		this.dateLineOptHandler = dateLineOptHandler;
	}
	
	/**
	 * True only for an item whose status is "0".
	 */
	public boolean getCurrentFocus() {
		return this.isCurrentFocus;
	}

	@Override
	public void activityDestory() {
	}
	
	/**
	 * 座位信息
	 */
	private void getSeatInfoTask(final String tradeNo) {
		HotFeedLoader.loadSeatInfo(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String message) {
			}
			
			@Override
			public void preLoad() {
			}
			
			@Override
			public void onPostCommon() {
			}
			
			@Override
			public void onLoad(Feed feedM) {
				OrderSeatsFeed feed = (OrderSeatsFeed)feedM;
				// A blank code means success; any non-blank code leaves the view untouched.
				if (StringUtils.isBlank(feed.code)) {
					ScheduleSeatParentView view = new ScheduleSeatParentView(context);
					// Nothing is drawn if the seat layout never created the image view.
					if (seatIamgeView == null) {
						return;
					}
					view.setSeatDatas(feed);
					try {
						DisplayMetrics dm = new DisplayMetrics();
						((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
						// Width is fixed to the screen width and height is left unspecified, so
						// the bitmap grows to the full height of the seat map. The cast needs
						// context to be an Activity; any failure here is caught and printed, and
						// the image stays as it was.
						view.measure(View.MeasureSpec.makeMeasureSpec(
								dm.widthPixels, View.MeasureSpec.EXACTLY),
								View.MeasureSpec.makeMeasureSpec(0,
										View.MeasureSpec.UNSPECIFIED));
						
						view.layout(0, 0, view.getMeasuredWidth(),
								view.getMeasuredHeight());
						int imageHeight = view.getMeasuredHeight();
						int imageWidth = view.getMeasuredWidth();
						// ARGB_8888 takes 4 bytes per pixel, so a 1080 x 2000 render holds
						// 8,640,000 bytes.
						seatBitmap = Bitmap.createBitmap(imageWidth,
								imageHeight, Bitmap.Config.ARGB_8888);
						view.draw(new Canvas(seatBitmap));
						seatIamgeView.setImageBitmap(seatBitmap);
						seatIamgeView.setVisibility(View.VISIBLE);
						
						CalrevexApp.imageCache.put(SESSION_TRANDE_PRE + tradeNo, seatBitmap);
						
						// Caching under the bare tradeNo lets the later imageLoader.load(tradeNo,
						// ...) call find this render.
						imageLoader.cacheBitmap(tradeNo, seatBitmap);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
			@Override
			public void error() {
				seatIamgeView.setVisibility(View.GONE);
			}
		}, tradeNo);
	}

}
