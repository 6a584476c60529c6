package com.calrevex.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one config and one DAO per entity. All of them are created in the constructor and kept for
 * the life of the session.
 */
public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DaoConfig movieDaoConfig;
    private DaoConfig cinemaDaoConfig;
    private DaoConfig userInfoDaoConfig;
    private DaoConfig cityDaoConfig;
    private DaoConfig walaDraftDaoConfig;
    private DaoConfig messageDaoConfig;
    private DaoConfig friendCommentDaoConfig;
    private DaoConfig squareCommentDaoConfig;
    private DaoConfig actorDaoConfig;
    private DaoConfig searchRecordDaoConfig;
    private DaoConfig statisticsDaoConfig;
    private DaoConfig stateHolderDaoConfig;
    private DaoConfig dramaDaoConfig;
    private DaoConfig localRemindDaoConfig;
    private DaoConfig cacheCommentDaoConfig;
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
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        if (PatchProxy.isSupport(new Object[]{db, identityScopeType, daoConfigMap}, this, changeQuickRedirect, false, "df168aa8b17d661e81a3f5d4592dbdae", 6917529027641081856L, new Class[]{SQLiteDatabase.class, IdentityScopeType.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, identityScopeType, daoConfigMap}, this, changeQuickRedirect, false, "df168aa8b17d661e81a3f5d4592dbdae", new Class[]{SQLiteDatabase.class, IdentityScopeType.class, Map.class}, Void.TYPE);
            return;
        }

        // The session keeps the object that a() returns for the map entry and applies
        // identityScopeType to it. This has to happen before the DAO below is built from that
        // config.
        movieDaoConfig = daoConfigMap.get(MovieDao.class).clone();
        movieDaoConfig.initIdentityScope(identityScopeType);

        cinemaDaoConfig = daoConfigMap.get(CinemaDao.class).clone();
        cinemaDaoConfig.initIdentityScope(identityScopeType);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(identityScopeType);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(identityScopeType);

        walaDraftDaoConfig = daoConfigMap.get(WalaDraftDao.class).clone();
        walaDraftDaoConfig.initIdentityScope(identityScopeType);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(identityScopeType);

        friendCommentDaoConfig = daoConfigMap.get(FriendCommentDao.class).clone();
        friendCommentDaoConfig.initIdentityScope(identityScopeType);

        squareCommentDaoConfig = daoConfigMap.get(SquareCommentDao.class).clone();
        squareCommentDaoConfig.initIdentityScope(identityScopeType);

        actorDaoConfig = daoConfigMap.get(ActorDao.class).clone();
        actorDaoConfig.initIdentityScope(identityScopeType);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(identityScopeType);

        statisticsDaoConfig = daoConfigMap.get(StatisticsDao.class).clone();
        statisticsDaoConfig.initIdentityScope(identityScopeType);

        stateHolderDaoConfig = daoConfigMap.get(StateHolderDao.class).clone();
        stateHolderDaoConfig.initIdentityScope(identityScopeType);

        dramaDaoConfig = daoConfigMap.get(DramaDao.class).clone();
        dramaDaoConfig.initIdentityScope(identityScopeType);

        localRemindDaoConfig = daoConfigMap.get(LocalRemindDao.class).clone();
        localRemindDaoConfig.initIdentityScope(identityScopeType);

        cacheCommentDaoConfig = daoConfigMap.get(CacheCommentDao.class).clone();
        cacheCommentDaoConfig.initIdentityScope(identityScopeType);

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
        movieDaoConfig.getIdentityScope().clear();
        cinemaDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        walaDraftDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        friendCommentDaoConfig.getIdentityScope().clear();
        squareCommentDaoConfig.getIdentityScope().clear();
        actorDaoConfig.getIdentityScope().clear();
        searchRecordDaoConfig.getIdentityScope().clear();
        statisticsDaoConfig.getIdentityScope().clear();
        stateHolderDaoConfig.getIdentityScope().clear();
        dramaDaoConfig.getIdentityScope().clear();
        localRemindDaoConfig.getIdentityScope().clear();
        cacheCommentDaoConfig.getIdentityScope().clear();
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
