package com.calrevex.activity.wala;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.WalaSource;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.json.Label;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ScoreView;
import com.calrevex.views.emoticon.EmojiconEditText;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    protected EditText walaTitle;
    protected List<Picture> photoList;
    protected WalaSendService mService;
    //Wala标签ID
    protected String tag;
    protected String relatedid;


    protected String title;
    protected String content;
    protected boolean isGlobal;//是否是独立发布的wala
    /**
     * Shared by every instance and kept across activities. finish() clears it unless
     * isWithRelevance is set, so a draft can carry over to the next screen.
     */
    protected static Comment comment;


    protected String logoUrl;
    protected String name;

    protected boolean isHasSee;//是否看过
    protected boolean isWantSee;//是否爱看
    protected boolean isDisableMonitorAt;//屏蔽@
    private String walaid;//wala 本地id

    protected boolean flagTitle, flagContent;//编辑框有没有修改过
    protected boolean saved = false; //标记有没有存草稿，防止 finish时重复存草稿
    private boolean isLoadMovieModel;

    protected EmojiconEditText walaContent;

    protected CommendAct actModel;
    protected Actor actorModel;
    public Movie movieModel;
    protected Drama dramaModel;
    protected Cinema cinemaModel;
    protected Theatre theatre;

    private ImageView mMoviePoster;
    protected ImageView walaImg;
    private TextView mNickname; //发布者
    private TextView mmoviename;//电影名
    private TextView mmovienameEn;//电影英文名
    private TextView mMovieDes; //基本介绍 详解
    private ScoreView mMovieScore;
    protected ProgressBar toastProgress;
    protected TextView toastTextView;
    public int mProgressStatus;
    protected View toastView;
    public boolean finish = false;
    public EmoticonsUtils emoticonUtils;//表情类
    private Handler mHandler;

    private List<Label> walaTags;
    private Serializable ser;
    private String from;
    /**
     * One-shot flag read by finish(). When set, finish() resets it and keeps the static comment.
     * Otherwise the comment is dropped.
     */
    public static boolean isWithRelevance;

    public String redpackageWalaTag;
    public ShareHelper shareHelper;
    private static String originLabelId;

    private void initMovieContent() {
        // The model counts as complete when it is Lycc, has a director, or has already been
        // fetched once.
        if (movieModel != null && (movieModel.isLycc() || (!StringUtils2.isBlank(movieModel.director) || isLoadMovieModel))) {
            if(StringUtils2.isNotBlank(movieModel.logo)){
                ImageLoader2.getInstance(getApplicationContext()).displayImage(mMoviePoster, UrlUtils.getPosterUrl(movieModel.logo));
            }else{
                walaImg.setImageResource(R.drawable.widget_default_movie);
            }

            if (!isPollActivity()) {
                if(StringUtils2.isEmpty(movieModel.hLogo)){
                    walaImg.setImageResource(R.drawable.widget_default_movie);
                }else {
                    ImageLoader2.getInstance(getApplicationContext()).displayImage(walaImg, UrlUtils.getBannerUrl(movieModel.hLogo));
                }
            }
            mNickname.setText(UserManager.getNickname());
            mmoviename.setText(movieModel.moviename);
            mmovienameEn.setText(movieModel.englishname);

            if (StringUtils2.isEmpty(movieModel.highlight)) {
                if(movieModel.isFutureOrUpcoming) {
                    // releasedate must match this pattern. If it doesn't parse, playdateDes is
                    // shown instead.
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sf1.parse(movieModel.releasedate);
                        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy年MM月dd日上映");
                        String dateStr = sf2.format(date);
                        mMovieDes.setText(dateStr);
                    } catch (ParseException e) {
                        mMovieDes.setText(movieModel.playdateDes);
                    }
                }else {
                    // Director first, then actors. The newline is added only when both are
                    // present, and the view is hidden when both are empty.
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(movieModel.director)) {
                        buffer.append("导演：");
                        buffer.append(movieModel.director);
                    }
                    if (!TextUtils.isEmpty(movieModel.actors)) {
                        if (!TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("\n");
                        }
                        buffer.append("主演：");
                        buffer.append(movieModel.actors);
                    }
                    String info = buffer.toString();
                    if (TextUtils.isEmpty(info)) {
                        mMovieDes.setVisibility(View.GONE);
                    }else{
                        mMovieDes.setText(info);
                    }
                }
            } else {
                mMovieDes.setText(movieModel.highlight);
            }
            mMovieScore.setText(movieModel.generalMark, 18, 15);
        } else {
            // Set before the query so that the callback's second call takes the display branch
            // even when director is still blank. Without it, an incomplete Movie would trigger the
            // query again on every callback.
            isLoadMovieModel = true;
            if (isMovieWala()) {
                new MovieExecutor().executeYPQuery(getApplicationContext(), relatedid, new OnExecutorListener() {
                    @Override
                    public void onResult(Object object, int respState) {
                        // Only state 1 with a Movie object fills the views. Any other result
                        // leaves them as they are.
                        if (respState == 1) {//成功
                            if (object != null && object instanceof Movie) {
                                movieModel = (Movie) object;
                                initMovieContent();
                            }
                        }
                    }
                });
            }
        }
    }

    private void initDramaContent() {
        if (dramaModel!=null) {

            if(StringUtils2.isNotBlank(dramaModel.logo)){
                ImageLoader2.getInstance(getApplicationContext()).displayImage(mMoviePoster, UrlUtils.getPosterUrl(dramaModel.logo));
            }else{
                walaImg.setImageResource(R.drawable.default_drama);
            }

            if (StringUtils2.isNotBlank(dramaModel.appTopPic) || StringUtils2.isNotBlank(dramaModel.dramaPicture)) {
                // appTopPic wins over dramaPicture when both are set.
                String url = StringUtils2.isNotBlank(dramaModel.appTopPic) ? dramaModel.appTopPic : dramaModel.dramaPicture;
                ImageLoader2.getInstance(getApplicationContext()).displayImage(walaImg, UrlUtils.getBannerUrl(url));
            }else{
                walaImg.setImageResource(R.drawable.default_drama);
            }

            mNickname.setText(UserManager.getNickname());
            mmoviename.setText(dramaModel.dramaname);
            mmovienameEn.setText(dramaModel.englishname);

            if (StringUtils2.isEmpty(dramaModel.highlight)) {
                mMovieDes.setText(dramaModel.releasedate + " 至 " + dramaModel.enddate);
            } else {
                mMovieDes.setText(dramaModel.highlight);
            }
            mMovieScore.setText(dramaModel.generalmark, 18, 15);
        }
    }

    /**
     * The first matching wala type wins, and an actor's name is preferred over the English name.
     * Returns "" when nothing matches.
     */
    public String getShareName(){
        if(isMovieWala() && movieModel!=null && StringUtils2.isNotBlank(movieModel.moviename)){
            return movieModel.moviename;
        }else if(isActorWala() && actorModel != null && (StringUtils2.isNotBlank(actorModel.name) || StringUtils2.isNotBlank(actorModel.englishName))){
            return StringUtils2.isNotBlank(actorModel.name) ? actorModel.name : actorModel.englishName;
        }else if(isCinemaWala() && cinemaModel != null && StringUtils2.isNotBlank(cinemaModel.cinemaName)){
            return cinemaModel.cinemaName;
        }else if(isTheatreWala() && theatre != null && StringUtils2.isNotBlank(theatre.theatrename)){
            return theatre.theatrename;
        }
        return "";
    }

    /**
     * Same steps as initTmpContent, but tags are set before photos. Draft pictures are appended to
     * photoList, not swapped in, and all are marked isInEdit. Needs comment and its pictureList to
     * be non-null.
     */
    public void initTmpContent1() {
        if (StringUtils2.isNotEmpty(comment.title)) {
            walaTitle.setText(comment.title);
        }
        if (StringUtils2.isNotBlank(comment.body)) {
            isDisableMonitorAt = true;
        }

        if (comment.bigLabelList != null && comment.bigLabelList.size() > 0) {
            emoticonUtils.setDefTags(comment.bigLabelList);
        }
        photoList.addAll(comment.pictureList);
        for (Picture pi : photoList) {
            pi.isInEdit = true;
        }
    }

    public void initTmpContent() {
        if (StringUtils2.isNotEmpty(comment.title)) {
            walaTitle.setText(comment.title);
        }
        // A restored non-empty body turns on isDisableMonitorAt, the @ mute flag.
        if (StringUtils2.isNotBlank(comment.body)) {
            isDisableMonitorAt = true;
        }

        photoList.addAll(comment.pictureList);
        for (Picture pi : photoList) {
            pi.isInEdit = true;
        }

        if (comment.bigLabelList != null && comment.bigLabelList.size() > 0) {
            emoticonUtils.setDefTags(comment.bigLabelList);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the whole photo list with the one from the intent, then redraws.
        photoList = (ArrayList<Picture>) intent.getSerializableExtra("intent_photoinfo");
        addPhotos();
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void setWatcher() {
    }

    /**
     * Copies the editors and the current user into the static comment, creating it if absent.
     */
    public void createComment() {
        try {
            content = walaContent.getText().toString().trim();
            Editable et = walaTitle.getText();
            if (et != null) {
                String arg = et.toString();
                // An empty title field leaves title at its earlier value.
                if (!TextUtils.isEmpty(arg)) {
                    title = arg.trim();
                }
            }

            if (comment == null) {
                comment = new Comment();
            }
            comment.commentid = "";
            comment.tag = tag;
            // Standalone post, unless it comes from "circle" with relevance. relateid becomes
            // originLabelId, or "-1" when that is blank.
            if (isGlobal && (from == null || !from.equals("circle") || !isWithRelevance)) {
                if (StringUtils2.isNotBlank(originLabelId)){
                    comment.relateid = originLabelId;
                    comment.conId = originLabelId;
                }else {
                    comment.relateid = "-1";
                }
                // An existing source is kept, so only the first save sets it.
                if (comment.source == null) {
                    WalaSource source = new WalaSource();
                    source.id = relatedid;
                    source.tag = tag;
                    comment.source = source;
                }
            } else {
                comment.relateid = relatedid;
            }
            comment.isGlobal = comment.relateid == "-1";
            comment.title = title;
            comment.body = content;
            comment.addtime = System.currentTimeMillis();
            comment.replycount = 0;
            comment.logo = UserManager.getLogo();
            comment.nickname = UserManager.getNickname();
            comment.memberid = UserManager.getMemberId(this);
            // 0 means unset and becomes 3. Any other state is kept.
            comment.publishState = comment.publishState == 0 ? 3 : comment.publishState;
            comment.bigLabelList = walaTags;
            comment.redPackageTag = redpackageWalaTag;
            comment.setupPics(photoList);
            if (StringUtils2.isNotBlank(name)) {
                comment.relevanceId = relatedid;
                comment.relevanceName = name;
            }
            if (StringUtils2.isNotBlank(logoUrl)) {
                comment.logoUrl = logoUrl;
            }

            // Once set, walaid never changes, so repeated saves of one draft keep the same id. A
            // new draft uses the local id, or else the current time in millis.
            if(StringUtils2.isBlank(comment.walaid)) {
                if (StringUtils2.isNotBlank(walaid))
                    comment.walaid = walaid;
                else
                    comment.walaid = String.valueOf(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclass hook, called right after sendComment and before the result is handled.
     */
    public void toSend() {

    }

    /**
     * Subclass hook, called only after a successful send.
     */
    public void sendOver() {

    }

    private void sendWala() {
        // Not logged in: log in first, then retry this method from the callback.
        if (!UserManager.isLogin()) {
            LoginHelper.getInstance().login(this, userInfo -> sendWala());
        } else {
            //发送提示的进度条，每100毫秒前进一步
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mProgressStatus < 100) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 4 per 100 ms reaches 100 after 25 steps, about 2.5 s.
                        mProgressStatus += 4;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastProgress.setProgress(mProgressStatus);
                            }
                        });
                    }
                }
            });

            thread.start();

            ObjectAnimator anim = ObjectAnimator.ofFloat(toastView, "alpha", 0f, 1f);
            // Fades the toast in over 100 ms. Each result fades it out over 1000 ms.
            anim.setDuration(100);
            anim.start();

            createComment();
            if (mService != null) {
                boolean isSucess = mService.sendComment(comment);
                toSend();
                // Set whether or not the send succeeded.
                shareHelper.isSendWala = true;
                if (isSucess) {
                    // Ends the progress loop at its next check.
                    mProgressStatus = 100;
                    if (movieModel != null) {
                        doUmengCustomEvent("WalaMovie", movieModel.moviename);
                    } else if (cinemaModel != null) {
                        doUmengCustomEvent("WalaCinema", cinemaModel != null ? cinemaModel.cinemaName : "");
                    } else if (actModel != null) {
                        doUmengCustomEvent("WalaAct", actModel != null ? actModel.title : "");
                    }else if (theatre != null) {
                        doUmengCustomEvent("WalaAct", theatre != null ? theatre.theatrename : "");
                    }
                    sendOver();

                    ObjectAnimator disAnim = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
                    disAnim.setDuration(1000);
                    disAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    disAnim.start();

                    doUmengCustomEvent("SENDWALA_SEND", "成功");
                } else {
                    mProgressStatus = 0;
                    thread.interrupt();
                    toastTextView.setText("哇啦发送失败！");
                    ObjectAnimator disAnim = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
                    disAnim.setDuration(1000);
                    disAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    disAnim.start();

                    doUmengCustomEvent("SENDWALA_SEND", "失败");
                }
                // Any send attempt marks the draft handled, so finish() neither saves nor deletes
                // it. Not reached when mService is null.
                saved = true;
            }
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(walaContent);
        //需要在finish之前存草稿
        if (!saved) {
            // A draft is kept when title or content changed, photos exist, or tags differ from the
            // initial label. It is only saved for a logged-in user.
            if ((flagTitle || flagContent || (photoList != null && photoList.size() > 0)) || applySave()){
                if (UserManager.isLogin()) {
                    createComment();
                    if (mService != null) {
                        mService.updateComment(comment);
                    } else {
                        // Without the service the draft is stored through WalaOperation instead.
                        new WalaOperation().saveWala(comment, this);
                    }
                }
            } else {
                // Nothing worth keeping, so an existing draft is removed.
                if (comment != null && mService != null) {
                    mService.deleteComment(comment);
                }
            }

        }

        if (isWithRelevance) {
            isWithRelevance = false;
        } else {
            comment = null;
        }
        super.finish();
        // Must follow super.finish() to replace the exit animation, and applies only to the
        // want-see and has-see entries.
        if (isWantSee || isHasSee) {
            overridePendingTransition(R.anim.default_anim, R.anim.slide_out_to_bottom_fast);
        }
    }

    /**
     * True when the chosen tags differ from the initial label ser. That means more than one tag,
     * or a single tag not the same as ser. If ser is not a Label, any tag counts. A null or empty
     * list gives false.
     */
    public boolean applySave() {
        if (walaTags != null && walaTags.size() >= 1) {
            if (ser != null && ser instanceof Label) {
                if (walaTags.size() > 1 || !walaTags.get(0).isSame((Label) ser)) {
                    return true;
                }
            } else {
                return walaTags.size() > 0;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        KeyboardUtils.hideKeyboard(walaContent);
    }

}
