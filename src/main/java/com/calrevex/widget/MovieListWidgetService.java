package com.calrevex.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.calrevex.R;
import com.calrevex.model.WidgetDramaFeed;
import com.calrevex.model.WidgetHotMovie;
import com.calrevex.model.WidgetMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiListeners;
import unnamed.BitmapListener;
import unnamed.CacheKeys;
import unnamed.CacheManager;
import unnamed.CityUtils;
import unnamed.HttpRequestManager;
import unnamed.ImageUtils;
import unnamed.JsonApiRequest;
import unnamed.SettingsStore;
import unnamed.ShowApiRequest;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Supplies the rows of the widget's stack view. Type 10060 shows the movie list, 10061 shows the
 * show list. getCount reads the type through SettingsStore, while the other paths read
 * "CURRENT_TYPE" from the "Calrevex" preferences file.
 */
public class MovieListWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetRemoteViewsFactory(this.getApplicationContext(), intent);
	}

	/**
	 * Keeps both feeds and lists at once, so each row is built from whichever list matches the
	 * current type.
	 */
	class WidgetRemoteViewsFactory implements RemoteViewsFactory {
		private Context mContext;
		private int mAppWidgetId;
		private List<WidgetHotMovie> mWidgetItems = new ArrayList<WidgetHotMovie>();
		private List<WidgetDramaFeed.Drama> mWidgetDramas = new ArrayList<WidgetDramaFeed.Drama>();
		private WidgetDramaFeed mShowFeed;
		private WidgetMovie mMovieFeed;
		private AppWidgetManager appWidgetManager;

		public WidgetRemoteViewsFactory(Context context, Intent intent) {
			this.mContext = context;
			// Every new factory resets the type to 10060, so a freshly bound widget starts on the
			// movie list.
			SettingsStore.getInstance(mContext).putInt("CURRENT_TYPE", 10060);
			this.mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			appWidgetManager = AppWidgetManager.getInstance(context);
		}

		@Override
		public void onCreate() {
			getCurrentType();
			// Neither load forces a refresh (isForce false). Until a response arrives or
			// onDataSetChanged runs, both lists stay empty and getCount returns 0.
			loadWidgetMovie(mContext, mAppWidgetId, appWidgetManager, false);
			loadWidgetShow(mContext, mAppWidgetId, appWidgetManager, CityUtils.getCityCode(mContext), false);
		}

		@Override
		public int getCount() {
			int size = 0;
			// Any value other than 10060 counts the drama list. A null or empty list gives 0.
			int currentType = SettingsStore.getInstance(mContext).getInt("CURRENT_TYPE", 10060);
			if (currentType == 10060) {
				if (!ToastUtils.isListEmpty(mWidgetItems)) {
					size = mWidgetItems.size();
				}
			} else {
				if (!ToastUtils.isListEmpty(mWidgetDramas)) {
					size = mWidgetDramas.size();
				}
			}
			return size;
		}

		@Override
		public RemoteViews getLoadingView() {
			// Returning null lets the host use its default loading view.
			return null;
		}

		@Override
		public RemoteViews getViewAt(int position) {
			RemoteViews remoteviews = null;
			int currentType = getCurrentType();
			if (currentType == 10060) {
				remoteviews = new RemoteViews(mContext.getPackageName(), R.layout.widget_movie_frame_item);
				if (mWidgetItems != null && mWidgetItems.size() > position) {
					WidgetHotMovie movie = mWidgetItems.get(position);
					if (movie != null) {
						// Stars and score text are set only for a non-empty generalmark, which
						// must then parse as a number.
						if (StringUtils.isNotEmpty(movie.generalmark)) {
							upDateRemarkCard(remoteviews, movie.generalmark);
							upDateMovieScore(remoteviews, movie.generalmark);
						}
						boolean hasDescription = StringUtils.isNotEmpty(movie.highlight);
						remoteviews.setTextViewText(R.id.movie_name, movie.moviename);
						// Without a highlight the line falls back to "director | actors".
						remoteviews.setTextViewText(R.id.movie_content, hasDescription ? movie.highlight : appendDetail(movie.director, movie.actors));
						remoteviews.setTextViewText(R.id.movie_type, setMovieType(movie.type));
						if (StringUtils.isNotEmpty(movie.icon)) {
							// Index 1 of getImgSize holds the imgWight value. Above 60 the wide
							// icon view is shown, otherwise the small one, and the other view is
							// hidden.
							String imgWidth = getImgSize(movie.icon)[1];
							if (StringUtils.isNotEmpty(imgWidth) && Integer.parseInt(imgWidth) > 60) {
								remoteviews.setViewVisibility(R.id.movie_type_desc, View.VISIBLE);
								remoteviews.setViewVisibility(R.id.movie_type_desc_small, View.GONE);
								loadMovieTypeIcon(mContext, remoteviews, R.id.movie_type_desc, getImgIcon(movie.icon), mAppWidgetId, appWidgetManager);
							} else {
								remoteviews.setViewVisibility(R.id.movie_type_desc, View.GONE);
								remoteviews.setViewVisibility(R.id.movie_type_desc_small, View.VISIBLE);
								loadMovieTypeIcon(mContext, remoteviews, R.id.movie_type_desc_small, getImgIcon(movie.icon), mAppWidgetId, appWidgetManager);
							}
						}
						if (StringUtils.isNotEmpty(movie.advTitle)) {// 是否优惠标签
							remoteviews.setTextColor(R.id.movie_time_or_preferential, mContext.getResources().getColor(R.color.red));
							remoteviews.setTextViewText(R.id.movie_time_or_preferential, movie.advTitle);
						} else {
							remoteviews.setTextColor(R.id.movie_time_or_preferential, mContext.getResources().getColor(R.color.dark_grey));
							remoteviews.setTextViewText(R.id.movie_time_or_preferential, ToastUtils.formatLength(movie.length));
						}
						loadWidgetBitmap(mContext, remoteviews, R.id.movie_logo, ImageUtils.getImageUrl(movie.logo), mAppWidgetId, appWidgetManager);
						// Fill-in intents are merged by the host into the collection view's
						// pending intent template. The row sends EXTRA_ITEM 7 with the movie id.
						// The buy-ticket button sends 9 plus a movieBundle of the movie's fields.
						Bundle detailBundle = new Bundle();
						detailBundle.putInt("EXTRA_ITEM", 7);
						detailBundle.putString("EXTRA_MODEL", movie.movieid);
						Intent detailIntent = new Intent();
						detailIntent.putExtras(detailBundle);
						remoteviews.setOnClickFillInIntent(R.id.movie_item, detailIntent);
						Intent buyTicketIntent = new Intent();
						Bundle movieBundle = new Bundle();
						buyTicketIntent.putExtra("EXTRA_ITEM", 9);
						buyTicketIntent.putExtra("EXTRA_MODEL", movie.movieid);
						movieBundle.putString("movieid", movie.movieid);
						movieBundle.putString("movielength", movie.length);
						movieBundle.putString("moviename", movie.moviename);
						movieBundle.putString("moviegeneralMark", movie.generalmark);
						movieBundle.putString("moviegcedition", movie.gcedition);
						buyTicketIntent.putExtra("movieBundle", movieBundle);
						remoteviews.setOnClickFillInIntent(R.id.movie_detail_buyticket, buyTicketIntent);
					}
				}
			} else if (currentType == 10061) {
				remoteviews = new RemoteViews(mContext.getPackageName(), R.layout.widget_show_frame_item);
				if (mWidgetDramas != null && mWidgetDramas.size() > position) {
					WidgetDramaFeed.Drama drama = mWidgetDramas.get(position);
					ToastUtils.log("MovieListWidgetService", "1----->" + drama.toString());
					remoteviews.setTextViewText(R.id.show_name, drama.dramaname);
					if (StringUtils.isNotEmpty(drama.highlight)) {
						remoteviews.setTextViewText(R.id.show_playtime_or_highlight, drama.highlight);
					} else if (StringUtils.isNotEmpty(drama.releasedate)) {
						remoteviews.setTextViewText(R.id.show_playtime_or_highlight, drama.releasedate);
					}
					remoteviews.setTextViewText(R.id.show_theatren_name, drama.theatrenames);
					ToastUtils.log("MovieListWidgetService", "5----->" + drama.prices);
					if (StringUtils.isNotEmpty(drama.prices)) {
						remoteviews.setTextViewText(R.id.show_price, appendPrices(drama.prices));
					}
					loadWidgetBitmap(mContext, remoteviews, R.id.show_logo, ImageUtils.getImageUrl(drama.logo), mAppWidgetId, appWidgetManager);
					// The row sends EXTRA_ITEM 8 with the drama id. The buy button sends 10 and
					// puts the whole drama, serialized under EXTRA_MODEL, inside show_bundle.
					Bundle detailBundle = new Bundle();
					detailBundle.putInt("EXTRA_ITEM", 8);
					detailBundle.putString("EXTRA_MODEL", drama.dramaid);
					Intent detailIntent = new Intent();
					detailIntent.putExtras(detailBundle);
					remoteviews.setOnClickFillInIntent(R.id.show_item, detailIntent);
					Intent buyTicketIntent = new Intent();
					buyTicketIntent.putExtra("EXTRA_ITEM", 10);
					Bundle showBundle = new Bundle();
					showBundle.putSerializable("EXTRA_MODEL", drama);
					showBundle.putString("dramaid", drama.dramaid);
					showBundle.putString("theatre_name", drama.theatrenames);
					buyTicketIntent.putExtra("show_bundle", showBundle);
					remoteviews.setOnClickFillInIntent(R.id.show_drama_detail_buyticket, buyTicketIntent);
				}
			}
			return remoteviews;
		}

		@Override
		public int getViewTypeCount() {
			// One count for each layout: widget_movie_frame_item and widget_show_frame_item.
			return 2;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void onDataSetChanged() {
			// The host calls this after notifyAppWidgetViewDataChanged. Lists are rebuilt from the
			// cache, not from the network.
			setCurrentData();
		}

		@Override
		public void onDestroy() {

		}

		// 加载电影列表
		private void loadWidgetMovie(final Context context, final int appWidgetId, final AppWidgetManager appWidgetManager, boolean isForce) {
			// Location comes from stored GPS points. Empty strings are sent when none are stored.
			final SharedPreferences preferences = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
			String locPointX = preferences.getString("GPS_POINTX", "");
			String locPointY = preferences.getString("GPS_POINTY", "");
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "com.calrevex.mobile.movie.widgetJson");
			params.put("pointx", locPointX);
			params.put("pointy", locPointY);
			JsonApiRequest<WidgetMovie> request = new JsonApiRequest<WidgetMovie>(WidgetMovie.class, params, new ApiListeners.ResponseListener<WidgetMovie>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onResponse(WidgetMovie feed) {
					if (feed != null) {
						// The feed is cached first, because the notify below leads to
						// onDataSetChanged, which reads the lists back from this cache entry.
						CacheManager.getInstance(context).put(CacheKeys.key("RECOMMAND_WIDGET_MOVIE", ""), feed, 86400);
						showWidgetDatas(feed);
						appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view);
					}
				}

				@Override
				public void onErrorResponse(ApiError error) {
					// No notify is sent on error. showWidgetDatas keeps the value only if it is a
					// WidgetMovie or WidgetDramaFeed; anything else nulls mWidgetItems and
					// mShowFeed.
					CacheManager.CacheEntry entry = CacheManager.getInstance(context).get(CacheKeys.key("RECOMMAND_WIDGET_MOVIE", ""));
					showWidgetDatas(entry == null ? null : entry.value);
				}
			});
			request.setCacheTime(86400);
			HttpRequestManager.getInstance(context).execute(CacheKeys.key("RECOMMAND_WIDGET_MOVIE", ""), request, isForce, false);
		}

		// 加载演出列表
		private void loadWidgetShow(final Context context, final int appWidgetId, final AppWidgetManager appWidgetManager, String citycode, boolean isForce) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "com.calrevex.mobile.drama.getComprehensive");
			params.put("citycode", citycode);
			ShowApiRequest<WidgetDramaFeed> request = new ShowApiRequest<WidgetDramaFeed>(WidgetDramaFeed.class, params, new ApiListeners.ResponseListener<WidgetDramaFeed>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onResponse(WidgetDramaFeed drama) {
					if (drama != null) {
						// Same order as the movie load: cache, then notify, so setCurrentData can
						// find the show feed.
						CacheManager.getInstance(context).put(CacheKeys.key("RECOMMAND_WIDGET_SHOW", ""), drama, 86400);
						showWidgetDatas(drama);
						appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view);
					}
				}

				@Override
				public void onErrorResponse(ApiError error) {

				}
			});
			HttpRequestManager.getInstance(context).execute("", request, isForce);
		}

		/**
		 * Each check clears the other side. A WidgetMovie nulls mShowFeed, a WidgetDramaFeed nulls
		 * mWidgetItems, and null or any other value clears both.
		 */
		private void showWidgetDatas(Object model) {
			if (model != null && model instanceof WidgetMovie) {
				mMovieFeed = (WidgetMovie) model;
				setCurrentData();
			} else {
				mWidgetItems = null;
			}
			if (model != null && model instanceof WidgetDramaFeed) {
				mShowFeed = (WidgetDramaFeed) model;
				setCurrentData();
			} else {
				mShowFeed = null;
			}
		}

		private int getCurrentType() {
			SharedPreferences preferences = mContext.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
			int currentType = preferences.getInt("CURRENT_TYPE", 10060);
			return currentType;
		}

		private void setCurrentData() {// 设置当前移动到的数据
			// Both feeds are reread from the cache on every call, so a list fills only after its
			// response has been cached.
			int currentType = getCurrentType();
			CacheManager.CacheEntry entry = CacheManager.getInstance(mContext).get(CacheKeys.key("RECOMMAND_WIDGET_MOVIE", ""));
			if (entry == null) {
				mMovieFeed = null;
			} else {
				mMovieFeed = (WidgetMovie) entry.value;
			}
			// Returns before the show cache is read, leaving mShowFeed and mWidgetDramas as they
			// were.
			if (mMovieFeed == null && currentType == 10060) {
				mWidgetItems = new ArrayList<WidgetHotMovie>();
				return;
			}
			entry = CacheManager.getInstance(mContext).get(CacheKeys.key("RECOMMAND_WIDGET_SHOW", ""));
			if (entry == null) {
				mShowFeed = null;
			} else {
				mShowFeed = (WidgetDramaFeed) entry.value;
			}
			if (mShowFeed == null && currentType == 10061) {
				mWidgetDramas = new ArrayList<WidgetDramaFeed.Drama>();
				return;
			}
			// Only the list for the current type is replaced. An unknown type empties both.
			switch (currentType) {
			case 10060:
				mWidgetItems = mMovieFeed.getHotMovieList();
				break;
			case 10061:
				mWidgetDramas = mShowFeed.dramaList;
				ToastUtils.log("MovieListWidgetService", "4----->" + mWidgetDramas.size());
				break;
			default:
				mWidgetDramas = new ArrayList<WidgetDramaFeed.Drama>();
				mWidgetItems = new ArrayList<WidgetHotMovie>();
				break;
			}

		}

	}

	/**
	 * A cached bitmap is set at once. Otherwise the bitmap arrives later on a RemoteViews that may
	 * already have been handed out, so an ACTION_APPWIDGET_UPDATE broadcast is sent to ask for a
	 * redraw.
	 */
	private void loadWidgetBitmap(final Context context, final RemoteViews remoteviews, final int id, String url, final int appWidgetId,
			final AppWidgetManager appWidgetManager) {
		if (!StringUtils.isEmpty(url)) {
			Bitmap bitmap = HttpRequestManager.getInstance(context).getCachedBitmap(url);
			if (bitmap != null) {
				ToastUtils.log("MovieListWidgetService", "bitmap--->1");
				remoteviews.setImageViewBitmap(id, bitmap);
			} else {
				HttpRequestManager.getInstance(context).loadBitmap(url, new BitmapListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						if (bitmap != null) {
							ToastUtils.log("MovieListWidgetService", "bitmap--->2");
							remoteviews.setImageViewBitmap(id, bitmap);
							Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
							context.sendBroadcast(intent);
						}
					}
				});
			}
		}
	}

	private void upDateRemarkCard(RemoteViews remoteviews, String generalMark) {
		// Math.rint rounds half to even: 7.5 -> 8, 6.5 -> 6. Icon movie_remark_k is filled when
		// the rounded score is at least k. For example, 7.4 -> 7 fills _2 through _7 and leaves _8
		// to _10 blank.
		double result = Math.rint(Double.parseDouble(generalMark));
		if (result > 1) {
			remoteviews.setImageViewResource(R.id.movie_remark_2, R.drawable.widget_star_r);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_2, R.drawable.widget_starblank_r);
		}
		if (result > 2) {
			remoteviews.setImageViewResource(R.id.movie_remark_3, R.drawable.widget_star_l);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_3, R.drawable.widget_starblank_l);
		}
		if (result > 3) {
			remoteviews.setImageViewResource(R.id.movie_remark_4, R.drawable.widget_star_r);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_4, R.drawable.widget_starblank_r);
		}
		if (result > 4) {
			remoteviews.setImageViewResource(R.id.movie_remark_5, R.drawable.widget_star_l);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_5, R.drawable.widget_starblank_l);
		}
		if (result > 5) {
			remoteviews.setImageViewResource(R.id.movie_remark_6, R.drawable.widget_star_r);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_6, R.drawable.widget_starblank_r);
		}
		if (result > 6) {
			remoteviews.setImageViewResource(R.id.movie_remark_7, R.drawable.widget_star_l);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_7, R.drawable.widget_starblank_l);
		}
		if (result > 7) {
			remoteviews.setImageViewResource(R.id.movie_remark_8, R.drawable.widget_star_r);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_8, R.drawable.widget_starblank_r);
		}
		if (result > 8) {
			remoteviews.setImageViewResource(R.id.movie_remark_9, R.drawable.widget_star_l);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_9, R.drawable.widget_starblank_l);
		}
		if (result > 9) {
			remoteviews.setImageViewResource(R.id.movie_remark_10, R.drawable.widget_star_r);
		} else {
			remoteviews.setImageViewResource(R.id.movie_remark_10, R.drawable.widget_starblank_r);
		}
	}

	private void upDateMovieScore(RemoteViews remoteviews, String generalMark) {
		// Whole scores get a decimal: "8" -> "8.0". "7.5" is left unchanged.
		if (!generalMark.contains(".")) {
			generalMark = generalMark + ".0";
		}
		remoteviews.setTextViewText(R.id.movie_score, generalMark);
	}

	private String setMovieType(String type) {
		// "a,b" -> "a | b".
		type = type.replace(",", " | ");
		return type;
	}

	private String appendDetail(String director, String actor) {
		return director + " | " + actor;
	}

	/**
	 * Only the first and last entries are used. For "80,180,380", "80" and "380" are joined by " -
	 * " after the "￥" prefix. A single entry is shown as is.
	 */
	private String appendPrices(String priceStr) {
		String[] prices = priceStr.split(",");
		String price = "";
		if (prices.length > 1) {
			price = StringUtils.join(prices[0], " - ", prices[prices.length - 1]);
		} else {
			price = priceStr;
		}
		return "￥" + price;
	}

	/**
	 * Unlike loadWidgetBitmap, there is no cache lookup and no redraw broadcast. The bitmap is set
	 * only on the RemoteViews passed in.
	 */
	private void loadMovieTypeIcon(final Context context, final RemoteViews remoteviews, final int id, String url, final int appWidgetId,
			final AppWidgetManager appWidgetManager) {
		ToastUtils.log("MovieListWidgetService", "url----->" + url);
		if (!StringUtils.isEmpty(url)) {
			HttpRequestManager.getInstance(context).loadBitmap(url, new BitmapListener() {
				@Override
				public void onResponse(Bitmap bitmap) {
					if (bitmap != null) {
						ToastUtils.log("MovieListWidgetService", "电影类型" + url);
						remoteviews.setImageViewBitmap(id, bitmap);
					}
				}
			});
		}
	}

	/**
	 * The icon may be a JSON array (its first object is used) or a single object. Any other form,
	 * or a parse failure, yields null. A missing key yields "".
	 */
	public String getImgIcon(String icon) {
		JSONObject jsonObject = null;
		String imgIcon = null;
		try {
			if (icon.startsWith("[")) {
				jsonObject = new JSONArray(icon).getJSONObject(0);
			} else if (icon.startsWith("{")) {
				jsonObject = new JSONObject(icon);
			}
			if (jsonObject != null) {
				imgIcon = jsonObject.optString("imgIcon");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgIcon;

	}

	/**
	 * Returns {imgHeight, imgWight}. Both entries stay null when icon is not JSON or fails to
	 * parse, and are "" when a key is missing.
	 */
	public String[] getImgSize(String icon) {
		String[] imgIcon = new String[2];
		String imgHeight;
		String imgWight;
		JSONObject jsonObject = null;
		try {
			if (icon.startsWith("[")) {
				jsonObject = new JSONArray(icon).getJSONObject(0);
			} else if (icon.startsWith("{")) {
				jsonObject = new JSONObject(icon);
			}
			if (jsonObject != null) {
				imgHeight = jsonObject.optString("imgHeight");
				imgWight = jsonObject.optString("imgWight");
				imgIcon[0] = imgHeight;
				imgIcon[1] = imgWight;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgIcon;

	}
}
