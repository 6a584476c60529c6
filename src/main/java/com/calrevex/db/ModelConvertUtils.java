package com.calrevex.db;

import com.calrevex.db.dao.Actor;
import com.calrevex.db.dao.CacheComment;
import com.calrevex.db.dao.Drama;
import com.calrevex.db.dao.Movie;
import com.calrevex.db.dao.SearchRecord;
import com.calrevex.db.dao.Statistics;
import com.calrevex.db.dao.UserInfo;
import com.calrevex.db.dao.WalaDraft;
import com.calrevex.model.Comment;
import com.calrevex.model.Member;
import com.calrevex.model.WalaSource;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.model.helper.MovieHelper;
import com.calrevex.util.DateEqualUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Converts between the network models and the rows stored in com.calrevex.db.dao, field by field.
 * Flags are stored as strings or ints, and each pair of methods has to agree on that encoding.
 */
public class ModelConvertUtils {

    public ModelConvertUtils() {
    }

    public static Actor toActor(com.calrevex.model.Actor actor) {
        Actor actor2 = new Actor();
        actor2.setActorid(actor.id);
        actor2.setBirthday(actor.birthday);
        actor2.setEnglishname(actor.englishName);
        actor2.setHeadlogo(actor.headLogo);
        actor2.setHlogo(actor.hLogo);
        actor2.setIntro(actor.intro);
        actor2.setName(actor.name);
        actor2.setRolename(actor.rolename);
        return actor2;

    }

    public static com.calrevex.model.Actor returnActor(Actor actor) {
        com.calrevex.model.Actor actor1 = new com.calrevex.model.Actor();
        actor1.id = actor.getActorid();
        actor1.birthday = actor.getBirthday();
        actor1.englishName = actor.getEnglishname();
        actor1.headLogo = actor.getHeadlogo();
        actor1.hLogo = actor.getHlogo();
        actor1.intro = actor.getIntro();
        actor1.name = actor.getName();
        actor1.rolename = actor.getRolename();
        return actor1;
    }

    public static Movie toMovie(com.calrevex.model.Movie movie) {
        Movie movie1 = new Movie();
        movie1.setHlogo(movie.hLogo);
        movie1.setActor(movie.actors);
        movie1.setDirector(movie.director);
        movie1.setEnglishname(movie.englishname);
        movie1.setGcedition(movie.gcedition);
        movie1.setGeneralremark(movie.generalMark);
        movie1.setHighlight(movie.highlight);
        // The encoding here is inverted: true is stored as "0" and false as "1". returnMovie reads
        // it back as false only for "1", so a null or unknown value comes back as upcoming.
        movie1.setIshot(movie.isFutureOrUpcoming ? "0" : "1");
        movie1.setLanguage(movie.language);
        movie1.setLength(movie.length);
        movie1.setLogo(movie.logo);
        movie1.setMovieid(movie.movieid);
        movie1.setMoviename(movie.moviename);
        movie1.setPlaydatedes(movie.playdateDes);
        // The same inverted encoding applies here (true is "0"). returnMovie treats anything but
        // "0", including null, as false, which is the opposite default to ishot.
        movie1.setShowwritewalatip(movie.isShowWriteWala ? "0" : "1");
        movie1.setUserplayenddate(movie.userPlayEndDate);
        movie1.setReleasedate(movie.releasedate);
        return movie1;

    }

    public static com.calrevex.model.Movie returnMovie(Movie movie) {
        com.calrevex.model.Movie movie1 = new com.calrevex.model.Movie();
        movie1.hLogo = movie.getHlogo();
        movie1.actors = movie.getActor();
        movie1.director = movie.getDirector();
        movie1.englishname = movie.getEnglishname();
        movie1.gcedition = movie.getGcedition();
        movie1.generalMark = movie.getGeneralremark();
        movie1.highlight = movie.getHighlight();
        // Only "1" (case-insensitive) means not upcoming. Null or any other value gives true.
        movie1.isFutureOrUpcoming = "1".equalsIgnoreCase(movie.getIshot()) ? false : true;
        movie1.language = movie.getLanguage();
        movie1.length = movie.getLength();
        movie1.logo = movie.getLogo();
        movie1.movieid = movie.getMovieid();
        movie1.moviename = movie.getMoviename();
        movie1.playdateDes = movie.getPlaydatedes();
        movie1.isShowWriteWala = "0".equalsIgnoreCase(movie.getShowwritewalatip());
        movie1.userPlayEndDate = movie.getUserplayenddate();
        movie1.releasedate = movie.getReleasedate();
        // isNotPlay is not stored. It is recomputed from the release date on every read, so it can
        // differ from the value the model had when it was saved.
        movie1.isNotPlay = MovieHelper.isNotPlay(movie.getReleasedate());
        return movie1;
    }

