package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * This is a data holder whose fields are all Strings. Counts such as replycount and validflowernum
 * stay as text and are never parsed here. The serialVersionUID is fixed at -1, so serialized forms
 * stay compatible as long as it is unchanged.
 */
public class Style implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1;
    private String addTime;
    private String alreadyFlower;
    private String body;
    private String commentid;
    private String describe;
    private String dramaLogo;
    private String entityClob;
    private String replycount;
    private String styleid;
    private String tag;
    private String timedesc;
    private String title;
    private String userLogo;
    private String username;
    private String validflowernum;

    /**
     * When a patch handles this constructor, it runs instead. Either way, every field starts as
     * null.
     */
    public Style() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ff0aaf0f418fdc2c55687a90eb57c65", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ff0aaf0f418fdc2c55687a90eb57c65", new Class[0], Void.TYPE);
        }
    }

    public String getAlreadyFlower() {
        return this.alreadyFlower;
    }

    public void setAlreadyFlower(String alreadyFlower) {
        this.alreadyFlower = alreadyFlower;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTimedesc() {
        return this.timedesc;
    }

    public void setTimedesc(String timedesc) {
        this.timedesc = timedesc;
    }

    /**
     * entityClob is stored and returned as given, with no trimming or null handling.
     */
    public String getEntityClob() {
        return this.entityClob;
    }

    public void setEntityClob(String entityClob) {
        this.entityClob = entityClob;
    }

    public String getStyleid() {
        return this.styleid;
    }

    public void setStyleid(String styleid) {
        this.styleid = styleid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserLogo() {
        return this.userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCommentid() {
        return this.commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getValidflowernum() {
        return this.validflowernum;
    }

    public void setValidflowernum(String validflowernum) {
        this.validflowernum = validflowernum;
    }

    /**
     * replycount is returned as raw text. Callers must handle null or non-numeric values
     * themselves.
     */
    public String getReplycount() {
        return this.replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDramaLogo() {
        return this.dramaLogo;
    }

    public void setDramaLogo(String dramaLogo) {
        this.dramaLogo = dramaLogo;
    }
}
