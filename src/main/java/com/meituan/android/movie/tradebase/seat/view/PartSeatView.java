package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * One seat-section legend entry: icon, name, price and an optional discount badge.
 */
public class PartSeatView extends LinearLayout {

    public ImageView partSeatPic;
    public ImageView favourablePic;
    public TextView partName;
    public TextView partPrice;

    public PartSeatView(Context context, MovieSeatInfo.SectionInfo sectionInfo) {
        super(context);
        inflate(context, R.layout.movie_item_part_seat, this);
        partSeatPic = (ImageView) findViewById(R.id.partSeatPic);
        favourablePic = (ImageView) findViewById(R.id.partFavourablePic);
        favourablePic.setVisibility(GONE);
        partName = (TextView) findViewById(R.id.partName);
        partPrice = (TextView) findViewById(R.id.partPrice);

        // The badge shows only when sectionActivity is exactly "惠"; any other value keeps it
        // hidden.
        if (!TextUtils.isEmpty(sectionInfo.sectionActivity) && "惠".equals(sectionInfo.sectionActivity)) {
            favourablePic.setVisibility(VISIBLE);
        }
        ViewUtils.setTextOrGone(partPrice, sectionInfo.sectionPrice);
        ViewUtils.setTextOrGone(partName, abbreviateName(sectionInfo.sectionName));

        MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), sectionInfo.sectionIcon, partSeatPic);
    }

    /**
     * Null or empty gives "". Names longer than 4 characters keep 3 plus "...", e.g. "ABCDE"
     * becomes "ABC...". A 4-character name stays whole.
     */
    public final String abbreviateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        return name;
    }
}