    public static UserInfo toUserInfo(Member member) {
        UserInfo userInfo = new UserInfo();
        userInfo.setBankcharge(member.bankcharge);
        userInfo.setBanlance(member.banlance);
        userInfo.setCityname(member.cityname);
        userInfo.setEmail(member.email);
        userInfo.setHeadpic(member.headpic);
        userInfo.setMemberencode(member.memberencode);
        userInfo.setMobile(member.mobile);
        userInfo.setNickname(member.nickName);
        userInfo.setPersondes(member.personDes);
        userInfo.setPointvalue(member.pointValue);
        userInfo.setSex(member.sex);
        userInfo.setUserid(member.memberId);
        userInfo.setWabi(member.wabi);
        userInfo.setToken(member.token);
        userInfo.setUidForYp(member.uidForYp);
        userInfo.setUsermark(member.getFormatUserMark());
        userInfo.setReplyAuthority(member.replyAuthority);
        return userInfo;
    }

    public static Member returnMember(UserInfo userInfo) {
        Member member = new Member();
        member.headpic = userInfo.getHeadpic();
        member.bankcharge = userInfo.getBankcharge();
        member.banlance = userInfo.getBanlance();
        member.cityname = userInfo.getCityname();
        member.email = userInfo.getEmail();
        member.memberencode = userInfo.getMemberencode();
        member.mobile = userInfo.getMobile();
        member.nickName = userInfo.getNickname();
        member.personDes = userInfo.getPersondes();
        member.pointValue = userInfo.getPointvalue();
        member.sex = userInfo.getSex();
        member.memberId = userInfo.getUserid();
        member.wabi = userInfo.getWabi();
        member.token = userInfo.getToken();
        member.uidForYp = userInfo.getUidForYp();
        // bindState is only true for "1". toUserInfo never writes it, so a member passed through
        // toUserInfo and back gets false here.
        member.bindState = "1".equalsIgnoreCase(userInfo.getBindstate());
        member.setFormatUserMark(userInfo.getUsermark());
        member.replyAuthority = userInfo.getReplyAuthority();
        return member;
    }

    public static WalaDraft toWalaDraft(Comment comment) {
        WalaDraft walaDraft = new WalaDraft();
        walaDraft.setNickname(comment.nickname);
        walaDraft.setTag(comment.tag);
        walaDraft.setTitle(comment.title);
        walaDraft.setBody(comment.body);
        walaDraft.setPiclist(CommentHelper.pics2Str(comment));
        walaDraft.setMark(comment.generalmark);
        // Going through Float keeps only the whole part of the mark, so 8.7 becomes 8. The reverse
        // step copies the int as is.
        walaDraft.setMarkint(new Float(comment.generalmarkInt).intValue());
        walaDraft.setSpoiler(comment.spoiler ? 1 : 0);
        walaDraft.setAddtime(comment.addtime);
        walaDraft.setState(comment.publishState);
        walaDraft.setMemberid(comment.memberid);
        walaDraft.setWalaid(comment.walaid);
        walaDraft.setLogo(comment.logo);
        walaDraft.setPoll(comment.poll);
        walaDraft.setGewaraid(comment.appRelateid);
        walaDraft.setLabel(comment.getSaveLabel());
        // A null source is stored as an empty string. The read side passes the stored value
        // straight to WalaSource.toParse.
        walaDraft.setSource(comment.source == null ? "" : WalaSource.toSave(comment.source));
        walaDraft.setLogoUrl(comment.logoUrl);
        walaDraft.setRelevanceId(comment.relateid);
        walaDraft.setRelevanceName(comment.relevanceName);
        walaDraft.setSelectType(comment.selectType);
        // picturePath and pictureSize must be non-null here, because toString is called on them
        // directly.
        walaDraft.setPicturePath(comment.picturePath.toString());
        walaDraft.setPictureSize(comment.pictureSize.toString());
        return walaDraft;
    }

