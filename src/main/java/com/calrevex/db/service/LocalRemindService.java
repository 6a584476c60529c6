package com.calrevex.db.service;

import android.content.Context;
import android.text.TextUtils;

import com.calrevex.CalrevexApp;
import com.calrevex.db.dao.LocalRemind;
import com.calrevex.db.dao.LocalRemindDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LocalRemindService implements BaseService<LocalRemind> {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static, and replaced on every getInstance call; all DAO access goes through whichever
	 * context came last.
	 */
	private static Context mContext;
	private static LocalRemindService instance;

	public LocalRemindService() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "599b6c760934f513a2f9ca282e60d82f",
				6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "599b6c760934f513a2f9ca282e60d82f",
					new Class[0], Void.TYPE);
		}
	}

	public static LocalRemindService getInstance(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2b90b72e735550a47040347590067548",
				4611686018427387904L, new Class[]{Context.class}, LocalRemindService.class)) {
			return (LocalRemindService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2b90b72e735550a47040347590067548",
					new Class[]{Context.class}, LocalRemindService.class);
		}
		// The context is refreshed before the null check, so even a call that reuses the instance
		// changes which context it uses.
		mContext = context;
		if (instance == null)
			instance = new LocalRemindService();
		return instance;
	}

	@Override
	public void save(LocalRemind localRemind) {
		if (PatchProxy.isSupport(new Object[]{localRemind}, this, changeQuickRedirect, false, "e9861c7249b45ac3edd6f90ff57a4393",
				4611686018427387904L, new Class[]{LocalRemind.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{localRemind}, this, changeQuickRedirect, false, "e9861c7249b45ac3edd6f90ff57a4393",
					new Class[]{LocalRemind.class}, Void.TYPE);
			return;
		}
		// A remind with an existing key overwrites the stored one.
		CalrevexApp.getDaoSession(mContext).getLocalRemindDao().insertOrReplace(localRemind);
	}

	@Override
	public void delete(Integer id) {
	}

	public void delete(String dramaId) {
		if (PatchProxy.isSupport(new Object[]{dramaId}, this, changeQuickRedirect, false, "fea37da942a5c0900f74704b3888a8b4",
				4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{dramaId}, this, changeQuickRedirect, false, "fea37da942a5c0900f74704b3888a8b4",
					new Class[]{String.class}, Void.TYPE);
			return;
		}
		// This is raw SQL, so the table and column names must match what LocalRemindDao creates.
		// All rows with this dramaId are removed.
		CalrevexApp.getDaoSession(mContext).getDatabase()
				.delete("LOCAL_REMIND", "DRAMAID=?", new String[]{dramaId});
	}

	@Override
	public LocalRemind find(Integer id) {
		return null;
	}

	public LocalRemind getRemindById(String dramaId) {
		if (PatchProxy.isSupport(new Object[]{dramaId}, this, changeQuickRedirect, false, "aeafeea92df336e77e3c3b2e99042cd6",
				4611686018427387904L, new Class[]{String.class}, LocalRemind.class)) {
			return (LocalRemind) PatchProxy.accessDispatch(new Object[]{dramaId}, this, changeQuickRedirect, false, "aeafeea92df336e77e3c3b2e99042cd6",
					new Class[]{String.class}, LocalRemind.class);
		}
		// A null or empty dramaId returns null without touching the database.
		if (!TextUtils.isEmpty(dramaId)) {
			QueryBuilder<LocalRemind> queryBuilder = CalrevexApp.getDaoSession(mContext).getLocalRemindDao().queryBuilder();
			queryBuilder.where(LocalRemindDao.Properties.Dramaid.eq(dramaId));
			List<LocalRemind> list = queryBuilder.list();

			// Only the first match is returned when several rows share the dramaId.
			if (list == null || list.size() <= 0) {
				return null;
			}
			try {
				return list.get(0);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	public List<LocalRemind> getAllRemind() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a250d4e0f7982923b3c9e9a8ad5e5f80",
				4611686018427387904L, new Class[0], List.class)) {
			return (List<LocalRemind>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a250d4e0f7982923b3c9e9a8ad5e5f80",
					new Class[0], List.class);
		}
		List<LocalRemind> list = CalrevexApp.getDaoSession(mContext).getLocalRemindDao().queryBuilder().list();
		// Returns null rather than an empty list when there are no rows, so callers must check for
		// null.
		if (list != null && list.size() > 0) {
			return list;
		}
		return null;
	}

	@Override
	public List<LocalRemind> getData(long startOffset, long limit, String cinemaid) {
		return null;
	}

	@Override
	public List<LocalRemind> getAllData() {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void update(LocalRemind obj) {

	}

}
