package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Subscribe extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8223371104600148869L;

    /**
     * 添加提醒时间
     */
    public String addtime;

    /**
     * 提醒到期时间
     */
    public String timeindex;

    /**
     * 是否是特殊影片
     */
    public String special;

    /**
     * 特效标志
     */
    public String specialIconList;

    public String movieEffect;

    /**
     * Sets only the three reminder fields. specialIconList and movieEffect stay null.
     */
    public Subscribe(String addtime, String timeindex, String special) {
        super();
        if (PatchProxy.isSupport(new Object[]{addtime, timeindex, special}, this, changeQuickRedirect, false,
                "0d61bf99a535b6e0df955bf326b01f4a", 6917529027641081856L,
                new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{addtime, timeindex, special}, this, changeQuickRedirect, false,
                    "0d61bf99a535b6e0df955bf326b01f4a", new Class[]{String.class, String.class, String.class},
                    void.class);
        } else {
            this.addtime = addtime;
            this.timeindex = timeindex;
            this.special = special;
        }
    }

    /**
     * Leaves every field of this class null.
     */
    public Subscribe() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec077c486bca1812ba075d23bd869b54",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ec077c486bca1812ba075d23bd869b54", new Class[0], void.class);
        }
    }

    /**
     * 是否已添加预约提醒，true表示已添加（有addtime），false表示未添加
     */
    public boolean isSubscribeAdded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ebba9daedad6a8919675ecc72d780ea",
                4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6ebba9daedad6a8919675ecc72d780ea", new Class[0], boolean.class)).booleanValue();
        }
        // Decided by addtime alone. timeindex and special play no part.
        return StringUtils2.isNotEmpty(addtime);
    }
}
