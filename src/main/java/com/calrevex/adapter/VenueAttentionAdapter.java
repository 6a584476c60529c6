package com.calrevex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.drama.MYVenue;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.MovieTitleView;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.view.ScoreView;
import com.calbefen.view.autoloadview.AutoPagedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注剧院
 */
public class VenueAttentionAdapter extends AutoPagedAdapter<Object> {

    /**
     * The selection is kept twice: shop ids as strings in selectedIds and the venue objects in
     * selectedVenues. toggleSelection and the long-press handler change both together, so they
     * stay in step.
     */
    public VenueSelectListener selectListener;
    public List<String> selectedIds = new ArrayList<>(); // 选中的剧院id列表
    public List<MYVenue> selectedVenues = new ArrayList<>();// 选中的剧院列表
    public Activity activity;
    public VenueItemClickListener clickListener;

    public VenueAttentionAdapter(Activity activity, List contents, VenueItemClickListener
            clickListener) {
        super(activity, contents);
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof VenueViewHolder) {
            // Only VenueViewHolder rows are bound, and for those rows the list entry is cast to
            // MYVenue.
            final MYVenue item = (MYVenue) getItem(index);
            // 没有协议头的地址补上https
            if (item.getPostUrl() != null && !(item.getPostUrl().contains("http") || item.getPostUrl().contains("https")))
                item.setPostUrl("https:" + item.getPostUrl());
            PosterImageLoader.getInstance().loadWithKey(
                    item.getPostUrl(),
                    PosterSizeSelector.selectSize(false),
                    VenueViewHolder.getLogoView(((VenueViewHolder) holder)),
                    R.drawable.theatre_default,
                    R.drawable.theatre_default
            );
            ((VenueViewHolder) holder).titleView.setTitle(item.getShopName());
            ((VenueViewHolder) holder).scoreView.setVisibility(View.INVISIBLE);
             ((VenueViewHolder) holder).addressView.setText(item.getAddress());
            ((VenueViewHolder) holder).distanceView.setText("");
            // With no current location the distance line is hidden. Otherwise it shows the
            // distance from the current position to the venue's lat/lng.
            if (CityLocationManager.getLocation() == null) {
                ((VenueViewHolder) holder).distanceView.setVisibility(View.GONE);
            } else {
                ((VenueViewHolder) holder).distanceView.setVisibility(View.VISIBLE);
                float distance = ToastLocationUtils.distanceToCurrent(Double.valueOf(item.getLat()), Double.valueOf(item.getLng()));
                ((VenueViewHolder) holder).distanceView.setText(ToastLocationUtils.formatDistance(distance));
            }


            // mShowSelectIcon is read when the tap happens. In select mode a tap toggles the row's
            // selection; otherwise it opens the venue.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mShowSelectIcon) {
                        if (clickListener != null) {
                            clickListener.onVenueClicked(item);
                        }
                    } else {
                        toggleSelection(((VenueViewHolder) holder), item);
                        if (selectListener != null) {
                            selectListener.selectVenue(selectedIds, selectedVenues, false);
                        }
                    }

                }
            });
            // Outside select mode, a long press replaces the whole selection with this one venue
            // and then asks whether to cancel the favorite.
            if (!mShowSelectIcon) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        selectedIds.clear();
                        selectedIds.add(item.getShopId() + "");
                        selectedVenues.clear();
                        selectedVenues.add(item);
                        confirmCancelFavorite();
                        return true;
                    }
                });
            }

            // 处理选择功能
            if (mShowSelectIcon) {
                // The icon is set from selectedIds on every bind, so a recycled holder shows this
                // venue's state and not the previous row's.
                VenueViewHolder.getSelectedIcon(((VenueViewHolder) holder)).setVisibility(View.VISIBLE);

                if (selectedIds.contains("" + item.getShopId())) {
                    VenueViewHolder.getSelectedIcon(((VenueViewHolder) holder)).setImageResource(R.drawable.icon_check_selected);
                } else {
                    VenueViewHolder.getSelectedIcon(((VenueViewHolder) holder)).setImageResource(R.drawable.icon_check_normal);
                }
            } else {
                VenueViewHolder.getSelectedIcon(((VenueViewHolder) holder)).setVisibility(View.GONE);
            }
            // Tapping the check icon does the same as tapping the row in select mode, and reports
            // cancel=false.
            VenueViewHolder.getSelectedIcon(((VenueViewHolder) holder)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(((VenueViewHolder) holder), item);
                    if (selectListener != null) {
                        selectListener.selectVenue(selectedIds, selectedVenues, false);
                    }
                }
            });
            // Outside select mode every bind empties both selection lists and reports the empty
            // selection to the listener.
            if (!mShowSelectIcon) {
                selectedVenues.clear();
                selectedIds.clear();
                if (selectListener != null) {
                    selectListener.selectVenue(selectedIds, selectedVenues, false);
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VenueViewHolder(
                mInflater.inflate(
                        R.layout.cinema_item_layout_withpadding,
                        parent, false
                ), clickListener

        );
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return mContents == null || mContents.size() == 0 ? 0 : mContents.size();
    }

    /**
     * 长按的时候确定要不要取消收藏
     */
    public final void confirmCancelFavorite() {
        // The listener gets cancel=true with the current selection only when the user confirms.
        // Dismissing the dialog leaves the selection as it is.
        AlertDialogHelper.getInstance().
                showConfirmDialog(activity, "提示", "确定要取消收藏吗？",
                        new AlertDialogHelper.ConfirmListener() {
                            @Override
                            public void reDo() {
                                if (selectListener != null) {
                                    selectListener.selectVenue(selectedIds, selectedVenues, true);
                                }
                            }

                            @Override
                            public void cancelDo() {

                            }
                        }
                );
    }

    /**
     * cancel is true only after the user confirms removing the favorites. It is false for a plain
     * change of selection.
     */
    public interface VenueSelectListener {
        void selectVenue(List<String> venueIds, List<MYVenue> venues, boolean cancel);
    }

    public interface VenueItemClickListener {
        /**
         * 点击剧院
         */
        void onVenueClicked(MYVenue venue);
    }

    public void setSelectListener(VenueSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Membership is checked by the shop id string. The icon is updated here directly, with no
     * rebind, so the row changes at once.
     */
    public final void toggleSelection(VenueViewHolder holder, MYVenue venue) {
        if (selectedIds.contains(venue.getShopId() + "")) {
            selectedIds.remove(venue.getShopId() + "");
            selectedVenues.remove(venue);
            VenueViewHolder.getSelectedIcon(holder).setImageResource(R.drawable.icon_check_normal);
        } else {
            selectedIds.add(venue.getShopId() + "");
            selectedVenues.add(venue);
            VenueViewHolder.getSelectedIcon(holder).setImageResource(R.drawable.icon_check_selected);
        }
    }

    public static class VenueViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public MovieTitleView titleView;
        public ScoreView scoreView;
        public TextView addressView;
        public LinearLayout playsLayout;
        public ImageView selectedIcon;//选中与未选中状态的图标
        public CharacterRoomView characterRoomView;
         public View descView;
        public TextView distanceView, distanceTwoView;

        public static ImageView getLogoView(VenueViewHolder view) {
            return view.logoView;
        }

        public static ImageView getSelectedIcon(VenueViewHolder holder) {
            return holder.selectedIcon;
        }

        public VenueViewHolder(View itemView, final VenueItemClickListener listener) {
            super(itemView);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selected_venue_icon);
            logoView = (ImageView) itemView.findViewById(R.id.iv_cinema_logo);
            titleView = (MovieTitleView) itemView.findViewById(R.id.cinema_desc);
            scoreView = (ScoreView) itemView.findViewById(R.id.cinema_item_score);
            addressView = (TextView) itemView.findViewById(R.id.cinema_item_address);
            distanceView = (TextView) itemView.findViewById(R.id.cinema_item_distance);
            distanceTwoView = (TextView) itemView.findViewById(R.id.cinema_item_distance_2);
            characterRoomView = (CharacterRoomView) itemView.findViewById(R.id.characterLL);
            playsLayout = (LinearLayout) itemView.findViewById(R.id.cinema_item_plays);
            descView = itemView.findViewById(R.id.cinema_item_des);
         }
    }
}
