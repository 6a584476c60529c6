/*
 * Holds one row of the Actor table as eight String fields with getters and setters. It does no
 * checks or conversion, so a null field simply stands for an absent column value.
 */
package com.calrevex.db.dao;

/**
 * Entity of the Actor table: one field per column of ActorDao, in column order.
 */
public class Actor {

    private String actorid;
    private String headlogo;
    private String hlogo;
    private String name;
    private String rolename;
    private String englishname;
    private String intro;
    /**
     * birthday is kept as raw text; nothing here parses or checks its format.
     */
    private String birthday;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public Actor() {
    }

    /**
     * Sets only actorid; the other seven fields stay null until set.
     */
    public Actor(String actorid) {
        this.actorid = actorid;
    }

    /**
     * The arguments are positional and all Strings, so their order must match the field order
     * above; swapping two, such as name and rolename, compiles without error.
     */
    public Actor(String actorid, String headlogo, String hlogo, String name, String rolename, String englishname, String intro, String birthday) {
        this.actorid = actorid;
        this.headlogo = headlogo;
        this.hlogo = hlogo;
        this.name = name;
        this.rolename = rolename;
        this.englishname = englishname;
        this.intro = intro;
        this.birthday = birthday;
    }

    public String getActorid() {
        return actorid;
    }

    public void setActorid(String actorid) {
        this.actorid = actorid;
    }

    public String getHeadlogo() {
        return headlogo;
    }

    public void setHeadlogo(String headlogo) {
        this.headlogo = headlogo;
    }

    public String getHlogo() {
        return hlogo;
    }

    public void setHlogo(String hlogo) {
        this.hlogo = hlogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
