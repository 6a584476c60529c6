package com.calrevex.model.parser;

import android.text.TextUtils;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.movie.adapter.WalaAdpaterHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommentItem;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.TypeData;
import com.calrevex.model.UserMark;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.model.json.Label;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DateUtils;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.vote.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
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

/**
 * SAX handler that builds a CommentFeed from comment, reply, vote, video and activity elements.
 * Each field is written when its element closes, from the text collected for it.
 */
public class CommentHandler extends CalrevexSAXHandler {
    private static final int COMMENT_SPOILER = 33;
    protected CommentFeed commentFeed;
    protected Comment comment;
    private ReComment reComment;
    private int commentType; //为帖子类型的-1,其它接口都大于-1
    /**
     *xml解析state
     */
    private final int COMMENT_COMMENTID = 1;//评论id
    private final int COMMENT_BODY = 2;//评论内容
    private final int COMMENT_MEMBERID = 3;//用户id
    private final int COMMENT_NICKNAME = 4;//nick
    private final int COMMENT_TAG = 5;//标签
    private final int COMMENT_RELATEDID = 6;//关联id,movie 就是 movie_id

    private final int COMMENT_LOGO = 12;//头像

    private final int COMMENT_ADDRESS = 13;//城市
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
    private final int COMMENT_ISMINE = 34;

    /* ***************re comment************** */
    private final int RE_COMMENT_ID = 51;
    private final int RE_COMMENT_MEMBER_ID = 52;
    private final int RE_COMMENT_NICKNAME = 53;
    private final int RE_COMMENT_LOGO = 54;
    private final int RE_COMMENT_BODY = 55;
    private final int RE_COMMENT_ADDTIME = 56;
    private final int RE_COMMENT_ADDRESS = 57;
    private final int RE_COMMENT_TAG = 58;

    private final int COMMENT_BODY_XML = 59; // 图文混编的信息
    private final int COMMENT_RICHTEXT = 60; // 是否是图文混编

    private final int VOTE_FLOWNUMSUM = 61;//投票的鲜花总数
    private final int VOTE_CHOOSELIKEYOU = 62;//和你的口味相同率

    private final int VOTE_TAG_TYPE = 63; //投票类型：common：普通投票；以tag结尾：喜欢的投票；以pk结尾：pk
    private final int VOTE_TAG_ID = 64;//片TAG ID
    private final int VOTE_TAG_TITLE = 65;//片TAG title
    private final int VOTE_FLOWERNUM = 66;//鲜花数量
    private final int VOTE_MEMBERID = 67;//票语用户ID
    private final int VOTE_HEADPIC = 68;
    private final int VOTE_SEX = 69;
    private final int VOTE_NICKNAME = 70;
    private final int VOTE_STATUS = 72;//投票选项状态，1 为选中
    private final int COMMENT_FAVOR = 73; // 顶部是否鲜花状态
    private final int COMMENT_RELATEDMAP = 74; // 顶部关联区的文本
    private final int COMMENT_STATUS = 75;
    private final int COMMENT_MOBILE = 76;
    private final int ATTENTION_MSG = 77;
    private final int USER_MARK = 78;
    private final int WALA_LABEL = 79;
    private final int COMMENT_ONLYMARK = 80;
    private final int RELATIONSHIP = 81;
    private final int REDURL = 82;
    private final int ATTENTION_SOURCE = 83;
    private final int FOOTMARK_COUNT = 84;
    private final int VIDEO_TYPE = 85;
    private final int VIDEO_VID = 86;
    private final int VIDEO_URL = 87;
    private final int VIDEO_LOGO = 88;
    private final int VIDEO_TITLE = 89;
    private final int TAG = 90;

    private final int ACTIVITY_ID = 91;
    private final int START_DATE = 92;
    private final int END_DATE = 93;
    private final int START_TIME = 94;
    private final int END_TIME = 95;
    private final int TITLE = 96;
    private final int COMMENT_NUM = 97;
    private final int ACTIVITY_LOGO = 98;
    private final int CLICKED_TIMES = 99;

    private final int SCORE = 100;
    private final int SCORE_DESC = 101;
    private final int COMMENT_BODY_JSON = 102;
    private final int TOTAL = 103;

    private final int WINPERCENT = 104;
    private final int TOTALUSER = 105;

    private final int COVERPIC = 106;

    private final int TYPEDATA = 107;
    private final int TYPE = 108;
    private final int URL = 109;
    private final int COMMENT_SELECTTYPE = 110;
    private final int DATE = 114;
    private final int TIME = 111;
    private final int COMMENT_URL = 112;
    private final int SELECTENTRANCE= 113;

    private TypeData typeData;

    private boolean isReComment = false; // 是否正在解析回复

    private VoteInfo voteInfo;
    private VoteItemInfo voteItemInfo;

    private boolean vote = false;
    private UserInfo userInfo;
    private boolean isActivity = false;
    private CommentItem commentItem;

    public CommentHandler() {
    }

    /**
     * Returns this so the call can be chained. It must be set before parsing, because it is read
     * each time a comment closes.
     */
    public CommentHandler setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    @Override
    public Feed getFeed() {
        return commentFeed;
    }


