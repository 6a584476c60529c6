package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.TemplateLinearLayout;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Header block of the seat page: movie name, show line, Chinese dubbing icon, and a notice strip
 * that opens into a popup listing every notice.
 */
public class SeatInfoTopView extends TemplateLinearLayout {

    public MovieImageLoader imageLoader;
    public PublishSubject<Boolean> clickSubject;
    public RelativeLayout fansMeetingLayout;
    public PopupWindow noticePopup;
    public LinearLayout infoLayout;
    public LinearLayout cinemaTopLayout;
    public ImageView chineseDubbingIcon;
    public TextView movieNameText;
    public TextView movieTimeText;
    public TextView fansMeetingText;
    public ImageView noticeIcon;
    public TextView noticeNumTip;
    public MovieSeatInfo seatInfo;

    public SeatInfoTopView(Context context) {
        super(context);
        imageLoader = MovieImageLoaderHolder.getImageLoader();
    }

    @Override
    public void setupViews() {
        // Inflated straight into this view, so the lookups below search its own children.
        inflate(getContext(), R.layout.movie_block_seat_info_top, this);
        clickSubject = PublishSubject.create();
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        cinemaTopLayout = (LinearLayout) findViewById(R.id.seat_info_cinema_top);
        chineseDubbingIcon = (ImageView) findViewById(R.id.chinese_dubbing);
        movieNameText = (TextView) findViewById(R.id.movie_name);
        movieTimeText = (TextView) findViewById(R.id.movie_time);
        fansMeetingText = (TextView) findViewById(R.id.fans_meeting_text);
        noticeIcon = (ImageView) findViewById(R.id.seat_info_notice_icon);
        noticeNumTip = (TextView) findViewById(R.id.tv_num_tip);
        fansMeetingLayout = (RelativeLayout) findViewById(R.id.fans_meeting_layout);
        // Hides the strip with INVISIBLE, not GONE, so the header keeps its height while the popup
        // covers it. Needs bindSeatInfo to have run with at least one notice, because
        // showNoticePopup reads notice 0.
        ClickObservable.clicks(noticeNumTip).subscribe(event -> {
            fansMeetingLayout.setVisibility(View.INVISIBLE);
            showNoticePopup(seatInfo.reminder);
            // Drops the popup 2dp below the cinema row.
            noticePopup.showAsDropDown(cinemaTopLayout, 0, ViewUtils.dpToPx(getContext(), 2));
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_type", "1");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_NOTICE"), map);
        }, Actions.empty());

    }

    public Observable<Boolean> getClickObservable() {
        return clickSubject;
    }

    public void setImageLoader(MovieImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Builds the popup once and caches it. Later calls change nothing until the popup's count tip
     * clears the cache. Counts and images come from seatInfo.reminder and texts from the argument,
     * so callers pass seatInfo.reminder.
     */
    public final void showNoticePopup(MovieSeatInfo.ReminderBean reminder) {

        if (noticePopup == null) {
            LinearLayout parentLayout = (LinearLayout) inflate(getContext(), R.layout.movie_block_seat_info_popwindow, null);
            TextView firstNoticeText = (TextView) parentLayout.findViewById(R.id.pop_notice_text);
            TextView popTipText = (TextView) parentLayout.findViewById(R.id.pop_num_tip);
            ImageView firstNoticeIcon = (ImageView) parentLayout.findViewById(R.id.pop_notice_icon);

            // The count only shows for several notices, e.g. 3 notices gives "3个通知". A single
            // notice leaves it blank.
            if (seatInfo.reminder.notice.size() > 1) {
                popTipText.setText(seatInfo.reminder.notice.size() + "个通知");
            } else {
                popTipText.setText("");
            }
            // Notice 0 fills the popup's header row, so the loop below starts at index 1.
            firstNoticeText.setText(reminder.notice.get(0).detail);
            imageLoader.loadImage(getContext(), seatInfo.reminder.notice.get(0).imgUrl, firstNoticeIcon);
            // Closing from this tip also clears the cached popup, so the next open rebuilds it
            // from the current seatInfo. This close is logged as click_type "2".
            ClickObservable.clicks(popTipText).subscribe(event -> {
                if (noticePopup != null && noticePopup.isShowing()) {
                    fansMeetingLayout.setVisibility(View.VISIBLE);
                    noticePopup.dismiss();
                    noticePopup = null;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click_type", "2");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_NOTICE"), map);
                }
            }, Actions.empty());

            // Extra rows get 5dp gaps and 10dp below the last one. With exactly 2 notices, index 1
            // is both first and last; the first branch wins, so that row gets only 5dp below.
            for (int i = 1; i < reminder.notice.size(); i++) {
                RelativeLayout layout = (RelativeLayout) inflate(getContext(), R.layout.movie_block_seat_info_notice_item, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 1) {
                    params.setMargins(0, 0,0, ViewUtils.dpToPx(getContext(), 5));
                } else if (i == reminder.notice.size() - 1) {
                    params.setMargins(0, ViewUtils.dpToPx(getContext(), 5),0, ViewUtils.dpToPx(getContext(), 10));
                } else {
                    params.setMargins(0, ViewUtils.dpToPx(getContext(), 5),0, ViewUtils.dpToPx(getContext(), 5));
                }

                layout.setLayoutParams(params);
                TextView noticeText = (TextView) layout.findViewById(R.id.notice_text_item);
                ImageView noticeIcon = (ImageView) layout.findViewById(R.id.notice_icon_item);
                noticeText.setText(reminder.notice.get(i).detail);
                imageLoader.loadImage(getContext(), seatInfo.reminder.notice.get(i).imgUrl, noticeIcon);

                parentLayout.addView(layout);
            }
            noticePopup = new PopupWindow(parentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background before taps outside it dismiss it on older Android
            // releases.
            noticePopup.setBackgroundDrawable(new PaintDrawable());
            noticePopup.setOutsideTouchable(true);
            // Runs on every dismissal, including outside taps. Those keep noticePopup cached, so
            // it is reused as built.
            noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fansMeetingLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * A null seatInfo is ignored and the previous content stays. A screenWidth of zero or less
     * falls back to the device width.
     */
    public void bindSeatInfo(MovieSeatInfo seatInfo, int screenWidth) {
        if (seatInfo == null) {
            return;
        }
        this.seatInfo = seatInfo;

        if (seatInfo.movie != null && !TextUtils.isEmpty(seatInfo.movie.movieName)) {
            movieNameText.setText(seatInfo.movie.movieName);
        }

        // Date, two spaces, time, two spaces, then lang and dim with no gap between them. Empty
        // when show is null.
        StringBuilder builder = new StringBuilder();
        if (seatInfo.show != null) {
            builder.append(MovieDateUtils.formatSmartDate(seatInfo.show.showDate))
                    .append("  ")
                    .append(seatInfo.show.showTime)
                    .append("  ")
                    .append(seatInfo.show.lang)
                    .append(seatInfo.show.dim);
        }

        if (seatInfo.show != null && seatInfo.show.langWarn == 1) {
            movieTimeText.setText(builder.toString());
            ViewUtils.setVisible(chineseDubbingIcon, true);

            // Keeps the dubbing icon on screen. Budget is the width minus 15dp each side, and
            // measure(0, 0) gives natural widths. Example: 1080px at density 3 leaves 990px; with
            // a 60px icon the info block is capped at 930px.
            if (screenWidth <= 0) {
                screenWidth = ViewUtils.getScreenWidth(getContext());
            }
            screenWidth -= ViewUtils.dpToPx(getContext(), 15) * 2;
            infoLayout.measure(0, 0);
            chineseDubbingIcon.measure(0, 0);
            if (infoLayout.getMeasuredWidth() + chineseDubbingIcon.getMeasuredWidth() > screenWidth) {
                infoLayout.getLayoutParams().width = (screenWidth - chineseDubbingIcon.getMeasuredWidth());
            }
        } else {
            ViewUtils.setVisible(chineseDubbingIcon, false);
            movieTimeText.setText(builder.toString());
        }

        // Now init the top fans meeting layout
        if (seatInfo.reminder == null || seatInfo.reminder.notice == null || seatInfo.reminder.notice.size() <= 0) {
            // GONE frees the space, and the return skips all notice setup.
            fansMeetingLayout.setVisibility(GONE);
            return;
        }

        fansMeetingLayout.setVisibility(VISIBLE);
        fansMeetingText.setText(seatInfo.reminder.notice.get(0).detail);
        imageLoader.loadImage(getContext(), seatInfo.reminder.notice.get(0).imgUrl, noticeIcon);
        // With several notices the popup is built now so the first tap only has to show it.
        if (seatInfo.reminder != null && seatInfo.reminder.notice.size() > 1) {
            showNoticePopup(seatInfo.reminder);
            noticeNumTip.setText(seatInfo.reminder.notice.size() + "个通知");
        } else {
            // With one notice the tip has no text and works only as an expand hint when the text
            // overflows one line.
            noticeNumTip.setText("");
            //设置弹幕区域文字若是单行显示不完，添加更多按钮提示可展开
            fansMeetingText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the check runs once per layout pass that triggers it. The
                    // text width is only known after layout.
                    fansMeetingText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    double width = fansMeetingText.getWidth();
                    double textLength = fansMeetingText.getPaint().measureText(fansMeetingText.getText().toString());
                    // Equal width counts as overflow, so the hint also shows for text that exactly
                    // fills the line.
                    if (textLength >= width) {
                        noticeNumTip.setVisibility(View.VISIBLE);
                    } else {
                        noticeNumTip.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
