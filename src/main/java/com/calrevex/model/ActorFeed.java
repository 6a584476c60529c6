package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员列表的数据mod
 */
public class ActorFeed extends Feed implements CommonModel {
    public String info = "";
    @SerializedName("list")
    public List<Actor> actors = new ArrayList();
    public int total = 0;

    public void addActor(Actor actor) {
        actors.add(actor);
    }

    public String getInfol() {
        return info;
    }

    public List<Actor> getList() {
        return actors;
    }

    public int getTotal() {
        return total;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Fills the derived fields on every actor. Null or empty lists are skipped.
     */
    @Override public void afterAnalyze() {
        if (actors != null && !actors.isEmpty()) {
            for (Actor item : actors) {
                item.initData();
            }
        }
    }
}
