package com.calrevex.activity.movie;

import android.content.Context;
import android.graphics.Bitmap;

import com.calrevex.model.json.InsOpenCountFeed;
import com.calrevex.model.json.ThemeData;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.ApiError;
import unnamed.BitmapLoadListener;
import unnamed.HttpRequestManager;

public class SeatTheme {
    public static InsOpenCountFeed insOpenCountFeed;

    /**
     * Keeps the feed and rebuilds picMarks only when the feed has at least one theme. Each theme
     * adds its alreadychoose URLs, then its alreadySold URLs. A null or theme-less feed leaves the
     * earlier marks in place. Duplicate URLs become separate marks.
     */
    public static void initInsOpenCountFeed(InsOpenCountFeed insOpen) {
        insOpenCountFeed = insOpen;
        if (insOpenCountFeed != null && insOpenCountFeed.theme != null
                && insOpenCountFeed.theme.size() > 0) {
            picMarks.clear();
            for (ThemeData t : insOpenCountFeed.theme) {
                if (t.alreadychoose != null && t.alreadychoose.size() > 0)
                    for (String s : t.alreadychoose) {
                        picMarks.add(new PicMark(s));
                    }
                if (t.alreadySold != null && t.alreadySold.size() > 0)
                    for (String s : t.alreadySold) {
                        picMarks.add(new PicMark(s));

                    }
            }
        }
    }

    public static void requstThemePic(Context context) {
        // A true result passes the whole list size. Otherwise at most 5 loads are started.
        if (NetworkUtils.isWifi(context)) {
            // 加载全部
            requstThemePic(context, picMarks.size());
        } else {
            // 加载5个
            requstThemePic(context, 5);
        }
    }

    public static void requstThemePic(Context context, int number) {
        int count = 0;
        for (int i = 0; i < picMarks.size(); i++) {
            final PicMark picMark = picMarks.get(i);
            if (!picMark.isRequsted) {
                HttpRequestManager.getInstance(context).loadBitmap(picMark.url, new BitmapLoadListener() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // The flag is set only when a non-null bitmap arrives. A load still in
                        // flight leaves the mark false, so the next call requests it again.
                        if (response != null) picMark.isRequsted = true;
                    }

                    @Override
                    public void onErrorResponse() {
                        picMark.isRequsted = false;
                        super.onErrorResponse();
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        picMark.isRequsted = false;
                        super.onErrorResponse(error);
                    }
                });
                count++;
                // The count is checked after the increment, so a number of 0 or less still starts
                // one load. Marks that are already requested are skipped and do not use up the
                // quota.
                if (count >= number) {
                    break;
                }
            }
        }
    }

    public static List<PicMark> picMarks = new ArrayList<>();

    public static class PicMark {
        public PicMark(String url) {
            this.url = url;
            isRequsted = false;
        }

        public String url;
        public boolean isRequsted;
    }
}