    /**
     * This uses the same mapping as toWalaDraft, but the walaid column ends up holding commentid.
     */
    public static CacheComment toCacheCommentDraft(Comment comment) {
        CacheComment cacheComment = new CacheComment();
        cacheComment.setNickname(comment.nickname);
        cacheComment.setTag(comment.tag);
        cacheComment.setTitle(comment.title);
        cacheComment.setBody(comment.body);
        cacheComment.setPiclist(CommentHelper.pics2Str(comment));
        cacheComment.setMark(comment.generalmark);
        cacheComment.setMarkint(new Float(comment.generalmarkInt).intValue());
        cacheComment.setSpoiler(comment.spoiler ? 1 : 0);
        cacheComment.setAddtime(comment.addtime);
        cacheComment.setState(comment.publishState);
        cacheComment.setMemberid(comment.memberid);
        cacheComment.setWalaid(comment.walaid);
        cacheComment.setLogo(comment.logo);
        cacheComment.setPoll(comment.poll);
        cacheComment.setCommentid(comment.commentid);
        // This overwrites the walaid set above. returnComment(CacheComment) reads this column back
        // into both walaid and commentid.
        cacheComment.setWalaid(comment.commentid);
        cacheComment.setGewaraid(comment.appRelateid);
        cacheComment.setLabel(comment.getSaveLabel());
        cacheComment.setSource(comment.source == null ? "" : WalaSource.toSave(comment.source));
        cacheComment.setLogoUrl(comment.logoUrl);
        cacheComment.setRelevanceId(comment.relateid);
        cacheComment.setRelevanceName(comment.relevanceName);
        cacheComment.setSelectType(comment.selectType);
        cacheComment.setPicturePath(comment.picturePath.toString());
        cacheComment.setPictureSize(comment.pictureSize.toString());
        return cacheComment;
    }


    public static Comment returnComment(WalaDraft walaDraft) {
        Comment comment = new Comment();
        comment.nickname = walaDraft.getNickname();
        comment.tag = walaDraft.getTag();
        comment.title = walaDraft.getTitle();
        comment.body = walaDraft.getBody();
        comment.setupPics(CommentHelper.setupPics(walaDraft.getPiclist()));
        comment.generalmark = walaDraft.getMark();
        comment.generalmarkInt = walaDraft.getMarkint();
        comment.spoiler = walaDraft.getSpoiler() == 1;
        comment.addtime = walaDraft.getAddtime();
        comment.publishState = walaDraft.getState();
        comment.memberid = walaDraft.getMemberid();
        comment.walaid = walaDraft.getWalaid();
        // relateid and relevanceId are both restored from the one stored relevance id.
        comment.relateid = walaDraft.getRelevanceId();
        comment.logo = walaDraft.getLogo();
        comment.poll = walaDraft.getPoll();
        comment.appRelateid = walaDraft.getGewaraid();
        comment.setBigLabelList(walaDraft.getLabel());
        comment.source = WalaSource.toParse(walaDraft.getSource());
        comment.logoUrl = walaDraft.getLogoUrl();
        comment.relevanceId = walaDraft.getRelevanceId();
        comment.relevanceName = walaDraft.getRelevanceName();
        comment.selectType = walaDraft.getSelectType();
        // new StringBuilder throws on a null String, so stored picture paths and sizes must never
        // be null.
        comment.picturePath = new StringBuilder(walaDraft.getPicturePath());
        comment.pictureSize = new StringBuilder(walaDraft.getPictureSize());
        return comment;
    }
    /**
     * Besides the draft fields, this rebuilds display fields that the cache does not hold.
     */
    public static Comment returnComment(CacheComment walaDraft) {
        Comment comment = new Comment();
        comment.nickname = walaDraft.getNickname();
        comment.tag = walaDraft.getTag();
        comment.title = walaDraft.getTitle();
        comment.body = walaDraft.getBody();
        comment.setupPics(CommentHelper.setupPics(walaDraft.getPiclist()));
        comment.generalmark = walaDraft.getMark();
        comment.generalmarkInt = walaDraft.getMarkint();
        comment.spoiler = walaDraft.getSpoiler() == 1;
        comment.addtime = walaDraft.getAddtime();
        comment.publishState = walaDraft.getState();
        comment.memberid = walaDraft.getMemberid();
        comment.walaid = walaDraft.getWalaid();
        // The cache stores commentid in the walaid column, so both ids come from it.
        comment.commentid = walaDraft.getWalaid();
        comment.relateid = walaDraft.getRelevanceId();
        comment.logo = walaDraft.getLogo();
        comment.poll = walaDraft.getPoll();
        comment.appRelateid = walaDraft.getGewaraid();
        comment.setBigLabelList(walaDraft.getLabel());
        comment.source = WalaSource.toParse(walaDraft.getSource());
        comment.logoUrl = walaDraft.getLogoUrl();
        comment.relevanceId = walaDraft.getRelevanceId();
        comment.relevanceName = walaDraft.getRelevanceName();
        comment.selectType = walaDraft.getSelectType();
        comment.picturePath = new StringBuilder(walaDraft.getPicturePath());
        comment.pictureSize = new StringBuilder(walaDraft.getPictureSize());
        // addtime is taken as epoch milliseconds and formatted in the device's default time zone.
        // For example, 0 gives "1970-01-01 00:00:00" in UTC.
        Date date2 = new Date(walaDraft.getAddtime());
        // A new formatter is created on each call, because SimpleDateFormat instances are not safe
        // to share across threads.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        comment.addTimeStr =dateFormat.format(date2);
        // The relative time text is derived from the formatted string, not from the raw millis.
        comment.timedesc =DateEqualUtil.getTimeDesc(comment.addTimeStr);
        // Counts and reply state are not cached. They start at zero or empty, and the reply list
        // is a non-null empty list.
        comment.flowernum=0;
        comment.replycount=0;
        comment.alreadyFlower="0";
        comment.reCommentList=new ArrayList<>();
        return comment;
    }

