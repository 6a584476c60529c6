package com.calrevex.model.parser;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommentItem;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.views.vote.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.calrevex.util.DateUtils;
import unnamed.LogoUtils;
import unnamed.StringUtils;

/**
 * SAX handler that builds a CommentFeed from comment-list XML. Each "comment" element becomes one
 * Comment. Each "pkData" or "tagData" block also becomes a Comment, with a VoteInfo holding its
 * vote items and members.
 */
public class CommentListHandler extends CalrevexSAXHandler {
	private Comment comment;
	private CommentFeed commentFeed;
	private ReComment reComment;
	/**
	 * State codes that startElement picks from the tag name and endElement switches on. The values
	 * must stay distinct, and 0 means the text of the current element is ignored.
	 */
	private final int COMMENT_COMMENTID = 1;
	private final int COMMENT_BODY = 2;
    private final int COMMENT_MEMBERID = 3;
    private final int COMMENT_NICKNAME = 4;
    private final int COMMENT_TAG = 5;
    private final int COMMENT_RELATEDID = 6;
    private final int COMMENT_TRANSFERID = 7;
    private final int COMMENT_TRANSFERNICKNAME = 8;
    private final int COMMENT_TRANSFERMEMBERID = 9;
    private final int COMMENT_TRANSFERBODY = 10;
    private final int COMMENT_TRANSFERLOGO = 11;
    private final int COMMENT_TRANSFERPICTURE = 19;
    private final int COMMENT_LOGO = 12;
    private final int COMMENT_ADDRESS = 13;
    private final int COMMENT_ISBUY = 14;
    private final int COMMENT_ADDTIME = 15;
    private final int COMMENT_REPLYCOUNT = 16;
    private final int COMMENT_TRANSFERCOUNT = 17;
    private final int COMMENT_PICTURE = 18;
    private final int COMMENT_POINTX = 20;
    private final int COMMENT_POINTY = 21;
    private final int COMMENT_PICTURELIST = 22;
    private final int COMMENT_TANSFERSMALLPICTURE = 23;
    private final int COMMENT_MIDDLEPICTURE = 24;
    private final int COMMENT_TRANSFERMIDDLEPICTURE = 25;
    private final int COMMENT_CODE = 26;
    private final int COMMENT_ERROR = 27;
    private final int COMMENT_GENERALMARK = 28;
    private final int COMMENT_FLOWERNUM = 29;
    private final int COMMENT_TIMEDESC = 30;
    private final int COMMENT_FMHEADPICS = 31;
    private final int COMMENT_TITLE = 32;
    private static final int COMMENT_SPOILER = 33;
    private final int COMMENT_ISMINE  = 34;

    private final int RE_COMMENT_ID = 51;
    private final int RE_COMMENT_MEMBER_ID = 52;
    private final int RE_COMMENT_NICKNAME = 53;
    private final int RE_COMMENT_LOGO = 54;
    private final int RE_COMMENT_BODY = 55;
    private final int RE_COMMENT_ADDTIME = 56;
    private final int RE_COMMENT_ADDRESS = 57;
    private final int RE_COMMENT_TAG = 58;
    
    private final int COMMENT_BODY_XML = 59;
    private final int COMMENT_RICHTEXT = 60;
    
    //vote & favorite&pk
    private final int VOTE_FLOWNUMSUM = 61;
    private final int VOTE_CHOOSELIKEYOU = 62;
    private final int VOTE_TAG_TYPE = 63;
    private final int VOTE_TAG_ID = 64;
    private final int VOTE_TAG_TITLE = 65;
    private final int VOTE_FLOWERNUM = 66;
    private final int VOTE_MEMBERID = 67;
    private final int VOTE_HEADPIC = 68;
    private final int VOTE_SEX = 69;
    private final int VOTE_NICKNAME = 70;
    private final int VOTE_STATUS = 72;
    private final int COMMENT_STATUS = 73;
    private final int COMMENT_MOBILE = 74;
    
    private VoteItemInfo voteItemInfo;
    private UserInfo userInfo;

