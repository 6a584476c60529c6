package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity entry shown as a feed item. Counts and flags are kept as strings, so readers parse
 * them, as the methods below do.
 */
public class CommendAct extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 752056226273089165L;
    public String activityid;
    public String addtime;
    public String address;
    public String atype;
    public String bodyFirstPic;
    public String categoryid;
    public String clickedtimes;
    public String collectedtimes;
    public String commentNum;
    public String contactway;
    public String content;
    public String duetime;
    public String endtime;
    public String enddate;
    public String fromtime;
    public String headpic;
    public String isInterest;
    public String isJoin;
    public String label;
    public String joinHeadpic;
    public String mobileUrl;
    public String needprepay;
    public String membercount;
    public String memberid;
    public String isJointForm;                                                      //是否需要填写表单，1：是
    public String joinUrl;                                                          //开放了，直接参加了链接跳出去。
    public String nickname;
    public String priceinfo;
    public String qq;
    public String relatedid;
    public String signtype;
    public String replycount;
    public String replytime;
    public String startdate;
    public String starttime;
    public String strEndDate;
    public String strStartDate;
    public String summary;
    public String title;
    public RecommendInfo recommendInfo;                                             //猜你喜欢对象
    public String category;
    public String tag;
    public String type;
    public String logo;
    public String hasMpi;
    public String ispay;
    public boolean isBigPic;     //标记是否是大图模式

    public CommendAct() {
        // When PatchProxy.isSupport is true, the dispatched body runs instead. Every method below
        // has this guard, and its own code runs only when the guard is false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b5548e71dc0eb15ddaf56058830ee88",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3b5548e71dc0eb15ddaf56058830ee88", new Class[0], void.class);
        }
    }

    public boolean isFavored() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b10d9bb8763a17fc25ce911baab0ccb5",
                4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b10d9bb8763a17fc25ce911baab0ccb5", new Class[0], boolean.class)).booleanValue();
        }
        // Only "1" counts as favored. Null, "0" or any other value gives false, and calling on the
        // literal avoids a null check.
        return "1".equalsIgnoreCase(isInterest);
    }

    public int getFavorCount() {
        int result = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "399fdace601bee0828ba1d16d6bc043d",
                4611686018427387904L, new Class[0], int.class)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "399fdace601bee0828ba1d16d6bc043d", new Class[0], int.class);
        } else {
            // Null, padded or out-of-range text such as " 12" or "3000000000" makes parseInt
            // throw, leaving 0. "12" gives 12.
            try {
                result = Integer.parseInt(collectedtimes);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public String getActDetailLogo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79183a9a27c47541adc9907cde72fac7",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "79183a9a27c47541adc9907cde72fac7", new Class[0], String.class);
        }
        // The first body picture wins over logo. This never returns null; it gives "" when both
        // are empty.
        if (StringUtils2.isNotEmpty(bodyFirstPic)) {
            return bodyFirstPic;
        } else if (StringUtils2.isNotEmpty(logo)) {
            return logo;
        } else {
            return "";
        }
    }

    /**
     * The element-to-field map the XML list reader fills CommendAct objects with: every public
     * String field, under its own name. Builds a new map on each call.
     */
    public static java.util.HashMap<String, String> getProperties() {
        java.util.HashMap<String, String> properties = new java.util.HashMap<String, String>();
        for (java.lang.reflect.Field f : CommendAct.class.getFields()) {
            if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())
                    && f.getDeclaringClass() == CommendAct.class) {
                properties.put(f.getName(), f.getName());
            }
        }
        return properties;
    }
}
