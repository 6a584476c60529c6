package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.DramaDao;
import com.calrevex.model.drama.Drama;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Singleton over the Drama DAO that converts between the app model and the database entity.
 */
public class DramaService implements BaseService<Drama> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DramaService instance;
    private static Context mContext;

    @Override // com.calrevex.db.service.BaseService
    public void delete(Integer num) {
    }

    @Override // com.calrevex.db.service.BaseService
    public int getCount() {
        return 0;
    }

    @Override // com.calrevex.db.service.BaseService
    public List<Drama> getData(long j, long j2, String str) {
        return null;
    }

    @Override // com.calrevex.db.service.BaseService
    public void update(Drama drama) {
    }

    public DramaService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2c0b180215235b479a16a21013b6702", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2c0b180215235b479a16a21013b6702", new Class[0], Void.TYPE);
        }
    }

    public static DramaService getInstance(Context context) {
        // When PatchProxy reports a replacement, the dispatched version runs instead of the body
        // below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6ce94c55e8a8e5c7d2a60b84ebd50db9", 4611686018427387904L, new Class[]{Context.class}, DramaService.class)) {
            return (DramaService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6ce94c55e8a8e5c7d2a60b84ebd50db9", new Class[]{Context.class}, DramaService.class);
        }
        // Overwritten on every call, so all database access uses the context from the most recent
        // getInstance call.
        mContext = context;
        if (instance == null) {
            instance = new DramaService();
        }
        return instance;
    }

    @Override // com.calrevex.db.service.BaseService
    public void save(Drama drama) {
        if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "e2b53cf573592e156e9835997952c476", 4611686018427387904L, new Class[]{Drama.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "e2b53cf573592e156e9835997952c476", new Class[]{Drama.class}, Void.TYPE);
        } else {
            // insertOrReplace overwrites any existing row with the same key, so this both inserts
            // and updates.
            CalrevexApp.getDaoSession(mContext).getDramaDao().insertOrReplace(ModelConvertUtils.toDrama(drama));
        }
    }

    public void save(List<Drama> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "efc9cbfe591348e2469548de4e1af524", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "efc9cbfe591348e2469548de4e1af524", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() != 0) {
            for (Drama drama : list) {
                // Each drama is written separately, so an exception midway leaves the earlier ones
                // stored.
                CalrevexApp.getDaoSession(mContext).getDramaDao().insertOrReplace(ModelConvertUtils.toDrama(drama));
            }
        }
    }

    @Override // com.calrevex.db.service.BaseService
    public Drama find(Integer num) {
        return null;
    }

    /**
     * Returns null when no row matches or when conversion throws. A conversion error is only
     * printed.
     */
    public Drama find(String dramaId) {
        if (PatchProxy.isSupport(new Object[]{dramaId}, this, changeQuickRedirect, false, "02966b14c04f999abb4f3e3dc524a09d", 4611686018427387904L, new Class[]{String.class}, Drama.class)) {
            return (Drama) PatchProxy.accessDispatch(new Object[]{dramaId}, this, changeQuickRedirect, false, "02966b14c04f999abb4f3e3dc524a09d", new Class[]{String.class}, Drama.class);
        }
        QueryBuilder<com.calrevex.db.dao.Drama> builder = CalrevexApp.getDaoSession(mContext).getDramaDao().queryBuilder();
        builder.where(DramaDao.Properties.Dramaid.eq(dramaId));
        List<com.calrevex.db.dao.Drama> list = builder.list();
        if (list != null && list.size() > 0) {
            try {
                // Only the first matching row is used, and any further rows are ignored.
                return ModelConvertUtils.returnDrama(list.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override // com.calrevex.db.service.BaseService
    public List<Drama> getAllData() {
        return null;
    }
}
