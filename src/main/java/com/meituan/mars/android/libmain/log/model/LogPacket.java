package com.meituan.mars.android.libmain.log.model;

import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LogPacket {
    public String tag;
    public String content;
    public String extra;

    public LogPacket(String tag, String content, String extra) {
        this.tag = tag;
        this.content = content;
        this.extra = extra;
    }

    /**
     * Format is "#tag#content#tag#extra" plus a newline; tag "A" and content "x" give "#A#x#A#".
     * extra is left out when empty.
     */
    public String toFormattedString() {
        StringBuilder sb = new StringBuilder();
        sb.append("#" + tag + "#");
        sb.append(content);
        sb.append("#" + tag + "#");

        if (!TextUtils.isEmpty(extra)) {
            sb.append(extra);
        }
        sb.append('\n');
        return sb.toString();
    }

    public static class TimedContent {

        public String time;
        public String content;

        /**
         * Time is taken when the object is built. It stays null if formatting fails, and toJson
         * then leaves out "Time".
         */
        public TimedContent(String moduleTag) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                time = sdf.format(new Date());
            } catch (Throwable e) {
                time = null;
            }

            this.content = moduleTag;
        }

        /**
         * putOpt skips null values, so a null field is absent from the JSON.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("Time", time);
                json.putOpt("Content", content);
            } catch (JSONException e) {
                LogUtils.log(e);
            }

            return json.toString();
        }
    }
}
