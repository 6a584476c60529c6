package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain entity in which every field is a String, including the dates, prices and generalmark.
 * Nothing here parses or checks their format, so callers must convert the values themselves.
 */
public class Drama {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String dramaid;
    private String dramaname;
    private String logo;
    private String appTopPic;
    private String dramaPicture;
    private String generalmark;
    private String highlight;
    private String prices;
    private String releasedate;
    private String enddate;
    private String promo;
    private String theatrenames;

    /**
     * Leaves every field null, dramaid included.
     */
    public Drama() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb519bdd832844ad2be5b3ff19a85186", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb519bdd832844ad2be5b3ff19a85186", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only dramaid, and every other field stays null.
     */
    public Drama(String dramaid) {
        if (PatchProxy.isSupport(new Object[]{dramaid}, this, changeQuickRedirect, false, "7d064d49849e277599e3243095997506", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dramaid}, this, changeQuickRedirect, false, "7d064d49849e277599e3243095997506", new Class[]{String.class}, Void.TYPE);
        } else {
            this.dramaid = dramaid;
        }
    }

    /**
     * Arguments are assigned in field order. All twelve are String, so two swapped arguments still
     * compile and silently land in the wrong fields.
     */
    public Drama(String dramaid, String dramaname, String logo, String appTopPic, String dramaPicture, String generalmark, String highlight, String prices, String releasedate, String enddate, String promo, String theatrenames) {
        if (PatchProxy.isSupport(new Object[]{dramaid, dramaname, logo, appTopPic, dramaPicture, generalmark, highlight, prices, releasedate, enddate, promo, theatrenames}, this, changeQuickRedirect, false, "6cc6a5301340b566410b7caa767a3ba6", 6917529027641081856L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dramaid, dramaname, logo, appTopPic, dramaPicture, generalmark, highlight, prices, releasedate, enddate, promo, theatrenames}, this, changeQuickRedirect, false, "6cc6a5301340b566410b7caa767a3ba6", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            this.dramaid = dramaid;
            this.dramaname = dramaname;
            this.logo = logo;
            this.appTopPic = appTopPic;
            this.dramaPicture = dramaPicture;
            this.generalmark = generalmark;
            this.highlight = highlight;
            this.prices = prices;
            this.releasedate = releasedate;
            this.enddate = enddate;
            this.promo = promo;
            this.theatrenames = theatrenames;
        }
    }

    public String getDramaid() {
        return dramaid;
    }

    /**
     * Setters accept any value, null included, without any check.
     */
    public void setDramaid(String dramaid) {
        this.dramaid = dramaid;
    }

    public String getDramaname() {
        return dramaname;
    }

    public void setDramaname(String dramaname) {
        this.dramaname = dramaname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppTopPic() {
        return appTopPic;
    }

    public void setAppTopPic(String appTopPic) {
        this.appTopPic = appTopPic;
    }

    public String getDramaPicture() {
        return dramaPicture;
    }

    public void setDramaPicture(String dramaPicture) {
        this.dramaPicture = dramaPicture;
    }

    public String getGeneralmark() {
        return generalmark;
    }

    public void setGeneralmark(String generalmark) {
        this.generalmark = generalmark;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    /**
     * Returned exactly as stored, with no date parsing here.
     */
    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getTheatrenames() {
        return theatrenames;
    }

    public void setTheatrenames(String theatrenames) {
        this.theatrenames = theatrenames;
    }

}
