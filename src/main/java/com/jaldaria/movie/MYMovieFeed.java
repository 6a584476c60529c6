package com.jaldaria.movie;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.Paging;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a feed also requires Paging, MYMovie and every stids element to be
 * serializable. No serialVersionUID is declared, so field changes break earlier serialized copies.
 */
public class MYMovieFeed extends YPResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "paging")
    private Paging paging;
    private String stid;
    private int total;
    private List<MYMovie> coming;
    /**
     * Gson fills this list from either "hot" or "movies"; if both keys appear, the value read last
     * wins.
     */
    @SerializedName(value = "hot", alternate = "movies")
    private List<MYMovie> hot;
    private List<Integer> movieIds;
    private List<Object> stids;

    public MYMovieFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a44db66b65e5afd4198e60aa61319261", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a44db66b65e5afd4198e60aa61319261", new Class[0], Void.TYPE);
        }
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MYMovie> getComing() {
        return coming;
    }

    public void setComing(List<MYMovie> coming) {
        this.coming = coming;
    }

    public List<MYMovie> getHot() {
        return hot;
    }

    public void setHot(List<MYMovie> hot) {
        this.hot = hot;
    }

    public List<Integer> getMovieIds() {
        return movieIds;
    }

    public void setMovieIds(List<Integer> movieIds) {
        this.movieIds = movieIds;
    }

    public List<Object> getStids() {
        return stids;
    }

    public void setStids(List<Object> stids) {
        this.stids = stids;
    }
}
