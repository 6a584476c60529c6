package com.meituan.android.movie.tradebase.util;

import android.content.Context;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

public final class ScoreTextUtils {

    /**
     * The score is truncated toward zero. For example, 8.9 gives the 7-or-8 text, 10.5 gives the
     * 10 text, and 0.5 or 11 gives "".
     */
    public static String getScoreText(Context context, float score) {
        int scoreInt = (int) score;
        switch (scoreInt) {
            case 1:
            case 2:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_1_or_2);
            case 3:
            case 4:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_3_or_4);
            case 5:
            case 6:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_5_or_6);
            case 7:
            case 8:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_7_or_8);
            case 9:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_9);
            case 10:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_score_10);
            default:
                return "";
        }
    }
}
