package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One network call record. The static strings hold the key name for each field.
 */
public class Statistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String ip;
    public String url;
    public int status;
    public String error;
    public String calldate;
    public String deviceid;
    public long time;
    public boolean forUrl;

    /**
     * Not final, because they are assigned in the static block below rather than declared as
     * constants.
     */
    public static String ID;
    public static String IP;
    public static String URL;
    public static String STATUS;
    public static String ERROR;
    public static String CALLDATE;
    public static String DEVICEID;
    public static String TIME;
    public static String FORURL;

    static {
        // Static context: no instance is passed and the static flag is true.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4a1ae0248ab94fc2b5c25c4605d436c4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "4a1ae0248ab94fc2b5c25c4605d436c4", new Class[0], void.class);
        } else {
            ID = "id";
            IP = "ip";
            URL = "url";
            STATUS = "status";
            ERROR = "error";
            CALLDATE = "calldate";
            DEVICEID = "deviceid";
            TIME = "time";
            // The key is all lower case while the field is named forUrl.
            FORURL = "forurl";
        }
    }

    public Statistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86fab5111fcbb387a3e4305ca6fbe0c5",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "86fab5111fcbb387a3e4305ca6fbe0c5", new Class[0], void.class);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07fc3520a655eafe60bedecb28eb15c7",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "07fc3520a655eafe60bedecb28eb15c7", new Class[0], String.class);
        }
        // Null strings print as "null". With only status set to 200, the result is "id = null ip =
        // null url = null status = 200 ..." ending in "time = 0 forUrl= false".
        return "id = " + id + " ip = " + ip + " url = " + url + " status = " + status + " error = " + error
                + " calldate = " + calldate + " deviceid = " + deviceid + " time = " + time + " forUrl= " + forUrl;
    }
}
