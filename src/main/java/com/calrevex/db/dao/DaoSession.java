package com.calrevex.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.c;
import de.greenrobot.dao.identityscope.d;
import de.greenrobot.dao.internal.a;

import java.util.Map;

/**
 * Holds one config and one DAO per entity. All of them are created in the constructor and kept for
 * the life of the session.
 */
public class DaoSession extends c {
    public static ChangeQuickRedirect changeQuickRedirect;
    private a movieDaoConfig;
    private a cinemaDaoConfig;
    private a userInfoDaoConfig;
    private a cityDaoConfig;
    private a walaDraftDaoConfig;
    private a messageDaoConfig;
    private a friendCommentDaoConfig;
    private a squareCommentDaoConfig;
    private a actorDaoConfig;
    private a searchRecordDaoConfig;
    private a statisticsDaoConfig;
    private a stateHolderDaoConfig;
    private a dramaDaoConfig;
    private a localRemindDaoConfig;
    private a cacheCommentDaoConfig;
    private MovieDao movieDao;
    private CinemaDao cinemaDao;
    private UserInfoDao userInfoDao;
    private CityDao cityDao;
    private WalaDraftDao walaDraftDao;
    private MessageDao messageDao;
    private FriendCommentDao friendCommentDao;
    private SquareCommentDao squareCommentDao;
    private ActorDao actorDao;
    private SearchRecordDao searchRecordDao;
    private StatisticsDao statisticsDao;
    private StateHolderDao stateHolderDao;
    private DramaDao dramaDao;
    private LocalRemindDao localRemindDao;
    private CacheCommentDao cacheCommentDao;

