package com.calrevex.activity.search.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.base.ItemClickListener;
import com.calrevex.base.UserManager;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.net.UrlKeys;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.TrafficTracker;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.MovieTitleView;
import com.calbefen.view.ScoreView;

/**
 * 描述:搜索首页CinemaInfo的item
 */
public class CinemaAttentionViewHolder extends RecyclerView.ViewHolder {

    public Context mContext;

    public static final int TEXT_LENGTH = 13;
    public MovieTitleView cinema_desc;
    public ScoreView scoreText;
    public TextView addressText;
    public TextView distanceText;
    public CharacterRoomView characterView;
    public String mText;
    public ItemClickListener iItemClickListener;
    public String itemIdFeature;
    public View mCollect;
    public TextView mTvCollect;
    public ImageView mIvCollect;
    public ImageView mIvLocation;

    public CinemaAttentionViewHolder(View itemView, Context context) {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);
        mContext = context;
        cinema_desc = (MovieTitleView) itemView
                .findViewById(R.id.cinema_desc);
        scoreText = (ScoreView) itemView
                .findViewById(R.id.cinema_item_score);
        addressText = (TextView) itemView
                .findViewById(R.id.cinema_item_address);
        distanceText = (TextView) itemView
                .findViewById(R.id.cinema_item_distance);
        characterView = (CharacterRoomView) itemView
                .findViewById(R.id.characterLL);
        mCollect = itemView.findViewById(R.id.ll_layout_collect);
        mTvCollect = itemView.findViewById(R.id.tv_collect);
        mIvCollect = itemView.findViewById(R.id.iv_is_collect);
        mIvLocation = itemView.findViewById(R.id.iv_location);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemClickListener != null) {
                    iItemClickListener.onItemClick(v, getPosition());
                }
            }
        });
    }


    public CinemaAttentionViewHolder setItemClickListener(ItemClickListener listener) {
        iItemClickListener = listener;
        return this;
    }

    public CinemaAttentionViewHolder setTextView(String text) {
        mText = text;
        return this;
    }

    /**
     * Binds one cinema row; when mText is set, the keyword is highlighted in the name and the
     * address.
     */
    public void setView(final Cinema cinema) {

        cinema_desc.setTitleColor(mContext.getResources().getColor(R.color.show_confirm_phone_number));
        cinema_desc.setTextMaxLength(TEXT_LENGTH);
        if (StringUtils.isNotEmpty(mText)) {
            cinema_desc.setTitle(StringUtils.highlightKeyword(cinema.cinemaName, mText));
        } else {
            cinema_desc.setTitle(cinema.cinemaName);
        }
        // itemIdFeature is whatever the caller assigned, and stays null if it was never set.
        TrafficTracker.resetIcons(mContext, cinema_desc, cinema.getItemList(), itemIdFeature);
        scoreText.setText(cinema.score);
        // removeHtml gives null for a null or empty address.
        String address = removeHtml(cinema.address);
        if (StringUtils.isNotEmpty(mText)) {
            addressText.setText(StringUtils.highlightKeyword(address, mText));
        } else {
            addressText.setText(address);
        }
        // A server distance is shown with "km" appended, so "1.2" becomes "1.2km".
        if (!TextUtils.isEmpty(cinema.distance)) {
            distanceText.setText(cinema.distance + "km");
            mIvLocation.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the distance is computed from the default coordinates, Y passed before X,
            // and stored back on the model in distanceYp.
            cinema.distanceYp = ToastLocationUtils.distanceToCurrent(
                    cinema.getDefaultY(), cinema.getDefaultX());
            String disStr = ToastLocationUtils.logEvent(cinema.distanceYp);
            // When the formatted distance is "未知", the location icon is hidden and distanceText
            // is cleared.
            if (!"未知".equals(disStr)) {
                distanceText.setText(ToastLocationUtils.logEvent(cinema.distanceYp));
                mIvLocation.setVisibility(View.VISIBLE);
            } else {
                distanceText.setText("");
                mIvLocation.setVisibility(View.GONE);
            }
        }

        // The character view is shown when either countdes or characteristic is present; the icons
        // come from characteristicIcon.
        if (StringUtils.isNotEmpty(cinema.countdes) || StringUtils.isNotEmpty(cinema.characteristic)) {
            characterView.setVisibility(View.VISIBLE);
            characterView.displayCharacterView(cinema.countdes, cinema.characteristicIcon, false);

        } else {
            characterView.setVisibility(View.GONE);
        }
        initCollect(cinema);
    }

    /**
     * Needs mContext to be a SearchAllActivity when logged out. After login, the callback only
     * re-binds this listener.
     */
    private void initCollect(final Cinema cinema) {
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    collectOperate(cinema);
                } else {
                    UserManager.getInstance().loginAndNotify((SearchAllActivity) mContext, info -> initCollect(cinema));
                }
            }
        });
    }

    private void collectOperate(final Cinema cinema) {
    }

    /**
     * Trims, then strips the em markers: "  <em>Park</em> Rd " becomes "Park Rd".
     */
    private String removeHtml(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        text = text.trim();
        text = text.replaceAll("</em>", "").replaceAll("<em>", "");
        return text;
    }

    private void setFavor(boolean favor, Cinema c) {
        if (c != null) {
            String cityNewCode = CityLocationManager.getCityNewCode(mContext);

            c.iscollect = favor ? "1" : "0";
            CinemaDetailFeed feed = new CinemaDetailFeed();
            CacheManager.getInstance(mContext).put(UrlKeys.buildKey("full_cinema_detail", c.cinemaId + cityNewCode), feed, 60*60*24);
        }
    }

}
