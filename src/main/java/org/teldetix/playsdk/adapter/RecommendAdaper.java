package org.teldetix.playsdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.teldetix.playsdk.image.ImageFetcher;
import org.teldetix.playsdk.model._A;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * Rows of recommended _A albums. The channel id in _cid decides which fields fill tagText and
 * descText. Each field goes through a format string that takes it as the argument, and each line
 * is blank when its field is empty.
 */
public class RecommendAdaper extends BaseAdapter {
    private List dataList;
    /**
     * -1 marks no row. setCurrentIndex picks the row drawn with the pressed background.
     */
    private int currentIndex = -1;
    private ImageFetcher imageFetcher;

    private boolean isLandscape;

    public RecommendAdaper(ImageFetcher img){
        imageFetcher = img;
    }
    public void setData(List list){
        dataList = list;
    }

    public void setIsLand(boolean isLand){
        isLandscape = isLand;
    }

    public void setCurrentIndex(int i){
        currentIndex = i;
    }
    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the album.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        RecommendHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(ConstansManager.getContext(), ResourcesTool.getResourceIdForLayout("qiyisdk_re_list_item"),
                    null);

            holder = new RecommendHolder(this);
            holder.titleText = (TextView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("title"));
            holder.tagText = (TextView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("albumtag"));
            holder.descText = (TextView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("albumdesc"));
            holder.previewImage = (ImageView) convertView
                    .findViewById(ResourcesTool.getResourceIdForID("preview"));
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }
        _A album = (_A) dataList.get(position);
        // A null entry gets only the default preview image.
        if (album == null) {
            holder.previewImage
                    .setImageResource(ResourcesTool.getResourceIdForDrawable("qiyisdk_player_album_default"));
        } else {

            holder.titleText.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_player_time"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
            holder.tagText.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_text_color_default"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));
            holder.descText.setTextColor(ConstansManager.getContext().getResources().getColor(isLandscape?ResourcesTool.getResourceIdForColor("qiyisdk_text_color_default"):ResourcesTool.getResourceIdForColor("qiyisdk_player_re_title")));

            // the texts shown depend on the channel id of the album
            switch (album._cid) {
                // Channels 1 and 2 show tag, then _ma.
                case 1:
                case 2:
                    holder.tagText
                            .setText(StringUtils.isEmpty(album.tag) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                            album.tag));
                    holder.descText
                            .setText(StringUtils.isEmpty(album._ma) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_actor"),
                                            album._ma));
                    break;
                // These channels show tvfcs, then tag.
                case 3:
                case 4:
                case 9:
                case 11:
                case 12:
                case 15:
                case 16:
                    holder.tagText
                            .setText(StringUtils.isEmpty(album.tvfcs) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_focus"),
                                            album.tvfcs));
                    holder.descText
                            .setText(StringUtils.isEmpty(album.tag) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                            album.tag));
                    break;
                // Channel 5 shows tvfcs only while _dn is below 1. From 1 upward the duration of
                // (int)_dn seconds replaces it, so 90 is passed to stringForTime as 90000.
                case 5:
                    holder.tagText
                            .setText(album._dn < 1 ? (StringUtils
                                    .isEmpty(album.tvfcs) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_focus"),
                                            album.tvfcs))
                                    : ConstansManager
                                            .getContext()
                                            .getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_duration"),
                                                    StringUtils
                                                            .stringForTime((int) album._dn * 1000)));
                    holder.descText
                            .setText(StringUtils.isEmpty(album.tag) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                            album.tag));
                    break;
                // Channel 6 shows year, then _as. When _as is empty it falls back to tag.
                case 6:
                    holder.tagText
                            .setText(StringUtils.isEmpty(album.year) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_up_time"),
                                            album.year));
                    holder.descText
                            .setText(StringUtils.isEmpty(album._as) ? (StringUtils
                                    .isEmpty(album.tag) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                            album.tag))
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_guest"),
                                            album._as));
                    break;
                // These channels show tag, then fst.
                case 7:
                case 8:
                case 13:
                case 17:
                case 21:
                case 22:
                case 24:
                case 25:
                case 26:
                    holder.tagText
                            .setText(StringUtils.isEmpty(album.tag) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                            album.tag));

                    holder.descText
                            .setText(StringUtils.isEmpty(album.fst) ? ""
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_fst"),
                                            album.fst));
                    break;
                // Channel 10 shows tvfcs, falling back to tag. Below it comes _ma, falling back to
                // the duration, which is blank when _dn is below 1.
                case 10:
                    holder.tagText
                            .setText(StringUtils.isEmpty(album.tvfcs) ? (StringUtils
                                            .isEmpty(album.tag) ? ""
                                            : ConstansManager
                                                    .getContext()
                                                    .getString(
                                                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),
                                                            album.tag))
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_focus"),
                                            album.tvfcs));
                    holder.descText
                            .setText(StringUtils.isEmpty(album._ma) ? (album._dn < 1 ? ""
                                            : ConstansManager
                                                    .getContext()
                                                    .getString(
                                                            ResourcesTool.getResourceIdForString("qiyisdk_player_duration"),
                                                            StringUtils.stringForTime((int) album._dn * 1000)))
                                    : ConstansManager.getContext().getString(
                                            ResourcesTool.getResourceIdForString("qiyisdk_player_actor"),
                                            album._ma));
                    break;
                // Channel 102 clears tagText and sets only descText.
                case 102:
                    holder.tagText.setText("");
                    holder.descText.setText(StringUtils.isEmpty(album.year)?"":ConstansManager.getContext().getString(
                            ResourcesTool.getResourceIdForString("qiyisdk_player_period"),album.year));
                    break;
                default:
                    holder.tagText.setText(StringUtils.isEmpty(album.tag)?"":ConstansManager.getContext().getString(
                            ResourcesTool.getResourceIdForString("qiyisdk_player_tag"),album.tag));
                    // The cast binds before the multiplication, so any fraction of _dn is dropped
                    // before scaling. A _dn of 90 gives stringForTime(90000), as in cases 5 and
                    // 10.
                    holder.descText.setText(album._dn<1?"":ConstansManager.getContext().getString(
                            ResourcesTool.getResourceIdForString("qiyisdk_player_duration"),StringUtils.stringForTime((int)album._dn*1000)));
                    break;

            }
            holder.titleText.setText(album._t);

            // loadImage gets the same default drawable that null entries show.
            imageFetcher.loadImage(((_A) dataList.get(position))._img,
                    holder.previewImage,
                    ResourcesTool.getResourceIdForDrawable("qiyisdk_player_album_default"));

            // Every other row gets the normal background back, so a recycled view does not keep
            // the highlight.
            if (currentIndex == position) {
                convertView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("qiyisdk_player_episode_pressed"));
            }else{
                convertView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("qiyisdk_player_re_bg"));
            }
        }
        return convertView;
    }


    /** The views of one recommended album row. */
    static class RecommendHolder {
        TextView titleText;
        TextView tagText;
        TextView descText;
        ImageView previewImage;

        RecommendHolder(RecommendAdaper adapter) {
        }
    }
}
