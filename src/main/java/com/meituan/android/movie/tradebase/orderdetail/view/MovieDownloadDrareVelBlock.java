package com.meituan.android.movie.tradebase.orderdetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeUser;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Download guide that shows only for a non-payment order whose user has a group transform. It
 * stays hidden until bindSeatOrder shows it.
 */
public class MovieDownloadDrareVelBlock extends LinearLayout {

    public TextView guideText;
    public MovieSeatOrder seatOrder;

    public MovieDownloadDrareVelBlock(Context context) {
        super(context);
        initViews();
    }

    public MovieDownloadDrareVelBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MovieDownloadDrareVelBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MovieDownloadDrareVelBlock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.movie_download_drarevel_block, this);
        guideText = (TextView) super.findViewById(R.id.movie_logo_desc_tv);
        // Starts hidden so nothing shows before an order is bound.
        setVisibility(GONE);
    }

    public void bindSeatOrder(MovieSeatOrder seatOrder, boolean isPayOrder) {
        // A null order or user returns early, leaving the previous seatOrder and visibility as
        // they were.
        if (seatOrder == null || seatOrder.getUser() == null) {
            return;
        }
        this.seatOrder = seatOrder;
        NodeUser user = seatOrder.getUser();
        if (!isPayOrder && user != null && user.getGroupTransform() != null) {
            guideText.setText(user.getGroupTransform().getGuideDownloadText());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Clicks within 400 ms of the last emitted one are dropped. Emits the download link, or an
     * empty string when any step of the chain is missing, so subscribers must handle "".
     */
    public Observable<String> getGuideLinkClicks() {
        return ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(aVoid -> {
                    if (seatOrder != null && seatOrder.getUser() != null && seatOrder.getUser().getGroupTransform() != null
                            && !TextUtils.isEmpty(seatOrder.getUser().getGroupTransform().getGuideDownloadLink())) {
                        return seatOrder.getUser().getGroupTransform().getGuideDownloadLink();
                    }
                    return "";
                });
    }

}
