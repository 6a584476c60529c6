package com.calrevex.stateasync.model;

import java.util.List;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * By default the filter is unselected, with an empty keyword and no items or params.
 */
public class EventFilterModel implements Serializable{
    public boolean isSelected=false;
    public String keyword="";
    public ArrayList<String> selectedItems=new ArrayList<>();
    public HashMap<String,String> params=new HashMap<>();
    public boolean initialFlag;

    public EventFilterModel(){}

    public EventFilterModel(boolean initialFlag){
        this.initialFlag=initialFlag;
    }

    /**
     * Merges the given params in, and incoming values replace existing keys.
     */
    public  void addParams(HashMap<String,String> params){
        this.params.putAll(params);
    }

    public String sourceName;
    public List areaNames;
    public String from;
    public List selectedNames;
}
