package com.calrevex.model;

public class MessageTopFeed extends Feed {

	public String titleComment;//实时通知标题
	public String conComment;//实时通知内容
	public int unreadComment;//未读
	
	public String titleInteraction;//消息交互标题
	public String conInteraction;//消息交互内容
	public int unreadInteraction;//未读
	
	public String titleRecommend;//信息推荐标题
	public String conRecommend;//信息推荐内容
	public int unreadRecommend;//未读
	
	public String titleShow;//热映推送标题
	public String conShow;//热映推送内容
	public int unreadShow;
	
	public String titleNotification;//通知消息标题
	public String conNotification;//通知消息内容
	public int unreadNotification;//未读
	
	/**
	 * Adds all five unread counters, including unreadShow.
	 */
	public int getTotalCount(){
		return unreadComment + unreadInteraction + unreadRecommend + unreadShow + unreadNotification;
	}
	
	/**
	 * Badge text: empty for a total of zero or below, the number for 1 to 99, and "99+" above. For
	 * example, 150 gives "99+".
	 */
	public String getStrTotalCount(){
		String badge = "";
		int c = getTotalCount();
		if(c > 0 && c <= 99){
			badge = c + "";
		} else if(c > 99){
			badge = "99+";
		}
		return badge;
	}
	
/**----------------深拷贝MessageTopFeed----------------*/
	public MessageTopFeed getMessageTopFeed(){
		// Copies only the fields declared in this class. Strings are immutable, so copying the
		// fields is enough. Inherited Feed state stays as a fresh instance has it.
		MessageTopFeed messageTopFeed = new MessageTopFeed();
		messageTopFeed.conComment =this.conComment;
		messageTopFeed.conInteraction = this.conInteraction;
		messageTopFeed.conRecommend = this.conRecommend;
		messageTopFeed.conNotification = this.conNotification;
		messageTopFeed.conShow = this.conShow;
		messageTopFeed.titleComment = this.titleComment;
		messageTopFeed.titleInteraction = this.titleInteraction;
		messageTopFeed.titleRecommend = this.titleRecommend;
		messageTopFeed.titleNotification = this.titleNotification;
		messageTopFeed.titleShow = this.titleShow;
		messageTopFeed.unreadComment = this.unreadComment;
		messageTopFeed.unreadInteraction = this.unreadInteraction;
		messageTopFeed.unreadRecommend = this.unreadRecommend;
		messageTopFeed.unreadNotification = this.unreadNotification;
		messageTopFeed.unreadShow = this.unreadShow;
		
	    return messageTopFeed;
	}
	
}
