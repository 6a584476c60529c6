package org.teldetix.playsdk.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.teldetix.playsdk.model._T;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * Fills the cells of the episode grid from a list of _T entries. The entry whose _id matches
 * AlbumOtherData's current Tv gets the pressed background.
 */
public class EpisodeAdapter extends BaseAdapter {

    private List dataList;
    private boolean isLandscape;

    public void setData(List list){
        dataList = list;
    }

    public void setIsLand(boolean isLand){
        isLandscape = isLand;
    }
    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the list entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        EpisodeHolder holder = null;
        // The holder is stored as the view's tag, so a recycled view skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_ep_gv_item"),
                    null);
            holder = new EpisodeHolder(this);
            holder.episodeText = (TextView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("episode"));
            holder.issueText = (TextView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("issue"));
            convertView.setTag(holder);
        } else {
            holder = (EpisodeHolder) convertView.getTag();
        }
        // A null entry leaves the view unchanged. dataList must be set once getCount is above
        // zero.
        if (dataList.get(position) != null) {
            // the item layout depends on the channel id of the current album
            switch (AlbumOtherData.getInstance().getCurrentCid()) {
            // Channels 2, 4 and 15 show _od centred, matching the five-column grid set in
            // PageExpandableListAdapter.
            case 2:
            case 4:
            case 15:
                holder.episodeText.setGravity(Gravity.CENTER);
                holder.episodeText.setText("" + ((_T)dataList.get(position))._od);
                break;
            // Channels 6 and 14 show _n left-aligned with issue below it.
            case 6:
            case 14:
                holder.episodeText.setText(((_T)dataList.get(position))._n);
                holder.episodeText.setGravity(Gravity.LEFT);
                holder.issueText.setText(((_T)dataList.get(position)).issue);
                // issueText is hidden when issue is empty, leaving only _n.
                holder.issueText.setVisibility(StringUtils.isEmpty(((_T)dataList.get(position)).issue) ? View.GONE : View.VISIBLE);
                break;
            default:
                holder.episodeText.setGravity(Gravity.LEFT);
                holder.episodeText.setText(((_T)dataList.get(position))._n);
                holder.issueText.setVisibility(View.GONE);
                break;
            }
            
            holder.episodeText.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_player_time"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
            holder.issueText.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_player_time"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
            // Every other row gets the normal background reset, so a recycled view does not keep
            // the highlight.
            if (AlbumOtherData.getInstance().getCurrentTv()._id == ((_T)dataList.get(position))._id) {
                convertView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("qiyisdk_player_episode_pressed"));
            }else{
                convertView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_episode"));
            }
        }

        return convertView;
    }


    /** The views of one episode cell. */
    static class EpisodeHolder {
        TextView episodeText;
        TextView issueText;

        EpisodeHolder(EpisodeAdapter adapter) {
        }
    }
}
