package com.calrevex.views.vote.vote;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.vote.IVoteProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One vote option row, made of subject text, a percentage, a vote button and a progress bar sized
 * to the subject's height. A negative index turns the row into the "more" entry. Clicks on the row
 * or its button go to the IVoteProxy with this row's index.
 */
public class FavoriteView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int width;
    private static HashMap<Integer, Integer> mHeightMaps;
    private TextView text_subject;
    private TextView text_percent;
    private ImageButton btn_vote;
    private VoteProgressBar progressBar;
    private AtomicBoolean init;
    private IVoteProxy proxy;
    private int index;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "80952fa7d1599b85630fa213582b0beb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "80952fa7d1599b85630fa213582b0beb", new Class[0], Void.TYPE);
        } else {
            // width and the height cache are static, so every row shares them. A width of 0 means
            // it has not been computed yet.
            width = 0;
            mHeightMaps = new HashMap<>();
        }
    }

    public FavoriteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "0c00672aec5f5784f959f1dcda5672ea", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "0c00672aec5f5784f959f1dcda5672ea", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.init = new AtomicBoolean(false);
        }
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3b386d49f500576b17c377cd6fdb1ae7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3b386d49f500576b17c377cd6fdb1ae7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FavoriteView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bc6c3a57bc19c6d468b223ce524c2342", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bc6c3a57bc19c6d468b223ce524c2342", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public void setIVoteProxy(IVoteProxy proxy) {
        this.proxy = proxy;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9793150a0b5091519d281cedcc954a4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9793150a0b5091519d281cedcc954a4e", new Class[0], Void.TYPE);
        } else if (this.init.compareAndSet(false, true)) {
            this.text_subject = (TextView) findViewById(R.id.text_subject);
            this.text_percent = (TextView) findViewById(R.id.text_percent);
            this.btn_vote = (ImageButton) findViewById(R.id.btn_vote);
            this.progressBar = (VoteProgressBar) findViewById(R.id.progressBar);
            this.btn_vote.setOnClickListener(this);
            setOnClickListener(this);
        }
    }

    /**
     * Gives the fallback text width used before the subject view has been laid out: the screen
     * width minus 98dp and four 10dp gaps. On a 360dp-wide screen that is 360 - 98 - 40 = 222dp.
     * Once the static field holds a value it is returned unchanged, even if the screen width
     * changes.
     */
    private int getPrivateWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdbcebb0c72af52cfcea0704886b636e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdbcebb0c72af52cfcea0704886b636e", new Class[0], Integer.TYPE)).intValue();
        }
        if (width == 0) {
            int screen_w = ScreenUtil.getScreenWidth(getContext());
            width = (screen_w - DensityUtil.dip2px(getContext(), 98.0f)) - (DensityUtil.dip2px(getContext(), 10.0f) * 4);
        }
        return width;
    }

    // Heights are cached per line count of the subject text.
    private int getPrivateHeight(String text, TextPaint paint, int w, int line) {
        if (PatchProxy.isSupport(new Object[]{text, paint, new Integer(w), new Integer(line)}, this, changeQuickRedirect, false, "3966d2875e2bae700a29fbcbdde5049d", 4611686018427387904L, new Class[]{String.class, TextPaint.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text, paint, new Integer(w), new Integer(line)}, this, changeQuickRedirect, false, "3966d2875e2bae700a29fbcbdde5049d", new Class[]{String.class, TextPaint.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (mHeightMaps == null) {
            mHeightMaps = new HashMap<>();
        }
        // The first height measured for a line count is returned for every later text with that
        // count, whatever its width or paint.
        if (mHeightMaps.containsKey(Integer.valueOf(line))) {
            return mHeightMaps.get(Integer.valueOf(line)).intValue();
        }
        StaticLayout staticLayout = new StaticLayout(text, paint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int height = staticLayout.getHeight();
        // Adds 11dp above and below the text. Where 11dp is 22px, a 40px layout gives 84px.
        int privateHeight = height + (DensityUtil.dip2px(getContext(), 11.0f) * 2);
        mHeightMaps.put(Integer.valueOf(line), Integer.valueOf(privateHeight));
        return privateHeight;
    }

    public void setVoteInfo(VoteInfo info, int index) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(index)}, this, changeQuickRedirect, false, "cc5c3e2b2be79ad3bc8e152ac818d88e", 4611686018427387904L, new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(index)}, this, changeQuickRedirect, false, "cc5c3e2b2be79ad3bc8e152ac818d88e", new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE);
        } else {
            setVoteInfo(info, index, false);
        }
    }

    /**
     * Errors while binding, such as an index outside getContents(), are only printed, so the row
     * may be left partly updated.
     */
    public void setVoteInfo(VoteInfo info, int index, boolean anim) {
        VoteItemInfo item;
        if (PatchProxy.isSupport(new Object[]{info, new Integer(index), new Byte(anim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa4e8e05390b06778ce9b3f39a03679e", 4611686018427387904L, new Class[]{VoteInfo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(index), new Byte(anim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa4e8e05390b06778ce9b3f39a03679e", new Class[]{VoteInfo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            this.index = index;
            init();
            if (index > -1) {
                item = info.getContents().get(index);
                int percent = DensityUtil.percent(info.getTotalNum(), item.getNumber());
                setSubjectText(item.getSubject());
                this.btn_vote.setImageResource(R.drawable.icon_vote);
                this.text_subject.setTextColor(getResources().getColor(R.color.black));
                this.text_percent.setTextColor(getResources().getColor(R.color.font_gray));
                // Percentages are shown only when the user is logged in and votedIndex is not -1.
                // The voted option gets the highlight colors.
                if (info.getVotedIndex() != -1 && UserManager.isLogin()) {
                    if (index == info.getVotedIndex() && UserManager.isLogin()) {
                        this.btn_vote.setImageResource(R.drawable.icon_voted_white_circle);
                        this.text_percent.setTextColor(getResources().getColor(R.color.movie_circle_wala_voted_rate));
                        this.progressBar.setProgressColor(getResources().getColor(R.color.movie_circle_wala_voted));
                    } else {
                        this.btn_vote.setImageResource(R.drawable.icon_vote);
                        this.text_subject.setTextColor(getResources().getColor(R.color.black));
                        this.progressBar.setProgressColor(getResources().getColor(R.color.movie_circle_wala_vote));
                    }
                    SpannableString ss = new SpannableString(percent + "%");
                    int size = ss.length();
                    // The span halves the size of the
                    // trailing "%" only, so "42%" keeps "42" at full size.
                    ss.setSpan(new RelativeSizeSpan(0.5f), size - 1, size, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.text_percent.setText(ss);
                    // The bar starts at 0 and moves toward this option's share of the total.
                    this.progressBar.setProgress(0.0f, DensityUtil.percentFloat(info.getTotalNum(), item.getNumber()), anim);
                } else {
                    this.text_percent.setText("");
                    // Without a vote, the bar goes from its current percent back to 0 and the
                    // percentage text is cleared.
                    this.progressBar.setProgress(this.progressBar.getPercent(), 0.0f, anim);
                }
            } else {
                this.text_subject.setTextColor(getResources().getColor(R.color.black));
                this.btn_vote.setImageResource(R.drawable.icon_city);
                setSubjectText(getContext().getResources().getString(R.string.vote_more));
                this.progressBar.setProgress(0);
                if (info.getVotedIndex() != -1 && UserManager.isLogin()) {
                    this.text_percent.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "69f73782e635568262080f71fe2aa3d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "69f73782e635568262080f71fe2aa3d2", new Class[]{View.class}, Void.TYPE);
        } else {
            // Requires setIVoteProxy to have been called. The button and the whole row report the
            // same index.
            this.proxy.onClickListener(this.btn_vote, this.index);
        }
    }

    private void setSubjectText(String subject) {
        if (PatchProxy.isSupport(new Object[]{subject}, this, changeQuickRedirect, false, "9913a59ce04fb0c379406afc62c4d9c8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subject}, this, changeQuickRedirect, false, "9913a59ce04fb0c379406afc62c4d9c8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.text_subject.setText(subject);
        // getWidth() is 0 before layout, so the computed fallback width is used instead.
        int hsw = this.text_subject.getWidth();
        if (hsw <= 0) {
            hsw = getPrivateWidth();
        }
        // getLineCount() is 0 before the text has a layout, so the lines are counted here.
        int lineCount = new StaticLayout(subject, this.text_subject.getPaint(), hsw, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineCount();
        int height = getPrivateHeight(subject, this.text_subject.getPaint(), hsw, lineCount);
        // The bar spans the row's width and is as tall as the subject text
        // plus its padding.
        this.progressBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }
}
