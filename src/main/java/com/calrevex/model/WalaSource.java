package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class WalaSource implements Serializable
{
    public String id;
    public String tag;
    
    public WalaSource()
    {
        tag = "";
    }

    /**
     * Returns the JSON text, or "" when the output is blank, or null when serialization throws, so
     * callers must handle both.
     */
    public static String toSave(WalaSource source)
    {
    	String jsonStr = ""; 
        try
        {
        	Gson gson = new GsonBuilder().create();
            jsonStr = gson.toJson(source);
            if(!StringUtils2.isNotBlank(jsonStr)){
            	jsonStr = "";
            }
        }
        catch (Exception e)
        {
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * Returns null for blank input or unparsable JSON; parse errors are swallowed.
     */
    public static WalaSource toParse(String str)
    {
        WalaSource source = null;
        if(StringUtils2.isBlank(str)){
        	return source;
        }
	    try
	    {
	    	Gson gson = new Gson();
	    	source = gson.fromJson(str, WalaSource.class);
	    }
	    catch (Exception e)
	    {
	    	
	    }
        return source;
    }
}
