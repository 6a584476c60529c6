package org.teldetix.playsdk.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.NetWorkTypeUtils.NetworkStatus;
import org.teldetix.playsdk.utils.ResourcesTool;

/**
 * 应用内容功能基类Fragment
 */
public abstract class BaseFragment extends Fragment {

	// 最外框布局
	private RelativeLayout rootLayout;
	// 子视图布局ID
	private int resourceLayoutId;
	// 基类Activity实现，可通过getCurrentActivity获得
	private Activity currentActivity;
	// 加载视图
	private View loadingLayout;
	// 加载状态
	private LOADING_STATUS status;

	/**
	 * All three stay null until initLoading runs; the loading helpers below check for that.
	 */
	private TextView loadingText, noResultView;
	// 加载ProgressView
	private ProgressBar loadingBar;

	/**
	 * 加载状态标记
	 */
	public enum LOADING_STATUS {
		STATUS_NONE, STATUS_LOADING, STATUS_LOADING_FAIL, STATUS_LOADING_FINISH
	}

	/**
	 * 检查当前网络，可使用该方法进行网络类型直接查询
	 * 
	 * @return NetworkStatus 当前网络类型，未依附Activity时为null
	 */
	public NetworkStatus checkNetWork() {
		// Without an Activity the type is not queried; RecommendFragment treats this null the same
		// as OFF.
		if (getActivity() == null) {
			return null;
		}
		return NetWorkTypeUtils.getNetworkStatus(getActivity());
	}

	/**
	 * 获取当前所在Activity
	 * 
	 * @return Activity
	 */
	public Activity getCurrentActivity() {
		// Set in onAttach and never cleared here, so it can still return the old Activity after
		// onDetach.
		return currentActivity;
	}

	// 刷新Fragment
	public abstract void refreshFragment();

	/**
	 * 获取当前加载状态，未设置时为STATUS_NONE
	 * 
	 * @return STATUS
	 */
	public LOADING_STATUS getStatus() {
		if (status == null) {
			status = LOADING_STATUS.STATUS_NONE;
		}
		return status;
	}

	/**
	 * The container is looked up only once; later calls with another view keep the first
	 * rootLayout, which onCreateView reuses.
	 */
	public void initLayout(View convertView) {
		if (rootLayout == null) {
			rootLayout = (RelativeLayout) convertView
					.findViewById(ResourcesTool
							.getResourceIdForID("fragmentlayout"));
		}
	}

	/**
	 * Needs rootLayout from initLayout first. Replaces everything in rootLayout with the loading
	 * view and binds the loading widgets again.
	 */
	public void initLoading() {
		rootLayout.removeAllViews();
		View loading = View.inflate(getActivity(), ResourcesTool
				.getResourceIdForLayout("qiyisdk_loading"), null);
		rootLayout.addView(loading);
		loadingLayout = rootLayout.findViewById(ResourcesTool
				.getResourceIdForID("loadinglayout"));
		// The view is inflated with a null root, so its XML layout params are dropped; this forces
		// it to fill rootLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		loadingLayout.setLayoutParams(lp);
		loadingBar = (ProgressBar) rootLayout.findViewById(ResourcesTool
				.getResourceIdForID("loadingbar"));
		loadingText = (TextView) rootLayout.findViewById(ResourcesTool
				.getResourceIdForID("loading_text"));
		noResultView = (TextView) rootLayout.findViewById(ResourcesTool
				.getResourceIdForID("no_result"));
	}

	public void changeLoadingText(int stringId, Object... args) {
		if ( loadingText != null ) {
			// stringId is used as a format string, and args fill its placeholders.
			loadingText.setText(getCurrentActivity().getString(stringId, args));
			loadingText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			noResultView.setVisibility(View.GONE);
		}
	}
	
	public void showNoResult(int stringResource){
		if ( noResultView != null ) {
			noResultView.setText(stringResource);
			noResultView.setVisibility(View.VISIBLE);
		}
		loadingText.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

	public void showOrHiddenLoading(boolean isShowOrHidden) {
		if (loadingLayout != null) {
			rootLayout.removeAllViews();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		currentActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		View convertView = null;
		// A view can have only one parent, so the kept rootLayout is detached before it is
		// returned again. removeAllViews also removes any siblings in that old parent.
		if (rootLayout != null) {
			// 复用已有布局前先从原父视图中移除
			if (rootLayout.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootLayout.getParent();
				parent.removeAllViews();
			}
			convertView = rootLayout;
		} else {
			// attachToRoot is false because the FragmentManager adds the returned view itself.
			convertView = layoutInflater.inflate(resourceLayoutId, viewGroup,
					false);
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (view != null) {
			initLayout(view);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 恢复时刷新Fragment
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including the first, calls refreshFragment, so subclasses must handle
		// repeated calls.
		this.refreshFragment();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void setResouceLayoutId(int resourceLayoutId) {
		this.resourceLayoutId = resourceLayoutId;
	}

	public void setStatus(LOADING_STATUS status) {
		this.status = status;
	}

	/**
	 * Does nothing until initLayout has found rootLayout.
	 */
	public void showMain(int layoutId){
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			View mainLayout = View.inflate(getCurrentActivity(), layoutId, null);
			rootLayout.addView(mainLayout);
		}
	}
}
