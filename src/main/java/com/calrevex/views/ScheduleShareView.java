package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Cinema;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.WalaContentTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ApiError;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper.ResponseListener;

/**
 * This is a scrollable, read-only rendering of a user schedule: a header followed by one row per
 * schedule item, each row chosen by the item's type.
 */
public class ScheduleShareView extends ScrollView {
	public static final String ITEM_CUSTOMTICKET = "customPaper";
	private static final String ITEM_CUSTOMTICKET_PAPER = "paper";
	public static final String ITEM_END = "scheduleEnd";
	public static final String ITEM_LEAVE = "leave";
	private static final String ITEM_LEAVE_CINAME_ADDRESS = "address";
	private static final String ITEM_LEAVE_CINAME_NAME = "cinemaname";
	private static final String ITEM_LEAVE_GOOGLE_MAP = "glogo";
	private static final String ITEM_LEAVE_POINT_X = "bpointx";
	private static final String ITEM_LEAVE_POINT_Y = "bpointy";
	private static final String ITEM_LEAVE_TRANSDES = "transdes";
	private static final String ITEM_LEAVE_TRANSTOOL = "transtool";
	public static final String ITEM_MOVIE = "movie";
	private static final String ITEM_MOVIE_COLOREGGS = "coloreggs";
	private static final String ITEM_MOVIE_DEFINEPAPER = "definePaper";
	public static final String ITEM_SEAT = "seatMap";
	private static final String ITEM_SEAT_LINE = "seatlink";
	private static final String ITEM_SEAT_LOGO = "seatlogo";
	private static final String ITEM_SEAT_PLAYTIME = "playtime";
	private static final String ITEM_SEAT_ROOMNAME = "roomname";
	private static final String ITEM_SEAT_SEAT = "seat";
	private static final String ITEM_SEAT_TRADE_NO = "tradeNo";
	public static final String ITEM_SETOUT = "setout";
	private static final String ITEM_SETOUT_MESSAGE = "setoutMessage";
	private static final String ITEM_SETOUT_TRANSTOOL = "transtool";
	public static final String ITEM_SUPERMAN = "superman";
	private static final String ITEM_SUPERMAN_IMG = "superman_img";
	public static final String ITEM_TAKEINFO = "takeInfo";
	private static final String ITEM_TAKEINFO_DIARYID = "diaryid";
	private static final String ITEM_TAKEINFO_GETTICKETNUM = "checkpass";
	private static final String ITEM_TAKEINFO_MOBILENUM = "mobile";
	public static final String ITEM_WALA = "wala";
	private static final String ITEM_WALA_BODY = "body";
	private static final String ITEM_WALA_FLOWERHEADPIC = "flowerheadPic";
	private static final String ITEM_WALA_FLOWERNUM = "flowernum";
	private static final String ITEM_WALA_HEADPIC = "headpic";
	private static final String ITEM_WALA_ID = "commentid";
	private static final String ITEM_WALA_ISBUY = "isbuy";
	private static final String ITEM_WALA_LIST = "commentList";
	private static final String ITEM_WALA_NICKNAME = "nickname";
	private static final String ITEM_WALA_RECOMMENTLIST = "reCommentList";
	private static final String ITEM_WALA_RECOMMENT_BODY = "body";
	private static final String ITEM_WALA_RECOMMENT_LOGO = "logo";
	private static final String ITEM_WALA_RECOMMENT_NICKNAME = "nickname";
	private static final String ITEM_WALA_REPLYCOUNT = "replycount";
	private static final String ITEM_WALA_SCORE = "generalmark";
	private static final String ITEM_WALA_TIMEDESC = "timedesc";
	private Context context;
	private LayoutInflater inflater;
	private RequestManager imageLoader;
	private UserSchedule userSchedule;
	private String parentName = "";
	/**
	 * SimpleDateFormat keeps mutable state, so these instances must only be used from the thread
	 * that builds the view.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
	public ScheduleShareView(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = RequestManager.getInstance(context);
	}
	
	
	/**
	 * 设置详情数据
	 * @param schedule
	 */
	public void setScheduleData(UserSchedule schedule){
		// A ScrollView may host only one direct child, so a second call to this method makes the
		// addView below throw. userSchedule must be assigned before getHeaderView runs, because
		// the header reads its fields.
		this.userSchedule = schedule;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
		addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(getHeaderView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		List<UserScheduleItem> items = schedule.getUserSechduleItems();
		if(items != null && items.size() > 0){
			for(UserScheduleItem item : items){
				// LinearLayout converts these FrameLayout params to its own type, and the width,
				// height and margins carry over.
				layout.addView(getItemView(item), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	
	private View getItemView(UserScheduleItem item){
		// Inflating with a null root drops the layout's root params; the caller supplies
		// MATCH_PARENT / WRAP_CONTENT params when adding the returned view.
		View contentView = inflater.inflate(R.layout.user_schedule_common_item_layout, null);
		TextView timeView = (TextView) contentView.findViewById(R.id.user_schedule_comment_item_date);
		View itemNodeView = contentView.findViewById(R.id.user_schedule_comment_item_node);
		ImageView bigNodeImgView = (ImageView) contentView.findViewById(R.id.user_schedule_comment_item_node_big);
		ImageView itemNodeImgView = (ImageView) contentView.findViewById(R.id.user_schedule_comment_item_node_small);
		TextView descView = (TextView) contentView.findViewById(R.id.user_schedule_comment_item_description);
		TextView titleView = (TextView) contentView.findViewById(R.id.user_schedule_comment_item_title);
		LinearLayout mainLayout = (LinearLayout) contentView.findViewById(R.id.user_schedule_comment_item_main);
		if(StringUtils.isNotBlank(item.getTime())){
			try {
				// The stored time is expected as "yyyy-MM-dd HH:mm:ss" and only the hour and
				// minute are shown, so a time part of 19:30:00 becomes "19:30". An unparsable
				// value falls back to empty text, as does a blank one.
				timeView.setText(sdf2.format(sdf.parse(item.getTime())));
			} catch (ParseException e) {
				e.printStackTrace();
				timeView.setText("");
			}
		}else{
			timeView.setText("");
		}
		titleView.setText(item.getTitle());
		descView.setText(item.getDescription());
		mainLayout.removeAllViews();
		timeView.setVisibility(View.VISIBLE);
		itemNodeView.setVisibility(View.VISIBLE);
		String type = item.getType();
		int dotID = R.drawable.itinerary_reddot;
		int lineID = R.drawable.itinerary_redline;
		// Statuses "-1" and "0" draw red and "1" draws grey. Any other status keeps the red
		// defaults and leaves the big node's visibility and tag as inflated.
		if("-1".equals(item.getStatus())){
			dotID = R.drawable.itinerary_reddot;
			lineID = R.drawable.itinerary_redline;
			timeView.setTextColor(context.getResources().getColor(R.color.red));
			bigNodeImgView.setTag(false);
			bigNodeImgView.clearAnimation();
			bigNodeImgView.setVisibility(View.INVISIBLE);
		}else if("0".equals(item.getStatus())){
			dotID = R.drawable.itinerary_reddot;
			lineID = R.drawable.itinerary_redline;
			timeView.setTextColor(context.getResources().getColor(R.color.red));
			// The "0" status is the only one that tags the big node true and shows it. The other
			// statuses tag it false and clear its animation.
			bigNodeImgView.setTag(true);
			bigNodeImgView.setVisibility(View.VISIBLE);
		}
		if("1".equals(item.getStatus())){
			dotID = R.drawable.itinerary_greydot;
			lineID = R.drawable.itinerary_greyline;
			timeView.setTextColor(context.getResources().getColor(R.color.font_gray));
			bigNodeImgView.setTag(false);
			bigNodeImgView.clearAnimation();
			bigNodeImgView.setVisibility(View.INVISIBLE);
		}
		itemNodeImgView.setImageResource(dotID);
		contentView.setBackgroundResource(lineID);
		// Background drawables that carry their own padding overwrite the view's padding when set,
		// so the padding is cleared after the background is applied. Swapping these two lines
		// would let the line drawable's padding shift the row.
		contentView.setPadding(0, 0, 0, 0);
		ViewGroup bodyView = null;
		if(ITEM_MOVIE.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_buysuccess, null);
			View writeExpressView = bodyView.findViewById(R.id.user_schedule_item_buysuccess_writeticket);
			View gooutView = bodyView.findViewById(R.id.user_schedule_item_buysuccess_goout);
			View showIconkView = bodyView.findViewById(R.id.user_schedule_item_buysuccess_caidan);
			String coloreggs = (String) item.getExtra(ITEM_MOVIE_COLOREGGS);
			final String definePaper = (String) item.getExtra(ITEM_MOVIE_DEFINEPAPER);
			if(StringUtils.isNotBlank(coloreggs)){
				showIconkView.setBackgroundResource(R.drawable.itinerary_coloregg);
			}else{
				showIconkView.setBackgroundResource(R.drawable.itinerary_sucessed);
			}
			// The write-ticket entry is hidden when definePaper is exactly "0" or a custom ticket
			// already exists. A missing definePaper alone still shows it.
			if("0".equals(definePaper) || userSchedule.customTicketed){
				writeExpressView.setVisibility(View.GONE);
			}else{
				writeExpressView.setVisibility(View.VISIBLE);
			}
			// The set-out entry is shown until the schedule records that the user has set out.
			if(userSchedule.setOuted){
				gooutView.setVisibility(View.GONE);
			}else{
				gooutView.setVisibility(View.VISIBLE);
			}
		}else if(ITEM_CUSTOMTICKET.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_customticket, null);
			TextView messageView = (TextView) bodyView.findViewById(R.id.user_schedule_item_customticket_message);
			View optView = bodyView.findViewById(R.id.user_schedule_item_customticket_opt);
			String paperInfo = (String) item.getExtra(ITEM_CUSTOMTICKET_PAPER);
			// When the paper text is blank, the message keeps its layout text and the opt view
			// gets no tag.
			if(StringUtils.isNotBlank(paperInfo)){
				messageView.setText(paperInfo);
				optView.setTag(paperInfo);
			}
		}else if(ITEM_SETOUT.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_setout, null);
			TextView messageView = (TextView) bodyView.findViewById(R.id.user_schedule_item_setout_message);
			ImageView typeIconView = (ImageView) bodyView.findViewById(R.id.user_schedule_item_setout_type);
			View optView = bodyView.findViewById(R.id.user_schedule_item_setout_opt);
			String setoutMessage = (String) item.getExtra(ITEM_SETOUT_MESSAGE);
			String transtool = (String) item.getExtra(ITEM_SETOUT_TRANSTOOL);
			if(StringUtils.isNotBlank(setoutMessage)){
				messageView.setText(setoutMessage);
			}
			if(StringUtils.isNotBlank(transtool)){
				Drawable transIcon = null;
				// An unrecognised transport value leaves the icon from the layout unchanged.
				if("foot".equals(transtool)){
					transIcon = context.getResources().getDrawable(R.drawable.icon_walking);
				}else if("subway".equals(transtool)){
					transIcon = context.getResources().getDrawable(R.drawable.icon_subway);
				}else if("drive".equals(transtool)){
					transIcon = context.getResources().getDrawable(R.drawable.icon_park);
				}else if("transit".equals(transtool)){
					transIcon = context.getResources().getDrawable(R.drawable.icon_bus);
				}
				if(transIcon != null){
					typeIconView.setImageDrawable(transIcon);
				}
			}
			
		}else if(ITEM_LEAVE.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_leave, null);
			final ImageView mapIconView = (ImageView) bodyView.findViewById(R.id.user_schedule_item_leave_map);
			TextView cinemaNameView = (TextView) bodyView.findViewById(R.id.user_schedule_item_leave_cinema_name);
			TextView cinemaAddressView = (TextView) bodyView.findViewById(R.id.user_schedule_item_leave_cinema_address);
			View optView = bodyView.findViewById(R.id.user_schedule_item_leave_opt);
			String googleMapUrl = (String) item.getExtra(ITEM_LEAVE_GOOGLE_MAP);
			String cinemaName = (String) item.getExtra(ITEM_LEAVE_CINAME_NAME);
			String address = (String) item.getExtra(ITEM_LEAVE_CINAME_ADDRESS);
			String transTool = (String) item.getExtra(ITEM_LEAVE_TRANSTOOL);
			String transtool_destination = (String) item.getExtra(ITEM_LEAVE_TRANSDES);
			String bpointx = (String) item.getExtra(ITEM_LEAVE_POINT_X);
			String bpointy = (String) item.getExtra(ITEM_LEAVE_POINT_Y);
			Cinema cienma = new Cinema();
			cienma.cinemaName = cinemaName;
			cienma.address = address;
			if(StringUtils.isNotBlank(bpointx)){
				// Double.valueOf throws NumberFormatException on a non-numeric coordinate, and
				// nothing here catches it. A blank coordinate leaves the Cinema field at its
				// default.
				cienma.bpointX = Double.valueOf(bpointx);
			}
			if(StringUtils.isNotBlank(bpointy)){
				cienma.bpointY = Double.valueOf(bpointy);
			}
			// The Cinema tag carries the name, the address and whichever coordinates were present.
			optView.setTag(cienma);
			cinemaNameView.setText(cinemaName);
			cinemaAddressView.setText(address);
			if(StringUtils.isNotBlank(googleMapUrl)){
				// The map is requested at 600x400. onStart hides the view until a bitmap arrives,
				// so a failed load leaves it GONE.
				imageLoader.loadImage(googleMapUrl, 600, 400, new ResponseListener<Bitmap>(){
					@Override
					public void onResponse(Bitmap response) {
						mapIconView.setImageBitmap(response);	
						mapIconView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onErrorResponse(ApiError error) {
					}

					@Override
					public void onStart() {
						mapIconView.setVisibility(View.GONE);
					}
				});
			}
		}else if(ITEM_TAKEINFO.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_ticketnum, null);
			View contentLayout = bodyView.findViewById(R.id.user_schedule_item_ticketnum_layout);
			TextView telView = (TextView) bodyView.findViewById(R.id.user_schedule_item_ticketnum_mobile);
			TextView ticketNumView = (TextView) bodyView.findViewById(R.id.user_schedule_item_ticketnum_password);
			View optView = bodyView.findViewById(R.id.user_schedule_item_ticketnum_opt);
			// Despite the name, this holds the screen height, and the padding is a fraction of it.
			// At 1920 it gives left 153, top 96, right 19 and bottom 96. The fixed values are used
			// only when the height is reported as 0.
			int tempWidth = SysUtil.getScreenHeight(context);
			if(tempWidth != 0){
				contentLayout.setPadding((int)(tempWidth * 0.08), (int)(tempWidth * 0.05), (int)(tempWidth * 0.01),  (int)(tempWidth * 0.05));
			}else{
				contentLayout.setPadding(130, 80, 40, 60);
			}
			String tel = (String) item.getExtra(ITEM_TAKEINFO_MOBILENUM);
			String ticketNum = (String) item.getExtra(ITEM_TAKEINFO_GETTICKETNUM);
			String diaryId = (String) item.getExtra(ITEM_TAKEINFO_DIARYID);
			// The opt view is shown and tagged with the diary id only when one exists.
			if(StringUtils.isNotBlank(diaryId)){
				optView.setVisibility(View.VISIBLE);
				optView.setTag(diaryId);
			}else{
				optView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(tel)){
				// Only the last four characters are counted, so a number of four or more
				// characters always shows as four asterisks. No digit of the number is ever
				// displayed.
				String temp = tel.substring(tel.length() -4);
				StringBuffer buffer = new StringBuffer();
				for(int i = 0 ; i < temp.length() ; i++){
					buffer.append("*");
				}
				telView.setText(buffer.toString());
			}
			// The pickup code is fully masked, one asterisk per character, so only its length is
			// visible.
			if(StringUtils.isNotBlank(ticketNum)){
				StringBuffer buffer = new StringBuffer();
				for(int i = 0 ; i < ticketNum.length() ; i++){
					buffer.append("*");
				}
				ticketNumView.setText(buffer.toString());
			}
		}else if(ITEM_SEAT.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_seats, null);
			TextView playtimeView = (TextView) bodyView.findViewById(R.id.user_schedule_item_seats_playtime);
			TextView roomNameView = (TextView) bodyView.findViewById(R.id.user_schedule_item_seats_roomname);
			TextView seatView = (TextView) bodyView.findViewById(R.id.user_schedule_item_seats_seats);
			String playtime = (String) item.getExtra(ITEM_SEAT_PLAYTIME);
			String roomName = (String) item.getExtra(ITEM_SEAT_ROOMNAME);
			String seat = (String) item.getExtra(ITEM_SEAT_SEAT);
			if(StringUtils.isNotBlank(playtime)){
				playtimeView.setText(playtime);
			}
			if(StringUtils.isNotBlank(roomName)){
				roomNameView.setText(roomName);
			}
			if(StringUtils.isNotBlank(seat)){
				seatView.setText(seat);
			}
		}else if(ITEM_WALA.equals(type)){
			// Only the first comment of the list is rendered. When the list is null or empty,
			// bodyView stays null and the row shows just its time, title and description.
			@SuppressWarnings("unchecked")
			Vector<Map<String,Object>> commentList = (Vector<Map<String, Object>>) item.getExtra(ITEM_WALA_LIST);
			if(commentList != null && commentList.size() > 0){
				Map<String,Object> comment = commentList.get(0);
				bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_comment, null);
				final RoundAngleImageView headView = (RoundAngleImageView) bodyView.findViewById(R.id.user_schedule_item_comment_headpic);
				ImageView isbuyView = (ImageView) bodyView.findViewById(R.id.user_schedule_item_comment_headimg_buy);
				TextView nicknameView = (TextView) bodyView.findViewById(R.id.user_schedule_item_comment_nickname);
				TextView dateView = (TextView) bodyView.findViewById(R.id.user_schedule_item_comment_timedesc);
				TextView dingCountView = (TextView) bodyView.findViewById(R.id.user_schedule_item_comment_dingCount);
				TextView bodyView2 = (TextView) bodyView.findViewById(R.id.user_schedule_item_comment_body);
				View markLayoutView = bodyView.findViewById(R.id.user_schedule_item_comment_mark_layout);
				final RatingBar markView = (RatingBar) bodyView.findViewById(R.id.user_schedule_item_comment_mark);
				ScoreView scoreView = (ScoreView) bodyView.findViewById(R.id.user_schedule_item_comment_mark_score);
				final ImageView headimgView = (ImageView) bodyView.findViewById(R.id.user_schedule_item_comment_ding);
				ReplyHeadLogoViews replyerView = (ReplyHeadLogoViews) bodyView.findViewById(R.id.user_schedule_item_comment_replyheaderlogos);
				LinearLayout recommentsLayout = (LinearLayout) bodyView.findViewById(R.id.user_schedule_item_comment_recomments_layout);
				View moreCommentView = bodyView.findViewById(R.id.user_schedule_item_comment_more);
				View optView = bodyView.findViewById(R.id.user_schedule_item_comment_opt);
				String commentid = (String) comment.get(ITEM_WALA_ID);
				String headpic = (String) comment.get(ITEM_WALA_HEADPIC);
				String nickname = (String) comment.get(ITEM_WALA_NICKNAME);
				String isbuy = (String)comment.get(ITEM_WALA_ISBUY);
				String timedesc = (String) comment.get(ITEM_WALA_TIMEDESC);
				String flowernum = (String) comment.get(ITEM_WALA_FLOWERNUM);
				String replycount = (String) comment.get(ITEM_WALA_REPLYCOUNT);
				String body = (String) comment.get(ITEM_WALA_BODY);
				String generalMark = (String) comment.get(ITEM_WALA_SCORE);
				String replyHeadImgs = (String) comment.get(ITEM_WALA_FLOWERHEADPIC);
				@SuppressWarnings("unchecked")
				Vector<Map<String,Object>> recmmentList = (Vector<Map<String,Object>>)comment.get(ITEM_WALA_RECOMMENTLIST);
				// The "more" view is tagged with the schedule's movie id, not the comment id.
				moreCommentView.setTag(userSchedule.movieId);
				if(StringUtils.isNotBlank(headpic)){
					imageLoader.loadImage(headpic, new ResponseListener<Bitmap>(){
						@Override
						public void onResponse(Bitmap response) {
							headView.setImageBitmap(response);	
						}

						@Override
						public void onErrorResponse(ApiError error) {
						}

						@Override
						public void onStart() {
						}
					});
				}
				if("1".equals(isbuy)){
					isbuyView.setVisibility(View.VISIBLE);
				}else{
					isbuyView.setVisibility(View.INVISIBLE);
				}
				nicknameView.setText(nickname);
				dateView.setText(timedesc);
				// The count is concatenated as-is with the suffix.
				dingCountView.setText(flowernum + "赞");
				String replcaString = "#" + parentName +"#";
				if(StringUtils.isNotBlank(body) && body.startsWith(replcaString)){
					// replaceFirst treats its first argument as a regular expression, so any regex
					// metacharacters in parentName are interpreted, not matched literally. Only a
					// tag at the very start of the body is removed, and only once.
					body = body.replaceFirst(replcaString, "");
				}
				bodyView2.setText(WalaContentTool.getSpanContent(context,body));
				if(StringUtils.isNotBlank(generalMark)){
					// The mark is halved for the star bar, so "8" shows as 4 stars, while the
					// score view shows the raw value. A non-numeric mark makes Float.valueOf
					// throw.
					markView.setRating(Float.valueOf(generalMark)/2);
					scoreView.setText(generalMark, 18, 12);
					markLayoutView.setVisibility(View.VISIBLE);
				}else{
					markLayoutView.setVisibility(View.GONE);
				}
				recommentsLayout.removeAllViews();
				if(recmmentList != null && recmmentList.size() > 0){
					for(Map<String,Object> temp : recmmentList){
						String logo = (String) temp.get(ITEM_WALA_RECOMMENT_LOGO);
						String reCommentBody = (String) temp.get(ITEM_WALA_RECOMMENT_BODY);
						String reCommentNickname = (String) temp.get(ITEM_WALA_RECOMMENT_NICKNAME);
						View reCommentItemView = inflater.inflate(R.layout.comment_item_recomment, null);
						final RoundAngleImageView headImgView = (RoundAngleImageView) reCommentItemView.findViewById(R.id.comment_item_recomment_headpic);
						TextView bodyView3 = (TextView) reCommentItemView.findViewById(R.id.comment_item_recomment_content);
						// Unlike headpic, the reply logo is requested without a blank check, so
						// every reply issues a load call.
						imageLoader.loadImage(logo, new ResponseListener<Bitmap>(){
							@Override
							public void onResponse(Bitmap response) {
								headImgView.setImageBitmap(response);	
							}

							@Override
							public void onErrorResponse(ApiError error) {
							}

							@Override
							public void onStart() {
							}
						});
						StringBuffer reBuffer = new StringBuffer();
						// The nickname and body are inserted unescaped between the font tags
						// before being handed to WalaContentTool.
						reBuffer.append("<Font color=#000000>").append(reCommentNickname).append(" : </Font>");
						reBuffer.append("<Font color=#5f5f5f>").append(reCommentBody ).append("</Font>");
						bodyView3.setText(WalaContentTool.getSpanContent(context, reBuffer.toString()));
						recommentsLayout.addView(reCommentItemView, new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					}
				}
				// Returning true consumes every touch, which keeps the rating bar display-only.
				markView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
		}else if(ITEM_END.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_end, null);
			// INVISIBLE rather than GONE keeps the time column and node width, so the end row
			// stays aligned with the rows above.
			timeView.setVisibility(View.INVISIBLE);
			itemNodeView.setVisibility(View.INVISIBLE);
		}else if(ITEM_SUPERMAN.equals(type)){
			bodyView = (ViewGroup) inflater.inflate(R.layout.user_schedule_item_superman, null);
			// The superman body's own padding is cleared so it fills the row.
			bodyView.setPadding(0, 0, 0, 0);
			timeView.setVisibility(View.INVISIBLE);
			itemNodeView.setVisibility(View.INVISIBLE);
		}
		mainLayout.removeAllViews();
		if(bodyView != null){
			mainLayout.addView(bodyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		return contentView;
	}
	
	private View getHeaderView(){
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.user_schedule_header_layout, null);
		View pulllayout = contentView.findViewById(R.id.user_schedule_pull_layout);
		ViewGroup bodyContainerView = (ViewGroup) contentView.findViewById(R.id.user_schedule_header_content);
		bodyContainerView.setPadding(0, 0, 0, 0);
		ImageView logoView = (ImageView) contentView.findViewById(R.id.user_schedule_header_logo);
		final ImageView smallLogoView = (ImageView) contentView.findViewById(R.id.user_schedule_header_logo_small);
		TextView movieNameView = (TextView) contentView.findViewById(R.id.user_schedule_header_movie_name);
		TextView hallNameView = (TextView) contentView.findViewById(R.id.user_schedule_header_movie_hall);
		TextView showDateView = (TextView) contentView.findViewById(R.id.user_schedule_header_movie_showdate);
		TextView seatsView = (TextView) contentView.findViewById(R.id.user_schedule_header_movie_seats);
		// Integer division truncates before each multiply. For example, a screen height of 1920
		// gives a logo height of 640. The content height is then 640/7*6 = 546, the small logo
		// height 546/5*4 = 436, and its width 436/4*3 = 327.
		int height = SysUtil.getScreenHeight(context)/3;
		// These casts require the logo and content container to sit in a RelativeLayout and the
		// small logo in a LinearLayout in the header layout. Any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
		logoParams.height = height;
		logoView.setLayoutParams(logoParams);
		height = height/7*6;
		RelativeLayout.LayoutParams contentParams =(RelativeLayout.LayoutParams) bodyContainerView.getLayoutParams();
		contentParams.height = height;
		bodyContainerView.setLayoutParams(contentParams);
		int tempWidth = height/5*4;
		LinearLayout.LayoutParams smallLogoParamsw = (LinearLayout.LayoutParams) smallLogoView.getLayoutParams();
		smallLogoParamsw.height = tempWidth;
		smallLogoParamsw.width = tempWidth/4*3;
		smallLogoView.setLayoutParams(smallLogoParamsw);
		bodyContainerView.setVisibility(View.VISIBLE);
		pulllayout.setVisibility(View.VISIBLE);
		// Each header field is hidden when its value is blank, not shown empty.
		if(StringUtils.isNotBlank(userSchedule.movieLogo)){
			imageLoader.loadImage(userSchedule.movieLogo, new ResponseListener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					smallLogoView.setImageBitmap(response);	
				}
	
				@Override
				public void onErrorResponse(ApiError error) {
					
				}
	
				@Override
				public void onStart() {
					
				}
			});
		}
		if(StringUtils.isNotBlank(userSchedule.movieName)){
			movieNameView.setText(userSchedule.movieName);
			movieNameView.setVisibility(View.VISIBLE);
		}else{
			movieNameView.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(userSchedule.cinemaHall)){
			hallNameView.setText(userSchedule.cinemaHall);
			hallNameView.setVisibility(View.VISIBLE);
		}else{
			hallNameView.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(userSchedule.playTime)){
			showDateView.setText(userSchedule.playTime);
			showDateView.setVisibility(View.VISIBLE);
		}else{
			showDateView.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(userSchedule.seat)){
			seatsView.setText(userSchedule.seat);
			seatsView.setVisibility(View.VISIBLE);
		}else{
			seatsView.setVisibility(View.GONE);
		}
		return contentView;
	}
}
