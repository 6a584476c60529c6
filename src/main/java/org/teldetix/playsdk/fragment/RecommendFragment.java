package org.teldetix.playsdk.fragment;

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
				recommendList.setDivider(new ColorDrawable(ResourcesTool
						.getResourceIdForColor(isLandscape ? "qiyisdk_list_line": "qiyisdk_pro_list_line")));
				recommendList.setDividerHeight(1);
				recommendList
						.setOnItemClickListener(new RecommendItemClickListener(this));
				recommendList
						.setOnScrollListener(new RecommendScrollListener(this));
			}
		}
	}	
}
