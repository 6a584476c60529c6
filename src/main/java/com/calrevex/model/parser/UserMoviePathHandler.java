package com.calrevex.model.parser;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.calrevex.util.DateUtils;
import unnamed.StringUtils;

/**
 * Builds a CommentFeed with one Comment for each comment element. Child elements fill the fields
 * of the comment that is currently open.
 */
public class UserMoviePathHandler extends CalrevexSAXHandler{
	private Comment comment;
	private CommentFeed commentFeed;
	
	private StringBuffer sb = new StringBuffer();
	private int currState = 0;
	private final int COMMENT_TOPIC = 1;
	private final int COMMENT_COMMENTID = 2;
	private final int COMMENT_TIMEDESC = 3;
	private final int COMMENT_BODY = 4;
	private final int COMMENT_TRANSFERCOUNT = 5;
	private final int COMMENT_MEMBERID = 6;
	private final int COMMENT_RECOMMENDTAG = 7;
	private final int COMMENT_SPOILER = 8;
	private final int COMMENT_NICKNAME = 9;
	private final int COMMENT_ALREADYFLOWER = 10;
	private final int COMMENT_TAG = 11;
	private final int COMMENT_FLOWERNUM = 12;
	private final int COMMENT_REPLYCOUNT = 13;
	private final int COMMENT_FROMFLAG = 14;
	private final int COMMENT_RELATEDID = 15;
	private final int COMMENT_HEADPIC = 16;
	private final int COMMENT_ISBUY = 17;
	private final int COMMENT_TITLE = 18;
	private final int COMMENT_ADDTIME = 19;
	private final int COMMENT_RICHTEXT = 20;
	private final int COMMENT_GENERALMARK = 21;
	private final int COMMENT_RELATEDMAP = 22;
	
	private final int COMMENT_PICTURELIST = 23;
	
	private final int COMMENT_ONLYMARK = 24;
	
	private final int COMMENT_STATUS = 25;
	@Override
	public Feed getFeed() {
		return commentFeed;
	}

