package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.wala.WalaPoll;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.CacheComment;
import com.calrevex.model.Comment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cache of comment drafts in the CACHE_COMMENT table, looked up by related id, wala id and member
 * id.
 */
public class CacheCommentDao implements BaseService<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * The instance keeps the context it was built with, so the first context passed to getInstance
     * is used for its whole life.
     */
    private static CacheCommentDao dao;

    public CacheCommentDao(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33c5668dc62ecdf18cde38343193124b", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33c5668dc62ecdf18cde38343193124b", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public static CacheCommentDao getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "db6b329e60c57fbee9f283527d42fb13", 4611686018427387904L, new Class[]{Context.class}, CacheCommentDao.class)) {
            return (CacheCommentDao) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "db6b329e60c57fbee9f283527d42fb13", new Class[]{Context.class}, CacheCommentDao.class);
        } else {
            // Creation is synchronized on the class, so concurrent first calls build only one
            // instance; later calls ignore their context.
            synchronized (CacheCommentDao.class) {
                if (dao == null) {
                    dao = new CacheCommentDao(context);
                }
            }
            return dao;
        }
    }

    @Override
    public void save(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "ff3a3d42f42b356f61ff3ac21a6b5fed", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "ff3a3d42f42b356f61ff3ac21a6b5fed", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // Order matters: poll text becomes voteInfo first, then default id and add time are filled
        // in, and only then is the draft row converted and written.
        updateWala(comment);
        addParamsToComment(comment);
        if (StringUtils2.isEmpty(comment.walaid)) {
            comment.walaid = comment.commentid;
        }
        // insertOrReplace overwrites an existing draft with the same key rather than adding a
        // second one.
        CalrevexApp.getDaoSession(context).getCacheCommentDao().insertOrReplace(ModelConvertUtils.toCacheCommentDraft(comment));
    }

    /**
     * A null comment or an empty poll string leaves the comment unchanged.
     */
    private void updateWala(Comment feed) {
        if (!PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "cee409b1a26f9e3e216120c6143a4869", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            if (feed == null) {
                return;
            }
            String pollStr = feed.getPollStr();
            if (StringUtils2.isNotEmpty(pollStr)) {
                createPollWala(feed, pollStr);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "cee409b1a26f9e3e216120c6143a4869", new Class[]{Comment.class}, Void.TYPE);
    }


    @Override
    public void update(Comment comment) {

    }

    @Override
    public void delete(Integer id) {

    }

    public void delete(String relateid, String memberid) {
        if (!PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "f5ea0a6ead7580a05ef97c9d1b36fcb3", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            // Raw delete on the table, removing every row that matches both ids; the column names
            // must match the generated schema.
            CalrevexApp.getDaoSession(context).getDatabase().delete("CACHE_COMMENT", "RELEVANCE_ID=? and MEMBERID=?", new String[]{relateid, memberid});
            return;
        }
        PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "f5ea0a6ead7580a05ef97c9d1b36fcb3", new Class[]{String.class, String.class}, Void.TYPE);
    }

    @Override
    public Comment find(Integer movieid) {
        return null;
    }

    /**
     * Returns null when either id is empty, when nothing matches, or when conversion throws; with
     * several matches only the first is used.
     */
    public Comment find(String relateid, String memberid) {
        if (PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "7b4ebf7080522560e2cb4f36c46ed080", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "7b4ebf7080522560e2cb4f36c46ed080", new Class[]{String.class, String.class}, Comment.class);
        } else if (!StringUtils2.isEmpty(relateid) && !StringUtils2.isEmpty(memberid)) {
            QueryBuilder<CacheComment> qb = CalrevexApp.getDaoSession(context).getCacheCommentDao().queryBuilder();
            qb.where(com.calrevex.db.dao.CacheCommentDao.Properties.RelevanceId.eq(relateid)
                    , com.calrevex.db.dao.CacheCommentDao.Properties.Memberid.eq(memberid));
            List<CacheComment> cacheComments = qb.list();
            if (cacheComments != null && cacheComments.size() > 0) {
                try {
                    CacheComment feed = cacheComments.get(0);
                    Comment comment = ModelConvertUtils.returnComment(feed);
                    return comment;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Runs the same RelevanceId and Memberid query as find(String, String) and returns the same
     * result.
     */
    public Comment findByRelateid(String relateid, String memberid) {
        if (PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "e0a79cf4c522ff4e7c50fa9933d0d2a1", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "e0a79cf4c522ff4e7c50fa9933d0d2a1", new Class[]{String.class, String.class}, Comment.class);
        } else if (!StringUtils2.isEmpty(relateid) && !StringUtils2.isEmpty(memberid)) {
            QueryBuilder<CacheComment> qb = CalrevexApp.getDaoSession(context).getCacheCommentDao().queryBuilder();
            qb.where(com.calrevex.db.dao.CacheCommentDao.Properties.RelevanceId.eq(relateid)
                    , com.calrevex.db.dao.CacheCommentDao.Properties.Memberid.eq(memberid));
            List<CacheComment> cacheComments = qb.list();
            if (cacheComments != null && cacheComments.size() > 0) {
                try {
                    CacheComment feed = cacheComments.get(0);
                    Comment comment = ModelConvertUtils.returnComment(feed);
                    return comment;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * The first argument is matched against the Walaid column, not RelevanceId; empty arguments
     * and no match both give null.
     */
    public Comment findByWalaid(String relateid, String memberid) {
        if (PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "ad7c087e117c0e98228f16741a711669", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "ad7c087e117c0e98228f16741a711669", new Class[]{String.class, String.class}, Comment.class);
        } else if (!StringUtils2.isEmpty(relateid) && !StringUtils2.isEmpty(memberid)) {
            QueryBuilder<CacheComment> qb = CalrevexApp.getDaoSession(context).getCacheCommentDao().queryBuilder();
            qb.where(com.calrevex.db.dao.CacheCommentDao.Properties.Walaid.eq(relateid)
                    , com.calrevex.db.dao.CacheCommentDao.Properties.Memberid.eq(memberid));
            List<CacheComment> cacheComments = qb.list();
            if (cacheComments != null && cacheComments.size() > 0) {
                try {
                    CacheComment feed = cacheComments.get(0);
                    Comment comment = ModelConvertUtils.returnComment(feed);
                    return comment;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Removes every cached draft for every member.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "712272b2f4a04e8bb7665d4b0f8a4d81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "712272b2f4a04e8bb7665d4b0f8a4d81", new Class[0], Void.TYPE);
            return;
        }
        CalrevexApp.getDaoSession(context).getCacheCommentDao().deleteAll();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<Comment> getData(long offset, long limit, String sortColumn) {
        return null;
    }

    /**
     * Never returns null: an empty table gives an empty list. Conversion errors are not caught
     * here, unlike in the find methods.
     */
    @Override
    public List<Comment> getAllData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91057f6582b7cab841d93a05caaccbe1", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91057f6582b7cab841d93a05caaccbe1", new Class[0], List.class);
        } else {
            List<Comment> comments = new ArrayList<>();
            List<CacheComment> cacheComments = CalrevexApp.getDaoSession(context).getCacheCommentDao().queryBuilder().list();
            if (cacheComments != null && cacheComments.size() > 0) {
                for (int i = 0; i < cacheComments.size(); i++) {
                    Comment comment = ModelConvertUtils.returnComment(cacheComments.get(i));
                    comments.add(comment);
                }
                return comments;
            } else {
                return comments;
            }
        }
    }

    /**
     * Fills defaults in place and is public so callers can apply them without saving.
     */
    public void addParamsToComment(Comment feed) {
        if (!PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "6fcad6ef6295063e6b64a0ecaa958e77", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            if (feed == null) {
                return;
            }
            // Only a comment that has a source gets the "-1" placeholder; one without a source
            // keeps its empty commentid.
            if (StringUtils2.isEmpty(feed.commentid) && feed.source != null) {
                feed.commentid = "-1";
            }
            if (StringUtils2.isEmpty(feed.addTimeStr)) {
                // addtime and addTimeStr come from the same Date, so the millisecond value and the
                // text always agree; the text uses 24-hour local time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                feed.addtime = date.getTime();
                feed.addTimeStr = sdf.format(date);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "6fcad6ef6295063e6b64a0ecaa958e77", new Class[]{Comment.class}, Void.TYPE);
    }

    /**
     * Turns the poll JSON into a VoteInfo on the comment. Bad JSON or an empty list leaves the
     * comment as it was, because the exception is dropped.
     */
    private void createPollWala(Comment feed, String voteInfo) {
        if (PatchProxy.isSupport(new Object[]{feed, voteInfo}, this, changeQuickRedirect, false, "d474cce3e39ade87c51c4de7e5ee374b", 4611686018427387904L, new Class[]{Comment.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed, voteInfo}, this, changeQuickRedirect, false, "d474cce3e39ade87c51c4de7e5ee374b", new Class[]{Comment.class, String.class}, Void.TYPE);
            return;
        }
        if (StringUtils2.isNotEmpty(voteInfo)) {
            VoteInfo info = new VoteInfo();
            try {
                List<WalaPoll.PollItem> list = new Gson().fromJson(voteInfo, new TypeToken<List<WalaPoll.PollItem>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    // One or two options make a SUPPORT vote; three or more make a FAVORITE vote.
                    if (list.size() < 3) {
                        info.setType(VoteInfo.VoteType.SUPPORT);
                    } else {
                        info.setType(VoteInfo.VoteType.FAVORITE);
                    }
                    List<VoteItemInfo> contents = new ArrayList<>();
                    for (WalaPoll.PollItem item : list) {
                        VoteItemInfo vii = new VoteItemInfo();
                        // Every option starts with status "0" and uses its voteTag as the subject.
                        vii.setStatus("0");
                        vii.setSubject(item.voteTag);
                        contents.add(vii);
                    }
                    // voteInfo is assigned before its contents are set, and updateVoteInfo is
                    // called only after the full option list is in place.
                    feed.voteInfo = info;
                    feed.voteInfo.setContents(contents);
                    feed.updateVoteInfo();
                    feed.selectType = "vote";
                }
            } catch (Exception e) {
            }
        }
    }

}
