package com.calrevex.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip XML elements not mapped here. Fields with required = false
 * are left untouched when their element is absent.
 */
@Root(name = "module" ,strict = false)
public class MovieDetailTab implements Serializable {

	private static final long serialVersionUID = -6535955429706290097L;
	@Element(name = "id" ,required = false)
	public String id;
	@Element(name = "name" ,required = false)
	public String name;
	
	@Element(name = "type" ,required = false)
	public String type;
	@Element(name = "firstWeek" ,required = false)
	public String firstWeekData;
	/**
	 * The XML element showDays feeds startDay. The annotation name, not the field name, must match
	 * the payload.
	 */
	@Element(name = "showDays" ,required = false)
	public String startDay;
	@Element(name = "today" ,required = false)
	public String todayData;
	@Element(name = "total" ,required = false)
	public String totalData;
	
	@Element(name = "todayRank" ,required = false)
	public String todayRank;
	
	@Element(name = "needRed" ,required = false)
	public String needRed;
	@Element(name = "boxofficeLink" ,required = false)
	public String boxofficeLink;
	
	@Element(name = "yesterday" ,required = false)
	public String yesterdayData;
	
	/**
	 * Parsed from itemList entries, each read as a TabItem.
	 */
	@ElementList(name = "itemList" ,required = false)
	public List<TabItem> items;

	public MovieDetailTab(){
		items = new ArrayList<MovieDetailTab.TabItem>();
	}
	
	public List<TabItem> getTabItemList(){
		return items;
	}
	
	public void addItem(TabItem tabItem){
		items.add(tabItem);
	}
	
	/**
	 * Throws for an index outside 0 to size-1.
	 */
	public TabItem getTabItem(int index){
	    return items.get(index);
	}
	
	/**
	 * Only this accessor tolerates a null list. getTabItem and addItem would throw.
	 */
	public int getTabItemCount(){
		if(items == null) return 0;
		int c = items.size();
	    return c ;
	}
	
	@Root(name = "item", strict = false)
	public static class TabItem implements Serializable{
        private static final long serialVersionUID = 5667933918284579254L;

		/**
		 * TabItem strings start as "", not null, when never set.
		 */
		@Element(name = "key" ,required = false)
		public String key = "";
		@Element(name = "value" ,required = false)
		public String value= "";
		@Element(name = "img" ,required = false)
		public String img= "";
		
		/**
		 * These three fields are not mapped from XML. Only initTabImg fills them from img.
		 */
		public String imgUrl="";
		public int imgWidth=0;
		public int imgheight=0;
		
		@Element(name = "hrefUrl" ,required = false)
		public String url = "";
		
		@Element(name = "text" ,required = false)
		public String text = "";
		@Element(name = "desc" ,required = false)
		public String desc = "";
		
		@Element(name = "content" ,required = false)
		public String content = "";
		@Element(name = "iconType" ,required = false)
		public String iconType = "";
		@Element(name = "releaseDateDesc" ,required = false)
		public String releaseDateDesc = "";
		@Element(name = "icon" ,required = false)
		public String icon = "";
		
		@Element(name = "title" ,required = false)
		public String title = "";
		@Element(name = "otherCountry" ,required = false)
		public String otherCountry = "";
		
		@Element(name = "subType" ,required = false)
		public String subType = "";
		@Element(name = "score" ,required = false)
		public String score = "";
		
		@Element(name = "source" ,required = false)
		public String source = "";
		@Element(name = "titleIcon" ,required = false)
		public String titleIcon = "";
		@Element(name = "contentIcon" ,required = false)
		public String contentIcon = "";
		
		@Element(name = "link" ,required = false)
		public String link = "";
		
		@Element(name = "yesterdayStatus" ,required = false)
		public String yesterdayStatus = "";
		
		/**
		 * img holds a JSON object, for example {"url":"a.jpg","width":300,"height":200}, giving
		 * imgUrl "a.jpg", 300 and 200. On any failure the fields keep their earlier values. If url
		 * parses but width fails, only imgUrl changes.
		 */
		public void initTabImg(){
			if(!TextUtils.isEmpty(img)){
				try {
					JSONObject jsonImg = new JSONObject(img);
					imgUrl = jsonImg.getString("url");
					imgWidth = jsonImg.getInt("width");
					imgheight = jsonImg.getInt("height");
				} catch (Exception e) {
				}
			}
		}
		
	}
}
