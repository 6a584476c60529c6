package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

/**
 * Keep holds these field names fixed when the code is shrunk.
 */
@Keep
public class SNSMovie {
    public long id;
    public String nm;
    public String img;
    public String star;
    public float sc;
    public String fra;
    public String ftime;
    public String time;
    public String ver;
    public int wish;
    public int status;
    public long rt;
    public String frt;
    public boolean onShow;
    public int movieType;
    public long pageId;
}
