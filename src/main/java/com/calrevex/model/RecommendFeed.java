package com.calrevex.model;

import android.text.TextUtils;

import com.calrevex.model.json.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * data is null until filled, since nothing here creates it.
 */
public class RecommendFeed extends Feed {
    public RecommendFeedData data;

    public static class RecommendAttention {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int size;
        public String star;
        public String movie;
        public String bigLabel;
        public String user;

        /**
         * True only when star, movie, bigLabel and user are all null or empty. size plays no part.
         */
        public boolean isBlank() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "add7b3d938628bbd7aa9c4641f2ef103", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "add7b3d938628bbd7aa9c4641f2ef103", new Class[0], Boolean.TYPE)).booleanValue();
            }
            return TextUtils.isEmpty(this.star) && TextUtils.isEmpty(this.movie) && TextUtils.isEmpty(this.bigLabel) && TextUtils.isEmpty(this.user);
        }

        public RecommendAttention() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32e21187a2b9a4d8347dfdad7c94efcf", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32e21187a2b9a4d8347dfdad7c94efcf", new Class[0], Void.TYPE);
                return;
            }
            // All strings default to "", so a fresh instance counts as blank.
            this.star = "";
            this.movie = "";
            this.bigLabel = "";
            this.user = "";
            this.size = 0;
        }
    }

    public static class RecommendTitle {
        public String biglabel;
        public String movie;
        public String star;
    }

    public static class RecommendData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ArrayList<RecommendActor> star;
        public ArrayList<RecommendMovie> movie;
        public ArrayList<Label> biglabel;

        /**
         * Total item count over the three lists, where a null list counts as 0. For example, star
         * 2, movie 3 and biglabel null give 5.
         */
        public int getSize() {
            int i = 0;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cec0453b01eb668f617b084b1f2c23c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cec0453b01eb668f617b084b1f2c23c", new Class[0], Integer.TYPE)).intValue();
            }
            int i2;
            if (this.star == null) {
                i2 = 0;
            } else {
                i2 = this.star.size();
            }
            if (this.movie == null) {
                i = 0;
            } else {
                i = this.movie.size();
            }
            // starSize holds star plus movie so far. i is then reused for the biglabel size.
            int starSize = i2 + i;
            if (this.biglabel != null) {
                i = this.biglabel.size();
            } else {
                i = 0;
            }
            return i + starSize;
        }

        public RecommendData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e1086d26eb2388648d5c7ae9649b821", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e1086d26eb2388648d5c7ae9649b821", new Class[0], Void.TYPE);
            }
        }
    }

    /**
     * Fields are null until filled, since nothing here sets defaults.
     */
    public static class RecommendFeedData {
        public RecommendTitle title;
        public RecommendData recommendData;
        public String recommendId;
    }
}
