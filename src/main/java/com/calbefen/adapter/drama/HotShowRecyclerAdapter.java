package com.calbefen.adapter.drama;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.ImageSizeHelper;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.roundimage.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 票务 - 首页 - 票务频道Adapter
 **/
public class HotShowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "HotShowRecyclerAdapter";
    public ISwitchToShowDetail mSwitchToShowDetail;

    public Context mContext;
    public List<Drama> mListDrama;

    public View mHeaderView;
    public View mFooterView;

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FOOTER = 3;

    public static final int TEXT_SIZE = 16;

    public static final int HIDE_OTHER_CITY_POI = -1;

    public int showOtherCityPoi = HIDE_OTHER_CITY_POI;

    public static final int IV_WIDTH = 120;
    public static final int IV_HEIGHT = 165;

    public static final int IMAGE_WIDTH = 270;
    public static final int IMAGE_HEIGHT = 360;

    public interface ISwitchToShowDetail {
        void switchToShowDetail(ImageView showPoster, String posterUrl, String dramaId);
    }

    public HotShowRecyclerAdapter(Context context, List<Drama> listDrama, ISwitchToShowDetail switchToShowDetail) {
        mContext = context;
        mListDrama = listDrama;
        mSwitchToShowDetail = switchToShowDetail;
    }

    public class HotShowItemViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public RoundedImageView ivCover;
        public RoundedImageView ivStatus;
        public View tvHeader;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvLocation;
        public TextView tvPrice;
        public TextView tvTagSupport;
        public TextView tvTagSeat;
        public TextView tvChannel;

        public HotShowItemViewHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_address);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivCover = (RoundedImageView) itemView.findViewById(R.id.iv_cover);
            ivStatus = (RoundedImageView) itemView.findViewById(R.id.iv_status);
            tvTagSupport = (TextView) itemView.findViewById(R.id.tv_tag_selfsupport);
            tvTagSeat = (TextView) itemView.findViewById(R.id.tv_tag_seat);
            tvChannel = (TextView) itemView.findViewById(R.id.tv_channel);
        }

        public void onBindData(final int position) {
            final Drama drama = mListDrama.get(position);
            if (showOtherCityPoi == position) {
                tvHeader.setVisibility(View.VISIBLE);
            } else if (drama.isCurrentCity == 0 && showOtherCityPoi == HIDE_OTHER_CITY_POI) {
                tvHeader.setVisibility(View.VISIBLE);
                showOtherCityPoi = position;
            } else {
                tvHeader.setVisibility(View.GONE);
            }
            if (drama.logo != null && !"".equals(drama.logo)) {
                ImageLoader2.getInstance().loadImageByPath(drama.logo, ImageSizeHelper.getImageSizeSuffix(false),
                        ivCover, R.drawable.pic_juzhao, R.drawable.pic_juzhao);
            } else {
                ivCover.setImageResource(R.drawable.pic_juzhao);
            }

            tvTitle.setText(drama.dramaname);
            tvDate.setText(drama.time_layout);
            if (StringUtils.isNotEmpty(drama.cityname)) {
                tvLocation.setText(drama.cityname + " " + drama.theatrenames);
            } else {
                tvLocation.setText(drama.theatrenames);
            }

            if (StringUtils.isNotEmpty(drama.prices)) {
                if (drama.isPriceUnSet()) {
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvPrice.setText(drama.prices);
                } else {
                    if (StringUtils.getMaxValue(drama.prices).equals(StringUtils.getMinValue(drama.prices))) {
                        try {
                            String price = "" + StringUtils.getMinValue(drama.prices) + "";
                            SpannableString spannableString = new SpannableString(price);

                            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                            spannableString.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(18, true);
                            spannableString.setSpan(ass1, 1, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(12, true);
                            spannableString.setSpan(ass2, price.length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvPrice.setText(spannableString);

                        } catch (Exception e) {
                            tvPrice.setText("" + StringUtils.getMinValue(drama.prices) + "");
                            Log.i(TAG, e.toString(), e);
                        }
                    } else {
                        String price = "" + StringUtils.getMinValue(drama.prices) + "~" + StringUtils.getMaxValue(drama.prices);
                        SpannableString spannableString = new SpannableString(price);

                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                        spannableString.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(18, true);
                        spannableString.setSpan(ass1, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvPrice.setText(spannableString);
                    }
                }
            } else {
                tvPrice.setText("");
            }

            if (drama.self) {
                tvTagSupport.setVisibility(View.VISIBLE);
                //如果有服务标签就不显示渠道标签
                tvChannel.setVisibility(View.GONE);
            } else {
                tvTagSupport.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(drama.thirdPartyDesc)) {
                    tvChannel.setVisibility(View.VISIBLE);
                    tvChannel.setText("" + drama.thirdPartyDesc + "");
                } else {
                    tvChannel.setVisibility(View.GONE);
                }
            }
            if (drama != null && StringUtils.isNotEmpty(drama.vote_type)) {
                if ("1".equals(drama.vote_type) || "2".equals(drama.vote_type)) {
                    tvTagSeat.setVisibility(View.VISIBLE);
                } else {
                    tvTagSeat.setVisibility(View.GONE);
                }
            } else {
                tvTagSeat.setVisibility(View.GONE);
            }

            final RoundedImageView showPoster = ivCover;
            convertView.setOnClickListener(v -> {
                if(MessageUtils.isRepeatedCall()){
                    return;
                }
                mSwitchToShowDetail.switchToShowDetail(showPoster, drama.logo, drama.dramaid);
                Map<String, String> map = new HashMap();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                map.put("index", position + "");
                //分类ID
                map.put("category_id", drama.categoryId + "");
                map.put("drama_id", drama.dramaid + "");
                StatisticReporter.logEventWithParams(mContext, "", "", map);
            });
            if(drama.performanceLabelVO != null ){
                if(drama.performanceLabelVO.saleLabel == 1){
                    ivStatus.setImageResource(R.drawable.ic_show_soon_sale);
                } else if (drama.performanceLabelVO.saleLabel == 2){
                    ivStatus.setImageResource(R.drawable.ic_show_pre_sale);
                } else if (drama.performanceLabelVO.saleLabel == 3){
                    ivStatus.setImageResource(R.drawable.ic_show_sale);
                } else if (drama.performanceLabelVO.saleLabel == 4){
                    ivStatus.setImageResource(R.drawable.ic_show_sale);
                } else if (drama.performanceLabelVO.saleLabel == 5){
                    ivStatus.setImageResource(R.drawable.ic_show_finish);
                } else if (drama.performanceLabelVO.saleLabel == 11){
                    ivStatus.setImageResource(R.drawable.ic_show_soon_grab);
                } else{
                    ivStatus.setImageBitmap(null);
                }
            }else{
                ivStatus.setImageBitmap(null);
            }
        }
    }

    public class HotShowHeaderViewHolder extends RecyclerView.ViewHolder {
        public HotShowHeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    public class HotShowFooterViewHolder extends RecyclerView.ViewHolder {
        public HotShowFooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    public void addAll(List<Drama> list) {
        mListDrama.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clear() {
        mListDrama.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HotShowHeaderViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new HotShowFooterViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_show_item, parent, false);
        return new HotShowItemViewHolder(view);
    }

    public static final int BOTTOM = 8;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            int pos = position;
            if (mHeaderView != null && --pos < 0) {
                pos = 0;
            }
            ((HotShowItemViewHolder) holder).onBindData(pos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }

        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return mListDrama == null ? 0 : mListDrama.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return (mListDrama == null ? 0 : mListDrama.size()) + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return (mListDrama == null ? 0 : mListDrama.size()) + 1;
        } else {
            return (mListDrama == null ? 0 : mListDrama.size()) + 2;
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setShowOtherCityPoi(int showOtherCityPoi) {
        this.showOtherCityPoi=showOtherCityPoi;
    }
}
