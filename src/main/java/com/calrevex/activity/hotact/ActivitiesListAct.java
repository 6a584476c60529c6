package com.calrevex.activity.hotact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.views.CommonLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivitiesAdapter;
import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Lists activities for the "signname" passed in the launching Intent, fetched in a single request
 * and shown through ActivitiesAdapter.
 */
public class ActivitiesListAct extends BaseActivity implements CommonLoadView.CommonLoadListener {

	@Override
	protected void onPull2RefreshStarted(View refreshView) {

	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_center_attenion_ativites;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return new int[] { R.id.msg_list };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableHomeAsUp(true);
		// findViews must run before initData, because the response callback uses commonLoadView
		// and adapter.
		findViews();
		initData();
	}

	private ActivitiesAdapter adapter;

	private ListView listView;

	private CommonLoadView commonLoadView;

	private void findViews() {

		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);

		commonLoadView.setCommonLoadListener(this);

		listView = (ListView) findViewById(R.id.atteniont_acties_list);

		// The adapter shares the commentActs list, so new rows must be added to that same list and
		// then announced with notifyDataSetChanged.
		adapter = new ActivitiesAdapter(this, commentActs);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes commentActs directly, which holds because no header views are
				// added to listView.
				CommendAct data = commentActs.get(position);

				Intent intent = new Intent(mthis,
						ActivityDetailActivity.class);

				intent.putExtra("activityid", data.activityid);

				intent.putExtra("activityname", data.content);

				// If the detail screen is already on top of the task, it is reused instead of
				// being stacked again.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivity(intent);
			}
		});

	}

	private void initData() {
		readMain();
	}

	/**
	 * A retry from the load view reruns the same request.
	 */
	@Override
	public void commonLoad() {

		readMain();
	}

	void readMain() {

		Map<String, String> params = new HashMap<String, String>();

		params.put("citycode", LocationUtils.getCityCode(this));

		// getStringExtra gives null when the launching Intent carries no "signname".
		params.put("signname", getIntent().getStringExtra("signname"));

		// One page from offset 0 with up to 1000 items; no further pages are requested.
		params.put("from", "0");

		params.put("maxnum", "1000");

		params.put("method", "com.calrevex.mobile.activity.list");

		ApiRequest req = new ApiRequest(CommendAct.class,
				CommendAct.getProperties(), "activity", params,
				new ResponseHandler.ResponseCallback<Feed>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(Feed response) {

						if (!StringUtils.isValid(response.error)) {

							commonLoadView.loadSuccess();

							commentActs.addAll(response.getObjectList());

							adapter.notifyDataSetChanged();

						} else {

							commonLoadView.noData();

						}

						if (response != null && StringUtils.isValid(response.error)) {

							commonLoadView.loadFail();

						}

					}

					@Override
					public void onErrorResponse(ErrorInfo error) {

						commonLoadView.loadFail();

					}

				}, false);

		String cacheKey = "";

		RequestManager.getInstance(mthis).request(cacheKey, req, true);

	}

	private List<CommendAct> commentActs = new ArrayList<CommendAct>();

}
