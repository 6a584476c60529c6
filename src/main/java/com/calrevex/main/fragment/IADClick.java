package com.calrevex.main.fragment;

/**
 * Callback for an advert tap, carrying the advert's title and URL.
 */
public interface IADClick {
    public void adClick(String title, String Url);
}
