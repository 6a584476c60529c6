package com.calrevex.activity.wala;

import android.graphics.Color;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.json.Label;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.PullToFinish;
import com.calrevex.views.ScoreView;
import com.calrevex.views.emoticon.EmojiconEditText;
import com.makeramen.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.frederico.showtipsview.ShowTipsBuilder;

/**
 * Shared setup for the wala compose screens. Call findViews and initTransitionHelper before
 * initViews, because the listeners registered there read ptf, scrollContainer, container and
 * transitionHelper.
 */
public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    //内容
    protected TextView titleView;
    protected EditText walaTitle;
    private View container;
    protected EmojiconEditText walaContent;
    protected ImageView walaAddTitle;
    protected ImageView walaFace;
    protected ImageView walaCamera;
    protected ImageView walaBook;
    //预览
    public EmoticonsUtils emoticonUtils;
    protected BigImagePreview mImgBig;
    private ImageView walaBackground;
    protected ImageView walaImg;
    private View walaHeader;
    private View mRoot;
    //提示
    private View editBoxTip;

    //toast
    protected View toastView;
    protected TextView toastTextView;
    protected ProgressBar toastProgress;

    //数据model
    public Movie movieModel;
    protected Cinema cinemaModel;
    protected Actor actorModel;
    protected CommendAct actModel;
    protected Theatre theatre;
    protected Drama dramaModel;

    protected String mTitleName;
    protected String logoUrl;
    protected String name;
    protected Button mBtnSend;
    protected String tag;
    protected String relatedid;

    //header
    private RoundedImageView mHeader;
    private TextView mNickname;
    //movie
    private ImageView mMoviePoster;
    private TextView mmoviename;
    private TextView mmovienameEn;
    private TextView mMovieDes;
    private ScoreView mMovieScore;

    //wala标签
    private List<Label> walaTags;
    private PullToFinish ptf;
    private ScrollView scrollContainer;
    private static String originLabelId;
    private Serializable ser;
    protected AbsTransitionHelper transitionHelper;

    public void setGuideView(View targetView, boolean isRed) {
        // When isSupport reports a replacement for this method, the call goes to accessDispatch
        // and the body below is skipped. Every method here opens with the same guard, each with
        // its own hash string.
        if (PatchProxy.isSupport(new Object[]{targetView, new Byte(isRed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ae7f288797174c870b3b18ed99f6dd0", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, new Byte(isRed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ae7f288797174c870b3b18ed99f6dd0", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (!AppInfo2.getInstance(CalrevexApp.getAppContext()).getBoolean(AppInfo2.GUIDE_VIEW_SHOWN) && isRed) {
            int location[] = new int[2];
            targetView.getLocationOnScreen(location);
            new ShowTipsBuilder(this)
                    .setBackgroundColor(Color.argb(200, 0, 0, 0))
                    .setTarget(targetView)
                    .setImageResouce(R.drawable.guanlian_yd)
                    .setImgCenter(true)
                    .setDrawOval(true, 1.2f)
                    .setxOffset(DensityUtil.dipToPx(CalrevexApp.getAppContext(), -25.0F))
                    .setyOffset(DensityUtil.dipToPx(CalrevexApp.getAppContext(), -90.0F))
                    .build().show();
            AppInfo2.getInstance(CalrevexApp.getAppContext())
                    .putBoolean(AppInfo2.GUIDE_VIEW_SHOWN, true);
        }
    }

    public void initTransitionHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e45c027a377b9f738202c4674e56896d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e45c027a377b9f738202c4674e56896d", new Class[0], Void.TYPE);
            return;
        }
        // onPullToFinish dereferences transitionHelper, so this must run before the user can pull.
        transitionHelper = new TransitionHelper();
        transitionHelper.setupContext(this);
    }

    public void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bb312944c444fa876e1e67a71b3f123", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bb312944c444fa876e1e67a71b3f123", new Class[0], Void.TYPE);
            return;
        }
        ptf = (PullToFinish) findViewById(R.id.send2_wala_scroll);
        // scrollContainer comes from the PullToFinish view, so ptf must be found first; initViews
        // attaches the scroll touch listener to it.
        scrollContainer = ptf.getContentView();
        container = findViewById(R.id.send2_wala_container);
        walaContent = (EmojiconEditText) findViewById(R.id.wala_content);
        walaAddTitle = (ImageView) findViewById(R.id.send2_wala_add_title);
        walaFace = (ImageView) findViewById(R.id.send2_wala_face);
        walaCamera = (ImageView) findViewById(R.id.send2_wala_camera);
        walaBook = (ImageView) findViewById(R.id.send2_wala_book);
        walaTitle = (EditText) findViewById(R.id.wala_title);
        walaImg = (ImageView) findViewById(R.id.wala_preview_img);
        walaHeader = findViewById(R.id.wala_send2_header);
        mImgBig = provide();
        mRoot = findViewById(R.id.wala_send_background);
        walaBackground = (ImageView) findViewById(R.id.iv_wala_send_background);
        editBoxTip = findViewById(R.id.send2_wala_editbox_tip);
        editBoxTip.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_title_edit);

        toastView = findViewById(R.id.id_sending);
        toastTextView = (TextView) findViewById(R.id.id_sendwala_text);
        toastProgress = (ProgressBar) findViewById(R.id.id_toast_progress);
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5a9cad036b189573b1ac097668794c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5a9cad036b189573b1ac097668794c7", new Class[0], Void.TYPE);
            return;
        }
        scrollContainer.setOnTouchListener(scrollTouchListener);
        container.setOnClickListener(this);
        walaContent.setOnClickListener(this);
        setWatcher();
        walaAddTitle.setOnClickListener(this);
        walaFace.setOnClickListener(this);
        walaCamera.setOnClickListener(this);
        walaBook.setOnClickListener(this);
        walaAddTitle.setOnClickListener(this);
        walaTitle.setOnClickListener(this);
        walaTitle.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "cc1483f8dc51364ed9e762f7da4861c2", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "cc1483f8dc51364ed9e762f7da4861c2", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        emoticonUtils.showKeyboard(false);
                        walaTitle.requestFocus();
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, so cursor
                // placement and focus keep working after the panel call on ACTION_UP.
                return false;
            }
        });

        ptf.setPullToFinish(new PullToFinish.PullToFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullToFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d7456a2327f0481e0e16e8d9543785", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d7456a2327f0481e0e16e8d9543785", new Class[0], Void.TYPE);
                    return;
                }
                // While the preview is open, a pull only leaves the preview. The screen closes
                // only when no preview is showing.
                if (transitionHelper.getIsPreview()) {
                    ptf.startAnim();
                    transitionHelper.exitPreview();
                    // The event label falls back to an empty string when there is no movie model.
                    doUmengCustomEvent("SENDWALA_PREVIEW_PULL2CANCEL", movieModel != null ? movieModel.moviename : "");
                } else {
                    transitionHelper.finishWala();
                    doUmengCustomEvent("SENDWALA_PULL2CANCEL", movieModel != null ? movieModel.moviename : "");
                }
            }
        });
        ptf.setOnScrollListener(this::onContentScroll);

        emoticonUtils = new EmoticonsUtils();
        // emoticonUtils is created here, so the tag label, tag listener and state listeners below
        // must come after init.
        emoticonUtils.init(this, findViewById(R.id.wala_send2_container),
                findViewById(R.id.send2_wala_add_content),
                walaContent,
                findViewById(R.id.wala_reply_blank));
        // getRelatedName reads name, which updateTitle sets only at the end of this method. Unless
        // name was set earlier, this falls back to movieModel.moviename, or to "" for non-movie
        // walas.
        emoticonUtils.setWalaTagLabel(getRelatedName());
        emoticonUtils.setTagChangeListener(this::onTagsChanged);

        ser = getIntent().getSerializableExtra("SER_MODEL");
        // Only a Label extra preselects a tag. Marking it isSelect makes it start selected in the
        // tag list, and any other extra type is ignored.
        if (ser != null && ser instanceof Label) {
            Label label = (Label) ser;
            label.isSelect = true;
            ArrayList<Label> list = new ArrayList<>();
            list.add(label);
            emoticonUtils.setDefTags(list);
            // originLabelId is static, so the value is shared by every instance and kept after
            // this screen closes. It changes only when a Label extra arrives.
            originLabelId = "" + label.id;
        }

        emoticonUtils.setOnEmoticonsStateListener(emotionsListener);
        emoticonUtils.setOnKeyboardStateListenerEx(new EmoticonsUtils.OnEmoticonsStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowing() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe2f3ab902199fc8b89ed25cebf6afae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe2f3ab902199fc8b89ed25cebf6afae", new Class[0], Void.TYPE);
                    return;
                }
                // The edit-box tip is hidden while the keyboard is up and shown again when it is
                // dismissed.
                toggleTipView(false);
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71444694eb1afae09820c7ca014cb328", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71444694eb1afae09820c7ca014cb328", new Class[0], Void.TYPE);
                    return;
                }
                toggleTipView(true);
            }
        });
        // tag and relatedid must already be set by the caller, because the current values are
        // passed here.
        emoticonUtils.setTagAndMovieId(tag, relatedid);

        ((TextView) findViewById(R.id.subscribe_title)).setText(Html.fromHtml(getResources().getString(R.string.wala_editbox_tip)));
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.baseshare_weixin).setOnClickListener(this);
        findViewById(R.id.baseshare_friend).setOnClickListener(this);
        findViewById(R.id.baseshare_sina).setOnClickListener(this);
        initPreviewContent();

        ((LinearLayout.LayoutParams) walaHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        FrameLayout.LayoutParams rLp = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
        // The preview root starts below the action bar plus the screen's top offset. The margin is
        // set before initRoot hands mRoot to the big-image preview.
        rLp.topMargin = getActionBarHeight() + ScreenUtil.getTopOffset(getApplicationContext());
        mImgBig.initRoot(mRoot, this);
        // Runs last, so the title and the name/logo fields reflect whatever models the subclass
        // filled in before initViews.
        updateTitle();
    }

    // Scrolling the content hides the keyboard
    final void onContentScroll(int newvalue) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newvalue)}, this, changeQuickRedirect, false, "678c233d6af0d75e77826325f7d0956a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newvalue)}, this, changeQuickRedirect, false, "678c233d6af0d75e77826325f7d0956a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        emoticonUtils.hideKeyboard();
    }

    final void onTagsChanged(List tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "a6800391a8960aa6ba539e78caabe9d3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "a6800391a8960aa6ba539e78caabe9d3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Keeps the list reference as given; the raw List is assumed to hold Label items.
        this.walaTags = tags;
    }

    public void updateTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef1423d4b2dfcedf6a6cf9976e616e05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef1423d4b2dfcedf6a6cf9976e616e05", new Class[0], Void.TYPE);
            return;
        }
        // Title priority is mTitleName, then the movie name, then a fixed default text.
        if (StringUtils2.isNotEmpty(mTitleName)) {
            titleView.setText(mTitleName);
        } else if (movieModel != null && StringUtils2.isNotEmpty(movieModel.moviename)) {
            titleView.setText(movieModel.moviename);
        } else {
            titleView.setText("\u5199\u54c7\u5566");
        }
        // Only the first branch whose type and model match is used. If none match, name and
        // logoUrl keep their previous values.
        if (isMovieWala() && movieModel != null && StringUtils2.isNotEmpty(movieModel.moviename)) {
            name = movieModel.moviename;
            logoUrl = movieModel.logo;
        } else if (isActorWala() && actorModel != null) {
            // If both actor names are empty, name and logoUrl are left unchanged. The Chinese name
            // wins over englishName, and headLogo over hLogo.
            if (StringUtils2.isNotEmpty(actorModel.name) || StringUtils2.isNotEmpty(actorModel.englishName)) {
                name = StringUtils2.isNotEmpty(actorModel.name) ? actorModel.name : actorModel.englishName;
                if (StringUtils2.isNotEmpty(actorModel.headLogo)) {
                    logoUrl = actorModel.headLogo;
                } else {
                    logoUrl = actorModel.hLogo;
                }
            }
        } else if (isCinemaWala() && cinemaModel != null && StringUtils2.isNotEmpty(cinemaModel.cinemaName)) {
            name = cinemaModel.cinemaName;
            logoUrl = cinemaModel.logo;
        } else if (isDramaWala() && dramaModel != null) {
            // Unlike the other branches, the drama name is taken without an empty check, so it may
            // be null or empty.
            name = dramaModel.dramaname;
            logoUrl = dramaModel.logo;
        } else if (isActiveWala() && actModel != null) {
            // Activity walas set only the logo; name is left as it was.
            logoUrl = actModel.logo;
        } else if (isTheatreWala() && theatre != null && StringUtils2.isNotEmpty(theatre.theatrename)) {
            name = theatre.theatrename;
            logoUrl = theatre.logo;
        }
    }

    public boolean isPollActivity() {
        // Returns false in this base class.
        return false;
    }

    private String getRelatedName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd57bf62237b13e5798795933b7958c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd57bf62237b13e5798795933b7958c", new Class[0], String.class);
        } else if (isMovieWala()) {
            if (StringUtils2.isNotEmpty(name)) {
                return name;
            } else if (movieModel != null) {
                // May return null when the movie model has no name. Non-movie walas always get "".
                return movieModel.moviename;
            }
        }
        return "";
    }

    public boolean isMovieWala() {
        // The comparison ignores case, and a null tag yields false. The other type checks behave
        // the same way; the actor type is matched by "star".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2904065c05cadb32c3372a63318e4c28", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2904065c05cadb32c3372a63318e4c28", new Class[0], Boolean.TYPE) : "movie".equalsIgnoreCase(tag);
    }

    public boolean isCinemaWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac34d0ead64a3950b02ad71f0f24355", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac34d0ead64a3950b02ad71f0f24355", new Class[0], Boolean.TYPE) : "cinema".equalsIgnoreCase(tag);
    }

    public boolean isActiveWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cd5835a4965b6a9081a43deb8a9cf86", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cd5835a4965b6a9081a43deb8a9cf86", new Class[0], Boolean.TYPE) : "activity".equalsIgnoreCase(tag);
    }

    public boolean isActorWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9230850a0a9f4376b1f804cf49550cb", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9230850a0a9f4376b1f804cf49550cb", new Class[0], Boolean.TYPE) : "star".equalsIgnoreCase(tag);
    }

    public boolean isDramaWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dd6624528a5a993f5c68301fdd7424c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dd6624528a5a993f5c68301fdd7424c", new Class[0], Boolean.TYPE) : "drama".equalsIgnoreCase(tag);
    }

    public boolean isTheatreWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcc57733c55fb12d416a6bb2b19a643a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcc57733c55fb12d416a6bb2b19a643a", new Class[0], Boolean.TYPE) : "theatre".equalsIgnoreCase(tag);
    }

    public void initPreviewContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e268d533474764bf172df47015d4baa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e268d533474764bf172df47015d4baa8", new Class[0], Void.TYPE);
            return;
        }
        mHeader = (RoundedImageView) findViewById(R.id.icon_head);
        mNickname = (TextView) findViewById(R.id.text_nickname);
        mMoviePoster = (ImageView) findViewById(R.id.image_poster);
        mmoviename = (TextView) findViewById(R.id.text_moviename);
        mMovieScore = (ScoreView) findViewById(R.id.movie_score);
        mmovienameEn = (TextView) findViewById(R.id.text_moviewname_en);
        mMovieDes = (TextView) findViewById(R.id.text_moview_disc);
        // default_head is passed for both fallback images of the user's avatar.
        ImageLoader2.getInstance(getApplicationContext()).display(mHeader, UserManager.getHeadImage(),
                R.drawable.default_head, R.drawable.default_head);
        // Drama walas get the drama preview, and every other type uses the movie layout.
        if (!isDramaWala()) {
            initMovieContent();
        } else {
            initDramaContent();
        }
    }

    /**
     * Both listeners are read when initViews registers them, so they must be assigned before that
     * call; assigning them later has no effect on the registered views.
     */
    private View.OnTouchListener scrollTouchListener;
    private EmoticonsUtils.OnEmoticonsStateListener emotionsListener;

}
