package com.calrevex.db.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.CityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Resolves cinema details by id and keeps successful results in memory for the life of this
 * instance; entries are never removed.
 */
public class CinemaExecutor {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds only cinemas whose detail was found, so failed lookups are retried on the next query.
	 */
	private HashMap<String, Cinema> mCinemaCache;
	public CinemaExecutor() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f247fdcd8888632bd9b4415cf2f92c9", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f247fdcd8888632bd9b4415cf2f92c9", new Class[0], Void.TYPE);
		} else {
			mCinemaCache = new HashMap<String, Cinema>();
		}
	}
	
	/**
	 * A cache hit calls the listener at once with result 1; otherwise the listener is called from
	 * onResult. Exceptions are discarded, so the listener may never be called.
	 */
	public void executeQuery(Context context, String cinemaId, OnExecutorListener listener) {
		if (PatchProxy.isSupport(new Object[]{context, cinemaId, listener}, this, changeQuickRedirect, false, "1102b6a215dccbf1ac69cc83a5127ac7", 4611686018427387904L, new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, cinemaId, listener}, this, changeQuickRedirect, false, "1102b6a215dccbf1ac69cc83a5127ac7", new Class[]{Context.class, String.class, OnExecutorListener.class}, Void.TYPE);
		} else {
			try {
				if (mCinemaCache.containsKey(cinemaId)) {
					if (listener != null) {
						listener.onResult(mCinemaCache.get(cinemaId), 1);
					}
				} else {
					getCinemaDetail(cinemaId, context, listener);
				}
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Returns the cached cinema, or whatever getCinemaDetail returns right away; null when nothing
	 * is available yet or an exception occurs. No listener is notified.
	 */
	public Cinema executeDirectQuery(Context context, String cinemaId) {
		if (PatchProxy.isSupport(new Object[]{context, cinemaId}, this, changeQuickRedirect, false, "7a835552e6b04a595270ccd911f3260f", 4611686018427387904L, new Class[]{Context.class, String.class}, Cinema.class)) {
			return (Cinema) PatchProxy.accessDispatch(new Object[]{context, cinemaId}, this, changeQuickRedirect, false, "7a835552e6b04a595270ccd911f3260f", new Class[]{Context.class, String.class}, Cinema.class);
		}
		
		Cinema cinema = null;
		try {
			if (mCinemaCache.containsKey(cinemaId)) {
				cinema = mCinemaCache.get(cinemaId);
			} else {
				cinema = getCinemaDetail(cinemaId, context, null);
			}
		} catch (Exception ex) {
		}
		return cinema;
	}
	
	private Cinema getCinemaDetail(final String cinemaId, final Context context, final OnExecutorListener mListener) {
		if (PatchProxy.isSupport(new Object[]{cinemaId, context, mListener}, this, changeQuickRedirect, false, "325808be2e88c0efb4332519c8e21eb3", 4611686018427387904L, new Class[]{String.class, Context.class, OnExecutorListener.class}, Cinema.class)) {
			return (Cinema) PatchProxy.accessDispatch(new Object[]{cinemaId, context, mListener}, this, changeQuickRedirect, false, "325808be2e88c0efb4332519c8e21eb3", new Class[]{String.class, Context.class, OnExecutorListener.class}, Cinema.class);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinemaid", cinemaId);
		// Only cinemaid, address and cinemaname are requested, so a cached Cinema carries just
		// those fields.
		params.put("fields", "cinemaid,address,cinemaname");
		params.put("method", "com.calrevex.mobile.cinema.cinemaDetail");
		ApiRequest request = new ApiRequest(11, params,
				new Response.Listener<Feed>() {
					@Override
                    public void onResponse(Feed response) {
						if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ecb1b551c504892438c69d887a752a6b", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
							PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ecb1b551c504892438c69d887a752a6b", new Class[]{Feed.class}, Void.TYPE);
						} else {
							CinemaDetailFeed feed = (CinemaDetailFeed) response;
							onResult(cinemaId, feed, mListener);
						}
                    }

	                // A failed request makes no callback, so listeners never receive result 2 from
	                // this path.
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                }

					@Override
					public void onStart() {
						if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6512c5f9b2c0eae0f07e774a8d1fe6cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
							PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6512c5f9b2c0eae0f07e774a8d1fe6cb", new Class[0], Void.TYPE);
						}
					}

				});
		// 24 * 60 * 60 = 86400, the number of seconds in a day.
		request.setCacheTime(24 * 60 * 60);
		// The key joins cinema id and city id, so one cinema id is cached per city; for example
		// "12" and "3" give "123" before CacheKeyUtil.getKey.
		Object feedObject = ImageLoader2.getInstance(context).execute(CacheKeyUtil.getKey("small_cinema_detail", (cinemaId + CityUtil.getCityId(context))), request, false);
		// A non-null value is handled here at once; onResult runs both here and from onResponse.
		if (feedObject != null) {
			CinemaDetailFeed feed = (CinemaDetailFeed) feedObject;
			onResult(cinemaId, feed, mListener);
			return feed.getCinemaDetail();
		}
		return null;
	}
	
	private void onResult(String cinemaId, CinemaDetailFeed feed, OnExecutorListener listener) {
		if (PatchProxy.isSupport(new Object[]{cinemaId, feed, listener}, this, changeQuickRedirect, false, "acee447b64cc5cdae4ea9c3ce87d94a4", 4611686018427387904L, new Class[]{String.class, CinemaDetailFeed.class, OnExecutorListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{cinemaId, feed, listener}, this, changeQuickRedirect, false, "acee447b64cc5cdae4ea9c3ce87d94a4", new Class[]{String.class, CinemaDetailFeed.class, OnExecutorListener.class}, Void.TYPE);
			return;
		}
		
		// 1 = cinema found, 2 = failure
		int result = 2;
		if (feed != null && feed.getCinemaDetail() != null) {
			result = 1;
		}
		if (result == 1) {
			// Only successful lookups are cached.
			mCinemaCache.put(cinemaId, feed.getCinemaDetail());
		}
		if (listener != null) {
			// On failure the listener gets null together with result 2.
			listener.onResult(feed != null ? feed.getCinemaDetail() : null, result);
		}
	}
	
}
