package org.teldetix.playsdk.fragment;

import org.teldetix.playsdk.model._A;
import org.teldetix.playsdk.listener.ChildClickListener;
import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.http.ParseJson;
import org.teldetix.playsdk.http.IHttpRequestCallBack;
import org.teldetix.playsdk.http.HttpRequestManager;
import org.teldetix.playsdk.calrevex.PlayerActivity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import org.teldetix.playsdk.adapter.PageExpandableListAdapter;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.utils.ResourcesTool;

/**
 * 选集列表Fragment
 */
public class EpisodeFragment extends BaseFragment {

	PageExpandableListAdapter episodeAdapter;
	ExpandableListView episodeList;
	boolean isLandscape;
	
	/**
	 * The layout id is set at construction so the base onCreateView can inflate it the first time.
	 */
	public EpisodeFragment() {
		super();
		setResouceLayoutId(ResourcesTool
				.getResourceIdForLayout("qiyisdk_ep_expand"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		View convertView = null;
		// After the first creation the list itself is reused as the fragment view, detached from
		// its old parent first.
		if (episodeList != null) {
			if (episodeList.getParent() != null) {
				ViewGroup parent = (ViewGroup) episodeList.getParent();
				parent.removeAllViews();
			}
			convertView = episodeList;
		} else {
			convertView = super.onCreateView(layoutInflater, viewGroup, bundle);
		}
		return convertView;
	}

	@Override
	public void refreshFragment() {
		// The adapter can exist before the list is found; it is attached here or by the getAdapter
		// check below.
		if ( episodeAdapter == null ) {
			episodeAdapter = new PageExpandableListAdapter(new EpisodeAdapterCallback(this));
			if (episodeList != null) {
				episodeList.setAdapter(episodeAdapter);
			}
		}
		if ( episodeList != null ) {
			// Groups are reset and expanded only when the album changed, so the same album keeps
			// the current expansion.
			if (!AlbumOtherData.getInstance().isSameAlbum()) {
				episodeAdapter.setCid();
				episodeList.expandGroup(AlbumOtherData.getInstance().getExpandGroupId());
			}
			// Orientation is read again on every refresh because it can change between resumes.
			isLandscape = getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			episodeAdapter.setIsland(isLandscape);
			episodeAdapter.notifyDataSetChanged();
			if (episodeList.getAdapter() == null) {
				episodeList.setAdapter(episodeAdapter);
			}
		}
			
	}
	
	@Override
	public void initLayout(View viewRoot) {
		// Runs once, so the divider colour follows the orientation at the first layout only.
		if (episodeList == null) {
			episodeList = (ExpandableListView) viewRoot
					.findViewById(ResourcesTool.getResourceIdForID("expandlist"));
			isLandscape = getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			episodeList.setDivider(new ColorDrawable(getCurrentActivity().getResources().getColor(ResourcesTool
					.getResourceIdForColor(isLandscape ? "qiyisdk_list_line" : "qiyisdk_pro_list_line"))));
			episodeList.setDividerHeight(2);
			episodeList.setOnGroupExpandListener(new GroupExpandListener(
					this));
		}
	}

	/** A tapped episode is played by the player screen. */
	static class EpisodeAdapterCallback implements ChildClickListener {
		private final EpisodeFragment fragment;

		EpisodeAdapterCallback(EpisodeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onChildClick(int groupPosition, int childPosition, Object data) {
			if (fragment.getCurrentActivity() instanceof PlayerActivity) {
				((PlayerActivity) fragment.getCurrentActivity()).doEpisode(data);
			}
		}
	}

	/** One block open at a time; a block whose episodes are not loaded yet is requested. */
	static class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
		private final EpisodeFragment fragment;

		GroupExpandListener(EpisodeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onGroupExpand(int groupPosition) {
			ExpandableListView list = fragment.episodeList;
			if (list != null && fragment.episodeAdapter != null) {
				for (int i = 0; i < fragment.episodeAdapter.getGroupCount(); i++) {
					if (i != groupPosition && list.isGroupExpanded(i)) {
						list.collapseGroup(i);
					}
				}
			}
			AlbumOtherData data = AlbumOtherData.getInstance();
			data.setExpandGroupId(groupPosition);
			if (data.getBlockList() == null || groupPosition >= data.getBlockList().size() || data.getOtherMaps() == null) {
				return;
			}
			final String block = data.getBlockList().get(groupPosition);
			if (data.getOtherMaps().containsKey(block)) {
				return;
			}
			new HttpRequestManager().request(URLContainer.getAlbum(data.getCurrentAlbumId() + "_0_0", 1, block), HttpRequestManager.METHOD_GET, null,
					new IHttpRequestCallBack() {
						@Override
						public void onSuccess(Object result) {
							_A album = ParseJson.parseAlbum((String) result);
							if (album != null && album.otherMap != null) {
								AlbumOtherData.getInstance().putBlock(block, album.otherMap.get(block));
								if (fragment.episodeAdapter != null) {
									fragment.episodeAdapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailed(int statusCode) {
						}
					});
		}
	}
}
