package com.calrevex.activity.search.adapter.viewholder;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.roundimage.RoundedImageView;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.UriRouter;

/**
 * Binds one drama search result. Holders are reused, so most views get an explicit value on every
 * branch.
 */
public class SearchDramaViewHolder extends ClickBaseViewHolder<SreachDrama> {

    public static final String TAG = SearchDramaViewHolder.class.getSimpleName();
    public RoundedImageView ivStatus;
    public RoundedImageView ivCover;
    public TextView tvTitle;
    public TextView tvDate;
    public TextView tvLocation;
    public TextView tvTagSupport;
    public TextView tvTagSeat;
    public TextView tvPrice;
    public TextView tvChannel;
    public View convertView;
    public View tvHeader;

    public SearchDramaViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
        tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
        tvTitle = convertView.findViewById(R.id.tv_title);
        tvDate = convertView.findViewById(R.id.tv_date);
        tvLocation = convertView.findViewById(R.id.tv_address);
        tvPrice = convertView.findViewById(R.id.tv_price);
        ivCover = convertView.findViewById(R.id.iv_cover);
        ivStatus = convertView.findViewById(R.id.iv_status);
        tvTagSupport = convertView.findViewById(R.id.tv_tag_selfsupport);
        tvTagSeat = convertView.findViewById(R.id.tv_tag_seat);
        tvChannel = convertView.findViewById(R.id.tv_channel);
    }

    /**
     * Returns null for null or empty input. Otherwise it trims the text and removes only the
     * literal <em> and </em> tags.
     */
    private String removeHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        text = text.trim().replaceAll("</em>", "");
        text = text.replaceAll("<em>", "");
        return text;
    }

    @Override
    public void resetView(SreachDrama sreachDrama) {
        // This holder never shows the header.
        tvHeader.setVisibility(View.GONE);
        // A null or empty logo shows the placeholder directly. Otherwise the same placeholder is
        // passed for both fallback images of the loader.
        if (null == sreachDrama.logo || "".equals(sreachDrama.logo)) {
            ivCover.setImageResource(R.drawable.pic_juzhao);
        } else {
            PosterImageLoader.getInstance().loadWithKey(sreachDrama.logo, PosterSizeSelector.selectSize(false), ivCover, R.drawable.pic_juzhao, R.drawable.pic_juzhao);
        }
        // The query is highlighted only when mText is non-empty; otherwise the plain name is
        // shown.
        if (StringUtils.isNotEmpty(mText)) {
            tvTitle.setText(StringUtils.highlight(sreachDrama.dramaname, mText));
        } else {
            tvTitle.setText(sreachDrama.dramaname);
        }
        if (StringUtils.isNotEmpty(sreachDrama.showTimeDesc)) {
            tvDate.setText(StringUtils.highlight(sreachDrama.showTimeDesc, mText));
        }
        if (StringUtils.isNotEmpty(sreachDrama.theatrenames)) {
            tvLocation.setText(Html.fromHtml(sreachDrama.theatrenames));
        }
        if (StringUtils.isNotEmpty(sreachDrama.priceDesc)) {
            // An unset price keeps its text unchanged and is drawn at 12sp instead of with the
            // split sizes below.
            if (sreachDrama.isPriceUnSet()) {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tvPrice.setText(sreachDrama.priceDesc);
            } else {
                try {
                    String tempPrice = "\uffe5" + sreachDrama.priceDesc.replace("\uffe5", "");
                    SpannableString spannableString = new SpannableString(tempPrice);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), 1, tempPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannableString);
                } catch (Exception e) {
                    tvPrice.setText(sreachDrama.priceDesc);
                    Log.i(TAG, e.toString(), e);
                }
            }
        } else {
            tvPrice.setText(null);
        }

        // The self-operated tag and the channel line never show together. The channel line appears
        // only for non-self items that have a third-party description.
        if (sreachDrama.self) {
            tvTagSupport.setVisibility(View.VISIBLE);
            tvChannel.setVisibility(View.GONE);
        } else {
            tvTagSupport.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sreachDrama.thirdPartyDesc)) {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText("由" + sreachDrama.thirdPartyDesc + "提供");
            } else {
                tvChannel.setVisibility(View.GONE);
            }
        }

        if (sreachDrama != null && StringUtils.isNotEmpty(sreachDrama.vote_type)) {
            // The seat tag appears only for vote_type "1" or "2"; any other value hides it.
            if (sreachDrama.vote_type.equals("1") || sreachDrama.vote_type.equals("2")) {
                tvTagSeat.setVisibility(View.VISIBLE);
            } else {
                tvTagSeat.setVisibility(View.GONE);
            }
        } else {
            tvTagSeat.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that it opens the current item's dramaid.
        convertView.setOnClickListener(v -> UriRouter.openHornLink(mContext, sreachDrama.dramaid));
        // The first matching label wins, so order matters. "部分取消/延期" must be tested before "部分取消",
        // and the partial labels before plain "取消" and "延期", because the longer labels contain the
        // shorter ones. Unknown labels clear the icon.
        if (StringUtils.isNotEmpty(sreachDrama.tagPromotion)) {
            if (sreachDrama.tagPromotion.contains("预订") || sreachDrama.tagPromotion.contains("预售")) {
                ivStatus.setImageResource(R.drawable.ic_show_pre_sale);
            } else if (sreachDrama.tagPromotion.contains("在售")) {
                ivStatus.setImageResource(R.drawable.ic_show_sale);
            } else if (sreachDrama.tagPromotion.contains("即将开售")) {
                ivStatus.setImageResource(R.drawable.ic_show_soon_sale);
            } else if (sreachDrama.tagPromotion.contains("已售空")) {
                ivStatus.setImageResource(R.drawable.ic_show_finish);
            } else if (sreachDrama.tagPromotion.contains("即将开抢")) {
                ivStatus.setImageResource(R.drawable.ic_show_soon_grab);
            } else if (sreachDrama.tagPromotion.contains("部分取消/延期")) {
                ivStatus.setImageResource(R.drawable.ic_delay_cancel);
            } else if (sreachDrama.tagPromotion.contains("部分延期")) {
                ivStatus.setImageResource(R.drawable.ic_part_delay);
            } else if (sreachDrama.tagPromotion.contains("部分取消")) {
                ivStatus.setImageResource(R.drawable.ic_part_cancel);
            } else if (sreachDrama.tagPromotion.contains("取消")) {
                ivStatus.setImageResource(R.drawable.ic_cancel);
            } else if (sreachDrama.tagPromotion.contains("延期")) {
                ivStatus.setImageResource(R.drawable.ic_delay);
            } else {
                ivStatus.setImageBitmap(null);
            }
        } else {
            ivStatus.setImageBitmap(null);
        }
    }
}
