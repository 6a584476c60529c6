package com.calrevex.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Position 0 to getContentCount()-1 holds content. The last position is always a footer, loading
 * or end, so an empty list still has one item.
 */
public abstract class AutoPagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public boolean isLoadComplete = false; // 加载完成的标志

	public List<T> mContents;/* 数据源集合 */
	public LayoutInflater mInflater;/* LayoutInflater */

	public final static int TYPE_CONTENT = 1;/* 数据布局 */
	public final static int TYPE_LOADING = 2;/* 加载布局 */
	public final static int TYPE_END = 3;/* 加载完成布局 */

	public boolean isNeedLoad = true;
	public boolean mShowSelectIcon = false;
	public Context context;
	/** 去重 key的集合 */
	public HashMap<String, String> mKeysMap;

	/**
	 * Returning false appends every item, duplicates included. Subclasses can override this to
	 * skip items already in mContents.
	 */
	public boolean isExist(T t) {
		return false;
	}

	/**
	 * 初始化构造函数
	 */
	public AutoPagedAdapter(Context context, List<T> contents) {
		this.context = context;
		// 获取LayoutInflate对象
		mInflater = LayoutInflater.from(context);
		fillData(contents);
	}

	private void fillData(List<T> contents) {
		// A null list leaves mContents as it was, possibly still null. The null checks elsewhere
		// rely on that.
		if (contents == null)
			return;
		if (mContents == null)
			mContents = new ArrayList<>();
		// false keeps existing keys, so items appended by later pages are still checked against
		// earlier ones.
		initKeysMap(false);
		for (T temp : contents) {
			if (!isExist(temp)) {
				mContents.add(temp);
			}
		}
	}

	private void initKeysMap(boolean isInit) {
		if (mKeysMap == null)
			mKeysMap = new HashMap<>();
		if (isInit)
			mKeysMap.clear();
	}

	public void addData(List<T> contents) {
		fillData(contents);
	}

	/**
	 * 获取正常数据布局个数
	 */
	public int getContentCount() {
		return mContents == null ? 0 : mContents.size();
	}

	/**
	 * 获取数据
	 */
	public T getItem(int position) {
		T temp = null;
		// Out-of-range positions, the footer position included, return null.
		if (position >= 0 && mContents != null && position < mContents.size())
			temp = mContents.get(position);
		return temp;
	}

	/**
	 * 获取总个数
	 */
	@Override
	public int getItemCount() {
		// 末尾多出一个加载中或加载完成的布局
		return mContents == null || mContents.isEmpty() ? 1 : mContents.size()+ 1;
	}

	/**
	 * The footer is the last position. With no content that is position 0.
	 */
	@Override
	public int getItemViewType(int position) {
		// 当数据加载完成时，底部布局加载一个已加载完成的布局
		if (position == getItemCount() - 1) {
			if (isLoadComplete)
				return TYPE_END;
			else
				return TYPE_LOADING;
		} else
			return TYPE_CONTENT;
	}

	/**
	 * 数据加载完成后调用
	 */
	public void loadComplete() {
		isLoadComplete = true;
		// A full refresh is needed because the footer's view type changes from loading to end.
		notifyDataSetChanged();
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 根据类型处理
		if (getItemViewType(position) == TYPE_LOADING)
			return;
		else if (getItemViewType(position) == TYPE_END)
			return;
		else
			onBindData(holder, position);
	}

	public abstract void onBindData(RecyclerView.ViewHolder holder, int position);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder ;
		// Only the loading footer is built here. TYPE_END goes to onCreateHolder along with
		// content types, so subclasses must handle it.
		if (viewType == TYPE_LOADING) {
			View view = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
			holder = new LoadingViewHolder(view);
			// Visibility is fixed when the holder is created. Changing isNeedLoad later does not
			// touch footers that already exist.
			view.setVisibility(isNeedLoad ? View.VISIBLE : View.GONE);
		} else {
			holder = onCreateHolder(parent, viewType);
		}
		return holder;
	}

	public void refreshData() {
		// Clearing the keys and the complete flag lets the next page start a fresh duplicate
		// check, with the footer back to loading.
		mContents = new ArrayList<>();
		initKeysMap(true);
		isLoadComplete = false;
		notifyDataSetChanged();
	}

	/**
	 * 不重新加载，删除item
	 */
	public void removeItemAndNotifyDatasetChanged(int position){
		if(position < getContentCount() && position >= 0){
			mContents.remove(position);
			notifyItemRemoved(position);
		}
	}

	/**
	 * 不重新加载，删除items
	 */
	public void removeItems(List<T> list){
		if(list == null || mContents == null || mContents.isEmpty())
			return;
		for(T entity : list){
			// indexOf compares with equals. Only the first match is removed for each entry.
			int position = mContents.indexOf(entity);
			if(position < getContentCount() && position >= 0){
				mContents.remove(position);
			}
		}
		notifyDataSetChanged();
	}

	public void setNeedLoadView(boolean needLoadView) {
		isNeedLoad = needLoadView;
	}

	/**
	 * 直接更新数据，不刷新
	 */
	public void updataData(List<T> contents){
		// No notify is sent here, so the caller must refresh the list. A null list clears the
		// keys; a non-null list goes through fillData, which keeps them.
		mContents = new ArrayList<>();
		if(contents != null)
			fillData(contents);
		else
			initKeysMap(true);
	}

	public void setShowSelectIcon(boolean isShow) {
		mShowSelectIcon = isShow;
		notifyDataSetChanged();
	}

	/**
	 * 不重新加载，删除item
	 */
	public void removeItemAndNotifyDatasetChanged(T t) {
		if (t != null && mContents != null && !mContents.isEmpty()) {
			// Removal goes through the position overload so that notifyItemRemoved is sent.
			int pos = mContents.indexOf(t);
			if (pos >= 0) {
				removeItemAndNotifyDatasetChanged(pos);
			}
		}
	}

	// 继承该适配器后需要实现的布局部分
	public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) ;
}
