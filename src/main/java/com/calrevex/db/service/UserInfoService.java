package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.DaoSession;
import com.calrevex.db.dao.UserInfo;
import com.calrevex.db.dao.UserInfoDao;
import com.calrevex.model.Member;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Single shared access point to the user_info table through the DAO session.
 */
public class UserInfoService implements BaseService<Member> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static UserInfoService instance;
    private DaoSession mSession;

    public UserInfoService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "efe34167690635a9f2f4c958e9fb6f59", 6917529027641081856L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
                    false, "efe34167690635a9f2f4c958e9fb6f59", new Class[]{Context.class},
                    Void.TYPE);
            return;
        }
        // The session is taken once, from the context this instance is built with.
        this.mSession = CalrevexApp.getDaoSession(context);
    }

    /**
     * Created on the first call and reused afterwards. Later context arguments are ignored.
     */
    public static UserInfoService getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "2e5d5b78a32ac77f96b69ba2c65d2c2f", 4611686018427387904L,
                new Class[]{Context.class}, UserInfoService.class)) {
            return (UserInfoService) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "2e5d5b78a32ac77f96b69ba2c65d2c2f",
                    new Class[]{Context.class}, UserInfoService.class);
        }
        if (instance == null) {
            instance = new UserInfoService(context);
        }
        return instance;
    }

    @Override
    public void save(Member userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false,
                "c9807935f51cf2dd520d8c02fc9fe2a9", 4611686018427387904L,
                new Class[]{Member.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false,
                    "c9807935f51cf2dd520d8c02fc9fe2a9", new Class[]{Member.class}, Void.TYPE);
            return;
        }
        // insertOrReplace overwrites an existing row with the same primary key instead of failing
        // on the duplicate.
        mSession.getUserInfoDao().insertOrReplace(ModelConvertUtils.toUserInfo(userInfo));
    }

    @Override
    public void update(Member userInfo) {

    }

    @Override
    public void delete(Integer key) {

    }

    @Override
    public Member find(Integer key) {
        return null;
    }

    /**
     * Looks up rows whose Userid equals the argument and converts only the first. Returns null
     * when there is no row or when conversion throws.
     */
    public Member find(String userid) {
        if (PatchProxy.isSupport(new Object[]{userid}, this, changeQuickRedirect, false,
                "681dca2dac02ea4187f5db113aeaa068", 4611686018427387904L,
                new Class[]{String.class}, Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[]{userid}, this,
                    changeQuickRedirect, false, "681dca2dac02ea4187f5db113aeaa068",
                    new Class[]{String.class}, Member.class);
        }
        QueryBuilder<UserInfo> queryBuilder = mSession.getUserInfoDao().queryBuilder();
        queryBuilder.where(UserInfoDao.Properties.Userid.eq(userid));
        List<UserInfo> feedList = queryBuilder.list();
        if (feedList == null || feedList.size() <= 0) {
            return null;
        }
        try {
            return ModelConvertUtils.returnMember(feedList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Member> getData(long offset, long count, String sequence) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<Member> getAllData() {
        return null;
    }

    /**
     * No filter is applied, so this returns the first row of the table whatever its userid. If
     * several rows exist, this code does not fix which one comes first. Returns null when the
     * table is empty or conversion throws.
     */
    public Member getUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2410f3edd84f4041b22fffd43e7c74f1", 4611686018427387904L, new Class[0],
                Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "2410f3edd84f4041b22fffd43e7c74f1", new Class[0], Member.class);
        }
        QueryBuilder<UserInfo> queryBuilder = mSession.getUserInfoDao().queryBuilder();
        List<UserInfo> feedList = queryBuilder.list();
        if (feedList == null || feedList.size() <= 0) {
            return null;
        }
        try {
            return ModelConvertUtils.returnMember(feedList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes all rows, not just the current user.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3ee3217eebc91c8c50e465ebfcb36025", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3ee3217eebc91c8c50e465ebfcb36025", new Class[0], Void.TYPE);
            return;
        }
        UserInfoDao userInfoDao = mSession.getUserInfoDao();
        userInfoDao.deleteAll();
    }

    /**
     * Sets one column of the row whose userid equals key. For keyword "nickname", key "42" and
     * value "x", this runs "update user_info set nickname=? where userid=?" with values "x" and "42". If
     * no row matches, nothing changes and no error is raised. A keyword such as "nick name" fails
     * the pattern below.
     */
    public void updateKeyword(String key, String keyword, String value) {
        if (PatchProxy.isSupport(new Object[]{key, keyword, value}, this, changeQuickRedirect, false,
                "c519901e4e65516efa5600f25456e94a", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, keyword, value}, this, changeQuickRedirect,
                    false, "c519901e4e65516efa5600f25456e94a",
                    new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The column name cannot be bound as a parameter, so only plain identifiers are accepted
        if (keyword == null || !keyword.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("Invalid column name");
        }
        String sql = "update user_info set " + keyword + "=? where userid=?";
        // The values must follow the placeholder order: value for the set clause first, then key
        // for the where clause.
        Object[] params = new Object[]{value, key};
        mSession.getDatabase().execSQL(sql, params);
    }
}
