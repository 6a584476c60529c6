package com.calrevex.model.json;

/**
 * 演员、导演内容关联
 */
public class ActorRelevance extends Relevance {
    public String id;
    public String rolename; //演出角色名称
    public String headPicUrl;
    public String engname;
    public String chinesename;
    public String movieid;
    public String hLogo;

    /**
     * Every field starts as an empty string, so a field left unassigned reads "" instead of null.
     */
    public ActorRelevance() {

        id = "";
        rolename = "";
        headPicUrl = "";
        engname = "";
        chinesename = "";
        movieid = "";
        hLogo = "";
    }

    /**
     * Relevance callers get the actor's id through this override.
     */
    @Override
    public String getId() {
        return id;
    }

}
