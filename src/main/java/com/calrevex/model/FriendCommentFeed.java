package com.calrevex.model;

public class FriendCommentFeed extends CommentFeed {

	/**
	 * Keep this id unchanged so earlier serialized instances still deserialize.
	 */
	private static final long serialVersionUID = -553007405876475583L;
	
	//好友点赞相关字段
    public String totalNum;
    public String totalDesc;
    public String maxNum;//可选
    public String friendLikeDesc;
            
    public String frindCommentDesc;
    /**
     * 是否有新评论
     */
    public boolean isNew = false;
}
