package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.io.Serializable;
import java.util.List;

/**
 *      "data": {
 "advlogo": "group5/M00/05/1B/wKgBZ1epoFKAKhTMAAHbr8NJhUg808.jpg",
 "link": "google.com",
 "summary": "this is a 商城",
 "moreUrl":"xxxx",
 "title": "this is a 商城",
 "productList": [
 {
 "productId": "mockProductId",
 "logosize":"",
 "productTit": "productName",
 "productPic": "group5/M00/02/04/wKgBZ1epn-qARhryAAFHsWuiVi8354.jpg",
 "productUrl": "google.com",
 "maxPrice": "100",
 "minPrice": "95"
 },
 ...
 ]
 }
 */


public class CollectMallFeed extends Feed implements Serializable{
    /**
     * Holds the data object shown above; null until set.
     */
    public CollectMallData data;

    /**
     * Serializable because the enclosing feed is, and Java serialization needs every object it
     * reaches to be Serializable.
     */
    public static class CollectMallData implements Serializable{
        public String link;
        public String summary;
        public String title;
        public String advlogo;
        public String moreUrl;
        /**
         * Each element maps one productList entry from the example above.
         */
        public List<ProductListBean> productList;
    }
}
