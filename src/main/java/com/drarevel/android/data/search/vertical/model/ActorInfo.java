/*
 * A serializable data holder, protected by @Keep, whose public fields Gson fills by field name, so
 * renaming a field changes which JSON key it reads. followCount and followState are the only
 * fields with setters, so they are the ones callers change after parsing.
 */
package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Built by Gson from list entries of a type 1 (celebrity) search group.
 */
@Keep
public class ActorInfo implements Serializable {
    public long id;
    public String img;
    public String cnm;
    public String enm;
    public String celebrityAlias;
    public String representative;
    public int followCount;
    /**
     * Above 0 when the current user follows the actor.
     */
    public int followState;

    public long getId() {
        return id;
    }

    public String getCnm() {
        return cnm;
    }

    public String getEnm() {
        return enm;
    }

    public String getCelebrityAlias() {
        return celebrityAlias;
    }

    public String getRepresentative() {
        return representative;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Setters change only this object; nothing in this class writes the change anywhere else.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }
}
