package com.drarevel.android.data.search.vertical;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.domain.base.request.RequestParams;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Contract for the integrated keyword search across several result types.
 */
public interface VerticalSearchRepository {

    Observable<VerticalSearchResult> search(RequestParams<VerticalSearchExtp> requestParams);

    /**
     * Serializable request extras. The defaults are almType 1, searchType 1, refer 0 and
     * isCorrected "true".
     */
    class VerticalSearchExtp implements Serializable {

        @Retention(RetentionPolicy.SOURCE)
        public @interface SearchType {
        }

        public int almType = 1;
        /**
         * Static, so it is shared by all instances and left out of Java serialization.
         */
        public static final Gson gson = new Gson();
        public String keyword;
        public int searchType = 1;
        public int refer = 0;
        public String isCorrected = "true";
        /**
         * Type 4 also carries a subtypes array of {0}, and every other type carries only its code.
         * For example, 4 serializes as {"type":4,"subtypes":[0]} and 1 serializes as {"type":1}.
         */
        public static STypeBaseBean createSTypeBean(int type) {
            if (type == 4) {
                STypeWithSubTypes stype
                        = new STypeWithSubTypes();
                stype.type = type;
                stype.subtypes = new int[]{0};
                return stype;
            }
            STypeBaseBean stype2 = new STypeBaseBean();
            stype2.type = type;
            return stype2;
        }

        /**
         * Display label for a type code. Unknown codes return an empty string.
         */
        public static String getTypeName(int type) {
            switch (type) {
                case 4:
                    return "资讯";
                case 2:
                    return "影院";
                case 6:
                    return "演出";
                case 0:
                    return "影片";
                case 1:
                    return "影人";
                default:
                    return "";
            }
        }

        /**
         * Builds the JSON array sent as the stype parameter. A searchType of -2 yields beans for
         * types 1, 2, 0, 4 and 6. A plain type such as 2 yields [{"type":2}].
         */
        public String toStypeJson() {
            List<STypeBaseBean> stpes = new ArrayList<>();
            if (searchType == -1) {
                int[] listType = {
                        1,
                        2,
                        0,
                        4
                };
                for (int type : listType) {
                    stpes.add(VerticalSearchExtp.createSTypeBean(type));
                }
            } else if (searchType == -2) {
                int[] listType = {
                        1,
                        2,
                        0,
                        4,
                        6
                };
                for (int type : listType) {
                    stpes.add(VerticalSearchExtp.createSTypeBean(type));
                }
            } else {
                stpes.add(VerticalSearchExtp.createSTypeBean(searchType));
            }
            return gson.toJson(stpes);
        }

        @Keep
        public static class STypeWithSubTypes extends STypeBaseBean {
            public int[] subtypes;
        }

        @Keep
        public static class STypeBaseBean {
            public int type;
        }
    }

    class SearchParams {
        public int almType;
        public String keyword;
        public String limit;
        public String offset;
    }
}
