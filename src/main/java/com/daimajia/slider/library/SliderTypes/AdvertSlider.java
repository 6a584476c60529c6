package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaListActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Advert;
import com.calrevex.model.Movie;
import com.calrevex.views.ScoreView;

import unnamed.HttpRequestManager;
import unnamed.NetworkUtils;
import com.calrevex.util.UrlUtils;
import unnamed.AdvertTextFormatter;
import unnamed.StringUtils;

/**
 * Slider page for one Advert. The whole page opens the ad, and movie ads also get their own buy
 * button.
 */
public class AdvertSlider extends BaseSliderView implements View.OnClickListener {
    public AdvertSlider(Context context, Advert advert) {
        super(context, advert);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_ad_item, null);
        final ImageView ad_item_img = (ImageView) v.findViewById(R.id.ad_item_img);
        // The logo loads only when NetworkUtils.isNetworkAvailable holds. Otherwise the ImageView shows whatever the layout
        // sets.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            HttpRequestManager.getInstance(mContext).displayImage(ad_item_img, UrlUtils.toAbsolute(mAd.advLogo), R.drawable.default_img, R.drawable.default_img);
        }
        setupContent(v);
        // The buy button has its own listener, so taps on it are handled there and do not reach
        // onClick here.
        v.setOnClickListener(this);
        return v;
    }

    private void setupContent(View v) {
        // Types match case-insensitively. Any other type leaves every view as inflated.
        final String type = mAd.type;
        final ImageView ad_item_video = (ImageView) v.findViewById(R.id.ad_item_video);
        final ImageView mRightImg = (ImageView) v.findViewById(R.id.ad_item_buy_or_comment);
        final TextView titleView = (TextView) v.findViewById(R.id.ad_item_title);
        final TextView contentView = (TextView) v.findViewById(R.id.ad_item_content);
        final ScoreView mScore = (ScoreView) v.findViewById(R.id.ad_item_score);
        View bkView = v.findViewById(R.id.ad_item_bk);
        View layoutView = v.findViewById(R.id.ad_item_layout);
        if ("movie".equalsIgnoreCase(type)) {
            ad_item_video.setVisibility(View.GONE);
            mRightImg.setVisibility(View.VISIBLE);
            mRightImg.setImageResource(R.drawable.icon_homebuy);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mAd.title);
            // Only movie ads pass their content through AdvertTextFormatter.format. The other types set the raw text.
            if (StringUtils.isNotBlank(mAd.content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(AdvertTextFormatter.format(mContext, mAd.content, contentView));
            }
            // The result arrives later. Until it does, the button has no tags, so a tap passes
            // null score and length.
            new MovieExecutor().executeQuery(mContext, mAd.relatedId, new OnExecutorListener() {

                @Override
                public void onResult(Object object, int rspCode) {
                    if (object != null && object instanceof Movie) {
                        Movie mMovie = (Movie)object;
                        if (StringUtils.isNotBlank(mAd.title)) {
                            mScore.setVisibility(View.VISIBLE);
                            mScore.setText(mMovie.generalMark);
                        }
                        // The click handler below reads these tags back with a (String) cast, so
                        // the stored values must be Strings.
                        mRightImg.setTag(R.id.movie_detail_movielength, mMovie.length);
                        mRightImg.setTag(R.id.movie_detail_moviescore, mMovie.generalMark);
                    }
                }
            });
            mRightImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CinemaListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("movieid", mAd.relatedId);
                    bundle.putString("moviename", mAd.title);
                    // Here v is the button itself, so the tags set in onResult are the ones read.
                    bundle.putString("moviegeneralMark", (String) v.getTag(R.id.movie_detail_moviescore));
                    bundle.putString("movielength", (String) v.getTag(R.id.movie_detail_movielength));
                    intent.putExtra("movieBundle", bundle);
                    mContext.startActivity(intent);
                }
            });
        } else if ("preVideo".equalsIgnoreCase(type)) {
            ad_item_video.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mAd.title);
            if (StringUtils.isNotBlank(mAd.content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(mAd.content);
            }
        } else if ("urlLink".equalsIgnoreCase(type) || "wala".equalsIgnoreCase(type) || "people".equalsIgnoreCase(type)
                || "activity".equalsIgnoreCase(type)) {
            // When StringUtils.isNotBlank(title) fails, the text block and its background are hidden entirely.
            if (StringUtils.isNotBlank(mAd.title)) {
                layoutView.setVisibility(View.VISIBLE);
                bkView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(mAd.title);
                if (StringUtils.isNotBlank(mAd.content)) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(mAd.content);
                }
            } else {
                layoutView.setVisibility(View.GONE);
                bkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The listener is notified first, whichever branch follows.
            mListener.adClick("MOVIE_HOME_AD_TOP", mAd.link);
        }

        // A discount takes priority over the link. The link opens only from an
        // AbstractBaseActivity. Otherwise the tap only notifies the listener.
        if (StringUtils.isNotBlank(mAd.discountId)) {
            dispatchDiscount();
        } else if (mContext instanceof AbstractBaseActivity) {
            Advert.handleUri((AbstractBaseActivity)mContext, mAd.title, mAd.link);
        }
    }
}
