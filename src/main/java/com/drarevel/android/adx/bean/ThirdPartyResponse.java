/*
 * Parsed reply of the share request: a success flag and the icon, title, text and source URL used
 * when a page is shared.
 */
package com.drarevel.android.adx.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdPartyResponse {

    public boolean success;
    public ThirdPartyShareBean data;

    @Keep
    public static class ThirdPartyShareBean {

        public String iconUrl;
        public String shareContent;
        public String shareTitle;
        public String srcUrl;
    }
}
