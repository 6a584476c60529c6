package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;

import com.android.volley.Response;
import com.calrevex.model.Feed;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.model.WholeTheaterFeed.RoomItem;
import com.calrevex.model.json.WholeTheaterPlaydateListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the cinema and movie ids plus the user's date, hour and room choices. It is Serializable
 * so the presenter can pass it to SelectDateActivity as an Intent extra. Every field, including
 * the RoomItem and WholeTheaterFeed values, must then be serializable, or writing the extra
 * throws.
 */
public class WholeTheaterModel implements IWholeTheaterModel, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String cinemaId;
    private String movieId;
	private List<Date> canChooseDateList;
	private List<RoomItem> roomItemList;
	private Date selectDate;
	private String selectHour;
	private RoomItem selectRoomItem;
	private WholeTheaterFeed feed;
	
	public WholeTheaterModel(String cinemaId, String movieId) {
		// When a patch is installed through PatchProxy, the call goes to the patch and the body
		// below is skipped. Every guarded method in this class uses the same pattern.
		if (PatchProxy.isSupport(new Object[]{cinemaId, movieId}, this, changeQuickRedirect, false,"82b88c7a7a684f2960a22f42bb776b72", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{cinemaId, movieId}, this, changeQuickRedirect, false,"82b88c7a7a684f2960a22f42bb776b72", new Class[]{String.class, String.class}, Void.TYPE);
		} else {
			this.cinemaId = cinemaId;
			this.movieId = movieId;
		}
	}

	@Override
	public void onRequestDateList(Context context, Response.Listener<WholeTheaterPlaydateListFeed> listener) {
		if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false,"9c4a57dd416853432a6f295ad9a8f7f8", 4611686018427387904L, new Class[]{Context.class, Response.Listener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false,"9c4a57dd416853432a6f295ad9a8f7f8", new Class[]{Context.class, Response.Listener.class}, Void.TYPE);
		} else {
			// The date list depends only on the two ids fixed at construction.
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("movieid", movieId);
			param.put("cinemaid", cinemaId);
			param.put("format", "json");
			param.put("method", "com.calrevex.mobile.movie.baochang.playDateList");
			FeedRequest<WholeTheaterPlaydateListFeed> request = new FeedRequest<WholeTheaterPlaydateListFeed>(WholeTheaterPlaydateListFeed.class, param, listener);
			ImageLoader2.getInstance(context).add("", request, true);
		}
	}

	@Override
	public void onRequestBaoChangInfoByplayDate(Context context, String date, Response.Listener<Feed> listener) {
		if (PatchProxy.isSupport(new Object[]{context, date, listener}, this, changeQuickRedirect, false,"07536e2a6143065c456b3910017fd6ca", 4611686018427387904L, new Class[]{Context.class, String.class, Response.Listener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, date, listener}, this, changeQuickRedirect, false,"07536e2a6143065c456b3910017fd6ca", new Class[]{Context.class, String.class, Response.Listener.class}, Void.TYPE);
		} else {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("cinemaid", cinemaId);
			param.put("movieid", movieId);
			// date is expected as yyyy-MM-dd, the format the presenter produces.
			param.put("playdate", date);
			param.put("method", "com.calrevex.mobile.movie.baochang.baoChangInfoByplayDate");
			ApiRequest request = new ApiRequest(115,param, listener);
			ImageLoader2.getInstance(context).add("", request, true);
		}
	}
	
	@Override
	public void setDateList(List<Date> dateLList) {
		this.canChooseDateList = dateLList;
	}

	@Override
	public void setRoomList(List<RoomItem> roomList) {
		this.roomItemList = roomList;
	}

	@Override
	public void setSelectDate(Date date) {
		this.selectDate = date;
	}
	
	@Override
	public void setSelectHour(String hour) {
		this.selectHour = hour;
	}
	
	@Override
	public void setSelectRoomItem(RoomItem roomItem) {
		this.selectRoomItem = roomItem;
	}
	
	@Override
	public List<Date> getDateList() {
		return this.canChooseDateList;
	}
	
	@Override
	public List<RoomItem> getRoomList() {
		return this.roomItemList;
	}
	
	@Override
	public Date getSelectDate() {
		return selectDate;
	}

	@Override
	public String getSelectHour() {
		return this.selectHour;
	}
	
	@Override
	public RoomItem getSelectRoomItem() {
		return this.selectRoomItem;
	}

	@Override
	public WholeTheaterFeed getWholeTheaterFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"29089ccdd5e204e95cc5bd775209f388", 4611686018427387904L, new Class[0], WholeTheaterFeed.class)) {
			return (WholeTheaterFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"29089ccdd5e204e95cc5bd775209f388", new Class[0], WholeTheaterFeed.class);
		}
		// Never returns null. The empty fallback is not stored, though, so changes made to it are
		// lost.
		return (feed != null) ? feed : new WholeTheaterFeed();
	}

	@Override
	public void setWholeTheaterFeed(WholeTheaterFeed feed) {
		if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,"afa035afff2094b82b09e88b2de334ad", 4611686018427387904L, new Class[]{WholeTheaterFeed.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,"afa035afff2094b82b09e88b2de334ad", new Class[]{WholeTheaterFeed.class}, Void.TYPE);
		} else {
			this.feed = feed;
			// A chosen hour belongs to the previous feed, so it is cleared whenever the feed is
			// replaced. A caller that reads the hour right after this gets null.
			setSelectHour(null);
		}
	}
	
}
