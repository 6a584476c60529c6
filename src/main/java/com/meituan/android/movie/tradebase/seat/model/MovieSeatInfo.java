package com.meituan.android.movie.tradebase.seat.model;

import android.content.res.Resources;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Seat-map response. Most getters fall back to -1, "" or an empty collection when show, cinema,
 * hall, movie or seat is null.
 */
@Keep
@SuppressWarnings("used")
public class MovieSeatInfo implements Serializable {

    /**
     * %s is filled with the show's seqNo, or with "" when show is null.
     */
    public static final String SHARE_URL = "http://movie-share.example/s/show/seats/%s";

    public static final String EMPTY_SEAT = "E";
    public int preLimit;

    public ReminderBean reminder;

    public UserInfo user;

    public MovieSeatShow show;

    public MovieSeatMovie movie;

    public MovieSeatHall hall;

    public MovieSeatCinema cinema;

    public MovieSeat seat;

    public HashMap<String, MovieSeatPriceHolder> price;

    /**
     * Null when seat or its recommendation is missing.
     */
    public MovieBestRecommendation getBestRecommendation() {
        if (seat != null && seat.recommendation != null) {
            return seat.recommendation.bestRecommendation;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when hasRecommendation() is false.
     */
    public List<MovieBest> getBestSeatList() {
        if (hasRecommendation()) {
            return getBestRecommendation().getBestSeatList();
        }
        return null;
    }

    public int getBuyNumLimit() {
        // -1 means no show data. A server value of 0 is passed through unchanged.
        return show == null ? -1 : show.buyNumLimit;
    }

    public long getCinemaId() {
        return cinema == null ? -1 : cinema.cinemaId;
    }

    public String getCinemaName() {
        return cinema == null ? "" : cinema.cinemaName;
    }

    public String getDim() {
        return show == null ? "" : show.dim;
    }

    public long getHallId() {
        return hall == null ? -1 : hall.hallId;
    }

    public String getHallName() {
        return hall == null ? "" : hall.hallName;
    }

    public int getIsShowRecommendation() {
        return seat == null || seat.recommendation == null ? 0 : seat.recommendation.isShowRecommendation;
    }

    public String getLang() {
        return show == null ? "" : show.lang;
    }

    public int getLangWarn() {
        return show == null ? -1 : show.langWarn;
    }

    public long getMovieId() {
        return movie == null ? -1 : movie.movieId;
    }

    public String getMovieName() {
        return movie == null ? "" : movie.movieName;
    }

    public MovieSeatPriceDetail getPriceDetail(int priceId, String priceKey) {
        if (price == null) {
            return null;
        }
        // Returns null only when the whole price map is absent. priceKey picks the holder, and
        // priceId is looked up inside it.
        return price.get(priceKey).getPriceDetail(priceId);
    }

    public List<MovieRegion> getRegion() {
        // The empty lists from these getters are immutable, while getSelectedImages and
        // getSoldImages return new mutable lists.
        return seat == null ? Collections.<MovieRegion>emptyList() : seat.regions;
    }

    public List<MovieSeatTypeBean> getSeatTypeList() {
        return seat == null ? Collections.<MovieSeatTypeBean>emptyList() : seat.image.seatLegends;
    }

    /**
     * 座位价格区分
     */
    public HashMap<String, SectionInfo> getSections() {
        // Keyed by the same id that getSelectedSectionName looks up. A null seat gives a fresh,
        // empty, mutable map.
        return seat == null ? new HashMap<String, SectionInfo>() : seat.section;
    }

    public List<MovieSelectImageBean> getSelectSeatImages() {
        return seat == null ? Collections.<MovieSelectImageBean>emptyList() : seat.image.selectSeatImages;
    }

    public List<String> getSelectedImages() {
        return seat == null ? new ArrayList<String>() : seat.image.selectedImages;
    }

    public MovieSeatPrice getSelectedPrice(int priceId, String priceKey) {
        if (price == null) {
            return null;
        }
        return price.get(priceKey).getSelectedPrice(priceId);
    }

    public String getSelectedSeatTypes() {
        return seat == null ? "" : seat.lastSelectedSeat.selectedSeatType;
    }

    public String getSelectedSeats() {
        return seat == null ? "" : seat.lastSelectedSeat.selectedSeats;
    }

    public String getSelectedSectionId() {
        return seat == null ? "" : seat.lastSelectedSeat.selectedRegionId;
    }

    /**
     * Returns "" when seat, the section map or the entry is missing.
     */
    public String getSelectedSectionName(String priceId) {
        if (seat != null && seat.section != null) {
            if (seat.section.get(priceId) != null) {
                return seat.section.get(priceId).sectionName;
            }
        }
        return "";
    }

    public String getSeqNo() {
        return show == null ? "" : show.seqNo;
    }

    public String getShareContent(Resources res) {
        // Movie name, "@", cinema name, then a string from CopyWriterStore. Missing movie or
        // cinema parts become "".
        return getMovieName() + "@" + getCinemaName() + CopyWriterStore.getInstance().getStringRes(R.string.movie_share_from_drarevel);
    }

    public String getShareUrl() {
        String seq = show != null ? show.seqNo : "";
        return String.format(SHARE_URL, seq);
    }

    public String getShowDate() {
        return show == null ? "" : show.showDate;
    }

    public long getShowId() {
        return show == null ? -1 : show.showId;
    }

    public String getShowTime() {
        return show == null ? "" : show.showTime;
    }

    public List<String> getSoldImages() {
        return seat == null ? new ArrayList<String>() : seat.image.soldImages;
    }

    public boolean hasRecommendation() {
        // Requires the flag to be exactly 1 and bestRecommendation to be present. getBestSeatList
        // relies on both.
        return getIsShowRecommendation() == 1 && getBestRecommendation() != null;
    }

    @Keep
    public static class AdReport implements Serializable {
        public String clickBid;
        public String viewBid;
        public String cid;
        public String category;
        public Map<String, Long> valLab;
    }

    @Keep
    public static class ImageInfo implements Serializable {
        public List<MovieSelectImageBean> selectSeatImages;
        public List<MovieSeatTypeBean> seatLegends;
        public List<String> soldImages;
        public List<String> selectedImages;
        public boolean displayAd;
        public AdReport adReport;
    }

    @Keep
    public static class LastSelectedSeat implements Serializable {
        public String selectedSeats;
        public String selectedSeatType;
        public String selectedRegionId;
    }

    @Keep
    public static class MovieSectionSeat implements Serializable {
        public String sectionColor;
        public String sectionIcon;
        public String sectionPrice;
        public String sectionName;
        public String sectionActivity;
        public String sectoinNormalImage;
        public String sectoinLoverImage;
        public int index;
    }

    /**
     * Seat part of the response: images, last selection, recommendation, sections and regions.
     */
    @Keep
    public static class MovieSeat implements Serializable {

        // 座位图资源
        public ImageInfo image;

        // 最后一次选择的位置
        public LastSelectedSeat lastSelectedSeat;
        // 推荐位置信息
        public Recommendation recommendation;

        public HashMap<String,SectionInfo> section;

        public List<MovieRegion> regions;
    }

    @Keep
    public static class Recommendation implements Serializable {
        public int isShowRecommendation;
        public MovieBestRecommendation bestRecommendation;
    }

    @Keep
    public static class SectionInfo implements Serializable {
        public String sectionColor;
        public String sectionIcon;
        public String sectionPrice;
        public String sectionName;
        public String sectionActivity;
        public String sectionNormalImage;
        public String sectionLoverImage;
        public int index;
    }

    /**
     * cinemaName starts as "" rather than null.
     */
    @Keep
    public static class MovieSeatCinema implements Serializable {
        public long cinemaId;
        public String cinemaName = "";
    }

    @Keep
    public static class MovieSeatHall implements Serializable {
        public long hallId;
        public String hallName;
    }

    @Keep
    public static class MovieSeatMovie implements Serializable {
        public long movieId;
        public String movieName;
    }

    /**
     * The string fields start as "", except dim and watermark, which start as null.
     */
    @Keep
    public static class MovieSeatShow implements Serializable {
        public String dim;
        public String showDate = "";
        public String showTime = "";
        public String seqNo = "";
        public String lang = "";
        public String watermark;
        public long showId;
        public int buyNumLimit;
        public int langWarn;
        public AdReport adReport;
    }

    @Keep
    public static class UserInfo implements Serializable {
        public String userPhone;
        public String mobileSourceType;
    }

    @Keep
    public static class ReminderBean implements Serializable {
        public String defaultReminder;
        public String popUpReminder;
        public List<NoticeBean> notice;

        @Keep
        public static class NoticeBean implements Serializable {
            public String imgUrl;
            public String detail;
        }
    }
}