    /**
	 * 页面记录当前的状态
	 */
	private int currentstate = 0;
	/**
	 * Text of the element being read. It is reset at every start tag, so endElement only sees text
	 * collected since the innermost start tag.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Stays true from a "recomment" start tag to its end tag, so body, memberid, nickname,
	 * headpic, logo and addtime inside it go to the reply rather than the comment.
	 */
	private boolean isReComment = false;
	//是否是投票相关
	private boolean vote = false;
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calrevex.model.parser.CalrevexSAXHandler#getFeed()
	 */
	@Override
	public Feed getFeed() {
		// Null until startDocument has run.
		return commentFeed;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String s = new String(ch, start, length);
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		sb.append(s);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument() throws SAXException {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("comment")) {
			comment.updateVoteInfo();
			commentFeed.addComment(comment);
		} else if (localName.equals("recomment")) {
			// The reply takes the id of the comment it sits inside, whatever its own XML holds.
			reComment.commentid = comment.commentid; //ensure that reComment got the correct Commentid
			comment.addRecommentItem(reComment);
			// Later fields with shared names (body, nickname, addtime) go back to the outer
			// comment.
			isReComment = false;
		} else if(localName.equals("pkData")||localName.equals("tagData")){
			// A vote block is added to the feed as one Comment. Clearing vote afterwards makes
			// later "tag" elements plain comment tags again.
			comment.voteInfo.setOriginVoteId(comment.voteInfo.getVotedId());
			commentFeed.addComment(comment);
			vote = false;
		} else if(vote && localName.equals("tag")) {//votetag
			VoteInfo vi = comment.voteInfo;
			if(vi != null) {
				List<VoteItemInfo> items = vi.getContents();
				if(items != null) {
					//将status==1的放在前面，其余的放在后面
					if("1".equals(voteItemInfo.getStatus())) {
						// The contents list only exists after a "movieTagList" start tag. Without
						// it the item is dropped.
						items.add(0, voteItemInfo);
					} else {
						items.add(voteItemInfo);
					}
				}
			}
		} else if(vote && localName.equals("member")) {//member
			// Members are kept only after a "userInfo" start tag has created the list.
			if(comment.voteInfo!=null && comment.voteInfo.getMemberList()!=null)
				comment.voteInfo.getMemberList().add(userInfo);
		} else {
			String res;
			switch (currentstate) {
			case COMMENT_COMMENTID:
				res = StringUtils.cleanText(sb.toString());
				comment.commentid = res;
				break;
			case COMMENT_BODY:
				res =StringUtils.cleanTextWithDefault(sb.toString(), null);
				comment.body = res;
				break;
			case COMMENT_MEMBERID:
				res =StringUtils.cleanText(sb.toString());
				comment.memberid = res;
				break;
			case COMMENT_NICKNAME:
				res =StringUtils.cleanText(sb.toString());
				comment.nickname = res;
				break;
			case COMMENT_TAG:
				res =StringUtils.cleanText(sb.toString());
				comment.tag = res;
				break;
			case COMMENT_RELATEDID:
				res =StringUtils.cleanText(sb.toString());
				comment.relateid = res;
				break;
			case COMMENT_TRANSFERID:
				res =StringUtils.cleanText(sb.toString());
				comment.transferid = res;
				break;
			case COMMENT_TRANSFERNICKNAME:
				res =StringUtils.cleanText(sb.toString());
				comment.transfernickname = res;
				break;
			case COMMENT_TRANSFERMEMBERID:
				res =StringUtils.cleanText(sb.toString());
				comment.transfermemberid = res;
				break;
			case COMMENT_TRANSFERBODY:
				res =StringUtils.cleanTextWithDefault(sb.toString(), null);
				comment.transferbody = res;
				break;
			case COMMENT_TRANSFERLOGO:
				res =StringUtils.cleanText(sb.toString());
				comment.transferlogo = res;
				break;
			case COMMENT_TRANSFERPICTURE:
				res =StringUtils.cleanText(sb.toString());
				comment.transferpicture = res;
				break;
			case COMMENT_LOGO:
				res = StringUtils.cleanText(sb.toString());
				// The logo suffix is appended to whatever cleanText returns.
				comment.logo=  res + LogoUtils.getLogoSuffix();
				break;
			case COMMENT_ADDRESS:
				res = StringUtils.cleanText(sb.toString());
				comment.address = res;
				break;
			case COMMENT_ISBUY:
				res = StringUtils.cleanText(sb.toString());
				comment.isbuy = "1".equals(res);
				break;
			case COMMENT_ADDTIME:
				res = StringUtils.cleanText(sb.toString());
				// An empty addtime leaves both addtime fields untouched. addTimeStr keeps the raw
				// text, in the "yyyy-MM-dd HH:mm:ss" form.
				if (StringUtils.hasText(res)) {
					Date date = DateUtils.parseDate(res,
							"yyyy-MM-dd HH:mm:ss");
					comment.addtime = date.getTime();
					comment.addTimeStr = res;
				}
				break;
			case COMMENT_RICHTEXT:
				// Only the text "1" gives 1. Any other value, including empty, gives 0.
				comment.richtext = sb.toString().trim().equals("1")?1:0;
				break;
			case COMMENT_BODY_XML:
				res = sb.toString().trim();
				// bodyxml holds a nested XML document, parsed separately into rich-text items.
				comment.itemList = parseComment(res);
				break;
			case COMMENT_REPLYCOUNT:
				res = StringUtils.cleanText(sb.toString());
				try {
					// Empty or non-numeric counts leave replycount at its previous value.
					if (StringUtils.hasText(res)) {
						comment.replycount = Integer.parseInt(res);
					}
				}catch (Exception e) {
				}
				break;
			case COMMENT_TRANSFERCOUNT:
				res = StringUtils.cleanText(sb.toString());
				comment.transfercount =res;
				break;
			case COMMENT_PICTURE:
				comment.picture = StringUtils.cleanText(sb.toString());
				break;
			case COMMENT_POINTX:
				comment.pointx = sb.toString().trim();
				break;
			case COMMENT_POINTY:
				comment.pointy = sb.toString().trim();
				break;
			case COMMENT_PICTURELIST:
				String value = sb.toString().trim();
				try{
					if(StringUtils.hasText(value)){
						JSONArray ja = new JSONArray(value);
						// At most four pictures are kept (indexes 0 to 3). An array of six yields
						// four. A missing width or height becomes 0.
						for(int i = 0; i < ja.length() && i <= 3 ; i ++){
							JSONObject jo = ja.getJSONObject(i);
							Picture picture = new Picture();
							picture.setPictureUrl(jo.getString("picture"));
							picture.setHeight(jo.optInt("height"));
							picture.setWidth(jo.optInt("width"));
							comment.pictureList.add(picture);
						}
					}
				}catch(Exception e){
					
				}
				break;
			case COMMENT_TANSFERSMALLPICTURE:
				comment.tansfersmallpicture = sb.toString().trim();
				break;
			case COMMENT_MIDDLEPICTURE:
				comment.middlepicture = sb.toString().trim();
				break;
			case COMMENT_TRANSFERMIDDLEPICTURE:
				comment.transfermiddlepicture = sb.toString().trim();
				break;
			case COMMENT_CODE:
				commentFeed.code = sb.toString().trim();
				break;
			case COMMENT_ERROR:
				commentFeed.error = sb.toString().trim();
				break;
			case COMMENT_GENERALMARK:
				comment.generalmark = sb.toString().trim();
				try {
					// The raw text is always kept. The float is set only when it parses, for
					// example "8.5" gives 8.5f.
					if (StringUtils.hasText(comment.generalmark)) {
						comment.generalmarkInt = Float
								.valueOf(comment.generalmark);
					}
				} catch (Exception e) {
				}
				break;
			case COMMENT_FLOWERNUM:
				String flowerNum = StringUtils.cleanText(sb.toString().trim());
				if (StringUtils.hasText(flowerNum)) {
					comment.flowernum = Integer.valueOf(flowerNum);
				}
				break;
			case COMMENT_TIMEDESC:
				comment.timedesc = sb.toString().trim();
				break;
			case COMMENT_FMHEADPICS:
				String fmHeadPics = sb.toString().trim();
				if (StringUtils.hasText(fmHeadPics)) {
					// Comma-separated heads, for example "a.jpg,b.jpg" gives two entries. Trailing
					// empty parts are dropped by split, so "a,b," also gives two.
					String s[] = fmHeadPics.split(",");
					if (s != null && s.length != 0) {
						Vector<String> vector = new Vector<String>();
						for (int i = 0; i < s.length; i++) {
							vector.add(s[i]);
						}
						comment.fmHeadPics = vector;
					}
				}
				break;
			case COMMENT_TITLE:
				comment.title = sb.toString().trim();
				// Inside a vote block the title also becomes the vote title.
				if(comment.voteInfo != null)
					comment.voteInfo.setTitle(sb.toString().trim());
				break;
			case COMMENT_SPOILER:
				String spoiler = sb.toString().trim();
				comment.spoiler = "1".equals(spoiler);
				break;
			case COMMENT_ISMINE:
				String myselfFlg = sb.toString().trim();
				comment.myselfFlg = "1".equals(myselfFlg);
				break;
			case RE_COMMENT_ID:
				reComment.recommentid = sb.toString().trim();
				break;
			case RE_COMMENT_MEMBER_ID:
				reComment.memberid = sb.toString().trim();
				break;
			case RE_COMMENT_NICKNAME:
				reComment.nickname = sb.toString().trim();
				break;
			case RE_COMMENT_LOGO:
				reComment.logo = sb.toString().trim();
				break;
			case RE_COMMENT_BODY:
				reComment.body = sb.toString().trim();
				break;
			case RE_COMMENT_ADDTIME:
				reComment.addtime = sb.toString().trim();
				break;
			case RE_COMMENT_ADDRESS:
				reComment.address = sb.toString().trim();
				break;
			case RE_COMMENT_TAG:
				res = StringUtils.cleanText(sb.toString());
				// recommendTag is stored on the comment, even inside a reply.
				comment.setRecommend(res);
				break;
			case VOTE_FLOWNUMSUM:
				try{
					// A non-numeric total leaves the vote total unchanged.
					int _res = Integer.parseInt(sb.toString().trim());
					if(comment.voteInfo != null) {
						comment.voteInfo.setTotalNum(_res);
					}
				}catch (Exception e) {
					
				}
				break;
			case VOTE_CHOOSELIKEYOU:
				if(comment.voteInfo != null) {
					comment.voteInfo.setSameNum(sb.toString().trim());
				}
				break;
			case VOTE_TAG_TYPE:
				//无用
				break;
			case VOTE_TAG_ID:
				if(voteItemInfo != null)
					voteItemInfo.setId(sb.toString().trim());
				break;
			case VOTE_TAG_TITLE:
				if(voteItemInfo != null)
					voteItemInfo.setSubject(sb.toString().trim());
				break;
			case VOTE_FLOWERNUM:
				if(voteItemInfo != null) {
					try{
						int _res = Integer.parseInt(sb.toString().trim());
						voteItemInfo.setNumber(_res);
					}catch (Exception e) {
					
					}
				}
				break;
			case VOTE_MEMBERID:
				if(userInfo != null) {
					userInfo.setMemberId(sb.toString().trim());
				}
				break;
			case VOTE_HEADPIC:
				if(userInfo != null) {
					userInfo.setHeadPic(sb.toString().trim());
				}
				break;
			case VOTE_SEX:
				if(userInfo != null) {
					userInfo.setSex(sb.toString().trim());
				}
				break;
			case VOTE_NICKNAME:
				if(userInfo != null) {
					userInfo.setNickName(sb.toString().trim());
				}
				break;
			case VOTE_STATUS:
				if(voteItemInfo != null) {
					voteItemInfo.setStatus(sb.toString().trim());
				}
				break;
			case COMMENT_STATUS:
					comment.status=sb.toString().trim();
					break;
			case COMMENT_MOBILE:
					comment.mobile=sb.toString().trim();
					break;
			default:
				break;
			}
			// Reset after every leaf, so text of an element that sets no state is ignored.
			currentstate = 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	public void startDocument() throws SAXException {
		comment = new Comment();
		commentFeed = new CommentFeed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Every start tag discards earlier text, including text of a parent before its first
		// child.
		sb = new StringBuffer();
		if ("data".equals(localName))
			currentstate = 0;
		else if ("comment".equals(localName)) {
			comment = new Comment();
		} else if ("reCommentList".equals(localName)) {
			// Needs an open comment, since it initialises the reply list of the current one.
			comment.initReCommentList();
		} else if ("recomment".equals(localName)) {
			this.reComment = new ReComment();
			isReComment = true;
		}else if ("commentid".equals(localName)) {
			currentstate = COMMENT_COMMENTID;
		} else if ("body".equals(localName)) {
			// The same tag name maps to the reply or the comment depending on isReComment.
			if (isReComment) {
				currentstate = RE_COMMENT_BODY;
			} else {
				currentstate = COMMENT_BODY;
			}
		} else if ("memberid".equals(localName)) {
			if (isReComment) {
				currentstate = RE_COMMENT_MEMBER_ID;
			} else {
				currentstate = COMMENT_MEMBERID;
			}
		} else if ("nickname".equals(localName)) {
			if (isReComment) {
				currentstate = RE_COMMENT_NICKNAME;
			} else {
				currentstate = COMMENT_NICKNAME;
			}
		} else if ("tag".equals(localName)) {
			// Inside a vote block "tag" wraps one vote item, whose fields come from tagId,
			// tagTitle, flowerNum and tagStatus. It sets no state of its own.
			if(vote) {
				voteItemInfo = new VoteItemInfo();
			} else {
				currentstate = COMMENT_TAG;
			}
		}  else if ("recommendTag".equals(localName)) {
			currentstate = RE_COMMENT_TAG;
		} else if ("relatedid".equals(localName)) {
			currentstate = COMMENT_RELATEDID;
		} else if ("transferid".equals(localName)) {
			currentstate = COMMENT_TRANSFERID;
		} else if ("transfermemberid".equals(localName)) {
			currentstate = COMMENT_TRANSFERMEMBERID;
		} else if ("transferbody".equals(localName)) {
			currentstate = COMMENT_TRANSFERBODY;
		} else if ("transfernickname".equals(localName)) {
			currentstate = COMMENT_TRANSFERNICKNAME;
		} else if ("transferlogo".equals(localName)) {
			currentstate = COMMENT_TRANSFERLOGO;
		} else if ("transferpicture".equals(localName)) {
			currentstate = COMMENT_TRANSFERPICTURE;
		} else if ("headpic".equals(localName)) {
			if (isReComment) {
				currentstate = RE_COMMENT_LOGO;
			} else {
				currentstate = COMMENT_LOGO;
			}
		} else if ("fromflag".equals(localName)) {
			currentstate = COMMENT_ADDRESS;
		} else if ("isbuy".equals(localName)) {
			currentstate = COMMENT_ISBUY;
		} else if ("addtime".equals(localName)) {
			if (isReComment) {
				currentstate = RE_COMMENT_ADDTIME;
			} else {
				currentstate = COMMENT_ADDTIME;
			}
		} else if ("picture".equals(localName)) {
			currentstate = COMMENT_PICTURE;

		} else if ("replycount".equals(localName)) {
			currentstate = COMMENT_REPLYCOUNT;
		} else if ("transfercount".equals(localName)) {
			currentstate = COMMENT_TRANSFERCOUNT;
		} else if ("pointx".equals(localName)) {
			currentstate = COMMENT_POINTX;
		} else if ("pointy".equals(localName)) {
			currentstate = COMMENT_POINTY;
		} else if ("pictureList".equals(localName)) {
			currentstate = COMMENT_PICTURELIST;
		} else if ("tansfersmallpicture".equals(localName)) {
			currentstate = COMMENT_TANSFERSMALLPICTURE;
		} else if ("middlepicture".equals(localName)) {
			currentstate = COMMENT_MIDDLEPICTURE;
		} else if ("transfermiddlepicture".equals(localName)) {
			currentstate = COMMENT_TRANSFERMIDDLEPICTURE;
		} else if ("fmHeadPic".equals(localName)) {
			currentstate = COMMENT_FMHEADPICS;
		} else if ("code".equals(localName)) {
			currentstate = COMMENT_CODE;
		} else if ("error".equals(localName)) {
			currentstate = COMMENT_ERROR;
		} else if ("generalmark".equals(localName)) {
			currentstate = COMMENT_GENERALMARK;
		} else if ("flowernum".equals(localName)) {
			currentstate = COMMENT_FLOWERNUM;
		} else if ("timedesc".equals(localName)) {
			// Inside a reply the state stays as the previous end tag left it (0), so reply
			// timedesc is ignored.
			if (!isReComment) {
				currentstate = COMMENT_TIMEDESC;
			}
		} else if ("recommentid".equals(localName)) {
			currentstate = RE_COMMENT_ID;
		} else if ("title".equals(localName)) {
			currentstate = COMMENT_TITLE;
		} else if ("logo".equals(localName)) {
			if (isReComment) {
				currentstate = RE_COMMENT_LOGO;
			} else {
				currentstate = COMMENT_LOGO;
			}
		} else if ("address".equals(localName)) {
			currentstate = RE_COMMENT_ADDRESS;
		} else if ("spoiler".equals(localName)) {
			currentstate = COMMENT_SPOILER;
		} else if("myselfFlg".equals(localName)) {
			currentstate = COMMENT_ISMINE;
		} else if ("bodyxml".equals(localName)) {
			currentstate = COMMENT_BODY_XML;
		} else if ("richtext".equals(localName)) {
			currentstate = COMMENT_RICHTEXT;
		} else if ("pkData".equals(localName)) {
			// A fresh Comment, so vote fields do not mix with the last plain comment.
			comment = new Comment();
			// isSingle 2 marks a Comment that carries vote data rather than comment text.
			comment.isSingle = 2;
			comment.voteInfo = new VoteInfo();
			comment.voteInfo.setType(VoteInfo.VoteType.SUPPORT);
			vote = true;
		} else if("tagData".equals(localName)) {
			comment = new Comment();
			comment.isSingle = 2;
			comment.voteInfo = new VoteInfo();
			comment.voteInfo.setType(VoteInfo.VoteType.FAVORITE);
			vote = true; //表示接下来的字段需要特殊处理
		} else if("flownumSum".equals(localName)) {
			currentstate = VOTE_FLOWNUMSUM;
		} else if("movieTagList".equals(localName)) {
			// Creates the list that "tag" end tags fill. Without it, vote items are dropped.
			if(comment.voteInfo != null)
				comment.voteInfo.setContents(new ArrayList<VoteItemInfo>());
		} else if("tagType".equals(localName)) {
			currentstate = VOTE_TAG_TYPE;
		} else if("tagId".equals(localName)) {
			currentstate = VOTE_TAG_ID;
		} else if("tagTitle".equals(localName)) {
			currentstate = VOTE_TAG_TITLE;
		} else if("flowerNum".equals(localName)) {
			currentstate = VOTE_FLOWERNUM;
		} else if("otherMemberInfo".equals(localName)) {
			// leaves the current state unchanged
		} else if("chooseLikeYou".equals(localName)) {
			currentstate = VOTE_CHOOSELIKEYOU;
		} else if("userInfo".equals(localName)) {
			// Creates the list that "member" end tags fill.
			if(comment.voteInfo != null)
				comment.voteInfo.setMemberList(new ArrayList<UserInfo>());
		} else if("member".equals(localName)) {
			userInfo = new UserInfo();
		} else if("memberId".equals(localName)) {
			currentstate = VOTE_MEMBERID;
		} else if("headPic".equals(localName)) {
			currentstate = VOTE_HEADPIC;
		} else if("sex".equals(localName)) {
			currentstate = VOTE_SEX;
		} else if("nickName".equals(localName)) {
			currentstate = VOTE_NICKNAME;
		} else if("tagStatus".equals(localName)) {
			currentstate = VOTE_STATUS;
		} else if("status".equals(localName)) {
			currentstate = COMMENT_STATUS;
		} else if ("mobile".equals(localName)) {
			currentstate = COMMENT_MOBILE;
		}else {
			currentstate = 0;
		}
	}
	
	/**
	 * 解析富文本
	 */
	private List<CommentItem> parseComment(String body) {
		// Returns the items read so far. It is empty when the XML cannot be parsed at all.
		List<CommentItem> itemList = new ArrayList<CommentItem>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// reject DOCTYPE declarations to keep external entities out, where the parser supports it
		try {
			// Parsers without this feature throw, and parsing then continues without it.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		// Encoded with the platform default charset before parsing.
		ByteArrayInputStream bae = new ByteArrayInputStream(body.getBytes());
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(bae);
			Element rootElement = document.getDocumentElement();
			NodeList nodeClist = rootElement.getChildNodes(); 
			// Direct children of the root that are not elements, such as whitespace between them,
			// are skipped.
			for(int i = 0; i < nodeClist.getLength(); i++) { //text,imgtag,videotag(暂时认为只有这几种tag)
				if(!(nodeClist.item(i) instanceof Element)) continue;
				Element e2 = (Element) nodeClist.item(i);
				
				// Children with other names are skipped.
				if(e2.getNodeName().equals("text")) {
					CommentItem item = new CommentItem();
					item.type = CommentItem.ItemType.TEXT;
					item.text = e2.getTextContent();
					itemList.add(item);
				}else if(e2.getNodeName().equals("imgtag")) {
					CommentItem item = new CommentItem();
					item.picture = new Picture();
					item.type = CommentItem.ItemType.IMAGE;
					NodeList nodelist = e2.getChildNodes();
					for(int j = 0; j < nodelist.getLength(); j++) {
						if(!(nodelist.item(j) instanceof Element)) continue;
						Element e3 = (Element) nodelist.item(j);
						if(e3.getNodeName().equals("imgurl")) {
							item.picture.setPictureUrl(e3.getTextContent());
						}else if(e3.getNodeName().equals("imgsize")) {
							String imgsize = e3.getTextContent();
							// Size is "width:height", for example "640:480" gives width 640 and
							// height 480. Any other shape, or non-numeric parts, leaves the size
							// unset.
							String[] imageSize = imgsize.split(":");
							if(imageSize.length == 2) {
								try {
									item.picture.setWidth(Integer.parseInt(imageSize[0]));
									item.picture.setHeight(Integer.parseInt(imageSize[1]));
								} catch (NumberFormatException e) {
								}
							}
						}
					}
					itemList.add(item);
				}else if(e2.getNodeName().equals("videotag")) {
					CommentItem item = new CommentItem();
					item.type = CommentItem.ItemType.VIDEO;
					NodeList nodelist = e2.getChildNodes();
					for(int j = 0; j < nodelist.getLength(); j++) {
						if(!(nodelist.item(j) instanceof Element)) continue;
						Element e3 = (Element) nodelist.item(j);
						if(e3.getNodeName().equals("videotype")) {
							String videotype = e3.getTextContent();
							// An unknown videotype leaves vedioType at its default.
							if("youku".equals(videotype)) {
								item.vedioType = CommentItem.VedioType.YOUKU;
							} else if("gewa".equals(videotype)) {
								item.vedioType = CommentItem.VedioType.CALREVEX;
							}
						}else if(e3.getNodeName().equals("videourl")) {
							item.vedioUrl = e3.getTextContent();
						}else if(e3.getNodeName().equals("vid")) {
							item.videono = e3.getTextContent();
						}else if(e3.getNodeName().equals("videotitle")) {
							item.videotitle = e3.getTextContent();
						}
					}
					itemList.add(item);
				}
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bae.close();
			} catch (IOException e) {
			}
		}
		return itemList;
	}
}
