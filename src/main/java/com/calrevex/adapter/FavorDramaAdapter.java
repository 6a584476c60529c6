package com.calrevex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.roundimage.RoundedImageView;
import com.calrevex.model.MYFavor;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.view.ScoreView;
import com.calbefen.view.autoloadview.AutoPagedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists favourite shows. When the select icon is shown, taps toggle multi-selection. selectedIds
 * holds each performanceId as a string, and selectedFavors holds the matching items in the same
 * order of changes.
 */
public class FavorDramaAdapter extends AutoPagedAdapter<MYFavor> {
    public Activity activity;
    public List<String> selectedIds = new ArrayList<>();
    public List<MYFavor> selectedFavors = new ArrayList<>();
    public ItemClickListener itemClickListener;
    public SelectListener selectListener;

    public FavorDramaAdapter(Activity activity, List<MYFavor> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 1;
    }

    @Override
    public int getItemCount() {
        if (mContents == null || mContents.size() == 0) {
            return 0;
        }
        return mContents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.drama_favor_layout, parent, false);
        return new FavorViewHolder(v);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavorViewHolder) {
            final MYFavor favor = getItem(position);
            final FavorViewHolder viewHolder = (FavorViewHolder) holder;
            viewHolder.itemView.setOnClickListener(view -> {
                // Outside selection mode a tap opens the item. In selection mode it toggles the
                // row and reports the new selection with cancel=false.
                if (!mShowSelectIcon) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(favor);
                    }
                } else {
                    toggleSelection(viewHolder, favor);
                    if (selectListener != null) {
                        selectListener.selectdrama(selectedIds, selectedFavors, false);
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(view -> {
                // A long press outside selection mode replaces the selection with just this show
                // and asks for confirmation before cancelling.
                if (!mShowSelectIcon) {
                    selectedIds.clear();
                    selectedIds.add(favor.performanceId + "");
                    selectedFavors.clear();
                    selectedFavors.add(favor);
                    showCancelConfirm();
                    return true;
                }
                // In selection mode the long press is left unconsumed, so on release the click
                // listener above can also run.
                return false;
            });
            // Resets to the placeholder before loading, so a recycled row does not show the
            // previous poster while the new one loads.
            FavorViewHolder.getLogo(viewHolder).setImageResource(R.drawable.default_img);
            PosterImageLoader.getInstance().loadWithKey(favor.posterUrl, PosterSizeSelector.selectSize(false), FavorViewHolder.getLogo(viewHolder));
            FavorViewHolder.getTitle(viewHolder).setText(favor.name);
            FavorViewHolder.getTime(viewHolder).setText(favor.showTimeRange);
            FavorViewHolder.getAddress(viewHolder).setText(favor.address);
            if (mShowSelectIcon) {
                FavorViewHolder.getSelectIcon(viewHolder).setVisibility(View.VISIBLE);
                if (selectedIds.contains(favor.performanceId + "")) {
                    FavorViewHolder.getSelectIcon(viewHolder).setImageResource(R.drawable.icon_check_selected);
                } else {
                    FavorViewHolder.getSelectIcon(viewHolder).setImageResource(R.drawable.icon_check_normal);
                }
            } else {
                FavorViewHolder.getSelectIcon(viewHolder).setVisibility(View.GONE);
            }
            FavorViewHolder.getSelectIcon(viewHolder).setOnClickListener(view -> {
                toggleSelection(viewHolder, favor);
                if (selectListener != null) {
                    selectListener.selectdrama(selectedIds, selectedFavors, false);
                }
            });
            // Binding any row outside selection mode empties both selection lists and reports the
            // empty selection. This means selections never survive leaving selection mode.
            if (!mShowSelectIcon) {
                selectedFavors.clear();
                selectedIds.clear();
                if (selectListener != null) {
                    selectListener.selectdrama(selectedIds, selectedFavors, false);
                }
            }
            if (StringUtils.isNotEmpty(favor.priceRange)) {
                // Unset prices show the raw text at 12sp. Otherwise the yen sign is drawn at 12dp
                // and the amount at 18dp. For example, "80-280" becomes "¥80-280", with the span
                // [0,1) at 12 and [1,7) at 18.
                if (favor.isPriceUnSet()) {
                    FavorViewHolder.getPrice(viewHolder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    FavorViewHolder.getPrice(viewHolder).setText(favor.priceRange);
                } else {
                    SpannableString ss = new SpannableString("¥" + favor.priceRange);
                    ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 1, ("¥" + favor.priceRange).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    FavorViewHolder.getPrice(viewHolder).setText(ss);
                }
            } else {
                FavorViewHolder.getPrice(viewHolder).setText("");
            }
            if (favor.performanceLabelVO != null) {
                // Labels 3 and 4 share one icon. Any unlisted value, or a missing label object,
                // clears the image so a recycled row shows none.
                if (favor.performanceLabelVO.saleLabel == 1) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_soon_sale);
                } else if (favor.performanceLabelVO.saleLabel == 2) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_pre_sale);
                } else if (favor.performanceLabelVO.saleLabel == 3) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_sale);
                } else if (favor.performanceLabelVO.saleLabel == 4) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_sale);
                } else if (favor.performanceLabelVO.saleLabel == 5) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_finish);
                } else if (favor.performanceLabelVO.saleLabel == 11) {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageResource(R.drawable.ic_show_soon_grab);
                } else {
                    FavorViewHolder.getSaleLabel(viewHolder).setImageBitmap(null);
                }
            } else {
                FavorViewHolder.getSaleLabel(viewHolder).setImageBitmap(null);
            }
            // The tag is hidden only when the show is neither self-run nor from a described third
            // party. The self-run text and colours win when both apply.
            if (!favor.self && StringUtils.isEmpty(favor.thirdPartyDesc)) {
                FavorViewHolder.getSelfTag(viewHolder).setVisibility(View.GONE);
            } else {
                FavorViewHolder.getSelfTag(viewHolder).setVisibility(View.VISIBLE);
                FavorViewHolder.getSelfTag(viewHolder).setText(favor.self ? "自营" : "由" + favor.thirdPartyDesc + "提供");
                if (favor.self) {
                    FavorViewHolder.getSelfTag(viewHolder).setTextColor(Color.parseColor("#FF5200"));
                    FavorViewHolder.getSelfTag(viewHolder).setBackgroundResource(R.drawable.show_bg_selfsupport);
                } else {
                    FavorViewHolder.getSelfTag(viewHolder).setTextColor(Color.parseColor("#888888"));
                    FavorViewHolder.getSelfTag(viewHolder).setBackgroundResource(R.drawable.shape_drama_favor_unself_bg);
                }
            }
            // Any non-zero seatType counts as seat-selectable.
            FavorViewHolder.getSeatType(viewHolder).setText(favor.seatType != 0 ? "可选座" : "");
            if (favor.seatType != 0) {
                FavorViewHolder.getSeatType(viewHolder).setVisibility(View.VISIBLE);
            } else {
                FavorViewHolder.getSeatType(viewHolder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the confirm button reports the selection, with cancel=true. Dismissing leaves both
     * lists as they are.
     */
    public final void showCancelConfirm() {
        AlertDialogHelper.getInstance().showConfirmDialog(activity, "提示", "确定要取消收藏吗？", new AlertDialogHelper.ConfirmListener() {
            @Override
            public void reDo() {
                if (selectListener != null) {
                    selectListener.selectdrama(selectedIds, selectedFavors, true);
                }
            }

            @Override
            public void cancelDo() {
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Keeps selectedIds and selectedFavors in step and updates the icon at once, without rebinding
     * the row.
     */
    public final void toggleSelection(FavorViewHolder vh, MYFavor favor) {
        if (selectedIds.contains(favor.performanceId + "")) {
            selectedIds.remove(favor.performanceId + "");
            selectedFavors.remove(favor);
            FavorViewHolder.getSelectIcon(vh).setImageResource(R.drawable.icon_check_normal);
        } else {
            selectedIds.add(favor.performanceId + "");
            selectedFavors.add(favor);
            FavorViewHolder.getSelectIcon(vh).setImageResource(R.drawable.icon_check_selected);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MYFavor item);
    }

    public interface SelectListener {
        void selectdrama(List<String> selectedIds, List<MYFavor> selectedFavors, boolean cancel);
    }

    public static class FavorViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView logoView;
        public TextView titleView;
        public TextView timeView;
        public TextView addressView;
        public ImageView selectIcon;
        public ScoreView scoreView;
        public TextView priceView;
        public RoundedImageView saleLabelView;
        public TextView selfView;
        public TextView seatTypeView;

        public FavorViewHolder(View view) {
            super(view);
            selectIcon = view.findViewById(R.id.selected_drama_icon);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            addressView = view.findViewById(R.id.address);
            logoView = view.findViewById(R.id.logo_show);
            scoreView = view.findViewById(R.id.wala_comment_detail_movie_score);
            priceView = view.findViewById(R.id.price);
            saleLabelView = view.findViewById(R.id.saleLabel);
            selfView = view.findViewById(R.id.self);
            seatTypeView = view.findViewById(R.id.seat_type);
        }

        public static RoundedImageView getLogo(FavorViewHolder holder) {
            return holder.logoView;
        }

        public static TextView getTitle(FavorViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getTime(FavorViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getAddress(FavorViewHolder holder) {
            return holder.addressView;
        }

        public static ImageView getSelectIcon(FavorViewHolder holder) {
            return holder.selectIcon;
        }

        public static TextView getPrice(FavorViewHolder holder) {
            return holder.priceView;
        }

        public static RoundedImageView getSaleLabel(FavorViewHolder holder) {
            return holder.saleLabelView;
        }

        public static TextView getSelfTag(FavorViewHolder holder) {
            return holder.selfView;
        }

        public static TextView getSeatType(FavorViewHolder holder) {
            return holder.seatTypeView;
        }
    }
}
