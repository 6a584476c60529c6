/*
 * Holds one row of the CacheComment table: mostly String columns, plus markint, spoiler and state
 * as Integer and addtime as Long. The fields are boxed, so each can be null for a column with no
 * value. The class only stores and returns values and does no checks or conversion.
 */
package com.calrevex.db.dao;

/**
 * Entity of the CacheComment table: one field per column of CacheCommentDao, in column order.
 */
public class CacheComment {

    private String commentid;
    private String topic;
    private String title;
    private String body;
    private String walaid;
    private String piclist;
    /**
     * mark is text while markint is a separate Integer; nothing here keeps the two in step, so
     * setting one leaves the other as it was.
     */
    private String mark;
    private Integer markint;
    private Integer spoiler;
    /**
     * addtime holds whatever number the caller stores; this class applies no unit or range to it.
     */
    private Long addtime;
    private Integer state;
    private String memberid;
    private String nickname;
    private String logo;
    private String poll;
    private String gewaraid;
    private String label;
    private String source;
    private String tag;
    private String relevanceId;
    private String relevanceName;
    private String logoUrl;
    private String selectType;
    private String picturePath;
    private String pictureSize;

    /**
     * Leaves all 25 fields null, so every boxed getter returns null until its setter runs.
     */
    public CacheComment() {
    }

    /**
     * Sets only commentid; the other 24 fields stay null.
     */
    public CacheComment(String commentid) {
        this.commentid = commentid;
    }

    /**
     * All 25 arguments are positional and most are Strings, so two swapped String arguments, such
     * as title and body, compile and silently land in the wrong fields; the order must follow the
     * field order above.
     */
    public CacheComment(String commentid, String topic, String title, String body, String walaid, String piclist, String mark, Integer markint, Integer spoiler, Long addtime, Integer state, String memberid, String nickname, String logo, String poll, String gewaraid, String label, String source, String tag, String relevanceId, String relevanceName, String logoUrl, String selectType, String picturePath, String pictureSize) {
        this.commentid = commentid;
        this.topic = topic;
        this.title = title;
        this.body = body;
        this.walaid = walaid;
        this.piclist = piclist;
        this.mark = mark;
        this.markint = markint;
        this.spoiler = spoiler;
        this.addtime = addtime;
        this.state = state;
        this.memberid = memberid;
        this.nickname = nickname;
        this.logo = logo;
        this.poll = poll;
        this.gewaraid = gewaraid;
        this.label = label;
        this.source = source;
        this.tag = tag;
        this.relevanceId = relevanceId;
        this.relevanceName = relevanceName;
        this.logoUrl = logoUrl;
        this.selectType = selectType;
        this.picturePath = picturePath;
        this.pictureSize = pictureSize;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getWalaid() {
        return walaid;
    }

    public void setWalaid(String walaid) {
        this.walaid = walaid;
    }

    public String getPiclist() {
        return piclist;
    }

    public void setPiclist(String piclist) {
        this.piclist = piclist;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Returns the boxed value, which may be null; assigning a null result to an int unboxes it and
     * throws NullPointerException.
     */
    public Integer getMarkint() {
        return markint;
    }

    public void setMarkint(Integer markint) {
        this.markint = markint;
    }

    /**
     * spoiler may be null just as markint may, so check for null before unboxing.
     */
    public Integer getSpoiler() {
        return spoiler;
    }

    public void setSpoiler(Integer spoiler) {
        this.spoiler = spoiler;
    }

    /**
     * May return null; unboxing into a long without a check throws NullPointerException.
     */
    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    /**
     * state may be null like the other boxed columns, and this class gives it no fixed set of
     * values.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPoll() {
        return poll;
    }

    public void setPoll(String poll) {
        this.poll = poll;
    }

    public String getGewaraid() {
        return gewaraid;
    }

    public void setGewaraid(String gewaraid) {
        this.gewaraid = gewaraid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * relevanceId and relevanceName are separate fields; setting one does not set or clear the
     * other.
     */
    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public String getRelevanceName() {
        return relevanceName;
    }

    public void setRelevanceName(String relevanceName) {
        this.relevanceName = relevanceName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    /**
     * picturePath and pictureSize are separate strings; nothing here checks that they describe the
     * same picture.
     */
    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

}
