package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;

public class MovieStatusCountView extends MovieStatusBaseView<MovieFake> {

    public boolean isBingeWatching;
    public boolean isWishing;
    public int wishCount;
    public int bingeWatchCount;

    public MovieStatusCountView(Context context) {
        this(context, null);
    }

    public MovieStatusCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieStatusCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWishing(boolean isWishing) {

        // Counts change only when the state actually flips, so repeated calls with the same value
        // cannot drift the count.
        if (isWishing == this.isWishing) {
            return;
        }

        this.isWishing = isWishing;
        if (isWishing) {
            // Local optimistic change, so the shown count follows the user's toggle without new
            // data arriving.
            wishCount++;
        } else {
            wishCount--;
        }
        updateWishText();
    }

    public void setBingeWatching(boolean isBingeWatching) {

        if (this.isBingeWatching == isBingeWatching) {
            return;
        }

        this.isBingeWatching = isBingeWatching;
        if (isBingeWatching) {
            bingeWatchCount++;
        } else {
            bingeWatchCount--;
        }
        updateFollowText();
    }

    @Override
    public void setData(MovieFake fakeMovie) {
        // Null data leaves the current counts and text unchanged.
        if(fakeMovie == null) {return ;}
        isBingeWatching = fakeMovie.bingeWatchst == 1;
        bingeWatchCount = fakeMovie.bingeWatch;
        isWishing = fakeMovie.getWishst() == 1;
        wishCount = fakeMovie.getWishNum();
        // Wish text always refreshes. Follow text refreshes only for styles 1 and 2 below.
        updateWishText();

        // Styles other than 0, 1 and 2 leave the follow view's visibility and text as they were.
        switch (fakeMovie.getMovieStyle()) {
            case 0:
                followCountView.setVisibility(GONE);
                break;
            case 1:
            case 2:
                followCountView.setVisibility(VISIBLE);
                updateFollowText();
                break;
        }
    }

    public final void updateFollowText() {
        // Counts of zero or below show the "none" text instead of a styled number.
        followCountView.setText(bingeWatchCount <= 0 ? "暂无人在追" : buildStyledText(MovieScoreUtils.formatWishCount(bingeWatchCount), " 人在追"));
    }

    public final void updateWishText() {
        wishCountView.setText(wishCount <= 0 ? "暂无人想看" : buildStyledText(MovieScoreUtils.formatWishCount(this.wishCount), " 人想看"));
    }
}
