package com.calrevex.activity.movie.music;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.activity.movie.music.entity.SongList;
import com.calrevex.activity.movie.music.qqmusic.AlbumDetailList;
import com.calrevex.activity.movie.music.qqmusic.AlbumList;
import com.calrevex.activity.movie.music.qqmusic.QQCommonSong;
import com.calrevex.activity.movie.music.qqmusic.QQMusicAlbumSearch;
import com.calrevex.activity.movie.music.qqmusic.QQMusicSearch;
import com.calrevex.activity.movie.music.qqmusic.QQSearchResult;
import com.calrevex.activity.movie.music.qqmusic.QQSongConvert;
import com.calrevex.activity.movie.music.qqmusic.QQSongDetailSearch;
import com.calrevex.activity.movie.music.qqmusic.QQSongList;
import com.calrevex.activity.movie.music.qqmusic.QQSongListConverter;
import com.calrevex.activity.movie.music.qqmusic.Song;
import com.calrevex.base.AbstractBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class MovieMusicPresenter {
    static final String TAG = "MovieMusicPresenter";  //log的TAG
    private Context mContext;   //上下文

    private IMovieMusicView mView; //音乐页面的view接口
    private IMoreMusicView mMoreView; //更多的对话框MoreMusicDialog

    private List<OnlineSong> mSongs; //音乐数据的集合
    private GWFetchSongsInteractor mGwFetchSearcher; //音乐的搜索器 用来从GW获取音乐
    /**
     * -1 means no song is played automatically.
     */
    private int mAutoPlayMusicIndex = -1 ; //自动播放音频的index 默认为-1 不需要
    private QQMusicSearch mQQMusicAlbumSearch; //QQ音乐的专辑搜索器
    private QQMusicSearch mQQMusicSongSearch;  //QQ音乐的单曲搜索器
    private QQMusicAlbumSearch mQQAlbumDetailSearch; //QQ专辑搜索

    /**
     * Built in initialize() and initializeSample(). The album-detail and song-detail results are converted through
     * it before they are shown.
     */
    private Converter<List<Song>, List<OnlineSong>> mQQListConvert; //QQ数据转换集合
    private QQSongDetailSearch mSongDetailSearch;  //单曲搜索器

    private MovieMusicControllerProxy mService;  //底层播放service

    /**
     * When true, isSameMovie() always returns true, so every playback event reaches the view
     * whatever movie the service holds. Only initializeSample() sets it.
     */
    private boolean isJumpCheckMovie = false;  //跳过电影判断 默认false
    private String movieName;  //movieName
    public boolean mIsCheckHot = false;

    //判断是否是音乐剧
    public boolean isDramaMusic = false;

    private String mCollectionName;  //集合name
    private String mAlbumLogo; //专辑logo
    /**
     * Holds 0 when no share is waiting for a song_mid lookup.
     */
    private byte mPostShareType; //分享类型
    static final byte SHARE_TO_WECHAT = 1; //微信分享
    static final byte SHARE_TO_CYCLE = 2;  //朋友圈分享
    static final byte SHARE_TO_WEIBO = 3;  //微博分享

    /**
     * Takes the first album. Callers check first that the list is not empty.
     */
    private ListPicker<AlbumList.Album> mDefaultAlbumListPicker = new ListPicker<AlbumList.Album>() {
        @Override
        public AlbumList.Album picker(List<AlbumList.Album> list) {
            return list.get(0);
        }
    };

    /**
     * Takes the first song. Callers check first that the list is not empty.
     */
    private ListPicker<QQCommonSong> mDefaultSongsListPicker = new ListPicker<QQCommonSong>() {
        @Override
        public QQCommonSong picker(List<QQCommonSong> list) {
            return list.get(0);
        }
    };

    /**
     * 播放歌曲的监听事件
     */
    private OnPlaybackListener mPlaybackListener = new OnPlaybackListener.Stub() {

        @Override
        public void onMusicPlayed() {
            if(isSameMovie())
                mView.played();
        }

        @Override
        public void onMusicPaused() {
            if(isSameMovie())
                mView.paused();
        }

        @Override
        public void onMusicStopped() {
            if(isSameMovie())
                mView.stopped();

        }

        @Override
        public void onPlayNewSong(OnlineSong laudioTitle) {
            if(isSameMovie())
                if(laudioTitle != null)
                    mView.newSong(laudioTitle);
        }

        @Override
        public void onPufferingUpdate(int percent) {
            if(isSameMovie() && mView != null)
                mView.updateBuffer(percent);
        }

        @Override
        public void onPlayProgressUpdate(int duration, int position) {
            if(isSameMovie())
                mView.updateProgress((int) ((float)position/duration * 100));
        }
    };

    //更多对话框的回调
    private MoreMusicDialog.Callback mMoreCallback = new MoreMusicDialog.Callback() {

        @Override
        public void onShareWechat(OnlineSong outSong) {
            if(!ToastUtils.isInvalid()){
                if(!TextUtils.isEmpty(outSong.song_mid)){
                    MovieMusicShare share = MovieMusicShare.newMusicShare(mContext,mView.getMovieName(),outSong);
                    share.shareToWechat();
                    if(mMoreView != null)
                        mMoreView.dismiss();
                    if(mContext != null && mContext instanceof AbstractBaseActivity)
                        ((AbstractBaseActivity)mContext).doUmengCustomEvent("MovieMusic_share",movieName+","+outSong.song_name+",Wechat");
                }else{
                    // A song without song_mid cannot be shared yet, so only the share kind is
                    // remembered. moreBtnClick() starts the song_mid lookup, and postRunShare()
                    // replays this callback once song_mid arrives.
                    mPostShareType = SHARE_TO_WECHAT;
                }
            }
        }

        @Override
        public void onShareQQ(OnlineSong outSong) {

        }

        @Override
        public void onShareFriendCycle(OnlineSong outSong) {
            if(!ToastUtils.isInvalid()){
                if(!TextUtils.isEmpty(outSong.song_mid)){
                    MovieMusicShare share = MovieMusicShare.newMusicShare(mContext,mView.getMovieName(), outSong);
                    share.shareToFriendCycle();
                    if(mMoreView != null)
                        mMoreView.dismiss();
                    if(mContext != null && mContext instanceof AbstractBaseActivity)
                        ((AbstractBaseActivity)mContext).doUmengCustomEvent("MovieMusic_share",movieName+","+outSong.song_name+",Timeline");
                }else{
                    mPostShareType = SHARE_TO_CYCLE;
                }
            }
        }

        @Override
        public void onShareWeibo(OnlineSong outSong) {
            if(!ToastUtils.isInvalid()){
                if(!TextUtils.isEmpty(outSong.song_mid)){
                    MovieMusicShare share = MovieMusicShare.newMusicShare(mContext,mView.getMovieName(),outSong);
                    share.shareToWebo();
                    if(mMoreView != null)
                        mMoreView.dismiss();
                    if(mContext != null && mContext instanceof AbstractBaseActivity)
                        ((AbstractBaseActivity)mContext).doUmengCustomEvent("MovieMusic_share",movieName+","+outSong.song_name+",Weibo");
                }else{
                    mPostShareType = SHARE_TO_WEIBO;
                }
            }
        }
    };

    /**
     * MovieMusicPresenter初始化
     * @param context
     */
    public void initialize(Context context){
        mContext = context;
        mService = MovieMusicControllerProxy.getInstance();  //获取底层service
        mService.registerOnPlaybackListener(mPlaybackListener);  //注册底层播放的监听
        try {
            mService.isDramaMusic(isDramaMusic);
        }catch (RemoteException e){
            e.printStackTrace();
        }
        mQQListConvert  = new QQSongListConverter(new QQSongConvert());
    }

    /**
     * initializeSample初始化
     * @param context
     */
    public void initializeSample(Context context){
        mContext = context;
        isJumpCheckMovie = true;
        mService = MovieMusicControllerProxy.getInstance();
        mService.registerOnPlaybackListener(mPlaybackListener);
        try {
            mService.isDramaMusic(isDramaMusic);
        }catch (RemoteException e){
            e.printStackTrace();
        }

        mQQListConvert  = new QQSongListConverter(new QQSongConvert());
    }

    /**
     * attach
     * @param view
     */
    public void attach(IMovieMusicView view){
        mView = view;
    }

    /**
     * 控制器分离 中断网络请求
     */
    public void detach(){
        ToastUtils.log(ToastUtils.LogLevel.DEBUG, TAG, "detach");
        mView = null;
        if(mGwFetchSearcher != null){
            mGwFetchSearcher.cancel();
        }
        if(mQQMusicAlbumSearch != null){
            mQQMusicAlbumSearch.cancel();
        }
        if(mQQMusicSongSearch != null){
            mQQMusicSongSearch.cancel();
        }
        if(mQQAlbumDetailSearch != null){
            mQQAlbumDetailSearch.cancel();
        }
        mContext = null;
        if(mService != null)
            mService.unregisterOnPlaybackListener(mPlaybackListener);
        mService = null;
    }

    /**
     * 从网络或者本地获取列表
     * @param movieName
     */
    public void getSongs(final String movieName){
        this.movieName = movieName;
        if(mService != null){
            String movieId = mView.getMovieId();
            ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "getSong("+movieId+","+movieName+")");
            if(TextUtils.isEmpty(movieId)){
                mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                return;
            }
            // The list cached in the service is reused only when the service holds this same
            // movie. Otherwise, or when the service returns null, the list is fetched again from
            // GW.
            if(isSameMovie()){
                List<OnlineSong> songs = mService.getSongs(movieId);
                if(songs != null){
                    mSongs = songs;
                    mCollectionName = mService.getCollectionName(movieId);
                    ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "hit from service");
                    mView.setSongs(mSongs,mCollectionName);
                    mView.showContent();
                    return;
                }
            }
            mView.showLoading();
            ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG,"搜索GW");
            if(mGwFetchSearcher != null)
                mGwFetchSearcher.cancel();
            //去GW搜索
            mGwFetchSearcher = new GWFetchSongsInteractor(movieId, new OnCompleteListener<SongList>() {
                @Override
                public void onCompleted(SongList songListResponse) {
                    if(isViewDetached()) return ;
                    if(songListResponse != null){
                        // isUpdate is forced to true here, so every GW response goes on to the QQ
                        // music album search.
                        songListResponse.isUpdate = true;  //强制更新playlist
                        if(songListResponse.isUpdate){
                            //去QQ音乐搜索
                            mCollectionName = movieName +" 原声带";
                            String searchMovieName = mCollectionName;
                            try {
                               searchMovieName = URLEncoder.encode(mCollectionName,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            searchAlbum(searchMovieName);
                        }else{
                            ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG,"no need update");
                            //使用现有列表
                            if(songListResponse.songs != null && !songListResponse.songs.isEmpty()){
                                mSongs = songListResponse.songs;
                                mCollectionName = songListResponse.collect_name;
                                mAlbumLogo = songListResponse.collect_logo;
                                ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG,"hit songs count <<"+songListResponse.songs.size()+">>");
                                mView.setSongs(songListResponse.songs,songListResponse.collect_name);
                                mView.showContent();
                            }else{
                                mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                            }
                        }
                    }else{
                        mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                    }
                }
            });
            mGwFetchSearcher.fetch();
        }
    }


    public OnlineSong getCurrentSong() {
        return mService.getCurrentSong();
    }

    /**
     * 判断下这首歌是否是当前列表中的某个歌曲
     * @param outSong
     * @return
     */
    public int indexOf(OnlineSong outSong) {
        if(mSongs != null){
            int position = mSongs.indexOf(outSong);
            // equals() may not match a song object built from another list. In that case the song
            // is matched by song_id, and -1 means neither way found it.
            if(position == -1) {//没有在列表中找到 使用id来匹配
                for(int i=0; i<mSongs.size(); i++){
                    if(mSongs.get(i).song_id == outSong.song_id)
                        return i;
                }
                return -1;
            }
            return position;
        }
        return -1;
    }

    /**
     * 播放控制器view
     */
    public void processMusicControllView(){
        // Restores the controller when the service is already busy with this movie, that is, a
        // nonzero state or an error. It shows the current song and the play or pause button.
        if(isSameMovie() && mView != null &&( (mService.getState() != 0) || mService.error())){
            OnlineSong title = mService.getCurrentSong();
            if(title != null)
                mView.newSong(title);
            if(mService.isPlaying()){
                mView.played();
            }else{
                mView.paused();
            }
        }
    }

    /**
     * onShowContent
     */
    public void onShowContent() {
        processMusicControllView();
        //触发播放
        ViewCompat.postOnAnimation(((Activity)mContext).getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                // An index of -1 means no autoplay. Values at or past the list size are ignored.
                if(mAutoPlayMusicIndex >= 0 && mAutoPlayMusicIndex < mSongs.size())
                    playForce(mAutoPlayMusicIndex);
            }
        });
    }

    /**
     * 播放
     * @param position
     */
    private void playForce(int position) {
        try {
            if(mService != null){
                // The playlist is handed to the service only when the service holds another movie.
                // Playing within the same movie keeps the current queue.
                if(!TextUtils.equals(mService.getMovieId(), mView.getMovieId()))
                    mService.setSongs(mView.getMovieId(), mCollectionName, mSongs, mAlbumLogo);
                mService.play(position);
            }
        }catch(Exception e){}
    }

    /**
     * 播放
     * @param position
     */
    public void play(final int position) {
        // Clicks within 500 ms of the last one are dropped.
        if (ToastUtils.isFastClick(500L)) {/*过快操作拦截*/
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            mView.toast(R.string.connect_failuer_toast);
            return;
        }
        // On mobile data with nothing playing, playback waits for the user to confirm in the
        // dialog. If music is already playing, the toggle or play happens without asking again.
        if (!NetworkUtils.isWifi(AppContextHolder.appContext) && mService != null && !mService.isPlaying()) {
            mView.dialogPrompt(new Runnable() {
                @Override
                public void run() {
                    playForce(position);
                }
            });
        } else {
            playForce(position);
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (ToastUtils.isFastClick(500L)) {/*过快操作拦截*/
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            mView.toast(R.string.connect_failuer_toast);
            return;
        }
        if (!NetworkUtils.isWifi(AppContextHolder.appContext) && mService != null && !mService.isPlaying()) {
            mView.dialogPrompt(new Runnable() {
                @Override
                public void run() {
                    playToggleForce();
                }
            });
        } else {
            playToggleForce();
        }
    }
    private void playToggleForce() {
        if(mService != null)
            mService.toggle();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if(mService != null)
            mService.stop();
    }

    /**
     * 从网络搜索album信息
     * @param keyword
     */
    private void searchAlbum(final String keyword) {
        ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "搜索Album");
        if(TextUtils.isEmpty(keyword)){
            mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
            return ;
        }
        if(mQQMusicAlbumSearch != null)
            mQQMusicAlbumSearch.cancel();
        mQQMusicAlbumSearch = new QQMusicSearch(new OnCompleteListener<QQSearchResult>() {
            @Override
            public void onCompleted(QQSearchResult searchResult) {
                if(isViewDetached()) return ;
                if(searchResult != null
                        && searchResult.album != null
                        && !ToastUtils.isEmpty(searchResult.album.list)){
                    AlbumList.Album album = mDefaultAlbumListPicker.picker(searchResult.album.list);
                    mCollectionName = album.albumName;
                    mAlbumLogo = album.albumPic;
                    // The chain runs album search, then album detail, then upload to GW. If no
                    // album is found, it falls back to a single-song search with the same keyword.
                    searchAlbumDetail(album.albumID);
                }else{
                    //搜索单曲
                    searchSongs(keyword);
                }
            }
        });
        mQQMusicAlbumSearch.searchAlbum(keyword);
    }

    /**
     * 从网络搜索专辑详细信息
     * @param albumId
     */
    private void searchAlbumDetail(final String albumId) {
        ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "搜索专辑详情");
        if(mQQAlbumDetailSearch != null)
            mQQAlbumDetailSearch.cancel();
        mQQAlbumDetailSearch = new QQMusicAlbumSearch(new OnCompleteListener<AlbumDetailList>() {
            @Override
            public void onCompleted(AlbumDetailList albumDetailList) {
                if(albumDetailList != null
                        && !ToastUtils.isEmpty(albumDetailList.albumlist)){
                    // Only the first album in the detail result is used. Every converted song gets
                    // the logo from the album search, because mergeAlbumLogo() overwrites each
                    // album_logo in place.
                    mSongs = mQQListConvert.convert(albumDetailList.albumlist.get(0).songlist);
                    mergeAlbumLogo(mSongs,mAlbumLogo, mCollectionName);
                    if(!StringUtils.isEmpty(albumDetailList.albumname)){
                        mView.setSongs(mSongs,albumDetailList.albumname);
                    }else{
                        mView.setSongs(mSongs,mCollectionName);
                    }
                    mView.showContent();

                    //上传服务器
                    SongList songListRequest = SongList.generatorBySongs(mSongs,albumId,mAlbumLogo,mCollectionName);
                    uploadSongToGW(songListRequest,null);
                }else{
                    mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                }
            }
        });
        mQQAlbumDetailSearch.searchAlbumDetail(albumId);
    }

    /**
     * 合并albumlogo 从搜索专辑后会有一张专辑图片 合并到searchAlbumDetail中的每一首歌
     * @param songs
     * @param albumLogo
     * @param collectionName
     */
    private void mergeAlbumLogo(List<OnlineSong> songs, String albumLogo, String collectionName) {
        Iterator<OnlineSong> iterator = songs.iterator();
        while(iterator.hasNext()){
            OnlineSong outSong = iterator.next();
            outSong.album_logo = albumLogo;
        }
    }

    /**
     * 当专辑没有搜索到的时候搜索单曲
     * @param keyword
     */
    private void searchSongs(final String keyword) {
        ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "搜索song");
        if(TextUtils.isEmpty(keyword)){
            mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
            return ;
        }
        if(mQQMusicSongSearch != null)
            mQQMusicSongSearch.cancel();
        mQQMusicSongSearch = new QQMusicSearch(new OnCompleteListener<QQSearchResult>() {
            @Override
            public void onCompleted(QQSearchResult searchResult) {
                if(isViewDetached()) return ;
                if(searchResult != null && !ToastUtils.isEmpty(searchResult.list)){
                    QQCommonSong song = mDefaultSongsListPicker.picker(searchResult.list);
                    // parse() is called before albumPic, albumName and id are read from the song.
                    song.parse();
                    mAlbumLogo = song.albumPic;
                    mCollectionName = song.albumName;
                    searchSongDetailById(song.id);
                }else{
                    mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                }
            }
        });
        mQQMusicSongSearch.searchSong(keyword);
    }

    /**
     * 搜索song详细信息
     * @param songId
     */
    private void searchSongDetailById(long songId) {
        // An id of zero or below skips the request and shows the empty-result error.
        if(songId > 0){
            if(mSongDetailSearch != null)
                mSongDetailSearch.cancel();
            mSongDetailSearch = new QQSongDetailSearch(new OnCompleteListener<QQSongList>() {
                @Override
                public void onCompleted(QQSongList qqSongList) {
                    if(isViewDetached()) return ;
                    if(qqSongList != null
                            && !ToastUtils.isEmpty(qqSongList.songlist)){
                        mSongs = mQQListConvert.convert(qqSongList.songlist);
                        mView.setSongs(mSongs,mCollectionName);
                        mView.showContent();
                        //上传服务器
                        SongList songListRequest = SongList.generatorBySongs(mSongs,"0",mAlbumLogo,mCollectionName);
                        uploadSongToGW(songListRequest,null);
                    }else{
                        mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
                    }
                }
            });
            mSongDetailSearch.searchSongById(songId);
        }else{
            mView.showError(new RuntimeException("未发现任何专辑或歌曲"));
        }
    }

    /**
     * 通过songid搜索song_mid
     * @param outSong
     */
    private void searchSongMidById(final OnlineSong outSong) {
        // Without a positive song_id no lookup starts, so a pending share stays pending.
        if(outSong.song_id > 0){
            if(mSongDetailSearch != null)
                mSongDetailSearch.cancel();
            // This search shares mSongDetailSearch with searchSongDetailById(), so starting either
            // one cancels a request still pending from the other.
            mSongDetailSearch = new QQSongDetailSearch(new OnCompleteListener<QQSongList>() {
                @Override
                public void onCompleted(QQSongList qqSongList) {
                    if(isViewDetached()) return ;
                    if(qqSongList != null
                            && !ToastUtils.isEmpty(qqSongList.songlist)){
                        Song item = qqSongList.songlist.get(0);
                        outSong.song_mid = item.song_mid;
                        postRunShare(outSong);
                    }
                }
            });
            mSongDetailSearch.searchSongById(outSong.song_id);
        }
    }

    /**
     * 搜索结果后提交，进行分享
     * @param outSong
     */
    private void postRunShare(OnlineSong outSong) {
        // Replays whichever share was left pending, then resets the type to 0 so the same share
        // does not fire twice. A type of 0 matches none of the three constants.
        if(!TextUtils.isEmpty(outSong.song_mid)){
            if(mPostShareType == SHARE_TO_WECHAT){
                mMoreCallback.onShareWechat(outSong);
            }else if(mPostShareType == SHARE_TO_CYCLE){
                mMoreCallback.onShareFriendCycle(outSong);
            }else if(mPostShareType == SHARE_TO_WEIBO){
                mMoreCallback.onShareWeibo(outSong);
            }
            mPostShareType = 0;
        }
    }

    /**
     * 点击更多按钮
     * @param songId
     */
    public void moreBtnClick(OnlineSong songId) {
        // The dialog opens at once. The song_mid lookup, when needed, finishes in the background
        // and can trigger a remembered share.
        if(TextUtils.isEmpty(songId.song_mid)) {
            searchSongMidById(songId);
        }
        mView.showMoreDialog(songId);
    }

    /**
     * 将歌曲列表上传到GW
     * @param songIsUpdate
     * @param response
     */
    private void uploadSongToGW(SongList songIsUpdate, OnlineSong response) {
        AddMusicServiceInteractor service = new AddMusicServiceInteractor(mView.getMovieId(),
                songIsUpdate,response);
        service.upload();
    }

    /**
     * 判断下 控制的播放器的电影和当前展示电影相同
     * @return true 相同 false 不同
     */
    private boolean isSameMovie() {
        // The ids are compared with TextUtils.equals, so two null ids count as the same movie.
        if(isJumpCheckMovie)
            return true;
        else
            return mService != null &&TextUtils.equals(mView.getMovieId(),mService.getMovieId());
    }

    /**
     * view 是否已经deteched
     * @return
     */
    public boolean isViewDetached(){
        return mView == null;
    }

    public void setAutoPlayMusicIndex(int autoPlayMusicIndex) {
        this.mAutoPlayMusicIndex = autoPlayMusicIndex;
    }

    public void setMoreView(IMoreMusicView moreView) {
        this.mMoreView = moreView;
    }

    public MoreMusicDialog.Callback getMoreCallback() {
        return mMoreCallback;
    }
}
