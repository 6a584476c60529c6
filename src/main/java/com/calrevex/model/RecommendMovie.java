package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Movie entry in a recommendation feed. getMovie turns it into a Movie carrying only the id and
 * the follow flag.
 */
public class RecommendMovie extends RecommendCircle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String icon;
    public String logo;
    public String addtime;
    public String moviename;
    public String generalmark;
    public String editionIcon;
    public String releasedate;
    public String englishname;
    public String highlight;
    public String movieid;

    /**
     * All three values are strings and default to "" rather than null.
     */
    public static class EditionIcon {
        public String imgIcon;
        public String imgWight;
        public String imgHeight;

        public EditionIcon() {
            this.imgIcon = "";
            this.imgWight = "";
            this.imgHeight = "";
        }
    }

    public RecommendMovie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43fc5d764516e31e84613bd1a945804d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43fc5d764516e31e84613bd1a945804d", new Class[0], Void.TYPE);
            return;
        }
        // Every field starts as "", so readers need no null checks unless something later writes
        // null.
        this.icon = "";
        this.logo = "";
        this.addtime = "";
        this.moviename = "";
        this.generalmark = "";
        this.editionIcon = "";
        this.releasedate = "";
        this.englishname = "";
        this.highlight = "";
        this.movieid = "";
    }

    public Movie getMovie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db8cb3477279076e869e050dc4b4b3d3", 4611686018427387904L, new Class[0], Movie.class)) {
            return (Movie) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db8cb3477279076e869e050dc4b4b3d3", new Class[0], Movie.class);
        }
        Movie model = new Movie();
        model.movieid = this.movieid;
        // Same rule as RecommendActor.getActor: "1" only when attentioned equals "yes" ignoring
        // case, otherwise "0".
        model.iscollect = "" + ((StringUtils2.isNotEmpty(this.attentioned) && "yes".equalsIgnoreCase(this.attentioned)) ? 1 : 0);
        return model;
    }
}
