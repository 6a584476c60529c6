package com.calrevex.model;

import android.text.TextUtils;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 封装评过的影片信息
 */
public class MarkMovie implements Serializable {
    public List<WalaComment> commentList;
    public String logo;
    public String movieScore;
    public String moviename;
    public int num;
    public String mobilePath;

    public int movieid;

    /**
     * Comment record for one member. Only the first entry of userMark is consulted when building a
     * url.
     */
    public static class WalaComment implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String memLogo;
        public String nickName;
        public int memberid;
        public List<Mark> userMark;
        public float walaScore;

        public WalaComment() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "2da10a05df8d6223bf000cc757c47bb5",
                    6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false,
                        "2da10a05df8d6223bf000cc757c47bb5", new Class[0],
                        Void.TYPE);
            }
        }

        /**
         * 第一个用户标签的url拼接在basicPath之后返回，没有则返回null
         */
        public String getUrl(String basicPath) {
            if (PatchProxy.isSupport(new Object[]{basicPath}, this,
                    changeQuickRedirect, false,
                    "87d747e092cffc31f34a86e6f72101a3", 4611686018427387904L,
                    new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(
                        new Object[]{basicPath}, this, changeQuickRedirect,
                        false, "87d747e092cffc31f34a86e6f72101a3",
                        new Class[]{String.class}, String.class);
            } else if (TextUtils.isEmpty(basicPath)
                    || DensityUtil.isEmpty(this.userMark)) {
                return null;
            } else {
                // Only the first mark is used, even when the list holds several.
                String url = this.userMark.get(0).url;
                // Plain concatenation with no separator added: "a/" and "b.png" give "a/b.png",
                // while "a" and "b.png" give "ab.png".
                return TextUtils.isEmpty(url) ? null : basicPath + url;
            }
        }
    }

    /**
     * No field has an initializer, so the object fields start null and id and sort start 0.
     */
    public static class Mark implements Serializable {
        public int id;
        public int[] code;
        public String lableName;
        public String picweight;
        public String picwidth;
        public int sort;
        public String url;
    }
}