    /**
     * daoConfigMap must hold an entry for each of the fifteen DAO classes, as DaoMaster registers
     * them. A missing entry makes get return null, and the chained call throws
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, d identityScopeType, Map<Class<? extends de.greenrobot.dao.a<?, ?>>, a> daoConfigMap) {
        super(db);
        if (PatchProxy.isSupport(new Object[]{db, identityScopeType, daoConfigMap}, this, changeQuickRedirect, false, "df168aa8b17d661e81a3f5d4592dbdae", 6917529027641081856L, new Class[]{SQLiteDatabase.class, d.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, identityScopeType, daoConfigMap}, this, changeQuickRedirect, false, "df168aa8b17d661e81a3f5d4592dbdae", new Class[]{SQLiteDatabase.class, d.class, Map.class}, Void.TYPE);
            return;
        }

        // The session keeps the object that a() returns for the map entry and applies
        // identityScopeType to it. This has to happen before the DAO below is built from that
        // config.
        movieDaoConfig = daoConfigMap.get(MovieDao.class).a();
        movieDaoConfig.a(identityScopeType);

        cinemaDaoConfig = daoConfigMap.get(CinemaDao.class).a();
        cinemaDaoConfig.a(identityScopeType);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(identityScopeType);

        cityDaoConfig = daoConfigMap.get(CityDao.class).a();
        cityDaoConfig.a(identityScopeType);

        walaDraftDaoConfig = daoConfigMap.get(WalaDraftDao.class).a();
        walaDraftDaoConfig.a(identityScopeType);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).a();
        messageDaoConfig.a(identityScopeType);

        friendCommentDaoConfig = daoConfigMap.get(FriendCommentDao.class).a();
        friendCommentDaoConfig.a(identityScopeType);

        squareCommentDaoConfig = daoConfigMap.get(SquareCommentDao.class).a();
        squareCommentDaoConfig.a(identityScopeType);

        actorDaoConfig = daoConfigMap.get(ActorDao.class).a();
        actorDaoConfig.a(identityScopeType);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).a();
        searchRecordDaoConfig.a(identityScopeType);

        statisticsDaoConfig = daoConfigMap.get(StatisticsDao.class).a();
        statisticsDaoConfig.a(identityScopeType);

        stateHolderDaoConfig = daoConfigMap.get(StateHolderDao.class).a();
        stateHolderDaoConfig.a(identityScopeType);

        dramaDaoConfig = daoConfigMap.get(DramaDao.class).a();
        dramaDaoConfig.a(identityScopeType);

        localRemindDaoConfig = daoConfigMap.get(LocalRemindDao.class).a();
        localRemindDaoConfig.a(identityScopeType);

        cacheCommentDaoConfig = daoConfigMap.get(CacheCommentDao.class).a();
        cacheCommentDaoConfig.a(identityScopeType);

        // DAOs are built only after every config has been set up, and each one receives this
        // session.
        movieDao = new MovieDao(movieDaoConfig, this);
        cinemaDao = new CinemaDao(cinemaDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        walaDraftDao = new WalaDraftDao(walaDraftDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        friendCommentDao = new FriendCommentDao(friendCommentDaoConfig, this);
        squareCommentDao = new SquareCommentDao(squareCommentDaoConfig, this);
        actorDao = new ActorDao(actorDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        statisticsDao = new StatisticsDao(statisticsDaoConfig, this);
        stateHolderDao = new StateHolderDao(stateHolderDaoConfig, this);
        dramaDao = new DramaDao(dramaDaoConfig, this);
        localRemindDao = new LocalRemindDao(localRemindDaoConfig, this);
        cacheCommentDao = new CacheCommentDao(cacheCommentDaoConfig, this);

        // Pairs each entity class with the DAO built for it above, one entry per entity.
        registerDao(Movie.class, movieDao);
        registerDao(Cinema.class, cinemaDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(City.class, cityDao);
        registerDao(WalaDraft.class, walaDraftDao);
        registerDao(Message.class, messageDao);
        registerDao(FriendComment.class, friendCommentDao);
        registerDao(SquareComment.class, squareCommentDao);
        registerDao(Actor.class, actorDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(Statistics.class, statisticsDao);
        registerDao(StateHolder.class, stateHolderDao);
        registerDao(Drama.class, dramaDao);
        registerDao(LocalRemind.class, localRemindDao);
        registerDao(CacheComment.class, cacheCommentDao);
    }

    /**
     * Calls b().a() on every config created in the constructor. A DAO added to the constructor
     * needs its config added here too, or clear will leave it out.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9858f93a37568edeaf865ad50c305fb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9858f93a37568edeaf865ad50c305fb9", new Class[0], Void.TYPE);
            return;
        }
        movieDaoConfig.b().a();
        cinemaDaoConfig.b().a();
        userInfoDaoConfig.b().a();
        cityDaoConfig.b().a();
        walaDraftDaoConfig.b().a();
        messageDaoConfig.b().a();
        friendCommentDaoConfig.b().a();
        squareCommentDaoConfig.b().a();
        actorDaoConfig.b().a();
        searchRecordDaoConfig.b().a();
        statisticsDaoConfig.b().a();
        stateHolderDaoConfig.b().a();
        dramaDaoConfig.b().a();
        localRemindDaoConfig.b().a();
        cacheCommentDaoConfig.b().a();
    }

    /**
     * Like the other getters, this returns the instance built in the constructor, the same object
     * on every call.
     */
    public MovieDao getMovieDao() {
        return movieDao;
    }

    public CinemaDao getCinemaDao() {
        return cinemaDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public WalaDraftDao getWalaDraftDao() {
        return walaDraftDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public FriendCommentDao getFriendCommentDao() {
        return friendCommentDao;
    }

    public SquareCommentDao getSquareCommentDao() {
        return squareCommentDao;
    }

    public ActorDao getActorDao() {
        return actorDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public StatisticsDao getStatisticsDao() {
        return statisticsDao;
    }

    public StateHolderDao getStateHolderDao() {
        return stateHolderDao;
    }

    public DramaDao getDramaDao() {
        return dramaDao;
    }

    public LocalRemindDao getLocalRemindDao() {
        return localRemindDao;
    }

    public CacheCommentDao getCacheCommentDao() {
        return cacheCommentDao;
    }

}
