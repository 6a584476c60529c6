package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.ActorDao;
import com.calrevex.model.Actor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Stores and reads Actor models through the app's DaoSession, converting between the model and the
 * DAO entity with ModelConvertUtils.
 */
public class ActorService implements BaseService<Actor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared: every getInstance call overwrites it, so all later DAO access uses the
     * context passed most recently.
     */
    private static Context context;
    private static ActorService instance;

    public ActorService(Context context) {
        // When a Robust patch is loaded for this constructor, PatchProxy runs the patched code
        // instead of the body below; every method in these files opens with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e4c064828eb1b25aa0fd810a7f081caa", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e4c064828eb1b25aa0fd810a7f081caa", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Lazily creates one shared instance; the context argument is stored even when the instance
     * already exists.
     */
    public static ActorService getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "673b02f196fb5f1468f56d75ecd1f932", 4611686018427387904L, new Class[]{Context.class}, ActorService.class)) {
            return (ActorService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "673b02f196fb5f1468f56d75ecd1f932", new Class[]{Context.class}, ActorService.class);
        } else {
            ActorService.context = context;
            if (instance == null) {
                instance = new ActorService(context);
            }
            return instance;
        }
    }

    @Override
    public void save(Actor actor) {
        if (PatchProxy.isSupport(new Object[]{actor}, this, changeQuickRedirect, false, "3e3b1f2492ff7429d9bf75887bde508c", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, changeQuickRedirect, false, "3e3b1f2492ff7429d9bf75887bde508c", new Class[]{Actor.class}, Void.TYPE);
        } else {
            // insertOrReplace overwrites a row with the same key, so saving the same actor twice
            // leaves one row.
            CalrevexApp.getDaoSession(context).getActorDao().insertOrReplace(ModelConvertUtils.toActor(actor));
        }
    }

    @Override
    public void update(Actor o) {

    }

    @Override
    public void delete(Integer id) {

    }

    @Override
    public Actor find(Integer id) {
        return null;
    }

    /**
     * Matches on Actorid and returns the first row converted to the model, or null when nothing
     * matches or conversion throws.
     */
    public Actor find(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "22312107008662262d40cac9127ad071", 4611686018427387904L, new Class[]{String.class}, Actor.class)) {
            return (Actor) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "22312107008662262d40cac9127ad071", new Class[]{String.class}, Actor.class);
        } else {
            QueryBuilder<com.calrevex.db.dao.Actor> qb = CalrevexApp.getDaoSession(context).getActorDao().queryBuilder();
            qb.where(ActorDao.Properties.Actorid.eq(id));
            List<com.calrevex.db.dao.Actor> actors = qb.list();
            if (actors != null && actors.size() > 0) {
                try {
                    com.calrevex.db.dao.Actor feed = actors.get(0);
                    Actor actor = ModelConvertUtils.returnActor(feed);
                    return actor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<Actor> getData(long offset, long limit, String sortColumn) {
        return null;
    }

    @Override
    public List<Actor> getAllData() {
        return null;
    }

    public void save(List<Actor> itemNews) {
        if (PatchProxy.isSupport(new Object[]{itemNews}, this, changeQuickRedirect, false, "78782828282d590eb04c4c50914c6cd1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemNews}, this, changeQuickRedirect, false, "78782828282d590eb04c4c50914c6cd1", new Class[]{List.class}, Void.TYPE);
        } else {
            // A null or empty list writes nothing.
            if (itemNews == null || itemNews.size() == 0) {
                return;
            }
            for (Actor actor : itemNews) {
                CalrevexApp.getDaoSession(context).getActorDao().insertOrReplace(ModelConvertUtils.toActor(actor));
            }
        }
    }
}
