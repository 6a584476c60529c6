package org.teldetix.playsdk.fragment;

import org.teldetix.playsdk.http.ParseJson;
import org.teldetix.playsdk.http.IHttpRequestCallBack;
import org.teldetix.playsdk.calrevex.PlayerActivity;
import com.bumptech.glide.Glide;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import org.teldetix.playsdk.adapter.RecommendAdaper;
import org.teldetix.playsdk.http.HttpRequestManager;
import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.image.ImageFetcher;
import org.teldetix.playsdk.model.ViewObject;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.utils.NetWorkTypeUtils.NetworkStatus;
import org.teldetix.playsdk.utils.ResourcesTool;

/**
 * 推荐列表Fragment实现
 */
public class RecommendFragment extends BaseFragment {

	private ListView recommendList;
	ViewObject recommendData;

	private boolean isLandscape;
	/**
	 * Area names sent with the recommend request; loadRecommend picks one from the channel id.
	 */
	public static final String AREA_BEE = "m_bee";
	public static final String AREA_SWAN = "m_swan";
	RecommendAdaper recommendAdapter;
	ImageFetcher imageFetcher;
	
	public RecommendFragment() {
		super();
		setResouceLayoutId(ResourcesTool
				.getResourceIdForLayout("qiyisdk_fragment"));
	}

	public RecommendFragment(ImageFetcher imageFetcher) {
		super();
		setResouceLayoutId(ResourcesTool
				.getResourceIdForLayout("qiyisdk_fragment"));
		this.imageFetcher = imageFetcher;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void loadRecommend() {
		// 加载推荐
		if (this.checkNetWork() == null
				|| this.checkNetWork() == NetworkStatus.OFF) {
			// Null (no Activity) and OFF both finish loading with a no-network message, and no
			// request is sent.
			this.setStatus(LOADING_STATUS.STATUS_LOADING_FINISH);
			this.showNoResult(ResourcesTool.getResourceIdForString("text_network_none"));
			return;
		} else {
			this.setStatus(LOADING_STATUS.STATUS_LOADING);
			HttpRequestManager httpRequestManager = new HttpRequestManager();
			long albumId = AlbumOtherData.getInstance().getCurrentAlbumId();
			int cid = AlbumOtherData.getInstance().getCurrentCid();
			String area = null;
			// 按频道选择推荐区域
			switch (AlbumOtherData.getInstance().getCurrentCid()) {
			// Channels 1, 2, 3, 4, 6 and 15 use AREA_BEE; any other cid uses AREA_SWAN.
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 15:
				area = AREA_BEE;
				break;
			default:
				area = AREA_SWAN;
			}
			httpRequestManager.request(URLContainer.getRecommend(
					albumId, cid, area),
					2, null,
					new RecommendResponseListener(this));
		}
	}
	
	/**
	 * 重新加载推荐数据
	 */
	public void reLoad() {
		changeLoadingText(ResourcesTool
				.getResourceIdForString("text_loading"));
		loadRecommend();
	}

	@Override
	public void refreshFragment() {
		// No data yet shows loading and fetches; every resume without data sends another request.
		if (recommendData == null) {
			this.initLoading();
			changeLoadingText(ResourcesTool
					.getResourceIdForString("text_loading"));
			loadRecommend();
		} else {
			// A missing or empty rec_albums shows the no-result text and leaves the list
			// untouched.
			if (recommendData.rec_albums == null
					|| recommendData.rec_albums.size() == 0) {
				this.showNoResult(ResourcesTool.getResourceIdForString("qiyisdk_request_no_result"));
				return;
			}
			// showMain can leave recommendList null when the Activity is finishing, so it is
			// checked again below.
			if (recommendList == null) {
				this.showMain();
			}
			
			if (recommendList != null) {
				if (recommendList.getAdapter() == null) {
					recommendList.setAdapter(recommendAdapter);
				}
			}
			// Requires recommendAdapter to be set by the time recommendData is non-null.
			recommendAdapter.setCurrentIndex(AlbumOtherData.getInstance()
					.getRecommendIndex());
			isLandscape = getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			recommendAdapter.setIsLand(isLandscape);
			recommendAdapter.notifyDataSetChanged();
			
		}
	}
	
	/**
	 * 显示主要元素
	 */
	public void showMain(){
		super.showMain(ResourcesTool
				.getResourceIdForLayout("qiyisdk_listview"));
		
		// The list is looked up through the Activity window, not rootLayout, so it finds the first
		// view with that id anywhere in the window.
		if (recommendList == null && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
			recommendList = (ListView) getCurrentActivity().findViewById(
					ResourcesTool.getResourceIdForID("listview"));
			isLandscape = getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (recommendList != null) {
				recommendList.setDivider(new ColorDrawable(getCurrentActivity().getResources().getColor(ResourcesTool
						.getResourceIdForColor(isLandscape ? "qiyisdk_list_line": "qiyisdk_pro_list_line"))));
				recommendList.setDividerHeight(1);
				recommendList
						.setOnItemClickListener(new RecommendItemClickListener(this));
				recommendList
						.setOnScrollListener(new RecommendScrollListener(this));
			}
		}
	}	

	/** The recommendations' answer: shown in the list and kept as the albums to play next. */
	static class RecommendResponseListener implements IHttpRequestCallBack {
		private final RecommendFragment fragment;

		RecommendResponseListener(RecommendFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(Object result) {
			ViewObject data = ParseJson.parseRecommend((String) result);
			fragment.setStatus(LOADING_STATUS.STATUS_LOADING_FINISH);
			if (data == null) {
				onFailed(-1);
				return;
			}
			if (fragment.recommendAdapter == null) {
				fragment.recommendAdapter = new RecommendAdaper(fragment.imageFetcher);
			}
			fragment.recommendAdapter.setData(data.rec_albums);
			AlbumOtherData.getInstance().setRecommendList(data.rec_albums);
			fragment.recommendData = data;
			if (fragment.getCurrentActivity() != null && !fragment.getCurrentActivity().isFinishing()) {
				fragment.refreshFragment();
			}
		}

		@Override
		public void onFailed(int statusCode) {
			fragment.setStatus(LOADING_STATUS.STATUS_LOADING_FAIL);
			fragment.showNoResult(ResourcesTool.getResourceIdForString("text_request_fail"));
		}
	}

	/** A tapped recommendation is played by the player screen. */
	static class RecommendItemClickListener implements AdapterView.OnItemClickListener {
		private final RecommendFragment fragment;

		RecommendItemClickListener(RecommendFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (fragment.recommendData == null || fragment.recommendData.rec_albums == null
					|| position >= fragment.recommendData.rec_albums.size()) {
				return;
			}
			AlbumOtherData.getInstance().setRecommendIndex(position);
			if (fragment.recommendAdapter != null) {
				fragment.recommendAdapter.setCurrentIndex(position);
				fragment.recommendAdapter.notifyDataSetChanged();
			}
			if (fragment.getCurrentActivity() instanceof PlayerActivity) {
				((PlayerActivity) fragment.getCurrentActivity()).doEpisode(fragment.recommendData.rec_albums.get(position));
			}
		}
	}

	/** The preview pictures load only while the list is not being flung. */
	static class RecommendScrollListener implements AbsListView.OnScrollListener {
		private final RecommendFragment fragment;

		RecommendScrollListener(RecommendFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				Glide.with(view.getContext()).pauseRequests();
			} else {
				Glide.with(view.getContext()).resumeRequests();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
