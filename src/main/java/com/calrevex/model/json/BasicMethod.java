package com.calrevex.model.json;

public class BasicMethod {
    //type=grab/normal
    public String type;
    public String tag;
    public String[] methodList;

    public BasicMethod() {

    }

    @Override
    public String toString() {
        return "[type = " + type + " tag = " + tag + " methodList = " + toMethods() + "]";
    }

    /**
     * Needs methodList set. Each name is followed by ";", so {"x","y"} gives "x;y;" and an empty
     * array gives "".
     */
    private String toMethods(){
        StringBuffer sb = new StringBuffer();
        for(String methodItem : methodList)
            sb.append(methodItem).append(";");
        return sb.toString();
    }
}
