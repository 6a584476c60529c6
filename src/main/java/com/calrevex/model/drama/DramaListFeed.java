package com.calrevex.model.drama;

import com.calrevex.model.CommonModel;
import com.calrevex.util.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取演出列表Feed
 * 
 */
public class DramaListFeed extends YPResponse implements CommonModel, Serializable  {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 7965023468912581592L;

	/**
	 * 演出列表
	 */
	@SerializedName("data")
    public List<Drama> mListDrama;
    /**
	 * 分页信息
	 */
    @SerializedName("paging")
	public DramaInfo dramaInfo;

	/**演出总数*/
	private int total;
	public DramaListFeed () {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f71acad66b2cefa3cd8e03334896d9a1", 6917529027641081856L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f71acad66b2cefa3cd8e03334896d9a1", new Class[0], Void.TYPE);
        	return;
		}
	    // Starts empty so that addDrama and afterAnalyze work when nothing has been added.
	    mListDrama = new ArrayList<Drama>();
    }

    public void addDrama(Drama drama) {
        if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "9f1dc2e6cb3e35c0afc1a89f07ddafb0", 4611686018427387904L, new Class[]{Drama.class}, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "9f1dc2e6cb3e35c0afc1a89f07ddafb0", new Class[]{Drama.class}, Void.TYPE);
        	return;
		}
        // Null dramas are ignored.
        if (drama != null) {
            mListDrama.add(drama);
        }
    }

    public List<Drama> getDramaList() {
        return mListDrama;
    }
    
    /**
     * 设置筛选的总条数
     * @param total
     */
    public void setTotal(int total) {
    	this.total = total;
    }

    public int getTotal() {
    	return this.total;
	}
	
    // 分页模型
    @SuppressWarnings("serial")
    public class DramaInfo implements Serializable {

        @SerializedName("pageSize")
        public Integer pageSize;

        @SerializedName("pageNo")
        public Integer pageNo;

        @SerializedName("totalHits")
        public Integer totalHits;

        @SerializedName("search_time")
        public String search_time;

        /**
         * Filled by afterAnalyze from pageNo, pageSize and totalHits.
         */
        public String page;
        public String per_page;
        public String total;

        public boolean hasMore;// 是否有更多数据
    }

	@Override
	public void afterAnalyze() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5226710854025066115d8f5e44adef4", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5226710854025066115d8f5e44adef4", new Class[0], Void.TYPE);
			return;
		}

		if (mListDrama == null) {
			mListDrama = new ArrayList<Drama>();
		}
		int iSize = mListDrama.size();
		for (int i = 0; i < iSize; i++) {
			Drama drama = mListDrama.get(i);
			// 根据time_layout 初始化兼容字段releasedate ，enddate
			if (StringUtil.isNotEmpty(drama.time_layout)) {
				if (drama.time_layout.contains("至")) {
					// Splits at the first "至". "A至B" gives releasedate "A" and enddate "B".
					int j = drama.time_layout.indexOf("至");
					drama.releasedate = drama.time_layout.substring(0, j);
					drama.enddate = drama.time_layout.substring(j + 1, drama.time_layout.length());
				} else {
					drama.releasedate = drama.time_layout;
					drama.enddate = drama.time_layout;
				}
			}

			//兼容原有逻辑,如果有 最大最小价格，那么 prices 字段也拼成i最大最小字符串
			if(StringUtil.isNotEmpty(drama.priceRange)) {
				if (drama.priceRange.contains("-")) {
					// Splits at the first "-". "80-680" gives prices "80,680".
					int j = drama.priceRange.indexOf("-");
					drama.minPreice = drama.priceRange.substring(0, j);
					drama.maxPrice = drama.priceRange.substring(j + 1, drama.priceRange.length());
					drama.prices = drama.minPreice + "," + drama.maxPrice;
				} else{
					drama.minPreice = drama.priceRange;
					drama.maxPrice = drama.priceRange;
					drama.prices = drama.maxPrice;
				}
			}
			if (drama.performanceLabelVO != null) {
				drama.sellstate = String.valueOf(drama.performanceLabelVO.saleLabel);
			}
			//兼容逻辑
			drama.dramaid = String.valueOf(drama.performanceId);
			drama.citycode = String.valueOf(drama.cityId);
			drama.vote_type = String.valueOf(drama.seatType);
			if(StringUtil.isEmpty(drama.modular_type)){
				drama.modular_type = "0";
			}
			// lowestPrice fills the minimum only when priceRange gave none.
			if(StringUtil.isEmpty(drama.minPreice)) {
				drama.minPreice = String.valueOf(drama.lowestPrice);
			}
			try {
				drama.order_limit = Integer.valueOf(drama.inventoryCount);
			} catch (NumberFormatException e) {
			}
			Drama.Venue venue = new Drama.Venue();
			venue.setId(String.valueOf(drama.shopId));
			venue.setName(drama.theatrenames);
			venue.setAddr(drama.theatreaddress);
			venue.setCoordinate(drama.lat + "," + drama.lng);
			drama.setVenue(venue);

			if(drama.videos!=null && drama.videos.size()>0) {
				drama.videourl  = drama.videos.get(0).getUrl();
				drama.appTopPic = drama.videos.get(0).getImage();
			}
			if(StringUtil.isEmpty(drama.appTopPic) && drama.pictures!=null)
			{
				if(drama.pictures.size()>0){
					drama.appTopPic = drama.pictures.get(0).getImage();
				}
			}
		}
		// A missing pageNo, pageSize or totalHits becomes the string "null", since String.valueOf
		// is called on a null Integer.
		if(dramaInfo!=null) {
			dramaInfo.page      = String.valueOf(dramaInfo.pageNo);
			dramaInfo.per_page  = String.valueOf(dramaInfo.pageSize);
			dramaInfo.total     = String.valueOf(dramaInfo.totalHits);
		}
	}
}
