package com.calrevex.model;

import android.text.TextUtils;

import com.calrevex.model.helper.CommentHelper;
import com.calrevex.model.json.Label;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One wala record, also reused as a list row whose kind is given by curSpecialType. Most string
 * fields start as "" rather than null, but those the constructor skips (title, memberid, type,
 * bigLabelList, voteInfo, reCommentList and others) stay null.
 */
public class Comment implements Serializable {

    /**
     * Every method below first asks PatchProxy whether this redirect claims it. If so, the call
     * goes to the redirect and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int curSpecialType;

    /**
     * Values for curSpecialType; a new Comment starts as TYPE_COMMENT_CUSTOM.
     */
    public static final int TYPE_COMMENT_CUSTOM = 0; //普通wala
    public static final int TYPE_COMMENT_FRIEND = 1; //好友wala
    public static final int TYPE_COMMENT_MOREFRIEND = 2;//好友更多wala
    public static final int TYPE_COMMENT_FILTER = 3;//过滤wala
    public static final int TYPE_COMMENT_FRIENDCOUNT = 4;//好友数量wala
    public static final int TYPE_COMMENT_USERWALA_HEAD = 5;//用户wala头部
    public static final int TYPE_COMMENT_DRAFT = 6;
    public static final int TYPE_COMMENT_RELATED_TITLE = 7;//绑定信息
    public static final int TYPE_COMMENT_ONLY_LABLELIST = 8;//只有标签列表item
    public static final int TYPE_COMMENT_USERWALA_COUNT = 9;//个人wala数量
    public static final int TYPE_COMMENT_ZIXUN = 10;//资讯
    public static final int TYPE_COMMENT_VSHUO = 11;//V说
    public static final int TYPE_COMMENT_MALA = 12;//马拉
    public static final int TYPE_COMMENT_ZVM_HEAD = 13;//众V墙头部
    public String commentid;
    public String status;
    public String body;
    public String nickname;
    public String tag;
    public String relateid;
    public String relatedDetail;
    public int relationship;
    public String memberid;
    public String logo;
    public String attentionMsg;//关注方案文案
    public String picture;
    public String middlepicture;
    public String tansfersmallpicture;
    public String transfermiddlepicture;
    public int replycount;
    public String transfercount;
    public String title;
    public String addTimeStr;
    public long addtime;
    public String address;
    public boolean isbuy;
    public int position;
    public String timedesc;
    public String recommendTag;//推荐标签
    public int recommendRes;//标签资源
    public Member relatedMember;
    public String type;
    public String mobile; //手机号码
    public String commenturl; //wap链接地址
    public String pointx; //x坐标
    public String pointy; //y坐标
    public String generalmark; //评分
    public float generalmarkInt; //评分显示用
    public String alreadyFlower;
    public int flowernum;   //花的数量
    public StringBuilder picturePath;
    public StringBuilder pictureSize;
    public List<Picture> pictureList;
    public boolean spoiler;//是否含有剧透
    public boolean myselfFlg; //是否自己发的
    public String selectType;
    public ArrayList<Comment> vsCommentList; //品评对比list
    public String score;//分数
    public String scoreDesc;//评分描述
    public int richtext;//是否是富文本
    public boolean isTips;
    public String tips;
    public String date;//时间
    public String poll;//投票
    public String appRelateid;
    public String onlyMark;
    public String activityid;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public String commentnum;
    public String squaretag;
    public ArrayList<Comment> zxCommentList; //资讯对比list
    public ArrayList<Comment> malaCommentList; //马拉list
    public String activityLogo;   //活动外链logo
    public String clickedtimes;
    public List<CommentItem> videoList; //视频地址
    public boolean isGlobal;
    public List<CommentItem> itemList;
    public List<RelateAccount> accountList;//绑定平台账号信息
    public List<Label> bigLabelList;//大标签列表
    public Vector<String> fmHeadPics;//视频头像
    public String selectEntrance;//视频入口
    public String redPackageTag;
    public List<UserMark> userMark;//用户标签列表
    public String redPackageUrl;
    public String conId;//关联主体id
    public VoteInfo voteInfo; //投票信息
    public LabelFeed relatedLabelFeed;
    public String attentionSource;
    public String relevanceId;
    public String relevanceName;
    public String logoUrl;//商家logo
    public boolean isFollowView;//是否在关注页展示
    public WalaSource source;
    public boolean isMovieShortWala; //是否为短wala
    public String time;
    public int divider;
    public TypeData typeData;
    public boolean isFromWala;
    public int publishState;
    public String url;
    public String walaid;

