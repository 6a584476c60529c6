package com.calrevex.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.activity.movie.CommonData;
import com.calrevex.adapter.MessageListAdapter;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Message;
import com.calrevex.model.MessageFeed;
import com.calrevex.model.MessageTopFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.SilentResponseListener;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Side panel listing message notifications: four fixed top rows, then a section header, then pages
 * of messages loaded ten at a time. Every method first checks PatchProxy; when a patch is
 * installed for that method, the call goes there and the body below is skipped.
 */
public class MessageFragment extends Fragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	private SwipeMenuRecyclerView rvMsg;
	private CommonLoadView loadingView;

	private int HANDLER_MSG_LIST;

	private List<Message> msgList;
	private MessageListAdapter msgAdapter;

	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisiblesItems;
	private int pageNo;

	private boolean loading;
	private boolean hasMoreMsg;
	private boolean isClearData;
	// 是否注册广播标志
	private boolean isRegisterReceiver;

	private LinearLayoutManager layoutManager;

	private CommonLoadView.CommonLoadListener loadListener;

	private RecyclerView.OnScrollListener msgScrollListener;

	// 消息广播接收器
	private BroadcastReceiver receiver;

	/** 主线程 Handler */
	private Handler handler;

	public MessageFragment() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "004dfb1fa2ab558f81d63040b9b6f83f", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "004dfb1fa2ab558f81d63040b9b6f83f", new Class[0], Void.TYPE);
			return;
		}
		HANDLER_MSG_LIST = 1;
		pageNo = 1;
		// Starts true so the scroll listener cannot request another page before the first response
		// has cleared it.
		loading = true;
		hasMoreMsg = false;
		isClearData = false;
		isRegisterReceiver = false;

		receiver = new BroadcastReceiver() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				if (PatchProxy.isSupport(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, "8cb2b1115bf8377dc91478f6d6dbb25a", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, "8cb2b1115bf8377dc91478f6d6dbb25a", new Class[]{Context.class, Intent.class}, Void.TYPE);
					return;
				}
				String action = arg1.getAction();
				// Both registered actions arrive here, but only a push whose "at" extra equals
				// "29" (ignoring case) refreshes the top rows; any other action or type is
				// ignored.
				if ("PUSH_THROUGH_ACTION".equalsIgnoreCase(action)) {
					String at = arg1.getStringExtra("at");
					// 得到ap
					String ap = arg1.getStringExtra("ap");
					/* 推送消息类型 */
					if ("29".equalsIgnoreCase(at)) {
						updateTopData();
					}
				}
			}
		};

		handler = new Handler() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e8130af1c480295fcbb6e96629f8eaba", 4611686018427387904L, new Class[]{android.os.Message.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e8130af1c480295fcbb6e96629f8eaba", new Class[]{android.os.Message.class}, Void.TYPE);
					return;
				}
				// The only code sent is 1, from requestMsgList. Appending here on the main thread
				// before clearing loading lets the scroll listener request the next page.
				switch (msg.what) {
					case 1:
						loading = false;

						List<Message> messages = (List<Message>) msg.obj;
						msgList.addAll(messages);
						msgAdapter.notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		};

		loadListener = new CommonLoadView.CommonLoadListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void commonLoad() {
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6d5f835390122902a7ce69610764cee", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6d5f835390122902a7ce69610764cee", new Class[0], Void.TYPE);
					return;
				}
				// Retry reloads page 1 without clearing the list or setting isClearData, so no new
				// section header is inserted.
				pageNo = 1;
				requestMsgList(String.valueOf(pageNo), null);
			}
		};

		msgScrollListener = new RecyclerView.OnScrollListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "ce164ed9845cbd3d9231d5a7d16f2332", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "ce164ed9845cbd3d9231d5a7d16f2332", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
					return;
				}
				visibleItemCount = layoutManager.getChildCount();
				totalItemCount = layoutManager.getItemCount();
				pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
				if (!loading && hasMoreMsg) {
					// The end of the list is reached when the first visible position plus the
					// visible count covers every item. For example, with 20 items, first visible
					// 16 and 4 on screen, 16 + 4 >= 20 requests the next page.
					if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
						// End has been reached
						loading = true;
						pageNo++;
						requestMsgList(String.valueOf(pageNo), null);
					}
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "04a578f35066406f47fd1014a27df043", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "04a578f35066406f47fd1014a27df043", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		}

		return inflater.inflate(R.layout.layout_side_message, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7584dba2c4638cebfbec24b403127faa", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7584dba2c4638cebfbec24b403127faa", new Class[]{View.class, Bundle.class}, Void.TYPE);
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		loadingView = (CommonLoadView) view.findViewById(R.id.clv_side_msg);
		loadingView.setCommonLoadListener(loadListener);

		rvMsg = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_side_msg);
		rvMsg.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		rvMsg.setLayoutManager(layoutManager);
		rvMsg.setOpenInterpolator(new BounceInterpolator());
		rvMsg.setCloseInterpolator(new BounceInterpolator());

		// msgList, msgAdapter and loadingView are created only here, so requestMsg, updateTopData
		// and putTopData must not run before the view exists.
		msgList = new ArrayList<>();
		msgAdapter = new MessageListAdapter(getActivity(), msgList);
		rvMsg.setAdapter(msgAdapter);
		rvMsg.setOnScrollListener(msgScrollListener);

		rvMsg.setOnTouchListener(new View.OnTouchListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "f021b2e757dddbd11fad501d7d8bfa9c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
					return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "f021b2e757dddbd11fad501d7d8bfa9c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				}
				// While a full reload is pending, touches are consumed so the list cannot be
				// scrolled or swiped; the flag is cleared once a non-empty page is merged.
				if (isClearData) {//重新加载数据时，禁止滑动
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a51f62eeef5f92c944bdf44ff0a665d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a51f62eeef5f92c944bdf44ff0a665d4", new Class[0], Void.TYPE);
			return;
		}
		super.onDestroy();
		// Unregisters only if requestMsg registered the receiver. Any exception, including a null
		// activity after detach, is ignored so destruction carries on.
		try {
			if (isRegisterReceiver) {
				this.getActivity().unregisterReceiver(receiver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Full reload. The page request is asynchronous, so putTopData fills the list with the four
	 * top rows first and the first page is appended after them. updateTopData relies on rows 0 to
	 * 3 being those top rows.
	 */
	public void requestMsg() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e0bcd1a171bd9581ec527ff8b81eb94", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e0bcd1a171bd9581ec527ff8b81eb94", new Class[0], Void.TYPE);
			return;
		}
		isClearData = true;
		loading = true;
		msgList.clear();
		pageNo = 1;
		requestMsgList(String.valueOf(pageNo), null);
		loadingView.startLoad();
		Activity activity = getActivity();
		if (!isRegisterReceiver && activity != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("PUSH_THROUGH_ACTION");
			filter.addAction("ACTION_OUT_INFO");
			// The flag keeps the receiver to one registration per fragment, however often
			// requestMsg is called.
			isRegisterReceiver = true;
			activity.registerReceiver(receiver, filter);
		}
		putTopData();
	}

	/**
	 * pageNo here is the String parameter, not the int field, so the callbacks below test the page
	 * this request asked for.
	 */
	private void requestMsgList(String pageNo, String time) {
		if (PatchProxy.isSupport(new Object[]{pageNo, time}, this, changeQuickRedirect, false, "e0f3708f993162b7b8002352d4de12bd", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{pageNo, time}, this, changeQuickRedirect, false, "e0f3708f993162b7b8002352d4de12bd", new Class[]{String.class, String.class}, Void.TYPE);
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		String ps = "10";
		map.put("pageNo", pageNo);
		// Page size is 10. The response handler treats a page with fewer than 10 entries as the
		// last one.
		map.put("maxnum", ps);
		map.put("sendTimes", null);
		map.put("method", "com.calrevex.mobile.message.newFindMessageList");

		ApiRequest request = new ApiRequest(85, map, new n.a<Feed>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResponse(Feed response) {
				if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f52f26ee3dd930acd8d63a6a3dbc8209", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f52f26ee3dd930acd8d63a6a3dbc8209", new Class[]{Feed.class}, Void.TYPE);
					return;
				}
				if (response == null || !response.success()) {
					return;
				}
				MessageFeed mf = (MessageFeed) response;
				List<Message> messages = mf.getMsgList();
				if (messages != null && messages.size() > 0) {
					Message m = null;
					// On a full reload a section header goes in front of the first page. Index 1
					// is then the first real message, which always exists because the page was
					// checked to be non-empty.
					if (isClearData) {
						m = new Message();
						m.type = MessageListAdapter.TYPE_SECTION_HEADER;
						messages.add(0,m);
						messages.get(1).isHideCut = true;
						isClearData = false;
						CommonData.resetMessageByType(getActivity(), 4, false);
					}
					if (messages.size() < 10) {//剩余数量小于10时，不再请求消息列表
						hasMoreMsg = false;
					} else {
						hasMoreMsg = true;
					}
					// The list is handed to the main-thread handler, which appends it and clears
					// loading.
					android.os.Message message = handler.obtainMessage(1);
					message.obj = messages;
					handler.sendMessage(message);
					loadingView.loadSuccess();

				} else {
					// An empty page ends loading. Only an empty first page shows the empty state;
					// an empty later page leaves the shown list as it is.
					loading = false;
					if ("1".equals(pageNo)) {
						loadingView.loadFail(R.drawable.default_noactivity, "最近很空，没有内容");
					}
				}

			}

			@Override
			public void onErrorResponse(s error) {
				if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8d860e980c1e91fcf768ca1195dbb05f", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8d860e980c1e91fcf768ca1195dbb05f", new Class[]{s.class}, Void.TYPE);
					return;
				}
				loading = false;
				// Only a failed first page replaces the list with the error view; a failed later
				// page leaves loaded messages visible and allows scrolling to retry.
				if ("1".equals(pageNo)) {
					loadingView.loadFail(R.drawable.default_noactivity, error.getMessage());
				} else if (MessageFragment.this.pageNo == Integer.parseInt(pageNo)) {
					MessageFragment.this.pageNo--;
				}
			}

			@Override
			public void onStart() {
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec23b9ee9ab8e299aac9060ea27daecc", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec23b9ee9ab8e299aac9060ea27daecc", new Class[0], Void.TYPE);
					return;
				}

			}
		});

		ImageLoader2.getInstance(getActivity().getApplicationContext()).add("", request, true);
	}

	/**
	 * 收集未读消息的id，并向服务器提交已读状态
	 */
	public void updateMsgList() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "343430ef9660dff03ff489daf7794f91", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "343430ef9660dff03ff489daf7794f91", new Class[0], Void.TYPE);
			return;
		}
		String ids = "";
		if (msgList != null) {
			int size = msgList.size();
			for (int i = 0; i < size; i++) {
				ids += (msgList.get(i).read == 0 ? (msgList.get(i).messageID + ",") : "");
			}
		}
		if (msgAdapter != null) {
			List<String> listId = msgAdapter.getIds();
			if (listId != null) {
				int size = listId.size();
				for (int i = 0; i < size; i++) {
					ids += (listId.get(i) + ",");
				}
			}
		}
		if (ids.length() > 0) {

			// Drops the trailing comma, e.g. "12,15," becomes "12,15". Nothing is sent when no id
			// was collected.
			ids = ids.substring(0, ids.lastIndexOf(","));
			HashMap<String, String> map = new HashMap<>();
			map.put("messageIDs", ids);
			map.put("opertionType", "1");
			map.put("method", "com.calrevex.mobile.message.updateMessageState");

			ApiRequest request = new ApiRequest(4, map, new SilentResponseListener());

			ImageLoader2.getInstance(getActivity().getApplicationContext()).add("", request, true);
		}
	}

	/**
	 * 根据消息id删除单条消息
	 */
	public static void delMessage(Context context, String messageId) {
		if (PatchProxy.isSupport(new Object[]{context, messageId}, null, changeQuickRedirect, true, "ba24fea5300030e65856456b0f036698", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, messageId}, null, changeQuickRedirect, true, "ba24fea5300030e65856456b0f036698", new Class[]{Context.class, String.class}, Void.TYPE);
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("method", "com.calrevex.mobile.message.delMsgById");
		map.put("messageID", messageId);

		ApiRequest request = new ApiRequest(4, map, new n.a<Feed>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResponse(Feed response) {
				CommonResult single = (CommonResult) response;
			}

			@Override
			public void onErrorResponse(s error) {
				if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "e4241bedc56a1af1060f2cdc4ddee762", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "e4241bedc56a1af1060f2cdc4ddee762", new Class[]{s.class}, Void.TYPE);
					return;
				}
				error.printStackTrace();
			}

			@Override
			public void onStart() {
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d50ebfc4a35f8750b1513ebe63bf8b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d50ebfc4a35f8750b1513ebe63bf8b6", new Class[0], Void.TYPE);
					return;
				}
			}
		});

		ImageLoader2.getInstance(context).add("", request, true);
	}

	/**
	 * 显示推荐消息、系统消息、演出提醒、待评论四种信息
	 */
	private void putTopData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4920fdd4c602468c8d4545a9935d38b", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4920fdd4c602468c8d4545a9935d38b", new Class[0], Void.TYPE);
			return;
		}
		MessageTopFeed topFeed = CommonData.getMessageTopFeed();
		List<Message> list = new ArrayList<>();

		Message m0 = new Message();
		m0.type = MessageListAdapter.TYPE_TOP_ITEM;
		m0.title = "为你推荐";
		m0.resId = R.drawable.side_msg_recomand;
		if (topFeed != null) {
			m0.read = topFeed.unreadRecommend;
		}
		m0.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conRecommend)) ? topFeed.conRecommend : "没有未读的推荐消息";
		m0.tag = "recommend";
		m0.isHideCut = true;

		Message m1 = new Message();
		m1.type = MessageListAdapter.TYPE_TOP_ITEM;
		m1.title = "系统消息";
		m1.resId = R.drawable.side_msg_message;
		if (topFeed != null) {
			m1.read = topFeed.unreadNotification;
		}
		m1.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conNotification)) ? topFeed.conNotification : "没有未读的系统通知";
		m1.tag = "notification";

		Message m2 = new Message();
		m2.type = MessageListAdapter.TYPE_TOP_ITEM;
		m2.title = "演出提醒";
		m2.resId = R.drawable.icon_side_msg_show;
		if (topFeed != null) {
			m2.read = topFeed.unreadShow;
		}
		m2.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conShow)) ? topFeed.conShow : "没有未读的演出提醒消息";
		m2.tag = "show";

		Message m3 = new Message();
		m3.type = MessageListAdapter.TYPE_TOP_ITEM;
		m3.title = "待评论";
		m3.resId = R.drawable.side_msg_wala;
		if (topFeed != null) {
			m3.read = topFeed.unreadComment;
		}
		m3.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conComment)) ? topFeed.conComment : "没有未读的待评论消息";
		m3.tag = "comment";

		// Inserting each row at index 0 in reverse order leaves them as m0, m1, m2, m3, matching
		// the positions updateTopData rewrites.
		list.add(0, m3);
		list.add(0, m2);
		list.add(0, m1);
		list.add(0, m0);

		msgList.clear();
		msgList.addAll(list);
		msgAdapter.notifyDataSetChanged();
	}

	public void updateTopData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b640e284f1665b58f1ee0daea08ab4d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b640e284f1665b58f1ee0daea08ab4d9", new Class[0], Void.TYPE);
			return;
		}
		MessageTopFeed topFeed = CommonData.getMessageTopFeed();
		int count = msgAdapter.getItemCount();
		// With fewer than four items the top rows are not known to be present, so nothing is
		// rewritten but the adapter is still refreshed.
		if (count >= 4) { // 顶部四项已存在时才更新
			if (topFeed != null) {
				Message m0 = msgAdapter.getItem(0);
				if (m0 != null) {
					m0.read = topFeed.unreadRecommend;
					m0.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conRecommend)) ? topFeed.conRecommend : "没有未读的推荐消息";
				}

				Message m1 = msgAdapter.getItem(1);
				if (m1 != null) {
					m1.read = topFeed.unreadNotification;
					m1.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conNotification)) ? topFeed.conNotification : "没有未读的系统通知";
				}

				Message m2 = msgAdapter.getItem(2);
				if (m2 != null) {
					m2.read = topFeed.unreadShow;
					m2.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conShow)) ? topFeed.conShow : "没有未读的演出提醒消息";
				}

				Message m3 = msgAdapter.getItem(3);
				if (m3 != null) {
					m3.read = topFeed.unreadComment;
					m3.content = (topFeed != null && !TextUtils.isEmpty(topFeed.conComment)) ? topFeed.conComment : "没有未读的待评论消息";
				}
			}
		}
		msgAdapter.notifyDataSetChanged();
	}

}
