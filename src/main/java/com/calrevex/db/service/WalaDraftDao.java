package com.calrevex.db.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.WalaDraft;
import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class WalaDraftDao implements BaseService<Comment> {
    private static WalaDraftDao dao;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalaDraftDao(Context context) {
		// Every method begins with this check: when changeQuickRedirect holds a patch for the
		// method, the call goes to the patch and the body below does not run. Here that means
		// context is not assigned by this constructor.
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8f4343e0e92e54becb10fd8a3b8b9127", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8f4343e0e92e54becb10fd8a3b8b9127", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    /**
     * Creates one shared instance on first use. Only the context from that first call is kept;
     * contexts passed on later calls are ignored.
     */
    public static WalaDraftDao getInstance(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ae04bc08aefbee6647a0b261eefb05a9", 4611686018427387904L, new Class[]{Context.class}, WalaDraftDao.class)) {
            return (WalaDraftDao) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ae04bc08aefbee6647a0b261eefb05a9", new Class[]{Context.class}, WalaDraftDao.class);
        }
        // Locking on the class stops two threads that both see dao as null from each creating an
        // instance.
        synchronized (WalaDraftDao.class) {
            if (dao == null) {
                dao = new  WalaDraftDao(context);
            }
        }
        return dao;
    }

    @Override
    public void save(Comment entity) {
		if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "a4cfe25cb3a950fe2eaac5b9e9a52ae7", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "a4cfe25cb3a950fe2eaac5b9e9a52ae7", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // A draft with no walaid gets the current time in milliseconds as a string, such as a
        // 13-digit number. The value is written back into the caller's entity, so the caller can
        // delete or find the draft by it afterwards.
        if (StringUtils2.isEmpty(entity.walaid))
            entity.walaid = System.currentTimeMillis() + "";
        // insertOrReplace overwrites any existing row with the same primary key instead of adding
        // a second row.
        CalrevexApp.getDaoSession(context).getWalaDraftDao().insertOrReplace(ModelConvertUtils.toWalaDraft(entity));
    }

    @Override
    public void update(Comment entity) {
    }

    /**
     * 根据walaid和memberid删除本地草稿
     */
    public void delete(String walaid, String memberid) {
		if (PatchProxy.isSupport(new Object[]{walaid, memberid}, this, changeQuickRedirect, false, "9dcf5724cf53a9ec18e2314b1847ac5e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaid, memberid}, this, changeQuickRedirect, false, "9dcf5724cf53a9ec18e2314b1847ac5e", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        SQLiteDatabase db = CalrevexApp.getDaoSession(context).getDatabase();
		// Both columns must match. A draft with the same walaid under another member is kept.
		db.delete("WALA_DRAFT", "WALAID=? and MEMBERID=?", new String[]{walaid, memberid});
    }

    @Override
    public void delete(Integer id) {
    }

    /**
     * 根据relateid和memberid查询草稿
     */
    public Comment find(String relateid, String memberid) {
		// Returns the first draft for this relateid and memberid. Returns null when either
		// argument is empty, when no row matches, or when conversion throws.
		if (PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "cc752ebd73a699c3c97bfe1800ac5888", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "cc752ebd73a699c3c97bfe1800ac5888", new Class[]{String.class, String.class}, Comment.class);
		}
        Comment comment = null;

		// If either argument is empty, no query runs and the result is null.
		if (!StringUtils2.isEmpty(relateid) && !StringUtils2.isEmpty(memberid)) {
			QueryBuilder<WalaDraft> queryBuilder = CalrevexApp.getDaoSession(context).getWalaDraftDao().queryBuilder();
			queryBuilder.where(com.calrevex.db.dao.WalaDraftDao.Properties.RelevanceId.eq(relateid),
					com.calrevex.db.dao.WalaDraftDao.Properties.Memberid.eq(memberid));
            List<WalaDraft> walaDraftList = queryBuilder.list();
            // When several drafts match, only the first row returned is used.
            if (walaDraftList!= null && walaDraftList.size() > 0) {
                // A conversion failure is logged and treated as "no draft".
                try {
                    return ModelConvertUtils.returnComment(walaDraftList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return comment;
    }

    /**
     * 根据relateid和memberid查询草稿
     */
    public Comment findByRelateid(String relateid, String memberid) {
		// Runs the same query as find(relateid, memberid) and has the same null cases.
		if (PatchProxy.isSupport(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "999ed44e0e6d4a39c4ac83088df76e01", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{relateid, memberid}, this, changeQuickRedirect, false, "999ed44e0e6d4a39c4ac83088df76e01", new Class[]{String.class, String.class}, Comment.class);
        }
        Comment comment = null;

        if (!StringUtils2.isEmpty(relateid) && !StringUtils2.isEmpty(memberid)) {
            QueryBuilder<WalaDraft> queryBuilder = CalrevexApp.getDaoSession(context).getWalaDraftDao().queryBuilder();
            queryBuilder.where(com.calrevex.db.dao.WalaDraftDao.Properties.RelevanceId.eq(relateid),
                    com.calrevex.db.dao.WalaDraftDao.Properties.Memberid.eq(memberid));
            List<WalaDraft> walaDraftList = queryBuilder.list();
            if (walaDraftList!= null && walaDraftList.size()>0){
                try {
                    return ModelConvertUtils.returnComment(walaDraftList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return comment;
    }
    
    /**
     * 根据walaid和memberid查询草稿
     */
    public Comment findByWalaid(String walaid, String memberid) {
		// Same as findByRelateid, but matches on walaid instead of the relevance id.
		if (PatchProxy.isSupport(new Object[]{walaid, memberid}, this, changeQuickRedirect, false, "a6974086dcbf4dd00b29779e2ea4e433", 4611686018427387904L, new Class[]{String.class, String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{walaid, memberid}, this, changeQuickRedirect, false, "a6974086dcbf4dd00b29779e2ea4e433", new Class[]{String.class, String.class}, Comment.class);
        }
        Comment comment = null;
        if (!StringUtils2.isEmpty(walaid) && !StringUtils2.isEmpty(memberid)) {
            QueryBuilder<WalaDraft> queryBuilder = CalrevexApp.getDaoSession(context).getWalaDraftDao().queryBuilder();
            queryBuilder.where(com.calrevex.db.dao.WalaDraftDao.Properties.Walaid.eq(walaid),
                    com.calrevex.db.dao.WalaDraftDao.Properties.Memberid.eq(memberid));
            List<WalaDraft> walaDraftList = queryBuilder.list();
            if (walaDraftList != null && walaDraftList.size() > 0) {
                try {
                    return ModelConvertUtils.returnComment(walaDraftList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return comment;
    }

    @Override
    public Comment find(Integer id) {
        return null;
    }


    @Override
    public List<Comment> getData(long begin,long pagesize,String orderBy) {
        return null;
    }

    @Override
    public List<Comment> getAllData() {
		// Returns the drafts of every member. The result is an empty list, never null, when the
		// table is empty. Unlike the finders, a conversion exception here is not caught and
		// reaches the caller.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c1de84a46dce3f92eadf3d25cf91e13", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c1de84a46dce3f92eadf3d25cf91e13", new Class[0], List.class);
        }
        List<Comment> comments = new ArrayList<Comment>();
        com.calrevex.db.dao.WalaDraftDao walaDraftDao = CalrevexApp.getDaoSession(context).getWalaDraftDao();
        List<WalaDraft> walaDraftList = walaDraftDao.queryBuilder().list();
        if (walaDraftList != null && walaDraftList.size()> 0){
            for (int i = 0 ; i < walaDraftList.size(); i++){
                comments.add(ModelConvertUtils.returnComment(walaDraftList.get(i)));
            }
        }
        return comments;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public void clear() {
		// Deletes every draft of every member, not just the current user's.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df50f17c151082e34be85fd767382286", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df50f17c151082e34be85fd767382286", new Class[0], Void.TYPE);
            return;
        }
        com.calrevex.db.dao.WalaDraftDao walaDraftDao = CalrevexApp.getDaoSession(context).getWalaDraftDao();
        walaDraftDao.deleteAll();
    }
}