    /**
     * The id is not copied, so only returnRecord carries it.
     */
    public static SearchRecord toSearchRecort(com.calrevex.activity.search.SearchRecord record) {
        SearchRecord record1 = new SearchRecord();
        record1.setKey(record.getKey());
        record1.setRecordtype(record.getRecordtype());
        return record1;
    }

    public static com.calrevex.activity.search.SearchRecord returnRecord(SearchRecord record) {
        com.calrevex.activity.search.SearchRecord record1 = new com.calrevex.activity.search.SearchRecord();
        record1.setKey(record.getKey());
        record1.setRecordtype(record.getRecordtype());
        // getId() must return a set value here, and it is narrowed to int.
        record1.setId(record.getId().intValue());
        return record1;
    }

    public static Statistics toStat(com.calrevex.model.Statistics record) {
        Statistics statistics = new Statistics();
        statistics.setCalldate(record.calldate);
        statistics.setDeviceid(record.deviceid);
        statistics.setError(record.error);
        // Unlike the movie flags, true is stored as "1" here.
        statistics.setForurl(record.forUrl ? "1" : "0");
        statistics.setIp(record.ip);
        statistics.setStatus("" + record.status);
        // sid is always stored as "1", whatever the record holds.
        statistics.setSid("1");
        statistics.setTime("" + record.time);
        statistics.setUrl(record.url);

        return statistics;
    }

    public static Drama toDrama(com.calrevex.model.drama.Drama record) {
        Drama drama = new Drama();
        drama.setAppTopPic(record.appTopPic);
        drama.setDramaid(record.dramaid);
        drama.setDramaname(record.dramaname);
        drama.setDramaPicture(record.dramaPicture);
        drama.setEnddate(record.enddate);
        drama.setGeneralmark(record.generalmark);
        drama.setHighlight(record.highlight);
        drama.setLogo(record.logo);
        drama.setPrices(record.prices);
        drama.setPromo(record.promo);
        drama.setReleasedate(record.releasedate);
        drama.setTheatrenames(record.theatrenames);
        return drama;
    }

    public static com.calrevex.model.drama.Drama returnDrama(Drama record) {
        com.calrevex.model.drama.Drama drama = new com.calrevex.model.drama.Drama();
        drama.appTopPic = record.getAppTopPic();
        drama.dramaid = record.getDramaid();
        drama.dramaname = record.getDramaname();
        drama.dramaPicture = record.getDramaPicture();
        drama.enddate = record.getEnddate();
        drama.generalmark = record.getGeneralmark();
        drama.highlight = record.getHighlight();
        drama.logo = record.getLogo();
        drama.prices = record.getPrices();
        drama.promo = record.getPromo();
        drama.releasedate = record.getReleasedate();
        drama.theatrenames = record.getTheatrenames();
        return drama;
    }
}
