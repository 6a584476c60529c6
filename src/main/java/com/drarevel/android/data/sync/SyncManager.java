package com.drarevel.android.data.sync;

import android.content.Context;

import com.drarevel.android.presentation.base.AppSchedulerProvider;

import rx.Observable;

/**
 * Keeps sync data in the in-memory store and announces each saved value to listeners of its
 * runtime class.
 */
public class SyncManager {

    public volatile static SyncManager instance;
    public SyncStore store;

    public SyncManager(SyncStore store) {
        this.store = store;
    }

    public static SyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager(SyncStore.getInstance(context));
                }
            }
        }
        return instance;
    }

    /**
     * to remember this sync data in memory.
     */
    public <D extends SyncData> void save(D data) {
        // Stored before publishing, so a subscriber that calls get() on receipt already sees this
        // value.
        store.put(data);
        SyncBus.subjectFor(data.getClass()).onNext(data);
    }

    /**
     * get this sync data from memory.
     */
    public <D extends SyncData> D get(Class<D> clazz, String primaryKey) {
        return store.get(clazz, primaryKey);
    }

    /**
     * return a changeable stream of this sync data.
     *
     * @param clazz the specified data class which you want to listen to.
     */
    public <D extends SyncData> Observable<D> observe(Class<D> clazz) {
        // Values arrive on the main scheduler. Only saves made after subscribing are delivered,
        // since the bus holds PublishSubjects.
        return SyncBus.subjectFor(clazz).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }
}
