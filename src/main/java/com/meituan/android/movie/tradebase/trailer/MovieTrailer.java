package com.meituan.android.movie.tradebase.trailer;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieTrailer implements Serializable {

    @Keep
    public enum State {
        PLAYING, IDLE
    }
    
    /**
     * Values of the type field. TYPE_TRAILER has no label here, and the list adapter hides the
     * type tag for it.
     */
    public static final int TYPE_TRAILER = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_MV = 3;
    public static final int TYPE_CLIP = 4; // 片段、彩蛋
    
    /**
     * Treated as seconds: MovieTrailerInfoBlock multiplies it by 1000 before formatting.
     */
    @SerializedName(value = "tm")
    public int duration;
    @SerializedName(value = "img")
    public String image;
    @SerializedName(value = "tl")
    public String title;
    @SerializedName(value = "count")
    public int playCount;

    // 想看数
    @SerializedName(value = "wish")
    public int wishCount;

    // 视频类型
    public int type;

    // 视频地址
    public String url;
    public long id;
    public long movieId;
    public String movieName;
    public State state = State.IDLE;

    public int getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public State getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * TYPE_TRAILER and any unrecognised code both give "".
     */
    public String getTypeString() {
        switch (type) {
            case TYPE_SPECIAL:
                return "制作特辑";
            case TYPE_MV:
                return "MV";
            case TYPE_CLIP:
                return "片段/彩蛋";
        }

        return "";
    }

    public String getUrl() {
        return url;
    }

    public int getWishCount() {
        return wishCount;
    }

    public void setState(State state) {
        this.state = state;
    }
}
