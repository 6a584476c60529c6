package com.calrevex.activity.movie.WholeTheater;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Feed;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.model.WholeTheaterFeed.RoomItem;
import com.calrevex.model.json.WholeTheaterContentFeed;
import com.calrevex.model.json.WholeTheaterPlaydateListFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the whole-theater screen. It loads the selectable dates, then the rooms for the selected
 * date, and keeps the view's room list and confirm button in step with the model.
 */
public class WholeTheaterPresenter {
	public static ChangeQuickRedirect changeQuickRedirect;

    private String cinemaId;
    private String movieId;
    private String cinemaName;
    private String movieName;
    private IWholeTheaterModel model;
    private IWholeTheaterView view;
    /**
     * Set once a non-empty date list arrives. reLoad uses it to decide whether to start again from
     * the dates or only refetch the rooms.
     */
    private boolean loadDateListSuccessed = false;
    
    public WholeTheaterPresenter(IWholeTheaterView view, String cinemaId, String movieId, String cinemaName, String movieName){
        if (PatchProxy.isSupport(new Object[]{view, cinemaId, movieId, cinemaName, movieName}, this, changeQuickRedirect, false,"7aa943b15f314551e17055db0be7b196", 6917529027641081856L, new Class[]{IWholeTheaterView.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cinemaId, movieId, cinemaName, movieName}, this, changeQuickRedirect, false,"7aa943b15f314551e17055db0be7b196", new Class[]{IWholeTheaterView.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else{
            this.view = view;
            this.cinemaId = cinemaId;
    		this.movieId = movieId;
    		this.cinemaName = cinemaName;
    		this.movieName = movieName;
    		// The model gets the same ids and uses them for all its requests.
    		model = new WholeTheaterModel(cinemaId, movieId);
        }
    }
    
    /**
     * 加载可选日期列表
     */
    public void loadDateList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"f2df5596954ff04542c289b9eceb35f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"f2df5596954ff04542c289b9eceb35f1", new Class[0], Void.TYPE);
        } else {
            Response.Listener<WholeTheaterPlaydateListFeed> listener = new Response.Listener<WholeTheaterPlaydateListFeed>() {
                @Override
                public void onResponse(WholeTheaterPlaydateListFeed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,"eb117525b5cbc4976b85f74c3ce570e3", 4611686018427387904L, new Class[]{WholeTheaterPlaydateListFeed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,"eb117525b5cbc4976b85f74c3ce570e3", new Class[]{WholeTheaterPlaydateListFeed.class}, Void.TYPE);
                    } else {
                        // A null or empty date list counts as a failure. The view shows the error
                        // state and loadDateListSuccessed stays false.
                        if ((feed != null) && (feed.getDateList() != null)
                                && (feed.getDateList().size() > 0)) {
                            loadDateListSuccessed = true;
                            model.setDateList(feed.getDateList());
                            // The first date is the default choice. The room request is chained
                            // only after the date is stored, because loadBaoChangInfoByplayDate
                            // reads the date from the model.
                            Date selectDate = feed.getDateList().get(0);
                            model.setSelectDate(selectDate);
                            view.setDateText(selectDate, model.getSelectHour());
                            loadBaoChangInfoByplayDate();
                        } else {
                            view.onLoadingError();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,"a1531abd1407b39170245642fd4001b3", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,"a1531abd1407b39170245642fd4001b3", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        view.onLoadingError();
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"2cb546575697c52576a82421f5cefdbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"2cb546575697c52576a82421f5cefdbb", new Class[0], Void.TYPE);
                    }
                }
            };
            model.onRequestDateList(view.getContext(), listener);
        }
    }
    
    public void loadWholeTheaterContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"b49829c358668152a3d8aeb33948c8c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"b49829c358668152a3d8aeb33948c8c0", new Class[0], Void.TYPE);
        } else {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("format", "json");
            param.put("method", "com.calrevex.mobile.baochang.baoChangContent");
            FeedRequest<WholeTheaterContentFeed> request = new FeedRequest<WholeTheaterContentFeed>(WholeTheaterContentFeed.class, param, new Response.Listener<WholeTheaterContentFeed>() {
                @Override
                public void onResponse(WholeTheaterContentFeed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,"519e20cc77c5b3ed79155043a9125261", 4611686018427387904L, new Class[]{WholeTheaterContentFeed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,"519e20cc77c5b3ed79155043a9125261", new Class[]{WholeTheaterContentFeed.class}, Void.TYPE);
                    } else{
                        view.initWholeTheaterContent(feed);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"c7c36e046e1ed0e1a1401ae11d5c68f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"c7c36e046e1ed0e1a1401ae11d5c68f1", new Class[0], Void.TYPE);
                    }
                }
            });
            ImageLoader2.getInstance(view.getContext()).add("", request,true);
        }
    }
    
    /**
     * Fetches the rooms for the model's selected date. With no date selected, nothing is sent and
     * the view gets no callback at all.
     */
    public void loadBaoChangInfoByplayDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"9c2300605116ec5347bef968b1e1ea55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"9c2300605116ec5347bef968b1e1ea55", new Class[0], Void.TYPE);
        } else {
            Date date = model.getSelectDate();
            if(date != null) {
                // For example, the 5th of March is sent as its four-digit year followed by
                // "-03-05".
                String strDate = DateUtils.format(date, "yyyy-MM-dd");
                Response.Listener<Feed> listener = new Response.Listener<Feed>() {
                    @Override
                    public void onResponse(Feed feed) {
                        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,"b15c61a8b64aae5977471d549c4fec85", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,"b15c61a8b64aae5977471d549c4fec85", new Class[]{Feed.class}, Void.TYPE);
                        } else if ((feed != null) && feed.success() && feed instanceof WholeTheaterFeed) {
                            WholeTheaterFeed bcFeed = (WholeTheaterFeed) feed;
                            // Storing the feed clears the selected hour, so the room list below is
                            // always requested with a null hour.
                            model.setWholeTheaterFeed(bcFeed);
                            List<RoomItem> roomItems = bcFeed.getRoomItemList(model.getSelectHour());
                            view.initRoomList(roomItems);
                            // The list must be in the model before a room can be picked, because
                            // setSelectRoomItem indexes into model.getRoomList().
                            model.setRoomList(roomItems);
                            view.hideLoading();
                        } else {
                            view.onLoadingError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,"a7bd0f9de8fe9c514675a035c1460f50", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,"a7bd0f9de8fe9c514675a035c1460f50", new Class[]{VolleyError.class}, Void.TYPE);
                        } else {
                            view.onLoadingError();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"a38c498fbfd01a8476c16f0db07c439c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"a38c498fbfd01a8476c16f0db07c439c", new Class[0], Void.TYPE);
                        }
                    }
                };
                model.onRequestBaoChangInfoByplayDate(view.getContext(), strDate, listener);
            }
        }
    }
    
    /**
     * roomIndex reaches the view even when it is out of range or no list is loaded. In that case
     * the model's selection becomes null and the confirm button is disabled.
     */
    public void setSelectRoomItem(int roomIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(roomIndex)}, this, changeQuickRedirect, false,"b730c1dc26e1cab8f9a9eddb4b3cd5a9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(roomIndex)}, this, changeQuickRedirect, false,"b730c1dc26e1cab8f9a9eddb4b3cd5a9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            List<RoomItem> roomItems = model.getRoomList();
            RoomItem selectRoom = null;
            if(roomItems != null
                    && roomIndex >= 0
                    && roomIndex < roomItems.size()) {
                selectRoom = roomItems.get(roomIndex);
            }
            view.selectRoomItem(roomIndex);
            model.setSelectRoomItem(selectRoom);
            if(selectRoom == null) {
                view.updateOkButton(false, "确认包场");
            } else {
                // The label gets the room's price appended; a roomPrice of 1200 gives "确认包场
                // ¥1200".
                view.updateOkButton(true, "确认包场 ¥" + selectRoom.roomPrice);
            }
        }
    }

	/**
	 * Returns true when no hour is chosen (null or empty) and false once one is set.
	 */
	public boolean selectHour() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"5ffdd24834a4587ec5ae008e870af10d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"5ffdd24834a4587ec5ae008e870af10d", new Class[0], Boolean.TYPE));
		}
		DensityUtil.log("===model=" + model.getSelectHour());
		if(StringUtils2.isNullOrEmpty(model.getSelectHour())) {
			return true;
		} else {
			return false;
		}
	}

	public void toConfirmOrderActivity(String memberId, String telephone, String wantedNum) {
	}

	public void showSelectDateDialog() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"23a83ff788a44ba154782e35feddbb9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"23a83ff788a44ba154782e35feddbb9d", new Class[0], Void.TYPE);
		} else {
			// view.getContext() must be an Activity for the cast below. Request code 100 is what
			// the result handler has to match.
			Intent intent = new Intent(view.getContext(), SelectDateActivity.class);
			// The cast is needed because an Intent extra must be Serializable and
			// IWholeTheaterModel is not. The activity receives a serialized copy, so its changes
			// come back only through updateView.
			intent.putExtra("Whole_Theater_Model",(WholeTheaterModel) model);
			((Activity) view.getContext()).startActivityForResult(intent,100);
		}
	}

	/**
	 * Retries from the first step that has not yet succeeded.
	 */
	public void reLoad() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,"4dd8a692062dcbd06eef40c1be59ff8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,"4dd8a692062dcbd06eef40c1be59ff8d", new Class[0], Void.TYPE);
		} else if(!loadDateListSuccessed){
			loadDateList();
		}else {
			loadBaoChangInfoByplayDate();
		}
	}

	/**
	 * Adopts the given model wholesale, including its room list and selections. The date text and
	 * room list are refreshed from it, but the selected room and confirm button are not recomputed
	 * here.
	 */
	public void updateView(WholeTheaterModel model) {
		if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false,"2969f43ebf12ca9138cff5766fed8f51", 4611686018427387904L, new Class[]{WholeTheaterModel.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,"2969f43ebf12ca9138cff5766fed8f51", new Class[]{WholeTheaterModel.class}, Void.TYPE);
		} else {
			this.model = model;
			view.setDateText(model.getSelectDate(), model.getSelectHour());
			view.initRoomList(model.getRoomList());
		}
	}
}