    /**
     * Fills defaults. relationship -1 means "not known", and createRelatedMember then leaves the
     * Member's own relationship untouched.
     */
    public Comment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3467c0ea64a92ac48b4a79eebd062f79", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3467c0ea64a92ac48b4a79eebd062f79", new Class[0], Void.TYPE);
        } else {
            curSpecialType = TYPE_COMMENT_CUSTOM;
            commentid = "";
            status = "";
            body = "";
            nickname = "";
            tag = "";
            relateid = "";
            // Sentinel checked in createRelatedMember; keep it in step if changed.
            relationship = -1;
            logo = "";
            picture = "";
            middlepicture = "";
            tansfersmallpicture = "";
            transfermiddlepicture = "";
            replycount = 0;
            transfercount = "";
            addTimeStr = "";
            addtime = 0;
            address = "";
            isbuy = false;
            timedesc = "";
            recommendTag = "";
            recommendRes = 0;
            mobile = "";
            attentionMsg = null;
            commenturl = "";
            pointx = "";
            pointy = "";
            generalmark = "";
            generalmarkInt = 0f;
            flowernum = 0;
            picturePath = new StringBuilder();
            pictureSize = new StringBuilder();
            pictureList = new ArrayList<>();
            spoiler = false;
            myselfFlg = false;
            selectType = "";
            score = "";
            scoreDesc = "";
            isTips = false;
            tips = "";
            date = "";
            poll = "";
            appRelateid = "";
            onlyMark = "";
            relatedDetail = "";
            activityid = "";
            startdate = "";
            enddate = "";
            starttime = "";
            endtime = "";
            commentnum = "";
            squaretag = "";
            activityLogo = "";
            clickedtimes = "";
            isGlobal = false;
            redPackageTag = "";
            redPackageUrl = "";
            conId = "";
            attentionSource = "";
            isMovieShortWala = false;
            isFromWala = false;
            divider = 0;
            relatedMember = null;
            accountList = new ArrayList<>();
        }
    }

    /**
     * A status starting with "N_" marks the comment invalid, except "N_MARKWALA", which still
     * counts as valid. A null status is valid. Example: "N_DEL" gives false, "Y" or "N_MARKWALA"
     * gives true.
     */
    public boolean isCommentVaild() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54313fdd98a741c1f5d81082209ee4f4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54313fdd98a741c1f5d81082209ee4f4", new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if (status == null || !status.startsWith("N_") || "N_MARKWALA".equals(status))
                return true;
            else return false;
        }
    }

    /**
     * Changing this breaks reading back Comment objects serialized before.
     */
    private static final long serialVersionUID = 2579787151180096221L;

    /**
     * Both relateid and relatedDetail must be non-empty; null counts as empty.
     */
    public boolean hasRelatedPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b320fd1a26e3acb01e063b2adfad5b9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b320fd1a26e3acb01e063b2adfad5b9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(relateid) && !TextUtils.isEmpty(relatedDetail);
    }

    /**
     * The tag checks compare case-insensitively against a literal, so a null tag gives false
     * rather than throwing.
     */
    public boolean isMovieWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "525bd7793ce46b63e896784fe174dd63", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "525bd7793ce46b63e896784fe174dd63", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "movie".equalsIgnoreCase(this.tag);
    }

    public boolean isActorWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8cf5ae1a746cf79d8a652c7f566a7d5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8cf5ae1a746cf79d8a652c7f566a7d5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "star".equalsIgnoreCase(this.tag);
    }

    public boolean isActivityWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f24d3f9f893bd0198fe01d35f81a22e8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f24d3f9f893bd0198fe01d35f81a22e8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "activity".equalsIgnoreCase(this.tag);
    }

    public boolean isDramaWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33ff6defda662d198c907d5f801e88f3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33ff6defda662d198c907d5f801e88f3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "drama".equalsIgnoreCase(this.tag);
    }

    /**
     * Unlike isActivityWala, this reads squaretag, not tag.
     */
    public boolean isSquareActvitiy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf86dfa5d8ab2d75c19f7e6da2443d4d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf86dfa5d8ab2d75c19f7e6da2443d4d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "activity".equalsIgnoreCase(this.squaretag);
    }

    public boolean isCinemaWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29242ca7db17e31d1e425f03ce5aa7b2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29242ca7db17e31d1e425f03ce5aa7b2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "cinema".equalsIgnoreCase(this.tag);
    }

    public boolean isTheatreWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c42ed8361ffefc5f1f69ae41633aa4ac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c42ed8361ffefc5f1f69ae41633aa4ac", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "theatre".equalsIgnoreCase(this.tag);
    }

    /**
     * Any non-empty poll string makes this a poll wala, whatever its content.
     */
    public boolean isPollWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a340e65d761965a4467a3adb2c87688a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a340e65d761965a4467a3adb2c87688a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(poll);
    }

    /**
     * selectType must equal "vote" exactly; unlike the tag checks, case matters here.
     */
    public boolean isPollDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88b327139f31c233750b72e4eced5edb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88b327139f31c233750b72e4eced5edb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (StringUtils2.isNotEmpty(selectType) && selectType.equals("vote")) {
            return true;
        }
        return false;
    }

    public String getPollStr() {
        return poll;
    }

    /**
     * Copies the comment title into the vote only when the vote has no title, so an existing vote
     * title is kept. Does nothing when voteInfo is null.
     */
    public void updateVoteInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c80b9c2c9a2ba7a87045603defed6952", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c80b9c2c9a2ba7a87045603defed6952", new Class[0], Void.TYPE);
            return;
        }
        if (voteInfo != null) {
            if (TextUtils.isEmpty(voteInfo.getTitle()))
                voteInfo.setTitle(title);
        }
    }

    /**
     * reCommentList is null until this runs, and addRecommentItem needs it first. Calling it again
     * drops any items already added.
     */
    public void initReCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb714c2f596a494f4aa167c81a646770", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb714c2f596a494f4aa167c81a646770", new Class[0], Void.TYPE);
        } else {
            reCommentList = new ArrayList<>();
        }
    }

    //推荐点评列表
    public List<ReComment> reCommentList;

    /**
     * Throws NullPointerException unless initReCommentList has run.
     */
    public void addRecommentItem(ReComment reCommentItem) {
        if (PatchProxy.isSupport(new Object[]{reCommentItem}, this, changeQuickRedirect, false, "9c2197c6f9d7c2c1786a8b12dcbf3bad", 4611686018427387904L, new Class[]{ReComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reCommentItem}, this, changeQuickRedirect, false, "9c2197c6f9d7c2c1786a8b12dcbf3bad", new Class[]{ReComment.class}, Void.TYPE);
        } else {
            reCommentList.add(reCommentItem);
        }
    }

    public List<ReComment> getRecommentList() {
        return reCommentList;
    }

    /**
     * Gives 0 when the list was never initialised, so it is safe before initReCommentList.
     */
    public int getRecommentsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "661d2f52f258bb3eb1eef2db76d0a769", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "661d2f52f258bb3eb1eef2db76d0a769", new Class[0], Integer.TYPE)).intValue();
        } else if (reCommentList != null) {
            return reCommentList.size();
        } else {
            return 0;
        }
    }

    /**
     * Only the string "1" (case-insensitive) counts as favoured; null or anything else is false.
     */
    public boolean isFavored() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c02eee2d8d38ebc2321c0578ee32c14", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c02eee2d8d38ebc2321c0578ee32c14", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "1".equalsIgnoreCase(alreadyFlower);
    }

    /**
     * Sets the tag and its resource id together. Assigning recommendTag directly would leave
     * recommendRes stale.
     */
    public void setRecommend(String recommendTag) {
        if (PatchProxy.isSupport(new Object[]{recommendTag}, this, changeQuickRedirect, false, "a6eb2d748077ee0b45ab7b4cf48cfe90", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recommendTag}, this, changeQuickRedirect, false, "a6eb2d748077ee0b45ab7b4cf48cfe90", new Class[]{String.class}, Void.TYPE);
        } else {
            this.recommendTag = recommendTag;
            this.recommendRes = CommentHelper.getTagResId(recommendTag);
        }
    }

    /**
     * Builds a new Member on each call. userMark is copied into a fresh list only when non-empty,
     * so adding to or removing from the Member's list does not change this comment's list; the
     * elements themselves are shared.
     */
    public Member createRelatedMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "962302047cddd446def46c942a706d84", 4611686018427387904L, new Class[0], Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "962302047cddd446def46c942a706d84", new Class[0], Member.class);
        } else {
            Member m = new Member();
            m.memberId = memberid;
            m.nickName = nickname;
            m.headpic = logo;
            if (relationship != -1) {
                m.relationship = relationship;
            }
            if (userMark != null && userMark.size() > 0) {
                m.userMark = new ArrayList<>();
                m.userMark.addAll(userMark);
            }
            return m;
        }

    }

    /**
     * A null argument keeps the current pictureList. A non-null one is stored as is, so later
     * changes by the caller show up here.
     */
    public void setupPics(List<Picture> pictures) {
        if (pictures != null) {
            pictureList = pictures;
        }
    }

    /**
     * False whenever this comment's own commentid is empty. Otherwise ids match ignoring case, and
     * a null argument gives false.
     */
    /** Same wala as other (by commentid, see isSameComment(String)); false for null. */
    /**
     * Keeps the related-item JSON (the "relatedMap" of the answer) and caches the movie, star,
     * cinema ... it describes, as the wala lists do (see {@link CommentHelper#fillRelatedData}).
     */
    public void fillRelatedData(String relatedMap) throws org.json.JSONException {
        relatedDetail = relatedMap;
        CommentHelper.fillRelatedData(relatedMap, relateid);
    }

    /**
     * Marks the wala as a plain one (isSingle 1: text only, no title, pictures or forwarded
     * wala), which the lists draw grouped into one card; other walas get 0, and a vote (2) stays
     * as it is. parentName and the screen are those of the list showing it.
     */
    public void reSetIsSingle(String parentName, Object screen) {
        if (isSingle == 2) {
            return;
        }
        boolean plain = TextUtils.isEmpty(title)
                && (pictureList == null || pictureList.isEmpty())
                && TextUtils.isEmpty(transferid);
        isSingle = plain ? 1 : 0;
    }

    public boolean isSameComment(Comment other) {
        return other != null && isSameComment(other.commentid);
    }

    public boolean isSameComment(String commentId) {
        if (PatchProxy.isSupport(new Object[]{commentId}, this, changeQuickRedirect, false, "1b728846debd96dd027ee8d18fbf8587", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{commentId}, this, changeQuickRedirect, false, "1b728846debd96dd027ee8d18fbf8587", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (StringUtils2.isNotEmpty(commentid)) {
            return commentid.equalsIgnoreCase(commentId);
        }
        return false;
    }

    /**
     * Builds the upload JSON {"labelIds":[...],"labelNames":[...]}. A label with a non-zero id
     * goes by id only; a label with id 0 goes by name, and is dropped if its name is empty.
     * Example: [{id 5,"a"},{id 0,"b"}] gives labelIds ["5"], labelNames ["b"]. A null or empty
     * list, or a Gson failure, gives "".
     */
    public String getUploadLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3da7bc229bea765924483814217d5fe7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3da7bc229bea765924483814217d5fe7", new Class[0], String.class);
        }
        String bigLabel = "";
        if (bigLabelList != null && bigLabelList.size() > 0) {
            BigLabel label = new BigLabel();
            label.labelNames = new ArrayList<>();
            label.labelIds = new ArrayList<>();
            for (Label l : bigLabelList) {
                if (l.id != 0 && !TextUtils.isEmpty("" + l.id)) {
                    label.labelIds.add("" + l.id);
                } else {
                    if (!TextUtils.isEmpty(l.name))
                        label.labelNames.add(l.name);
                }
            }
            try {
                Gson gson = new GsonBuilder().create();
                bigLabel = gson.toJson(label);
                if (TextUtils.isEmpty(bigLabel)) {
                    bigLabel = "";
                }
            } catch (Exception e) {
                bigLabel = "";
            }
        }
        return bigLabel;
    }

    /**
     * Serializes the whole Label list, the form setBigLabelList reads back. A null list gives "",
     * an empty list gives "[]". Unlike getUploadLabel, a Gson failure here returns null.
     */
    public String getSaveLabel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b64ab62c3ae0c576e8ba7bb8d03c63f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b64ab62c3ae0c576e8ba7bb8d03c63f", new Class[0], String.class);
        }
        String bigLabel = "";
        if (bigLabelList != null) {
            try {
                Gson gson = new GsonBuilder().create();
                bigLabel = gson.toJson(bigLabelList);
                if (TextUtils.isEmpty(bigLabel)) {
                    bigLabel = "";
                }
            } catch (Exception e) {
                bigLabel = null;
            }
        }
        return bigLabel;
    }

    /**
     * Parses a JSON array of Label. Null or empty input, a parse error, or an empty array all
     * leave the current bigLabelList unchanged, and errors are swallowed.
     */
    public void setBigLabelList(String labelJson) {
        if (PatchProxy.isSupport(new Object[]{labelJson}, this, changeQuickRedirect, false, "8671f25cc0039e6d7006985488b88f7f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelJson}, this, changeQuickRedirect, false, "8671f25cc0039e6d7006985488b88f7f", new Class[]{String.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(labelJson)) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken keeps the List<Label> element type for Gson; a plain
                    // List.class would not carry it.
                    List<Label> ll = gson.fromJson(labelJson, new TypeToken<List<Label>>() {
                    }.getType());
                    if (ll != null && ll.size() > 0) {
                        bigLabelList = ll;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shape of the upload payload written by getUploadLabel. Gson uses these field names as the
     * JSON keys, so renaming them changes the output.
     */
    public static class BigLabel {
        public List<String> labelIds;
        public List<String> labelNames;

        private BigLabel() {
        }
    }

    public String topic;
    public String fromflag;
    public String transferid;
    public String transfernickname;
    public String transfermemberid;
    public String transferbody;
    public String transferlogo;
    public String transferpicture;
    public int isSingle;
    public boolean showMoreWalaItem;
    public boolean blockRefreshContent;
}
