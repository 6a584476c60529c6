package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.ReComment;
import com.calrevex.model.ReCommentFeed;
import com.calrevex.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <pre>
 *  class: ReCommentHandler是解析feedList中的评论的回复信息的
 * 
 * </pre>
 * 
 */
public class ReCommentHandler extends CalrevexSAXHandler {
	/**
	 * Top-level comment of the current entry. When replyList closes, its collected replies are
	 * attached here and this object again receives the field elements.
	 */
	private ReComment feedItemComment;
	private List<ReComment> mReCommentList;

	private ReComment listItemReComment;
	/**
	 * 类型:热门列表 TYPE_LIST_HOT;自定义列表TYPE_LIST_CUSTOM
	 */
	private int TYPE_LIST_HOT = 1;
	private int TYPE_LIST_CUSTOM = 2;
	/**
	 * Stays 0 until reCommentList or reCommentHotList opens. A top-level recomment closed while it
	 * is 0 is added to neither list.
	 */
	private int curListType = 0;

	/**
	 * The switch in endElement uses these values as literal case labels, so renumbering one means
	 * changing its case too.
	 */
	private int RECOMMENT_BODY = 1;
	private int RECOMMENT_MEMBERID = 2;
	private int RECOMMENT_NICKNAME = 3;
	private int RECOMMENT_LOGO = 4;
	private int RECOMMENT_ADDTIME = 5;
	private int RECOMMENT_COMEFROM = 6;
	private int RECOMMENT_COMMENTID = 7;
	private int RECOMMENT_COMMENTBODY = 8;
	private int RECOMMENT_ID = 9;
	private int RECOMMENT_TOMEMBERID = 10;
	private int RECOMMENT_TARGETMEMBERID = 11;
	private int RECOMMENT_FLOWERNUM = 12;
	private int RECOMMENT_FLOWERED = 13;
	private int HOT_ISMORE = 14;

	private ReComment mReComment;
	private ReCommentFeed mReCommentFeed;
	private boolean isReplyList;

	@Override
	public Feed getFeed() {
		return mReCommentFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		mReComment = new ReComment();
		mReCommentFeed = new ReCommentFeed();

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("reCommentList".equals(localName)) {
			if (mReCommentFeed == null) {
				mReCommentFeed = new ReCommentFeed();
			}
			curListType = TYPE_LIST_CUSTOM;
		} else if ("reCommentHotList".equals(localName)) {
			if (mReCommentFeed == null) {
				mReCommentFeed = new ReCommentFeed();
			}
			curListType = TYPE_LIST_HOT;
		} else if ("recomment".equals(localName)) {
			// Inside replyList a recomment is a reply, collected into mReCommentList. Outside it,
			// the recomment is the feed item that owns those replies.
			if (isReplyList) {
				listItemReComment = new ReComment();
				mReComment = listItemReComment;
			} else {
				feedItemComment = new ReComment();
				mReComment = feedItemComment;
			}
		} else if ("body".equals(localName)) {
			curState = RECOMMENT_BODY;
		} else if ("memberid".equals(localName)) {
			curState = RECOMMENT_MEMBERID;
		} else if ("nickname".equals(localName)) {
			curState = RECOMMENT_NICKNAME;
		} else if ("logo".equals(localName)) {
			curState = RECOMMENT_LOGO;
		} else if ("addtime".equals(localName)) {
			curState = RECOMMENT_ADDTIME;
		} else if ("address".equals(localName)) {
			curState = RECOMMENT_COMEFROM;
		} else if ("commentid".equals(localName)) {
			curState = RECOMMENT_COMMENTID;
		} else if ("commentbody".equals(localName)) {
			curState = RECOMMENT_COMMENTBODY;
		} else if ("recommentid".equals(localName)) {
			curState = RECOMMENT_ID;
		} else if ("tomemberid".equals(localName)) {
			curState = RECOMMENT_TOMEMBERID;
		} else if ("targetMemberId".equals(localName)) {
			curState = RECOMMENT_TARGETMEMBERID;
		} else if ("flowernum".equals(localName)) {
			curState = RECOMMENT_FLOWERNUM;
		} else if ("flowered".equals(localName)) {
			curState = RECOMMENT_FLOWERED;
		} else if ("isMore".equals(localName)) {
			curState = HOT_ISMORE;
		} else if ("replyList".equals(localName)) {
			this.isReplyList = true;
			// A fresh list for each replyList, so the replies of one comment never carry over to
			// the next.
			mReCommentList = new ArrayList<ReComment>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if ("recomment".equals(localName)) {
			if (isReplyList) {
				mReCommentList.add(mReComment);
			} else {
				if (curListType == TYPE_LIST_CUSTOM)
					mReCommentFeed.addItem(mReComment);
				else if (curListType == TYPE_LIST_HOT)
					mReCommentFeed.addHotItem(mReComment);
			}

		} else {
			// Restoring mReComment here makes fields that come after replyList land on the outer
			// comment, not on the last reply.
			if ("replyList".equals(localName)) {
				this.isReplyList = false;
				this.feedItemComment.linkRe = this.mReCommentList;
				this.mReComment = this.feedItemComment;
			}
			switch (curState) {
			case 1:
				mReComment.body = StringUtils2.normalize(sb.toString(), null);
				break;
			case 2:
				mReComment.memberid = sb.toString().trim();
				break;
			case 3:
				mReComment.nickname = sb.toString().trim();
				break;
			case 4:
				mReComment.logo = sb.toString().trim();
				break;
			case 5:
				try {
					// Drops the year and seconds, turning yyyy-MM-dd HH:mm:ss into MM-dd HH:mm; a
					// time of 14:05:33 shows as 14:05. Text that does not parse is kept as it is,
					// trimmed.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
					Date d = sdf.parse(sb.toString().trim());
					mReComment.addtime = sdf1.format(d);
				} catch (Exception e) {
					mReComment.addtime = sb.toString().trim();
				}
				break;
			case 6:
				mReComment.comefrom = sb.toString().trim();
				break;
			case 7:
				mReComment.commentid = sb.toString().trim();
				break;
			case 8:
				mReComment.commentbody = sb.toString().trim();
				break;
			case 9:
				mReComment.recommentid = sb.toString().trim();
				break;
			case 10:
				mReComment.tomemberid = sb.toString().trim();
				break;
			case 11:
				mReComment.targetMemberId = sb.toString().trim();
				break;
			case 12:
				// A missing or non-numeric count leaves flowernum untouched.
				try {
					mReComment.flowernum = Integer.valueOf(sb.toString().trim());
				} catch (Exception e) {

				}

				break;
			case 13:
				// Only the text 1 marks it as flowered. Any other value, including empty, gives
				// false.
				mReComment.flowered = "1".equalsIgnoreCase(sb.toString().trim());
				break;
			case 14:
				mReCommentFeed.hotIsMore = "1".equalsIgnoreCase(sb.toString().trim());
				break;
			default:
				curState = 0;
			}
			// Reset after every end tag other than recomment, so the closing tag of an enclosing
			// element does not write into the field set last.
			curState = 0;
		}
	}
}
