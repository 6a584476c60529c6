package com.calrevex.activity.drama.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.activity.drama.view.ShowDetailView;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.LoginHelper;
import com.calrevex.db.service.DramaExecutor;
import com.calrevex.model.Comment;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.CollectStateManager;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;
import com.drarevel.account.model.MYUserInfo;
import com.share.library.SharePlatform;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the drama detail screen. It loads the drama, theatres, pictures, comment count and
 * pages of comments, then forwards the results to ShowDetailView. It also handles collecting,
 * sharing, ticket purchase and opening the wala editor. Most actions require drama to be loaded,
 * because they read its fields directly.
 */
public class ShowDetailActivity extends ActivityPresenterImpl<ShowDetailView> implements View.OnClickListener,
        DramaApi2.PictureListener,DramaApi2.DramaDetailListener,DramaApi2.TheatreListener, DramaApi2.CommentListener,DramaApi2.CommentCountListener,CommonLoadView.CommonLoadListener {
    private String dramaId;
    private Drama drama;
    private ServiceConnection serviceConnection;
    private WalaSendService sendService;
    public int defaultPage = 1;
    private Bitmap logoBitmap;
    private Bitmap shareImage;
    private CollectStateManager collectManager;
    /**
     * Number of comments received so far. It is passed to loadComments as the start position of
     * the next page.
     */
    private int offset = 0;
    private List<Theatre> theatres = new ArrayList<>();
    /**
     * Builds the Weibo share card off-screen. It returns null when drama is not loaded yet, or
     * when any step throws.
     */
    private ShareDispatcher.ShareBitmapProvider shareBitmapProvider = new ShareDispatcher.ShareBitmapProvider() {
        @Override
        public Bitmap getBitmap() {Bitmap bitmap = null;
            LayoutInflater l = getLayoutInflater();
            View view = l.inflate(R.layout.share_movie_new, null);
            TextView moviename = (TextView)view.findViewById(R.id.share_moviename);
            TextView content = (TextView)view.findViewById(R.id.share_content);
            RatingBar ratingBar = (RatingBar)view.findViewById(R.id.share_rating);
            ScoreView txtScore = (ScoreView)view.findViewById(R.id.share_score);
            ImageView share_logo = (ImageView)view.findViewById(R.id.share_logo);
            View contentLeft = view.findViewById(R.id.share_content_left);
            View contentRight = view.findViewById(R.id.share_content_right);
            View ratingLayout = view.findViewById(R.id.share_rating_ll);
            // The views are inflated before this check, so an unloaded drama still costs one
            // inflation.
            if(drama == null) {
                return bitmap;
            }
            try{
                moviename.setText("《" + drama.dramaname + "》");;
                share_logo.setImageBitmap(logoBitmap);
                if(StringUtils2.isNotEmpty(drama.generalmark)){
                    // The mark is treated as a 10-point score and halved for the star bar, e.g.
                    // "8.6" gives 4.3 stars. A non-numeric mark throws NumberFormatException,
                    // which the catch below turns into a null bitmap.
                    ratingBar.setRating(Float.parseFloat(drama.generalmark) / 2f);
                    txtScore.setText(drama.generalmark);
                }else{
                    ratingLayout.setVisibility(View.GONE);
                }
                if(StringUtils2.isNotEmpty(drama.highlight)){
                    content.setText(drama.highlight);
                    Paint contentPaint = new Paint();
                    contentPaint.setAntiAlias(true);
                    contentPaint.setTextSize(16);
                    float density = getResources().getDisplayMetrics().density;
                    float width = contentPaint.measureText(drama.highlight);
                    // The text is measured at paint size 16, plus 100 of margin, against the
                    // screen width in dp. For example, a 1080 px screen at density 3 gives 360. If
                    // the sum is wider, the text gets layout weight 1 so it shares the row instead
                    // of pushing past it.
                    if (((int) (width + 100F)) > ScreenUtil.getScreenWidth(CalrevexApp.getAppContext()) / density) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
                        content.setLayoutParams(params);
                    }
                }else{
                    contentLeft.setVisibility(View.GONE);
                    contentRight.setVisibility(View.GONE);
                }
                int width = getResources().getDimensionPixelSize(R.dimen.share_img_size_w);
                int height = getResources().getDimensionPixelSize(R.dimen.share_img_size_h);
                // The view is never attached to a window, so it has to be measured and laid out by
                // hand at the exact share image size. Without this, captureView would get a
                // zero-sized view.
                view.measure(View
                                .MeasureSpec.makeMeasureSpec(width,
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height,
                                View.MeasureSpec.EXACTLY));
                int measuredHeight = view.getMeasuredHeight();
                int measuredWidth = view.getMeasuredWidth();
                view.layout(0, 0, measuredWidth, measuredHeight);
                bitmap = ShareDispatcher.captureView(view, measuredWidth, measuredHeight);
            }catch (Exception e){
                e.printStackTrace();
            }
            return bitmap;
        }
    };
    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // This may be null when the extra is missing. Every load request passes it through
        // unchanged.
        dramaId = getIntent().getStringExtra("dramaid");
    }

    @Override
    public void onPostViewCreated(Bundle savedInstanceState) {
        hideActionBar();
        enableHomeAsUp(false);
        loadData();
        // Registered here and unregistered in onDestroy. Events arrive on the main thread through
        // onEventMainThread.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(this, WalaSendService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                sendService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                sendService = ((WalaSendService.LocalBinder)service).getService();
                String userId = UserManager.getUserId(mthis);
                if(sendService != null && !TextUtils.isEmpty(userId) && StringUtils2.isNotEmpty(dramaId)){
                    view.setWalaDraft(sendService.findComment(dramaId, userId));
                }
            }
        };
        bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
        collectManager = CollectStateManager.getInstance(CalrevexApp.getAppContext());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        view.destroy();
        // serviceConnection is only set in onPostViewCreated, so unbinding is skipped if that
        // never ran.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    private void loadData(){
        DramaApi2.loadDramaDetail(dramaId, this);
        DramaApi2.loadTheatres(dramaId, this);
        DramaApi2.loadPictures(dramaId,"drama",this);
        DramaApi2.loadCommentCount("drama", dramaId, "1",true,this);
        // Comments load only here, not in commonLoad.
        loadComments();
    }

    public void loadComments() {
        // Requests pages of 10 starting at offset. offset advances only in onLoadCommentSuccess.
        DramaApi2.loadComments("drama",dramaId,offset,10,this);
    }
    /**
     * Dispatches by eventType. Each case casts the payload to the type its handler expects, and
     * any other type is ignored.
     */
    public void onEventMainThread(EventDeliverModel event) {
        Object payload = event.payload;
        switch (event.eventType) {
            case 6:
                handleWalaState((WalaState) payload);
                break;
            case 8:
                handleCommentState((CommentState) payload);
                break;
            case 11:
                handleEditCommentState((EditCommentState) payload);
                break;
            default:
        }
    }
    private void handleWalaState(WalaState state) {
        view.onEventWala(state);
    }
    private void handleCommentState(CommentState state) {
        view.onEventComment(state);
    }
    private void handleEditCommentState(EditCommentState state) {
        view.onEventEditComment(state);
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_detail;
    }

    @Override
    public void onLoadDramaDetailStart() {

    }

    @Override
    public void onLoadDramaDetailSuccess(Drama drama) {
        // A null result is ignored, so the screen keeps its previous state and no load result is
        // shown.
        if(drama == null)
            return;
        this.drama = drama;
        // The drama is stored locally and pushed to the collect manager before the view is bound,
        // so the collect state matches the fresh data.
        new DramaExecutor().executeAdd(this, drama, null);
        CollectStateManager.getInstance(CalrevexApp.getAppContext()).updateDrama(drama);
        view.setDrama(this.drama);
        // The share bitmaps load asynchronously. Shares made before they arrive use whatever
        // bitmaps are set at that moment, possibly null.
        loadShareImages(this.drama.logo);
        view.showLoadResult(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("title", this.drama.dramaname);
        doUmengCustomEvent("DramaDetail",map);
    }

    @Override
    public void onLoadDramaDetailFailed() {
        view.showLoadResult(false);
    }

    @Override
    public void onLoadTheatreStart() {

    }

    @Override
    public void onLoadTheatreSuccess(List<Theatre> theatres) {
        this.theatres = theatres;
        view.setTheatres(theatres);
    }

    @Override
    public void onLoadTheatreFailed() {

    }

    @Override
    public void onLoadPictureStart() {

    }

    @Override
    public void onLoadPictureSuccess(PictureListFeed feed) {
        view.setPictures(feed.getPicList());
    }

    @Override
    public void onLoadPictureFailed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.show_detail_like:
                if(drama == null){
                    DensityUtil.showToast(this, "亲，还没加载完，请稍等！");
                    return;
                }
                if(UserManager.isLogin()){
                    toggleCollect();
                }else{
                    LoginHelper.getInstance().login(this, this::onLoginForCollect);
                }
                break;
            case R.id.show_detail_writewala:
                if(drama == null){
                    DensityUtil.showToast(this, "亲，还没加载完，请稍等！");
                    return;
                }
               if(UserManager.isLogin()){
                   // Blocks opening the editor while the restored draft has publishState 1.
                   if(view.getWalaDraft() != null && view.getWalaDraft().publishState == 1){
                       DensityUtil.showToast(this, "亲，哇啦正在发送哟，请稍等！");
                       return;
                   }
                   openWalaSend();
               }else{
                   LoginHelper.getInstance().login(this, this::onLoginForWala);
               }
                break;
            case R.id.show_detail_buyticket:
                if(drama == null){
                    DensityUtil.showToast(this, "亲，还没加载完，请稍等！");
                    return;
                }
                if(UserManager.isLogin()){
                    openTicketPage();
                }else{
                    LoginHelper.getInstance().login(this, this::onLoginForTicket);
                }
                break;
            case R.id.detail_title_back:
                finish();
                break;
            case R.id.btn_share:
                if(drama == null){
                    DensityUtil.showToast(this, "亲，还没加载完，请稍等！");
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
                    @Override
                    public void onShareWeixin() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", drama.dramaname);
                        map.put("platform","微信");
                        doUmengCustomEvent("DramaDetail_Share",map);
                        ShareDispatcher.share(ShowDetailActivity.this, getWeChatShareContent(),
                                        new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
                    }

                    @Override
                    public void onShareSina() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", drama.dramaname);
                        map.put("platform","微博");
                        doUmengCustomEvent("DramaDetail_Share",map);
                        // When a bundle is returned, the share goes through ShareImageActivity
                        // with the content and platform added to it. Otherwise Weibo is shared
                        // directly with the off-screen card from shareBitmapProvider.
                        Bundle bundle = buildShareBundle();
                        if (bundle == null) {
                            ShareDispatcher.share(ShowDetailActivity.this, getWeiboShareContent(),
                                            new SharePlatform("SinaWeibo",
                                                    getResources().getString(R.string.share_weibo)),
                                            shareBitmapProvider);
                        } else {
                            Intent intent = new Intent(ShowDetailActivity.this, ShareImageActivity.class);
                            bundle.putSerializable("SHARE_MODULE",
                                    getWeiboShareContent());
                            bundle.putSerializable("SHARE_TYPE",
                                    new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onShareQQ() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", drama.dramaname);
                        map.put("platform","QQ");
                        doUmengCustomEvent("DramaDetail_Share",map);
                        ShareDispatcher.share(ShowDetailActivity.this, getQqShareContent(),
                                        new SharePlatform("QQ", getResources().getString(R.string.share_qq)), null);
                    }

                    @Override
                    public void onShareFriend() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", drama.dramaname);
                        map.put("platform","朋友圈");
                        doUmengCustomEvent("DramaDetail_Share",map);
                        ShareDispatcher.share(ShowDetailActivity.this, getMomentsShareContent(),
                                        new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)),
                                        null);
                    }
                });
                shareDialog.show();
                break;
            case R.id.iv_show_detail_down:
                view.showPoster(true);
                break;
            case R.id.show_detail_poster_buttonup:
                view.hidePoster(true);
                break;
            default:

                break;
        }
    }

    /**
     * Login callbacks. Each one resumes the action that required login.
     */
    private void onLoginForWala(final MYUserInfo myUserInfo){
        openWalaSend();
    }
    private void onLoginForCollect(MYUserInfo myUserInfo)
    {
        toggleCollect();
    }
    private void onLoginForTicket(MYUserInfo myUserInfo){
        openTicketPage();
    }
    private void openTicketPage(){
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("title", drama.dramaname);
        intent.putExtra("link", ShareUrls.getDramaPayUrl(drama.dramaid));
        intent.putExtra("bindphone", drama.isNeedBind());
        intent.putExtra("dramaPay", true);
        startActivity(intent);
        HashMap<String, String> map = new HashMap<>();
        map.put("title", drama.dramaname);
        doUmengCustomEvent("DramaDetail_ToBuyTicket",map);
    }
    private void toggleCollect() {
        // After toggling, drama.iscollect is synced from the manager as "1" or "0". The collect
        // event is logged only when the toggle leaves the drama collected.
        collectManager.toggleCollect(drama);
        view.updateCollectState(drama);
        setCollected(collectManager.isCollected(drama));
        if(collectManager.isCollected(drama)){
            HashMap<String, String> map = new HashMap<>();
            map.put("title", drama.dramaname);
            doUmengCustomEvent("DramaDetail_Collect",map);
        }
    }
    public void setCollected(boolean isCollect) {
        if(drama != null){
            drama.iscollect = isCollect?"1":"0";
        }
    }
    /**
     * Each share builder returns an empty ShareContent when drama is null. The numeric argument to
     * getDramaShareUrl differs per platform and must stay paired with it.
     */
    public ShareContent getWeChatShareContent() {
        ShareContent shareContent = new ShareContent();
        if (drama != null) {
            shareContent.title = drama.dramaname;
            shareContent.content = drama.shareContent();
            shareContent.bitmap = shareImage;
            shareContent.url = ShareUrls.getDramaShareUrl(dramaId, 0);
        }
        return shareContent;
    }
    public ShareContent getMomentsShareContent() {
        ShareContent shareContent = new ShareContent();
        if (drama != null) {
            shareContent.title = drama.dramaname;
            shareContent.content = drama.shareContent();
            shareContent.bitmap = shareImage;
            shareContent.url = ShareUrls.getDramaShareUrl(dramaId,1);
        }
        return shareContent;
    }
    /**
     * The Weibo content carries no title or bitmap, only text and url.
     */
    public ShareContent getWeiboShareContent() {
        ShareContent shareContent = new ShareContent();
        if (drama != null) {
            shareContent.content = drama.shareContent();
            shareContent.url = ShareUrls.getDramaShareUrl(dramaId,3);
        }
        return shareContent;
    }
    /**
     * QQ uses buildShareContent rather than shareContent, and also sends the logo URL.
     */
    public ShareContent getQqShareContent() {
        ShareContent shareContent = new ShareContent();
        if (drama != null) {
            shareContent.title = drama.dramaname;
            shareContent.content = drama.buildShareContent();
            shareContent.bitmap = shareImage;
            shareContent.url = ShareUrls.getDramaShareUrl(dramaId, 2);
            shareContent.imageUrl = drama.logo;
        }
        return shareContent;
    }
    public Bundle buildShareBundle(){
        Bundle args = new Bundle();
        args.putString("TYPE_SHARE", "TYPE_DRAMA");
        args.putSerializable("drama_model", drama);
        return args;
    }
    /**
     * Both images come from the same logo path. A null response leaves any earlier bitmap in
     * place.
     */
    private void loadShareImages(String url){
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).loadBitmap(UrlUtils.getLogoUrl(url), new BitmapResponseListener(){
            @Override
            public void onResponse(Bitmap bitmap) {
                if(bitmap != null){
                    logoBitmap = bitmap;
                }
            }
        });
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).loadBitmap(UrlUtils.getShareImageUrl(url), new BitmapResponseListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if(bitmap != null){
                    shareImage = bitmap;
                }
            }
        });
    }
    /**
     * Prevents repeated taps from starting several editors. It stays true until onActivityResult
     * sees request code 1.
     */
    private boolean walaOpening = false;
    public void openWalaSend(){
        if(!walaOpening) {
            walaOpening = true;
            Intent intent = new Intent(this, WalaSend2Activity.class);
            intent.putExtra("related_id", dramaId);
            intent.putExtra("related_name", drama.dramaname);
            intent.putExtra("related_tag", "drama");
            intent.putExtra("DRAMA_MODEL",drama);
            intent.putExtra("DRAMA_MODEL", drama);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.bk_fade_in, 0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses an open popup, then hides the poster. Only when neither is showing
        // does it fall through to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && view != null){
            if(view.isPopupShowing()){
                view.dismissPopup();
                return true;
            }else if(view.isPosterShowing()){
                view.hidePoster(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onLoadCommentSuccess(List<Comment> comments) {
        // An empty or null page leaves offset and the list unchanged. Each comment gets a negative
        // divider equal to the movie_detail_bmargin dimension.
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                comments.get(i).divider = -getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin);
            }
            view.addComments(comments);
            if(comments.size() > 0){
                offset += comments.size();
            }
        }
    }

    @Override
    public void onLoadCommentStart() {

    }

    @Override
    public void onLoadCommentFailed() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one openWalaSend uses, and receiving it re-enables opening the
            // editor.
            case 1:
                walaOpening = false;
                break;
        }
    }
    @Override
    public void onLoadCommentCountSuccess(String commentCount) {
        view.setCommentCount(commentCount);
    }

    @Override
    public void onLoadCommentCountFailed() {
        // On failure the count text is cleared rather than left stale.
        view.setCommentCount("");
    }

    @Override
    public void onLoadCommentCountStart() {

    }

    public WalaSendService getSendService(){
        return sendService;
    }

    @Override
    public void commonLoad() {
        DramaApi2.loadDramaDetail(dramaId, this);
        DramaApi2.loadTheatres(dramaId, this);
        DramaApi2.loadPictures(dramaId,"drama",this);
        DramaApi2.loadCommentCount("drama", dramaId, "1",true,this);
    }
}
