package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.Member;
import com.calrevex.model.json.RecommendedFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.calrevex.views.autoloadview.MemberStateAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Lists recommended users in an auto-paging list. As the list's IAutoDataLoader, this fragment is
 * asked for each page through loadData.
 */
public class RecommendedFragment extends BaseFragment implements
		AutoPagedRecyclerView.IAutoDataLoader {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context mContext;
	private View mRootView;
	private AutoPagedRecyclerView mRecyclerView;
	private MemberStateAdapter mMemberStateAdapter;
	private AutoPagedRecyclerView.OnRefreshListener mRefreshDelegate;
	private FeedRequest request;
	private int startNum;

	public RecommendedFragment() {
		// Every method here first asks PatchProxy whether a patch replaces it. If one does, the
		// call is dispatched to the patch and the body below is skipped.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "dbbadc8fc9541f5f2dc2346101060983", 6917529027641081856L,
				new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "dbbadc8fc9541f5f2dc2346101060983", new Class[0],
					Void.TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (PatchProxy
				.isSupport(
						new Object[] { inflater, container, savedInstanceState },
						this, changeQuickRedirect, false,
						"3c6266bb59bddd8174fdbf2aafc23d13",
						4611686018427387904L,
						new Class[] { LayoutInflater.class, ViewGroup.class,
								Bundle.class }, View.class)) {
			return (View) PatchProxy
					.accessDispatch(new Object[] { inflater, container,
							savedInstanceState }, this, changeQuickRedirect,
							false, "3c6266bb59bddd8174fdbf2aafc23d13",
							new Class[] { LayoutInflater.class,
									ViewGroup.class, Bundle.class }, View.class);
		} else {
			// The inflated root must itself be the AutoPagedRecyclerView, because initView casts
			// it directly.
			this.mRootView = inflater.inflate(R.layout.auto_paged_root,
					null);
			this.mContext = this.getActivity();
			this.initView();
			this.mRecyclerView.setOnRefreshListener(new AutoPagedRecyclerView.OnRefreshListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onRefresh() {
					if (PatchProxy.isSupport(new Object[0], this,
							changeQuickRedirect, false,
							"c4eeccad1358010a4ebe3138ce2110b9",
							4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this,
								changeQuickRedirect, false,
								"c4eeccad1358010a4ebe3138ce2110b9", new Class[0],
								Void.TYPE);
					} else {
						// Pull-to-refresh reaches the host activity only when that activity
						// implements OnRefreshListener. Otherwise it does nothing.
						if (RecommendedFragment.this.mRefreshDelegate != null) {
							RecommendedFragment.this.mRefreshDelegate
									.onRefresh();
						}

					}
				}
			});
			return this.mRootView;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false,
				"2073a704b56f9c796e0254789194e83e", 4611686018427387904L,
				new Class[] { Bundle.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this,
					changeQuickRedirect, false,
					"2073a704b56f9c796e0254789194e83e", new Class[] { Bundle.class },
					Void.TYPE);
		} else {
			super.onCreate(savedInstanceState);
			// Registered here and unregistered in onDestroy, so events are received only between
			// these two calls.
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.isSupport(new Object[] { activity }, this,
				changeQuickRedirect, false,
				"0fb330128d0858064498200d9e551950", 4611686018427387904L,
				new Class[] { Activity.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { activity }, this,
					changeQuickRedirect, false,
					"0fb330128d0858064498200d9e551950", new Class[] { Activity.class },
					Void.TYPE);
		} else {
			super.onAttach(activity);
			if (activity instanceof AutoPagedRecyclerView.OnRefreshListener) {
				this.mRefreshDelegate = (AutoPagedRecyclerView.OnRefreshListener) activity;
			}

		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "ff7734bf5e089c54a77520e8cd92882d",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "ff7734bf5e089c54a77520e8cd92882d", new Class[0],
					Void.TYPE);
		} else {
			super.onDestroy();
			EventBus.getDefault().unregister(this);
			if (this.request != null) {
				// Cancelling keeps a late response from filling the list after the fragment is
				// destroyed.
				this.request.cancel();
			}

		}
	}

	private void memberState(MemberState state) {
		if (PatchProxy.isSupport(new Object[] { state }, this,
				changeQuickRedirect, false,
				"f308fab6d13ce1d6c7bf134af2967dcc", 4611686018427387904L,
				new Class[] { MemberState.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { state }, this,
					changeQuickRedirect, false,
					"f308fab6d13ce1d6c7bf134af2967dcc",
					new Class[] { MemberState.class }, Void.TYPE);
		} else {
			this.mRecyclerView.notifyDataSetChanged();
		}
	}

	/**
	 * EventBus calls this on the main thread. Only type 7 is handled, and its payload must be a
	 * MemberState or the cast throws. The missing break does no harm because default is empty.
	 */
	public void onEventMainThread(EventDeliverModel event) {
		if (PatchProxy.isSupport(new Object[] { event }, this,
				changeQuickRedirect, false,
				"f27222a18f06971382dcb59098a1cb25", 4611686018427387904L,
				new Class[] { EventDeliverModel.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { event }, this,
					changeQuickRedirect, false,
					"f27222a18f06971382dcb59098a1cb25",
					new Class[] { EventDeliverModel.class }, Void.TYPE);
		} else {
			Object object = event.payload;
			switch (event.eventType) {
			case 7:
				this.memberState((MemberState) object);
			default:
			}
		}
	}

	@Override
	public void scrollToTop() {
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "d02173d9a4ab381a8bf810d9b7c6501e",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "d02173d9a4ab381a8bf810d9b7c6501e", new Class[0],
					Void.TYPE);
		} else {
			// mRootView must already be inflated when this runs. The cast fails if the layout root
			// is any other type.
			this.mRecyclerView = (AutoPagedRecyclerView) this.mRootView;
			this.mMemberStateAdapter = new MemberStateAdapter(this
					.getActivity(), null, true);
			this.mRecyclerView.setAdapterAndLoader(this.mMemberStateAdapter,
					this, false);
		}
	}

	@Override
	public void loadData(int pageNum,
			final AutoPagedRecyclerView pageView) {
		if (PatchProxy.isSupport(new Object[] { new Integer(pageNum),
				pageView }, this, changeQuickRedirect, false,
				"84da1428eea4fc7275c7ba0dde759fbf", 4611686018427387904L,
				new Class[] { Integer.TYPE,
						AutoPagedRecyclerView.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { new Integer(pageNum),
					pageView }, this, changeQuickRedirect, false,
					"84da1428eea4fc7275c7ba0dde759fbf",
					new Class[] { Integer.TYPE,
							AutoPagedRecyclerView.class },
					Void.TYPE);
		} else {
			HashMap params = new HashMap();
			// Page 0 resets the offset, so a refresh asks for the first rows again.
			if (pageNum == 0) {
				this.startNum = 0;
			}

			// Later pages start from startNum, the running count of N-list users received. maxnum
			// is the page size.
			params.put("from", pageNum == 0 ? "0" : "" + this.startNum);
			params.put("maxnum", "" + AutoPagedRecyclerView.MAX);
			params.put("method", "com.calrevex.mobile.community.recommendUser");
			this.request = new FeedRequest<>(RecommendedFeed.class, params,
					new n.a<RecommendedFeed>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onResponse(RecommendedFeed response) {
							if (PatchProxy.isSupport(new Object[] { response },
									this, changeQuickRedirect, false,
									"0c7efed518c00a90ecc310fbf6f2db3a",
									4611686018427387904L,
									new Class[] { RecommendedFeed.class }, Void.TYPE)) {
								PatchProxy.accessDispatch(
										new Object[] { response }, this,
										changeQuickRedirect, false,
										"0c7efed518c00a90ecc310fbf6f2db3a",
										new Class[] { RecommendedFeed.class },
										Void.TYPE);
							} else if (response != null) {
								// A failed response, a null data field and a null response all
								// fill the list with nothing and false. Only a transport error
								// passes true.
								if (!response.success()) {
									RecommendedFragment.this.mRecyclerView
											.fillData(null, false);
								} else if (response.data != null) {
									// These two marker entries are not real users. They are told
									// apart only by their fixed memberId and tag: 2 for the N
									// group and 1 for the V group.
									Member nMembers = new Member();
									nMembers.memberId = "RECOMMENDED_N_USERS";
									nMembers.setTag(2);
									Member vMembers = new Member();
									vMembers.memberId = "RECOMMENDED_V_USERS";
									vMembers.setTag(1);
									if (response.getNlist() != null
											&& response.getNlist().size() > 0
											&& response.getVlist() != null
											&& response.getVlist().size() > 0) {
										List nlist = response.getVlist();
										nlist.addAll(response.getNlist());
										nlist.add(0, vMembers);
										nlist.add(
												response.getVlist().size() + 1,
												nMembers);
										// Only N users advance startNum. V users are never counted
										// toward the paging offset.
										RecommendedFragment.this.startNum = RecommendedFragment.this.startNum
												+ response.getNlist().size();
										RecommendedFragment.this.mRecyclerView
												.fillData(nlist, false);
									} else if (response.getNlist() != null
											&& response.getNlist().size() > 0
											&& response.getVlist() == null) {
										List nlist = response.getNlist();
										// The N marker is added only on the first page, so later
										// pages append without repeating it.
										if (pageNum == 0) {
											nlist.add(0, nMembers);
										}

										RecommendedFragment.this.startNum = RecommendedFragment.this.startNum
												+ response.getNlist().size();
										RecommendedFragment.this.mRecyclerView
												.fillData(nlist, false);
									} else if (response.getVlist() != null
											&& response.getVlist().size() > 0
											&& response.getNlist() == null) {
										List nlist = response.getVlist();
										nlist.add(0, vMembers);
										RecommendedFragment.this.mRecyclerView
												.fillData(nlist, false);
										RecommendedFragment.this.startNum = 1;
									} else {
										RecommendedFragment.this.mRecyclerView
												.fillData(null, false);
									}
								} else {
									RecommendedFragment.this.mRecyclerView
											.fillData(null, false);
								}
							} else {
								RecommendedFragment.this.mRecyclerView
										.fillData(null, false);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							if (PatchProxy.isSupport(new Object[] { error },
									this, changeQuickRedirect, false,
									"c7b134669363684c8a4286cae4de0c86",
									4611686018427387904L,
									new Class[] { VolleyError.class }, Void.TYPE)) {
								PatchProxy.accessDispatch(
										new Object[] { error }, this,
										changeQuickRedirect, false,
										"c7b134669363684c8a4286cae4de0c86",
										new Class[] { VolleyError.class },
										Void.TYPE);
							} else {
								RecommendedFragment.this.mRecyclerView
										.fillData(null, true);
							}
						}

						@Override
						public void onStart() {
							if (PatchProxy.isSupport(new Object[0], this,
									changeQuickRedirect, false,
									"4b1b0bd035539194e7afabe488d63c77",
									4611686018427387904L, new Class[0],
									Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[0], this,
										changeQuickRedirect, false,
										"4b1b0bd035539194e7afabe488d63c77",
										new Class[0], Void.TYPE);
							}

						}
					});
			this.request.setTag(this.mContext);
			ImageLoader2.getInstance(this.mContext).addRequest("", this.request, true);
		}
	}
}
