package org.teldetix.playsdk.adapter;

import android.widget.AdapterView;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.teldetix.playsdk.listener.ChildClickListener;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.view.PageGridView;

/**
 * Each group is one entry of AlbumOtherData's block list. Each group has exactly one child: a page
 * grid of the episodes stored under that block in getOtherMaps.
 */
public class PageExpandableListAdapter extends BaseExpandableListAdapter {

    private int            childPosition;
    private boolean isLandscape;
    private int cid;
    
    ChildClickListener childClickListener;
    
    public PageExpandableListAdapter(ChildClickListener listener) {
        childClickListener = listener;
        // cid is read only here and in setCid. Call setCid after the current album changes, or the
        // column count stays at the old channel's.
        setCid();
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_fragment"), null);
        }
        RelativeLayout childLayout = (RelativeLayout) convertView
                .findViewById(ResourcesTool.getResourceIdForID("fragmentlayout"));
        // Until getOtherMaps holds this block's episodes, the child shows a loading view instead
        // of the grid.
        if (AlbumOtherData.getInstance().getOtherMaps() != null
                && AlbumOtherData.getInstance().getOtherMaps().containsKey(AlbumOtherData.getInstance().getBlockList().get(groupPosition))) {
            // The layout is cleared first, so a recycled child holds only one grid or loading
            // view.
            childLayout.removeAllViews();
            childLayout.addView(View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_gridview_pg"), null));

            PageGridView gridView = (PageGridView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("pagegridview"));
            // these channels show episodes as a grid, the others as a list
            if (cid==4||cid==2||cid==15) {
                // Channels 2, 4 and 15 get five columns, whose cells EpisodeAdapter centres. All
                // other channels get one column.
                gridView.setNumColumns(5);
            }else {
                gridView.setNumColumns(1);
            }
            if (gridView.getAdapter() == null) {
                // The episode adapter takes the current isLandscape. A later setIsland reaches
                // only children built after it.
                EpisodeAdapter adapter = new EpisodeAdapter();
                adapter.setData((List) AlbumOtherData.getInstance().getOtherMaps().get(AlbumOtherData.getInstance().getBlockList().get(groupPosition)));
                adapter.setIsLand(isLandscape);
                gridView.setAdapter(adapter);
                // The listener is given this block's group position and its episode adapter.
                gridView.setOnItemClickListener(new EpisodeClickListener(this, groupPosition, adapter));
            }
        } else {
            childLayout.removeAllViews();
            childLayout.addView(View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_loading"), null),
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
            TextView textView = (TextView) childLayout.findViewById(ResourcesTool.getResourceIdForID("loading_text"));
            textView.setText(ResourcesTool.getResourceIdForString("text_loading"));
            textView.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_player_time"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, since the whole block is shown in a single grid.
        return 1;
    }

    public int getCurrentChildPositon(){
        return childPosition;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // Zero groups while the block list is null.
        return AlbumOtherData.getInstance().getBlockList() == null ? 0 : AlbumOtherData.getInstance().getBlockList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_ep_block_item"),
                    null);
        }

        TextView textView = (TextView) convertView.findViewById(ResourcesTool.getResourceIdForID("numtext"));
        // A position beyond the block list hides the title instead of reading past the end.
        if (AlbumOtherData.getInstance().getBlockList() != null && AlbumOtherData.getInstance().getBlockList().size() > groupPosition) {
            textView.setText((CharSequence) AlbumOtherData.getInstance().getBlockList().get(groupPosition));
            textView.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape ? ResourcesTool.getResourceIdForColor("qiyisdk_player_time") : ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
            // A single block needs no header, so its title is hidden.
            if (AlbumOtherData.getInstance().getBlockList().size() == 1) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            // The fold icon shows while the group is expanded, the expand icon while it is
            // collapsed.
            if (isExpanded) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        ResourcesTool.getResourceIdForDrawable("qiyisdk_player_btn_fold"), 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_expand"), 0);
            }

        } else {
            textView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public void setCid(){
        cid = AlbumOtherData.getInstance().getCurrentCid();
    }
    
    public void setIsland(boolean isLand){
        isLandscape = isLand;
    }

    /** A tap on an episode of a block: the adapter remembers it and hands the episode on. */
    static class EpisodeClickListener implements AdapterView.OnItemClickListener {
        private final PageExpandableListAdapter adapter;
        private final int groupPosition;
        private final EpisodeAdapter episodeAdapter;

        EpisodeClickListener(PageExpandableListAdapter adapter, int groupPosition, EpisodeAdapter episodeAdapter) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.episodeAdapter = episodeAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.childPosition = position;
            List episodes = AlbumOtherData.getInstance().getOtherMaps() == null ? null
                    : (List) AlbumOtherData.getInstance().getOtherMaps().get(AlbumOtherData.getInstance().getBlockList().get(groupPosition));
            if (episodes == null || position >= episodes.size()) {
                return;
            }
            if (adapter.childClickListener != null) {
                adapter.childClickListener.onChildClick(groupPosition, position, episodes.get(position));
            }
            episodeAdapter.notifyDataSetChanged();
        }
    }
}