	public void startDocument() throws SAXException {
		// A Comment exists before the first comment tag, so field tags that appear outside any
		// comment write into it instead of failing on null.
		comment = new Comment();
		commentFeed = new CommentFeed();
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		String text = new String(ch, start, length);
		sb.append(text);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb = new StringBuffer();
		if ("commentList".equals(localName)) {
			currState = 0;
		}else if ("comment".equals(localName)) {
			currState = 0;
			// Each comment element gets a new object. Reusing one would make every entry added to
			// the feed the same instance.
			comment = new Comment();
		}else if ("topic".equals(localName)) {
			currState = COMMENT_TOPIC;
		}else if ("commentid".equals(localName)) {
			currState = COMMENT_COMMENTID;
		}else if ("timedesc".equals(localName)) {
			currState = COMMENT_TIMEDESC;
		}else if ("body".equals(localName)) {
			currState = COMMENT_BODY;
		}else if ("transfercount".equals(localName)) {
			currState = COMMENT_TRANSFERCOUNT;
		}else if ("memberid".equals(localName)) {
			currState = COMMENT_MEMBERID;
		}else if ("recommendTag".equals(localName)) {
			currState = COMMENT_RECOMMENDTAG;
		}else if ("spoiler".equals(localName)) {
			currState = COMMENT_SPOILER;
		}else if ("nickname".equals(localName)) {
			currState = COMMENT_NICKNAME;
		}else if ("alreadyFlower".equals(localName)) {
			currState = COMMENT_ALREADYFLOWER;
		}else if ("tag".equals(localName)) {
			currState = COMMENT_TAG;
		}else if ("flowernum".equals(localName)) {
			currState = COMMENT_FLOWERNUM;
		}else if ("replycount".equals(localName)) {
			currState = COMMENT_REPLYCOUNT;
		}else if ("fromflag".equals(localName)) {
			currState = COMMENT_FROMFLAG;
		}else if ("relatedid".equals(localName)) {
			currState = COMMENT_RELATEDID;
		}else if ("headpic".equals(localName)) {
			currState = COMMENT_HEADPIC;
		}else if ("isbuy".equals(localName)) {
			currState = COMMENT_ISBUY;
		}else if ("title".equals(localName)) {
			currState = COMMENT_TITLE;
		}else if ("addtime".equals(localName)) {
			currState = COMMENT_ADDTIME;
		}else if ("richtext".equals(localName)) {
			currState = COMMENT_RICHTEXT;
		}else if ("generalmark".equals(localName)) {
			currState = COMMENT_GENERALMARK;
		}else if ("relatedMap".equals(localName)) {
			currState = COMMENT_RELATEDMAP;
		}else if("pictureList".equals(localName)){
			currState = COMMENT_PICTURELIST;
		}else if("onlyMark".equals(localName)){
			currState = COMMENT_ONLYMARK;
		}else if("status".equals(localName)){
			currState = COMMENT_STATUS;
		}else {
			currState = 0;
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The match is case-insensitive. The finished comment is added and the method returns
		// before the switch, so currState is not used here.
		if ("comment".equalsIgnoreCase(localName)) {
			commentFeed.addComment(comment);
			return;
		}else{

		switch (currState){
			case COMMENT_TOPIC:
				comment.topic = sb.toString().trim();
				break;
			case COMMENT_COMMENTID:
				comment.commentid = sb.toString().trim();
				break;
			case COMMENT_TIMEDESC:
				comment.timedesc = sb.toString().trim();
				break;
			case COMMENT_BODY:
				comment.body = sb.toString().trim();
				break;
			case COMMENT_TRANSFERCOUNT:
				comment.transfercount = sb.toString().trim();
				break;
			case COMMENT_MEMBERID:
				comment.memberid = sb.toString().trim();
				break;
			case COMMENT_RECOMMENDTAG:
				comment.setRecommend(sb.toString().trim());
				break;
			case COMMENT_SPOILER:
				String strSpoiler = sb.toString().trim();
				// Only the exact text "1" counts as true. Empty or any other text gives false.
				comment.spoiler = "1".equals(strSpoiler);
				break;
			case COMMENT_NICKNAME:
				comment.nickname = sb.toString().trim();
				break;
			case COMMENT_ALREADYFLOWER:
				comment.alreadyFlower = sb.toString().trim();
				break;
			case COMMENT_TAG:
				comment.tag = sb.toString().trim();
				break;
			case COMMENT_FLOWERNUM:
				// Empty text leaves flowernum at its previous value.
				String flowerNum = StringUtils.normalize(sb.toString());
				if (StringUtils.isNotEmpty(flowerNum))
					comment.flowernum = Integer.valueOf(flowerNum);
				break;
			case COMMENT_REPLYCOUNT:
				String strReplycount = StringUtils.normalize(sb.toString().trim());
				// Text that is not a number is ignored, and replycount keeps its previous value.
				try {
					if (StringUtils.isNotEmpty(strReplycount))
						comment.replycount = Integer.parseInt(strReplycount);
				}catch (Exception e){
				}
				break;
			case COMMENT_FROMFLAG:
				comment.fromflag = sb.toString().trim();
				break;
			case COMMENT_RELATEDID:
				comment.relateid = sb.toString().trim();
				break;
			case COMMENT_HEADPIC:
				comment.logo = sb.toString().trim();
				break;
			case COMMENT_ISBUY:
				String strIsbuy = StringUtils.normalize(sb.toString());
				comment.isbuy = "1".equals(strIsbuy);
				break;
			case COMMENT_TITLE:
				comment.title = sb.toString().trim();
				break;
			case COMMENT_ADDTIME:
				String strAddTime = StringUtils.normalize(sb.toString());
				if (StringUtils.isNotEmpty(strAddTime)) {
					// If parsing fails, addtime stays unchanged, but addTimeStr still gets the raw
					// text.
					Date addDate = DateUtils.parse(strAddTime, "yyyy-MM-dd HH:mm:ss");
					if (addDate != null)
						comment.addtime = addDate.getTime();
					comment.addTimeStr = strAddTime;
				}
	
				break;
			case COMMENT_RICHTEXT:
				// Only "1" maps to 1. Anything else, including empty text, maps to 0.
				comment.richtext =  sb.toString().trim().equals("1") ? 1 : 0;
				break;
			case COMMENT_GENERALMARK:
				comment.generalmark = sb.toString().trim();
				break;
			case COMMENT_RELATEDMAP:
				String strRealatedMap = sb.toString().trim();
				// An error while filling related data is printed and parsing continues with the
				// next element.
				try {
					if (StringUtils.isNotEmpty(strRealatedMap))
						comment.fillRelatedData(strRealatedMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case COMMENT_PICTURELIST:
				String strPictureList = sb.toString().trim();
				// Any JSON error ends the loop. Pictures added before the error stay in the list.
				try {
					if (StringUtils.isNotEmpty(strPictureList)) {
						JSONArray pictureList = new JSONArray(strPictureList);
						for (int i = 0; i < pictureList.length(); i++) {
							// Keeps at most four pictures, indices 0 to 3. An array of 6 adds 4.
							if (i > 3) break;
							JSONObject jsonPicture = pictureList.getJSONObject(i);
							Picture pic = new Picture();
							pic.setPictureUrl(jsonPicture.getString("picture"));
							pic.setHeight(jsonPicture.optInt("height"));
							pic.setWidth(jsonPicture.optInt("width"));
							comment.pictureList.add(pic);
						}
					}
				} catch (Exception e) {
					// nothing
				}
				break;
			case COMMENT_ONLYMARK:
				comment.onlyMark = sb.toString().trim();
				break;
			case COMMENT_STATUS:
				comment.status = sb.toString().trim();
				break;
			default:
				currState = 0;
				break;
			}
			// The reset stops the parent's end tag from writing the same buffer into the last
			// field again.
			currState = 0;
		}
		return;
	
	}

}
