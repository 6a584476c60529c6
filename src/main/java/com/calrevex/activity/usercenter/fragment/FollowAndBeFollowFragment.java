package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.adapter.FollowAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.json.FollowAndBeFollowFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.FollowStateManager;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A paged list for one of two follow relations, chosen by the FOLLOW argument. Rows are kept in
 * step with follow-state events from EventBus.
 */
public class FollowAndBeFollowFragment extends BaseFragment
		implements AutoPagedRecyclerView.IAutoDataLoader {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String FOLLOW = "FOLLOW";
	private View mRootView;

	private int wichMethod;
	private Context mContext;
	private AutoPagedRecyclerView mRecyclerView;
	private Map<Integer, String> methodName;
	private int FOLLOW_ME = 1;
	private int FOLLOW_OTHERS = 0;
	private boolean needReloadData = false;
	private boolean isCurrentFragment = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When a patch redirect is installed, the call is handed to it with the same arguments and
		// the body below is skipped. The same guard opens every method in this file.
		if (PatchProxy.isSupport(new Object[] { inflater, container,
						savedInstanceState }, this, changeQuickRedirect,
				false, "e1db96ba1c9d70d4642bc52e3075247d",
				4611686018427387904L, new Class[] {
						LayoutInflater.class, ViewGroup.class, Bundle.class },
				View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[] { inflater,
							container, savedInstanceState }, this,
					changeQuickRedirect, false,
					"e1db96ba1c9d70d4642bc52e3075247d",
					new Class[] { LayoutInflater.class, ViewGroup.class,
							Bundle.class }, View.class);
		}
		// The bottom padding is 40 dp converted to pixels, for example 120 px on a density-3.0
		// screen.
		int offset = DensityUtil.dpToPx(getActivity(), 40.0F);
		// Arguments must be set, or this throws NullPointerException. If the FOLLOW key is
		// missing, getInt returns 0, which selects the FOLLOW_OTHERS list.
		wichMethod = getArguments().getInt(FOLLOW);

		mRootView = inflater
				.inflate(R.layout.auto_paged_root, container, false);
		mRootView.setPadding(0, 0, 0, offset);
		// initData must run before initView, because it sets mContext, which initView hands to
		// FollowAdapter, and methodName, which loadData reads.
		initData();
		initView();
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false,
				"14263f88cbf61efc1ea32947844999e9",
				4611686018427387904L,
				new Class[] { Bundle.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { savedInstanceState },
					this, changeQuickRedirect, false,
					"14263f88cbf61efc1ea32947844999e9", new Class[] { Bundle.class },
					void.class);
			return;
		}
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy, so events can reach
		// memberState for the fragment's whole lifetime, not only while its view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.isSupport(new Object[] { activity }, this,
				changeQuickRedirect, false,
				"97306626788d268f24283b279dda6054",
				4611686018427387904L,
				new Class[] { Activity.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { activity }, this,
					changeQuickRedirect, false,
					"97306626788d268f24283b279dda6054", new Class[] { Activity.class },
					void.class);
			return;
		}
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "5bbf6f8f56f6acbc81652182d12f24b1",
				4611686018427387904L, new Class[0],
				void.class)) {
			PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false,
					"5bbf6f8f56f6acbc81652182d12f24b1", new Class[0], void.class);
			return;
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 关注
	 */
	private void memberState(final MemberState memberStateModel) {
		if (PatchProxy.isSupport(new Object[] { memberStateModel }, this,
				changeQuickRedirect, false,
				"d5a93eec19dd3653a41db5cc474b5efe",
				4611686018427387904L,
				new Class[] { MemberState.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { memberStateModel }, this,
					changeQuickRedirect, false,
					"d5a93eec19dd3653a41db5cc474b5efe",
					new Class[] { MemberState.class }, void.class);
			return;
		}

		// On the list of people this member follows (FOLLOW_OTHERS), a follow-state change is
		// applied only while this page is not the one shown: the page is flagged for reload and
		// the adapter reloads at once. While the page is shown nothing changes here. The other
		// list only redraws its rows.
		if (wichMethod == FOLLOW_OTHERS) {
			// 取消关注
			if (!isCurrentFragment) {
				needReloadData = true;
				FollowAdapter adapter = (FollowAdapter) mRecyclerView
						.getAdapter();
				adapter.reload();
			}
		} else { // 刷新列表
			mRecyclerView.notifyDataSetChanged();
		}
	}

	// EventBus
	public void onEventMainThread(EventDeliverModel event) {
		if (PatchProxy.isSupport(new Object[] { event }, this,
				changeQuickRedirect, false,
				"9cc6498238cd1d4b14ac12bd55cab63a",
				4611686018427387904L,
				new Class[] { EventDeliverModel.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { event }, this,
					changeQuickRedirect, false,
					"9cc6498238cd1d4b14ac12bd55cab63a",
					new Class[] { EventDeliverModel.class }, void.class);
			return;
		}
		Object payload = event.payload;
		switch (event.eventType) {
			// Only event type 7 is handled, and its payload is cast to MemberState. A type-7 event
			// carrying any other payload throws ClassCastException.
			case 7:
				memberState((MemberState) payload);
				break;
			default:
				break;
		}
	}

	public void reloadData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "da049adade7b49ff3061539c87b75590",
				4611686018427387904L, new Class[0],
				void.class)) {
			PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false,
					"da049adade7b49ff3061539c87b75590", new Class[0], void.class);
			return;
		}
		// Clearing the flag after the check means refreshData runs at most once for any number of
		// changes that came in while the page was hidden.
		if (needReloadData) {
			mRecyclerView.refreshData(false);
		}
		needReloadData = false;
	}

	public void setCurrentFragment(boolean isCurrentFragment) {
		this.isCurrentFragment = isCurrentFragment;
	}

	// ==================================RecyclerView====================================
	// ==================================RecyclerView====================================
	// ==================================RecyclerView====================================
	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "866f58713c237afe6a7b85b12034f210",
				4611686018427387904L, new Class[0],
				void.class)) {
			PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false,
					"866f58713c237afe6a7b85b12034f210", new Class[0], void.class);
			return;
		}
		// The inflated root must itself be an AutoPagedRecyclerView, or this cast fails.
		mRecyclerView = (AutoPagedRecyclerView) mRootView;
		// The adapter gets true only for the FOLLOW_OTHERS list.
		boolean flag = wichMethod == FOLLOW_OTHERS;
		mRecyclerView.setAdapterAndLoader(
				new FollowAdapter(mContext,
						null, new FollowAdapter.LoadListener() {
							@Override
							public void autoLoad(int from) {
								if (PatchProxy.isSupport(new Object[] { from },
										this, changeQuickRedirect, false,
										"7a7424221f462c13e680fe1f4a9598c4",
										4611686018427387904L,
										new Class[] { int.class }, void.class)) {
									PatchProxy.accessDispatch(new Object[] { from },
											this, changeQuickRedirect, false,
											"7a7424221f462c13e680fe1f4a9598c4",
											new Class[] { int.class }, void.class);
									return;
								}
								postLoadMore(from);
							}
						}, flag), FollowAndBeFollowFragment.this, false);
	}

	final void postLoadMore(int from) {
		if (PatchProxy.isSupport(new Object[] { from }, this,
				changeQuickRedirect, false,
				"ff34653aaf75d0a038fe78aa14fc167f",
				4611686018427387904L, new Class[] { int.class },
				void.class)) {
			PatchProxy.accessDispatch(new Object[] { from }, this,
					changeQuickRedirect, false,
					"ff34653aaf75d0a038fe78aa14fc167f", new Class[] { int.class },
					void.class);
			return;
		}
		// The load runs 100 ms later on the view's message queue rather than inside the adapter
		// callback. DelayRequest checks again when it runs.
		mRecyclerView.postDelayed(new DelayRequest(from), 100);
	}

	/**
	 * Being an inner class, each pending DelayRequest holds its fragment until it runs.
	 */
	public class DelayRequest implements Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int from = 0;

		public DelayRequest(int from) {
			if (PatchProxy.isSupport(new Object[] { FollowAndBeFollowFragment.this, from }, this,
					changeQuickRedirect, false,
					"2458e7e4a53e02e531388d1499859cf7",
					6917529027641081856L,
					new Class[] { FollowAndBeFollowFragment.class, int.class }, void.class)) {
				PatchProxy.accessDispatch(new Object[] { FollowAndBeFollowFragment.this, from }, this,
						changeQuickRedirect, false,
						"2458e7e4a53e02e531388d1499859cf7", new Class[] {
								FollowAndBeFollowFragment.class, int.class
						}, void.class);
				return;
			}
			this.from = from;
		}

		@Override
		public void run() {
			if (PatchProxy.isSupport(new Object[0], this,
					changeQuickRedirect, false,
					"25260cf4ec75123ad77c594f2733496c",
					4611686018427387904L,
					new Class[0], void.class)) {
				PatchProxy.accessDispatch(new Object[0], this,
						changeQuickRedirect, false,
						"25260cf4ec75123ad77c594f2733496c",
						new Class[0
						], void.class);
				return;
			}
			// The view's paging state is read at run time, so a load that became unwanted during
			// the delay is dropped.
			if (mRecyclerView.ifLoadMore())
				mRecyclerView.loadMore(from);
		}
	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "194371a6a8d109f6e9830a27d56a62ef",
				4611686018427387904L, new Class[0],
				void.class)) {
			PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false,
					"194371a6a8d109f6e9830a27d56a62ef", new Class[0], void.class);
			return;
		}
		mContext = getActivity();
		methodName = new HashMap<>();
		methodName.put(0, "myAtten");
		methodName.put(1, "atten");
	}

	@Override
	public void scrollToTop() {
	}

	@Override
	public void loadData(int from, final AutoPagedRecyclerView view) {
		if (PatchProxy.isSupport(new Object[] { from, view }, this,
				changeQuickRedirect, false,
				"e4d6af20f44143a7b96efe1f2bf603a1",
				4611686018427387904L,
				new Class[] { int.class, AutoPagedRecyclerView.class },
				void.class)) {
			PatchProxy.accessDispatch(new Object[] { from, view }, this,
					changeQuickRedirect, false,
					"e4d6af20f44143a7b96efe1f2bf603a1", new Class[] { int.class,
							AutoPagedRecyclerView.class
				}, void.class);
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("method",
				"com.calrevex.mobile.community.attentions");
		// from is the paging offset given by the view. maxnum asks for at most
		// AutoPagedRecyclerView.MAX rows per page.
		map.put("from", from + "");
		map.put("maxnum", AutoPagedRecyclerView.MAX + "");
		// methodName maps 0 to "myAtten" and 1 to "atten". Any other wichMethod sends a null type.
		map.put("type", methodName.get(wichMethod));
		map.put("format", "json");

		FeedRequest<FollowAndBeFollowFeed> request = new FeedRequest<>(
				FollowAndBeFollowFeed.class, map,
				new n.a<FollowAndBeFollowFeed>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onResponse(FollowAndBeFollowFeed response) {
						if (PatchProxy.isSupport(new Object[] { response }, this,
								changeQuickRedirect, false,
								"e0c138a476ce24917e0b1a9127a48eba",
								4611686018427387904L,
								new Class[] { FollowAndBeFollowFeed.class }, void.class)) {
							PatchProxy.accessDispatch(new Object[] { response }, this,
									changeQuickRedirect, false,
									"e0c138a476ce24917e0b1a9127a48eba",
									new Class[] { FollowAndBeFollowFeed.class
									}, void.class);
							return;
						}
						// A null response, a failed response and a network error all call
						// fillData(null, true). Paths that deliver data pass false.
						if (response == null) {
							mRecyclerView.fillData(null, true);
						} else if (!response.success()) {
							mRecyclerView.fillData(null, true);
						} else if (response.data == null
								|| response.data.size() < 0) {
							if (response.data == null) {
								mRecyclerView.fillData(response.data, false);
							} else {
								mRecyclerView.fillData(null, true);
							}
						} else {
							// Rows are shown first and then synced into FollowStateManager so
							// shared follow state matches the server. The sync is skipped if the
							// fragment has no activity by the time the response arrives.
							mRecyclerView.fillData(response.data, false);
							FragmentActivity activity = getActivity();
							// 数据同步
							if (activity != null) {
								FollowStateManager manager = FollowStateManager
										.getInstance(activity);
								manager.sync(response.data);
							}
						}
					}

					@Override
					public void onErrorResponse(s error) {
						if (PatchProxy.isSupport(new Object[] { error }, this,
								changeQuickRedirect, false,
								"7037f2592dab1da27681eaded4feedbf",
								4611686018427387904L,
								new Class[] { s.class }, void.class)) {
							PatchProxy.accessDispatch(new Object[] { error }, this,
									changeQuickRedirect, false,
									"7037f2592dab1da27681eaded4feedbf",
									new Class[] { s.class
									}, void.class);
							return;
						}
						mRecyclerView.fillData(null, true);
					}

					@Override
					public void onStart() {
						if (PatchProxy.isSupport(new Object[0], this,
								changeQuickRedirect, false,
								"01a6f2ced783548c3466a8e16197db5d",
								4611686018427387904L,
								new Class[0], void.class)) {
							PatchProxy.accessDispatch(new Object[0], this,
									changeQuickRedirect, false,
									"01a6f2ced783548c3466a8e16197db5d",
									new Class[0], void.class);
						}
					}
				});
		ImageLoader2.getInstance(mContext).add("", request, true);
	}
}
