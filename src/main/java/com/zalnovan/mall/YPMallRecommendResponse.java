package com.zalnovan.mall;

import com.calrevex.model.json.ProductListBean;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class YPMallRecommendResponse extends YPResponse {
    public List<CollectMall> data;

    /**
     * Each entry pairs one ad, with its link and image, with a list of products.
     */
    public static class CollectMall implements UnProguardable {
        public String ad_url;
        public String ad_img;
        public List<ProductListBean> goods_info;
    }
}
