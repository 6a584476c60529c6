package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CommendActListFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CommendAct> mActivityList;//现阶段的活动列表
    public CountInfo mCountInfo;
    public Introduction mIntroduction;
    public List<CommendAct> mHistoryActivity;

    /**
     * Fields stay null until set by callers, and isEmpty treats a null list as empty.
     */
    public CommendActListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b43ee48b1b41e1e89c5ce2db406f567d",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b43ee48b1b41e1e89c5ce2db406f567d", new Class[0], void.class);
        }
    }

    /**
     * The feed is empty only when both the current and the history lists are null or empty. One
     * non-empty list is enough to make it non-empty.
     */
    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5d73636c4b61a2858ab19de7373a1fe",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d5d73636c4b61a2858ab19de7373a1fe", new Class[0], boolean.class);
        }
        return (mActivityList == null || mActivityList.isEmpty()) &&
                (mHistoryActivity == null || mHistoryActivity.isEmpty());
    }
    public static class CountInfo {
        public String mCurTitle;
        public String mHistoryTitle;
    }
    public static class Introduction {
        public String mIntroductionLogo;
        /**
         * Height and width stay 0 when not set.
         */
        public int mIntroductionHeight;
        public int mIntroductionWidth;
    }

}
