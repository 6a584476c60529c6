package com.meituan.android.movie.tradebase.model;

import android.text.TextUtils;

import com.meituan.android.movie.tradebase.home.MovieHotsList;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieListPage implements Serializable, PageChunk<Object> {
    public List<MovieLatestTrailer> trailers;
    public MovieHotsList hotsList;
    public List<Movie> movies;

    public String getPageMovieIds(int offset, int pageSize) {
        // Returns "" when hotsList is absent.
        return hotsList != null ? hotsList.getPageMovieIds(offset, pageSize) : "";
    }

    /**
     * Builds one flat list of label strings and items. The trailer label comes first, then the
     * whole trailer list as a single element. Next come this.movies under their label, then
     * hotsList movies under date headers. hotsList must be non-null.
     */
    @Override
    public List<Object> getList() {
        // This local shadows the field; this.movies is the separate labelled section.
        List<Movie> movies = hotsList.getList();
        List<Object> flattenList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(this.trailers)) {
            // Inserting at index 0 twice leaves the label before the trailer list.
            flattenList.add(0, trailers);
            flattenList.add(0, "预告片推荐");
        }

        if (!CollectionUtils.isEmpty(this.movies)) {
            flattenList.add("近期最受期待");
            for (int i = 0; i < this.movies.size(); i++) {
                flattenList.add(this.movies.get(i));
            }
        }
        if (!CollectionUtils.isEmpty(movies)) {

            String start;
            for (int i = 0; i < movies.size(); i++) {

                // A non-empty time wins over start.
                start = TextUtils.isEmpty(movies.get(i).getTime()) ? movies.get(i).getStart() : movies.get(i).getTime();
                String headDate = formatReleaseDate(start);
                // Each distinct formatted date gets one header; later movies with the same date
                // join the existing header.
                if (!flattenList.contains(headDate)) {
                    flattenList.add(headDate);
                }
                flattenList.add(movies.get(i));
            }
        }
        return flattenList;
    }

    @Override
    public int offset() {
        return hotsList != null ? hotsList.offset() : 0;
    }

    /**
     * Formats by the number of "-" parts. Three parts give a full date. Two parts give year and
     * month, with leading zeros stripped ("07" becomes "7"). One part gives the year only. Any
     * other count returns "". releaseTime must be non-null.
     */
    public final String formatReleaseDate(String releaseTime) {

        String formatedReleaseTime = "";
        String[] dates = releaseTime.split("-");
        switch (dates.length) {
            case 3:
                if (MovieDateUtils.isInCurrentYear(dates[0])) {
                    formatedReleaseTime = MovieDateUtils.formatMonthDayWeek(releaseTime);
                } else {
                    formatedReleaseTime = MovieDateUtils.formatChineseDate(releaseTime);
                }
                break;
            case 2:
                dates[1] = dates[1].replaceAll("^0*", "");
                if (MovieDateUtils.isInCurrentYear(dates[0])) {
                    formatedReleaseTime = String.format("%s月 待定", dates[1]);
                } else {
                    formatedReleaseTime = String.format("%s年%s月 待定", dates[0], dates[1]);
                }
                break;
            case 1:
                formatedReleaseTime = String.format("%s年 待定", dates[0]);
                break;
        }
        return formatedReleaseTime;
    }
}
