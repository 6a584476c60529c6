package com.calrevex.model.json;

public class DramaRelevance extends Relevance {

    public String id;
    public String dramaname;
    public String logo;

    /**
     * Fields start empty, so an unset id reads "" rather than null.
     */
    public DramaRelevance(){
        id = "";
        dramaname = "";
        logo = "";
    }

    @Override
    public String getId() {
        return id;
    }

}