    @Override
    public void startDocument() throws SAXException {
        commentFeed = new CommentFeed();
        comment = new Comment();
        voteInfo = new VoteInfo();
        voteItemInfo = new VoteItemInfo();
        userInfo = new UserInfo();
    }

    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Each start tag either creates the object its children fill, or sets curState to the
        // field its text goes into when the element closes.
        if ("data".equals(localName)) {
            curState = 0;
        } else if ("total".equals(localName)) {
            curState = TOTAL;
        } else if ("comment".equals(localName)) {
            comment = new Comment();
        } else if ("reCommentList".equals(localName)) {
            // Starts the reply list on the comment currently being read.
            comment.initReCommentList();
        } else if ("recomment".equals(localName)) {
            reComment = new ReComment();
            isReComment = true;
        } else if ("activity".equals(localName)) {
            comment = new Comment();
            isActivity = true;
        } else if ("activityLogo".equals(localName)) {
            curState = ACTIVITY_LOGO;
        } else if ("activityid".equals(localName)) {
            curState = ACTIVITY_ID;
        } else if ("startdate".equals(localName)) {
            curState = START_DATE;
        } else if ("enddate".equals(localName)) {
            curState = END_DATE;
        } else if ("starttime".equals(localName)) {
            curState = START_TIME;
        } else if ("endtime".equals(localName)) {
            curState = END_TIME;
        } else if ("title".equals(localName)) {
            curState = TITLE;
        } else if ("commentnum".equals(localName)) {
            curState = COMMENT_NUM;
        } else if ("clickedtimes".equals(localName)) {
            curState = CLICKED_TIMES;
        } else if ("commentid".equals(localName)) {
            curState = COMMENT_COMMENTID;
        } else if ("body".equals(localName)) {
            // Several tag names are shared by a comment and its replies. isReComment, true between
            // recomment start and end, decides which object gets the text.
            if (isReComment) {
                curState = RE_COMMENT_BODY;
            } else {
                curState = COMMENT_BODY;
            }
        } else if ("memberid".equals(localName)) {
            if (isReComment) {
                curState = RE_COMMENT_MEMBER_ID;
            } else {
                curState = COMMENT_MEMBERID;
            }
        } else if ("nickname".equals(localName)) {
            if (isReComment) {
                curState = RE_COMMENT_NICKNAME;
            } else {
                curState = COMMENT_NICKNAME;
            }
        } else if ("tag".equals(localName)) {
            // Inside a tagData block, a tag starts a new vote option rather than naming a text
            // field. The activity check comes next, then the plain comment tag.
            if (vote) {
                voteItemInfo = new VoteItemInfo();
            } else if(isActivity) {
                curState = TAG;
            } else {
                curState = COMMENT_TAG;
            }
        } else if ("recommendTag".equals(localName)) {
            curState = RE_COMMENT_TAG;
        } else if ("relatedid".equals(localName)) {
            curState = COMMENT_RELATEDID;
        } else if ("headpic".equals(localName)) {
            if (isReComment) {
                curState = RE_COMMENT_LOGO;
            } else {
                curState = COMMENT_LOGO;
            }
        } else if ("fromflag".equals(localName)) {
            curState = COMMENT_ADDRESS;
        } else if ("isbuy".equals(localName)) {
            curState = COMMENT_ISBUY;
        } else if ("addtime".equals(localName)) {
            if (isReComment) {
                curState = RE_COMMENT_ADDTIME;
            } else {
                curState = COMMENT_ADDTIME;
            }
        } else if ("picture".equals(localName)) {
            curState = COMMENT_PICTURE;
        } else if ("replycount".equals(localName)) {
            curState = COMMENT_REPLYCOUNT;
        } else if ("transfercount".equals(localName)) {
            curState = COMMENT_TRANSFERCOUNT;
        } else if ("pointx".equals(localName)) {
            curState = COMMENT_POINTX;
        } else if ("pointy".equals(localName)) {
            curState = COMMENT_POINTY;
        } else if ("pictureList".equals(localName)) {
            curState = COMMENT_PICTURELIST;
        } else if ("tansfersmallpicture".equals(localName)) {
            curState = COMMENT_TANSFERSMALLPICTURE;
        } else if ("middlepicture".equals(localName)) {
            curState = COMMENT_MIDDLEPICTURE;
        } else if ("transfermiddlepicture".equals(localName)) {
            curState = COMMENT_TRANSFERMIDDLEPICTURE;
        } else if ("fmHeadPic".equals(localName)) {
            curState = COMMENT_FMHEADPICS;
        } else if ("generalmark".equals(localName)) {
            curState = COMMENT_GENERALMARK;
        } else if ("selectType".equals(localName)) {
            curState = COMMENT_SELECTTYPE;
        } else if ("flowernum".equals(localName)) {
            curState = COMMENT_FLOWERNUM;
        } else if ("timedesc".equals(localName)) {
            // A timedesc inside a reply sets no state, so its text is not stored.
            if (!isReComment) {
                curState = COMMENT_TIMEDESC;
            }
        } else if ("recommentid".equals(localName)) {
            curState = RE_COMMENT_ID;
        } else if ("title".equals(localName)) {
            curState = COMMENT_TITLE;
        } else if ("logo".equals(localName)) {
            if (isReComment) {
                curState = RE_COMMENT_LOGO;
            } else {
                curState = COMMENT_LOGO;
            }
        } else if ("address".equals(localName)) {
            curState = RE_COMMENT_ADDRESS;
        } else if ("spoiler".equals(localName)) {
            curState = COMMENT_SPOILER;
        } else if ("myselfFlg".equals(localName)) {
            curState = COMMENT_ISMINE;
        } else if ("bodyxml".equals(localName)) {
            curState = COMMENT_BODY_XML;
        } else if ("bodyjson".equals(localName)) {
            curState = COMMENT_BODY_JSON;
        } else if ("richtext".equals(localName)) {
            curState = COMMENT_RICHTEXT;
        } else if ("tagData".equals(localName)) {
            voteInfo = new VoteInfo();
            // vote stays true until tagData closes, and it changes how tag and member elements are
            // handled.
            vote = true;
        } else if ("typeData".equals(localName)) {
            // typeData is handed to the current comment and reset to null when the typeData
            // element closes.
            typeData = new TypeData();
        } else if ("flownumSum".equals(localName)) {
            curState = VOTE_FLOWNUMSUM;
        } else if ("movieTagList".equals(localName)) {
            voteInfo.setContents(new ArrayList<VoteItemInfo>());
        } else if ("tagType".equals(localName)) {
            curState = VOTE_TAG_TYPE;
        } else if ("tagId".equals(localName)) {
            curState = VOTE_TAG_ID;
        } else if ("tagTitle".equals(localName)) {
            curState = VOTE_TAG_TITLE;
        } else if ("flowerNum".equals(localName)) {
            curState = VOTE_FLOWERNUM;
        } else if ("otherMemberInfo".equals(localName)) {
            // nothing to do for this element
        } else if ("choseLikeYou".equals(localName)) {
            curState = VOTE_CHOOSELIKEYOU;
        } else if ("userInfo".equals(localName)) {
            voteInfo.setMemberList(new ArrayList<UserInfo>());
        } else if ("member".equals(localName)) {
            userInfo = new UserInfo();
        } else if ("memberId".equals(localName)) {
            curState = VOTE_MEMBERID;
        } else if ("headPic".equals(localName)) {
            curState = VOTE_HEADPIC;
        } else if ("sex".equals(localName)) {
            curState = VOTE_SEX;
        } else if ("nickName".equals(localName)) {
            curState = VOTE_NICKNAME;
        } else if ("userMark".equals(localName)) {
            curState = USER_MARK;
        } else if ("bigLabel".equals(localName)) {
            curState = WALA_LABEL;
        } else if ("tagStatus".equals(localName)) {
            curState = VOTE_STATUS;
        } else if ("alreadyFlower".equals(localName)) {
            curState = COMMENT_FAVOR;
        } else if ("relatedMap".equals(localName)) {
            curState = COMMENT_RELATEDMAP;
        } else if ("status".equals(localName)) {
            curState = COMMENT_STATUS;
        } else if ("mobile".equals(localName)) {
            curState = COMMENT_MOBILE;
        } else if ("attentionMsg".equals(localName)) {
            curState = ATTENTION_MSG;
        } else if ("onlyMark".equals(localName)) {
            curState = COMMENT_ONLYMARK;
        } else if ("redUrl".equals(localName)) {
            curState = REDURL;
        } else if ("relationship".equals(localName)) {
            curState = RELATIONSHIP;
        } else if ("attentionSource".equals(localName)) {
            curState = ATTENTION_SOURCE;
        } else if ("footmarkCount".equals(localName)) {
            curState = FOOTMARK_COUNT;
        } else if ("videoTag".equals(localName)) {
            commentItem = new CommentItem();
        } else if ("videotype".equals(localName)) {
            curState = VIDEO_TYPE;
        } else if ("vid".equals(localName)) {
            curState = VIDEO_VID;
        } else if ("videourl".equals(localName)) {
            curState = VIDEO_URL;
        } else if ("videologo".equals(localName)) {
            curState = VIDEO_LOGO;
        } else if ("videotitle".equals(localName)) {
            curState = VIDEO_TITLE;
        } else if ("score".equals(localName)) {
            curState = SCORE;
        } else if ("scoreDesc".equals(localName)) {
            curState = SCORE_DESC;
        } else if ("totalUser".equals(localName)) {
            curState = TOTALUSER;
        } else if ("coverPic".equals(localName)) {
            curState = COVERPIC;
        } else if ("winpercent".equals(localName)) {
            curState = WINPERCENT;
        }else if ("type".equals(localName)) {
            curState = TYPE;
        }else if ("url".equals(localName)) {
            curState = URL;
        }else if ("date".equals(localName)) {
            // Each date element starts a new entry. It is added to the feed when the following
            // time element closes.
            comment = new Comment();
            curState = DATE;
        }else if ("time".equals(localName)) {
            curState = TIME;
        }else if ("commenturl".equals(localName)) {
            curState = COMMENT_URL;
        }else if("selectEntrance".equals(localName)){
            curState = SELECTENTRANCE;
        }
    }


    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        // handleCommonComment runs before addComment, so vote and related data are filled in
        // before the comment reaches the feed.
        if (localName.equals("comment")) {
            handleCommonComment();
            addComment(comment);
        } else if (localName.equals("recomment")) {
            // The reply takes its parent's commentid when the reply closes. The parent's commentid
            // element therefore has to come before its reCommentList, or the reply gets an unset
            // id.
            reComment.commentid = comment.commentid;
            comment.addRecommentItem(reComment);
            isReComment = false;
        } else if (localName.equals("tagData")) {
            vote = false;
            // Records the voted id read so far as the origin id. This runs once per tagData block,
            // after all its children have been read.
            voteInfo.setOriginVoteId(voteInfo.getVotedId());
            comment.voteInfo = voteInfo;
        } else if (vote && localName.equals("tag")) {
            List<VoteItemInfo> contents = voteInfo.getContents();
            // The contents list exists only after a movieTagList element has opened. Tags outside
            // one are dropped.
            if (contents != null) {
                // An option whose status is "1" goes to the front, and all others keep document
                // order. For example, statuses 0, 1, 0 give the order second, first, third.
                if ("1".equals(voteItemInfo.getStatus())) {
                    contents.add(0, voteItemInfo);
                } else {
                    contents.add(voteItemInfo);
                }
            }
        } else if (vote && localName.equals("member")) {
            // Members are kept only inside a tagData block, and only after a userInfo element has
            // created the list.
            if (voteInfo.getMemberList() != null) {
                voteInfo.getMemberList().add(userInfo);
            }
        } else if (localName.equals("videoTag")) {
            // A new list is made each time, so a comment holds at most the last videoTag seen.
            comment.videoList = new ArrayList<CommentItem>();
            comment.videoList.add(commentItem);
        } else if (localName.equals("typeData")) {
            comment.typeData = typeData;
            typeData = null;
        } else {
            // Activities go straight into the feed. They skip addComment and handleCommonComment,
            // so an override of addComment does not see them. The switch below still runs for
            // whatever state is pending.
            if("activity".equals(localName)) {
                commentFeed.addComment(comment);
                isActivity = false;
            }
            // Leaf elements are handled here, using the state that startElement chose. curState is
            // cleared after the switch so that the closing tag of an enclosing element does not
            // write the same text a second time.
            switch (curState) {

                case COMMENT_COMMENTID: {
                    String value = StringUtils2.clean(sb.toString());
                    comment.commentid = value;
                    break;
                }
                case COMMENT_BODY:
                    comment.body = StringUtils2.format(sb.toString(), null);
                    break;
                case COMMENT_MEMBERID:
                    comment.memberid = StringUtils2.clean(sb.toString());
                    break;
                case COMMENT_NICKNAME:
                    comment.nickname = StringUtils2.clean(sb.toString());
                    break;
                case COMMENT_TAG:
                    comment.tag = StringUtils2.clean(sb.toString());
                    break;
                case COMMENT_RELATEDID:
                    comment.relateid = StringUtils2.clean(sb.toString());
                    break;
                case COMMENT_LOGO:
                    // The image suffix is appended to whatever clean returns, including an empty
                    // value.
                    comment.logo = StringUtils2.clean(sb.toString()) + UrlUtils.getImageSuffix();
                    break;
                case COMMENT_ADDRESS:
                    comment.address = StringUtils2.clean(sb.toString());
                    break;
                case COMMENT_ISBUY: {
                    String value = StringUtils2.clean(sb.toString());
                    // Only "1" counts as bought; any other text, including empty, gives false.
                    comment.isbuy = "1".equals(value);
                    break;
                }
                // Only non-blank text is parsed. Blank text leaves addtime and addTimeStr at their
                // previous values.
                case COMMENT_ADDTIME: {
                    String value = StringUtils2.clean(sb.toString());
                    if (StringUtils2.isNotBlank(value)) {
                        Date date = DateUtils.parse(value, "yyyy-MM-dd HH:mm:ss");
                        comment.addtime = date.getTime();
                        comment.addTimeStr=value;
                    }
                    break;
                }
                case COMMENT_REPLYCOUNT: {
                    String value = StringUtils2.clean(sb.toString());
                    try {
                        // A blank or non-numeric count leaves replycount unchanged.
                        if (StringUtils2.isNotBlank(value))
                            comment.replycount = Integer.parseInt(value);
                    } catch (Exception e) {
                    }
                    break;
                }
                case COMMENT_TRANSFERCOUNT: {
                    comment.transfercount = StringUtils2.clean(sb.toString());
                    break;
                }
                case COMMENT_PICTURE: {
                    comment.picture = StringUtils2.clean(sb.toString());
                    break;
                }

                case COMMENT_POINTX:
                    comment.pointx = sb.toString().trim();
                    break;
                case COMMENT_POINTY:
                    comment.pointy = sb.toString().trim();
                    break;
                case COMMENT_PICTURELIST:
                    String value = sb.toString().trim();
                    try {
                        if (StringUtils2.isNotBlank(value)) {
                            JSONArray jpictures = new JSONArray(value);
                            // The i <= 3 bound caps the list at four pictures: six array entries
                            // give indices 0 through 3. A malformed entry ends the loop silently
                            // and keeps the pictures already added.
                            for (int i = 0; i < jpictures.length() && i <= 3; i++) {
                                JSONObject jpicture = jpictures.getJSONObject(i);
                                Picture picture = new Picture();
                                picture.setPictureUrl(jpicture.getString("picture"));
                                picture.setHeight(jpicture.optInt("height"));
                                picture.setWidth(jpicture.optInt("width"));
                                comment.pictureList.add(picture);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case COMMENT_FMHEADPICS:
                    String headPic = sb.toString().trim();
                    if (StringUtils2.isNotBlank(headPic)) {
                        // split drops trailing empty pieces but keeps inner ones, so "a,,b," gives
                        // a, an empty string, and b.
                        String[] pics = headPic.split(",");
                        if (pics != null && pics.length != 0) {
                            Vector<String> headPicList = new Vector<String>();
                            for(int i = 0; i < pics.length; i++){
                                headPicList.add(pics[i]);
                            }
                            comment.fmHeadPics = headPicList;
                        }
                    }
                    break;
                case COMMENT_TITLE:
                    comment.title = sb.toString().trim();
                    // The title is copied onto the vote only if a tagData block for this comment
                    // has already closed.
                    if (comment.voteInfo != null) {
                        comment.voteInfo.setTitle(sb.toString().trim());
                    }
                    break;

                case COMMENT_CODE:
                    commentFeed.code = sb.toString().trim();
                    break;
                case COMMENT_ERROR:
                    commentFeed.error = sb.toString().trim();
                    break;
                case COMMENT_MIDDLEPICTURE:
                    comment.middlepicture = sb.toString().trim();
                    break;
                case COMMENT_TANSFERSMALLPICTURE:
                    comment.tansfersmallpicture = sb.toString().trim();
                    break;
                case COMMENT_TRANSFERMIDDLEPICTURE:
                    comment.transfermiddlepicture = sb.toString().trim();
                    break;
                case COMMENT_GENERALMARK: {
                    String mark = sb.toString().trim();
                    comment.generalmark = mark;
                    try {
                        if (StringUtils2.isNotBlank(mark)) {
                            // Both forms are kept: the raw string and a float copy, so "8.5" gives
                            // 8.5. A non-numeric mark leaves the float copy unchanged.
                            comment.generalmarkInt = Float.valueOf(comment.generalmark);
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
                case COMMENT_FLOWERNUM:
                    String flowernum =
                            StringUtils2.clean(sb.toString().trim());
                    // Blank text leaves flowernum at its previous value.
                    if (StringUtils2.isNotBlank(flowernum)) {
                        comment.flowernum = Integer.valueOf(flowernum);
                    }
                    break;
                case COMMENT_TIMEDESC:
                    comment.timedesc = sb.toString().trim();
                    break;
                case COMMENT_ISMINE:
                    String mine = sb.toString().trim();
                    comment.myselfFlg = "1".equals(mine);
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
                case COMMENT_SPOILER:
                    String spoiler = sb.toString().trim();
                    comment.spoiler = "1".equals(spoiler);
                    break;
                case COMMENT_SELECTTYPE:
                    comment.selectType =sb.toString().trim();
                    break;
                case RE_COMMENT_BODY:
                    reComment.body = sb.toString().trim();
                    break;
                case RE_COMMENT_LOGO:
                    reComment.logo = sb.toString().trim();
                    break;
                case RE_COMMENT_ADDTIME:
                    try {
                        SimpleDateFormat sdf =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat fmt =
                                new SimpleDateFormat("MM-dd HH:mm");
                        // Shortens "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping year and
                        // seconds. Text in any other form is kept as sent, trimmed.
                        String data = fmt.format(sdf.parse(sb.toString().trim()));
                        reComment.addtime = data;
                    } catch (Exception e) {
                        reComment.addtime = sb.toString().trim();
                    }
                    break;
                case RE_COMMENT_ADDRESS:
                    reComment.address = sb.toString().trim();
                    break;
                case RE_COMMENT_TAG:
                    // The recommendTag text is set on the parent comment, even when it appears
                    // inside a reply.
                    String recommendTag = StringUtils2.clean(sb.toString());
                    comment.setRecommend(recommendTag);
                    break;
                case COMMENT_BODY_XML:
                    String bodyXmlStr = sb.toString().trim();
                    comment.itemList = this.parseComment(bodyXmlStr);
                    break;
                case COMMENT_BODY_JSON:
                    String bodyJsonStr = sb.toString().trim();
                    comment.itemList = this.parseCommentFromJson(bodyJsonStr);
                    break;
                case COMMENT_RICHTEXT:
                    // Only "1" means rich text; any other value stores 0.
                    boolean richtext = sb.toString().trim().equals("1");
                    comment.richtext = richtext ? 1 : 0;
                    break;
                case COMMENT_ONLYMARK:
                    comment.onlyMark = sb.toString().trim();
                    break;
                case COMMENT_NUM:
                    comment.commentnum = sb.toString();
                    break;

                case VOTE_FLOWNUMSUM:
                    try {
                        String strFlownumSum = sb.toString().trim();
                        int flownumSum = Integer.parseInt(strFlownumSum);
                        voteInfo.setTotalNum(flownumSum);
                    } catch (Exception e) {
                    }
                    break;
                case VOTE_CHOOSELIKEYOU:
                    voteInfo.setSameNum(sb.toString().trim());
                    break;
                case VOTE_TAG_TYPE:
                    String tagType = sb.toString().trim();
                    // "common" is checked first, then the suffix decides. Text ending in "tag" is
                    // FAVORITE, text ending in "pk" is SUPPORT, and anything else, including empty
                    // text, falls back to COMMON.
                    if (tagType.equals("common")) {
                        voteInfo.setType(VoteInfo.VoteType.COMMON);
                    } else if (tagType.endsWith("tag")) { //针对多个投票支持用户喜欢的投票
                        voteInfo.setType(VoteInfo.VoteType.FAVORITE);
                    } else if (tagType.endsWith("pk")) { //PK投票
                        voteInfo.setType(VoteInfo.VoteType.SUPPORT);
                    } else {
                        voteInfo.setType(VoteInfo.VoteType.COMMON);
                    }
                    break;
                case VOTE_TAG_ID:
                    voteItemInfo.setId(sb.toString().trim());
                    break;
                case VOTE_TAG_TITLE:
                    voteItemInfo.setSubject(sb.toString().trim());
                    break;
                case VOTE_FLOWERNUM:
                    try {
                        String strFlowerNum = sb.toString().trim();
                        int flowerNum = Integer.parseInt(strFlowerNum);
                        voteItemInfo.setNumber(flowerNum);
                    } catch (Exception e) {
                    }
                    break;
                case VOTE_MEMBERID:
                    userInfo.setMemberId(sb.toString().trim());
                    break;
                case VOTE_HEADPIC:
                    userInfo.setHeadPic(sb.toString().trim());
                    break;
                case VOTE_SEX:
                    userInfo.setSex(sb.toString().trim());
                    break;
                case VOTE_NICKNAME:
                    userInfo.setNickName(sb.toString().trim());
                    break;
                case VOTE_STATUS:
                    voteItemInfo.setStatus(sb.toString().trim());
                    break;
                case COMMENT_FAVOR:
                    comment.alreadyFlower = sb.toString().trim();
                    break;
                case COMMENT_RELATEDMAP:
                    comment.relatedDetail = sb.toString().trim();
                    break;
                case COMMENT_STATUS:
                    comment.status = sb.toString().trim();
                    break;
                case COMMENT_MOBILE:
                    comment.mobile = sb.toString().trim();
                    break;
                case ATTENTION_MSG:
                    comment.attentionMsg = sb.toString().trim();
                    break;
                case USER_MARK:
                    try {
                        String userMarkStr = sb.toString();
                        if(StringUtils2.isNotBlank(userMarkStr)) {
                            JSONArray userMarks = new JSONArray(userMarkStr);
                            if (userMarks != null && userMarks.length() > 0) {
                                // Only the first object of the array is used; later marks in the
                                // same element are ignored. Each userMark element appends one
                                // entry to the list, which is created on first use.
                                JSONObject userMarkObj = userMarks.optJSONObject(0);
                                UserMark mark = new UserMark();
                                mark.url = userMarkObj.optString("url");
                                mark.picwidth = userMarkObj.optInt("picwidth");
                                mark.picweight = userMarkObj.optInt("picweight");
                                if (comment.userMark == null) {
                                    comment.userMark = new ArrayList<UserMark>();
                                }
                                comment.userMark.add(mark);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WALA_LABEL:
                    try {
                        String walalabel = sb.toString();
                        if(StringUtils2.isNotBlank(walalabel)) {
                            JSONArray walalabels = new JSONArray(walalabel);
                            // Every object in the array becomes a label. A missing labelid becomes
                            // 0 and a missing name an empty string.
                            for (int i = 0; i < walalabels.length(); i++) {

                                JSONObject object = walalabels.optJSONObject(i);
                                Label labelInfo = new Label();
                                labelInfo.id = object.optInt("labelid");
                                labelInfo.name = object.optString("name");
                                if (comment.bigLabelList == null) {
                                    comment.bigLabelList = new ArrayList<Label>();
                                }
                                comment.bigLabelList.add(labelInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SCORE:
                    comment.score = sb.toString();
                    break;
                case SCORE_DESC:
                    comment.scoreDesc = sb.toString();
                    break;

                case RELATIONSHIP:
                    String relationship = sb.toString().trim();
                    // Empty text maps to -1; otherwise the integer is used as sent.
                    comment.relationship = TextUtils.isEmpty(relationship) ? -1 : Integer.parseInt(relationship);
                    break;

                case REDURL:
                    String redurl = sb.toString().trim();
                    comment.redPackageUrl = redurl;
                    break;

                case ATTENTION_SOURCE:
                    comment.attentionSource = sb.toString().trim();
                    break;
                case FOOTMARK_COUNT:
                    String footmarkCount = sb.toString().trim();
                    commentFeed.footmarkCount = footmarkCount;
                    break;
                case VIDEO_TYPE:
                    String type = sb.toString().trim();
                    // The match ignores case here, so "GEWA" also gives CALREVEX. Every other value,
                    // including empty text, is treated as YOUKU.
                    if ("gewa".equalsIgnoreCase(type)) {
                        commentItem.vedioType = CommentItem.VedioType.CALREVEX;
                    } else {
                        commentItem.vedioType = CommentItem.VedioType.YOUKU;
                    }
                    break;
                case VIDEO_VID:
                    commentItem.videono = sb.toString().trim();
                    break;
                case VIDEO_URL:
                    commentItem.vedioUrl = sb.toString().trim();
                    break;
                case VIDEO_LOGO:
                    Picture picture = new Picture();
                    picture.setPictureUrl(sb.toString().trim());
                    commentItem.picture = picture;
                    break;
                case VIDEO_TITLE:
                    commentItem.videotitle = sb.toString().trim();
                    break;
                case TAG:
                    // Only activity tags are stored. Inside a vote block, "tag" opens an option
                    // instead and never sets this state.
                    if (isActivity) {
                        comment.squaretag = sb.toString();
                    }
                    break;
                case ACTIVITY_ID:
                    comment.activityid = sb.toString();
                    break;
                case START_DATE:
                    comment.startdate = sb.toString();
                    break;
                case END_DATE:
                    comment.enddate = sb.toString();
                    break;
                case START_TIME:
                    comment.starttime = sb.toString();
                    break;
                case END_TIME:
                    comment.endtime = sb.toString();
                    break;
                case TITLE:
                    comment.title = sb.toString();
                    break;
                case ACTIVITY_LOGO:
                    comment.activityLogo = sb.toString();
                    break;
                case CLICKED_TIMES:
                    comment.clickedtimes = sb.toString();
                    break;
                case WINPERCENT:
                    // typeData is non-null only between the start and end of a typeData element,
                    // so these three fields have to appear inside that element.
                    typeData.winpercent=sb.toString().trim();
                    break;
                case COVERPIC:
                    typeData.coverPic=sb.toString().trim();
                    break;
                case TOTALUSER:
                    String totalUser=sb.toString().trim();
                    if(!TextUtils.isEmpty(totalUser)){
                        try {
                            // A non-numeric count is ignored and leaves totalUser unchanged.
                            typeData.totalUser=Integer.valueOf(totalUser);
                        } catch (Exception e) {
                        }
                    }
                    break;
                case TOTAL:
                    String total=StringUtils2.clean(sb.toString().trim());
                    // Blank or non-numeric text leaves the feed total unchanged.
                    if(StringUtils2.isNotBlank(total)){
                        try {
                            commentFeed.total=Integer.valueOf(total);
                        } catch (Exception e) {
                        }
                    }
                    break;
                case TYPE:
                    comment.type = sb.toString().trim();
                    break;
                case URL:
                    comment.url = sb.toString().trim();
                    break;
                case DATE:
                    comment.date = sb.toString().trim();
                    break;
                // A time element completes an entry. The comment started by the preceding date
                // element is added to the feed here, so time must follow date, once per entry.
                case TIME:
                    comment.time = sb.toString().trim();
                    addComment(comment);
                    break;
                case COMMENT_URL:
                    comment.commenturl = sb.toString().trim();
                    break;
                case SELECTENTRANCE:
                    comment.selectEntrance = sb.toString().trim();
                    break;
                default:
                    // Any pending state without a case here ends up in saxEnd, including 0 after
                    // container tags.
                    saxEnd(localName);
                    break;
            }
            // Back to 0, so the closing tag of a container falls through to saxEnd instead of
            // repeating the last field.
            curState = 0;
        }
    }

    /**
     * Called for closing tags that have no matching case. It is empty here, so such elements are
     * ignored unless a subclass overrides it.
     */
    public void saxEnd(String localName) {
    }

    public void handleCommonComment() {
        comment.updateVoteInfo();

        // Per the field comment, post-type feeds use -1 and skip the related-data and body-text
        // setup. Failures in that setup are printed, and the comment is still added.
        if (commentType >= 0) {
            try {
                CommentHelper.fillRelatedData(comment.relatedDetail, comment.relateid);
                WalaAdpaterHelper.addBodyString(CalrevexApp.getAppContext(), comment, "", commentType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every comment except activities reaches the feed through this method.
     */
    public void addComment(Comment comment) {
        commentFeed.addComment(comment);
    }

    /**
     * Turns the bodyxml string into ordered text, image, gif and video items. It never returns
     * null.
     */
    private List<CommentItem> parseComment(String parseXML) {
        List<CommentItem> list = new ArrayList<CommentItem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Rejects any DOCTYPE declaration in the embedded markup. If the parser does not know
            // this feature, parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support the feature
        }
        // The string is encoded with the platform default charset.
        ByteArrayInputStream bs = new ByteArrayInputStream(parseXML.getBytes());
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(bs);//解析xml
            Element root = document.getDocumentElement();//获取文档根元素
            NodeList childNodes = root.getChildNodes();
            int count = childNodes.getLength();
            // Only direct children of the root are read, in document order. Any exception ends the
            // walk, and the items collected so far are still returned.
            for (int i = 0; i < count; i++) {
                if (!(childNodes.item(i) instanceof Element)) {
                    continue;
                }
                Element tagElement = (Element) childNodes.item(i);
                if (tagElement.getNodeName().equals("text")) { // 如果是text元素
                    CommentItem item = new CommentItem();
                    item.type = CommentItem.ItemType.TEXT;
                    item.text = tagElement.getTextContent().trim();
                    // Blank text runs are dropped.
                    if (StringUtils2.isNotBlank(item.text)) {
                        list.add(item);
                    }
                } else if (tagElement.getNodeName().equals("imgtag")) { // 图片
                    CommentItem item = new CommentItem();
                    item.picture = new Picture();
                    item.type = CommentItem.ItemType.IMAGE;
                    NodeList imgtagNodes = tagElement.getChildNodes();

                    Element imgurlElt;
                    int size = imgtagNodes.getLength();
                    for (int j = 0; j < size; j++) {
                        if (!(imgtagNodes.item(j) instanceof Element)) {
                            continue;
                        }
                        imgurlElt = (Element) imgtagNodes.item(j);
                        if (imgurlElt.getNodeName().equals("imgurl")) {
                            String url = imgurlElt.getTextContent();
                            item.picture.setPictureUrl(url);
                            // The gif check is a case-sensitive suffix test on the URL.
                            if (StringUtils2.isNotBlank(url) && url.endsWith(".gif")) { // 是否是gif
                                item.type = CommentItem.ItemType.GIF;
                            }
                        } else if (imgurlElt.getNodeName().equals("imgsize")) {
                            String strSize = imgurlElt.getTextContent();
                            // imgsize has the form "width:height", so "640:480" gives width 640
                            // and height 480. Any other shape, or a non-numeric part, leaves the
                            // size unset.
                            String[] sizeArray = strSize.split(":");
                            if (sizeArray.length == 2) {
                                try {
                                    item.picture.setWidth(Integer.parseInt(sizeArray[0]));
                                    item.picture.setHeight(Integer.parseInt(sizeArray[1]));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // An image item is added even when it has no imgurl child.
                    list.add(item);
                } else if (tagElement.getNodeName().equals("videotag")) { // 视频
                    CommentItem commentItem = new CommentItem();
                    commentItem.type = CommentItem.ItemType.VIDEO;
                    NodeList videoNodes = tagElement.getChildNodes();
                    int count2 = videoNodes.getLength();
                    Element videotagElt;
                    for (int k = 0; k < count2; k++) {
                        if (!(videoNodes.item(k) instanceof Element)) {
                            continue;
                        }
                        videotagElt = (Element) videoNodes.item(k);
                        if (videotagElt.getNodeName().equals("videotype")) {
                            String videotype = videotagElt.getTextContent();
                            // This check is case-sensitive, unlike the videotype state in
                            // endElement: only exactly "gewa" gives CALREVEX.
                            if ("gewa".equals(videotype)) {
                                commentItem.vedioType = CommentItem.VedioType.CALREVEX;
                            } else {
                                commentItem.vedioType = CommentItem.VedioType.YOUKU;
                            }
                        } else if (videotagElt.getNodeName().equals("videourl")) {
                            commentItem.vedioUrl = videotagElt.getTextContent();
                        } else if (videotagElt.getNodeName().equals("vid")) {
                            commentItem.videono = videotagElt.getTextContent();
                        } else if (videotagElt.getNodeName().equals("videotitle")) {
                            commentItem.videotitle = videotagElt.getTextContent();
                        }

                    }
                    list.add(commentItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bs.close();
            } catch (IOException e) {
            }
        }

        return list;
    }

    /**
     * JSON counterpart of parseComment for bodyjson. It returns an empty list when nothing parses.
     * Whichever of bodyxml and bodyjson closes last decides itemList.
     */
    private List<CommentItem> parseCommentFromJson(String json) {
        List<CommentItem> list = new ArrayList<CommentItem>();
        try {
            // Any error stops the loop, and the items already built are returned.
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);
                String type = obj.optString("type");
                // Only "text", "img" and "video" entries produce items; other types are skipped.
                if ("text".equals(type)) { // 如果是text元素
                        CommentItem item = new CommentItem();
                        item.type = CommentItem.ItemType.TEXT;
                        item.text = obj.optString("text");
                        // Blankness is checked before trimming, so only text with visible
                        // characters is kept.
                        if (StringUtils2.isNotBlank(item.text)) {
                            item.text = item.text.trim();
                            list.add(item);
                        }
                } else if ("img".equals(type)) { // 图片
                        CommentItem item = new CommentItem();
                        item.picture = new Picture();
                        item.type = CommentItem.ItemType.IMAGE;
                        JSONObject imgObj = obj.optJSONObject("imgtag");
                        String url = imgObj.optString("imgurl");
                        item.picture.setPictureUrl(url);
                        if (StringUtils2.isNotBlank(url) && url.endsWith(".gif")) { // 是否是gif
                            item.type = CommentItem.ItemType.GIF;
                        }
                            // A missing imgsize gives "", which splits into one piece, so the size
                            // stays unset. A non-numeric part ends the whole parse through the
                            // outer catch.
                            String[] sizeArray = imgObj.optString("imgsize").split(":");
                            if (sizeArray.length == 2) {
                            item.picture.setWidth(Integer.parseInt(sizeArray[0]));
                            item.picture.setHeight(Integer.parseInt(sizeArray[1]));
                        }
                    list.add(item);
                } else if ("video".equals(type)) { // 视频
                        CommentItem commentItem = new CommentItem();
                        commentItem.type = CommentItem.ItemType.VIDEO;
                        JSONObject videoObj = obj.optJSONObject("videotag");
                    if ("gewa".equals(videoObj.optString("videotype"))) {
                                commentItem.vedioType = CommentItem.VedioType.CALREVEX;
                            } else {
                                commentItem.vedioType = CommentItem.VedioType.YOUKU;
                            }
                        commentItem.vedioUrl = videoObj.optString("videourl");
                        commentItem.videono = videoObj.optString("vid");
                            commentItem.videotitle = videoObj.optString("videotitle");
                    list.add(commentItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
