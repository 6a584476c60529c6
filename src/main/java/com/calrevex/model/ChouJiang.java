package com.calrevex.model;

/**
 * Feed for a draw, holding its link, image, result and source as strings.
 */
public class ChouJiang extends Feed
{
    public String drawUrl;
    public String imgUrl;
    public String result;
    public String source;
}
