package com.calrevex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.model.ReComment;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.UrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Stacks MAX_SIZE full-size comment rows and shows one at a time. Every PERIOD ms the visible row
 * animates out and the next filled row animates in.
 */
public class MarqueeWalaCommentGroup extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_SIZE = 3;
    private static final int PERIOD = 3500;
    private LayoutInflater mInflater;
    /**
     * Number of rows filled by fillReComments, from 0 to MAX_SIZE. curChild cycles from 0 up to
     * this value minus 1.
     */
    private int dynamicChildCount = 0;
    private int curChild = 0;
    private Runnable runnable;
    private AutoHScrollListview.IScrollStateGetter mStateGetter;
    public WeakHandler mHandler;

    private AnimationSet inAnimation;
    private AnimationSet outAnimation;

    public MarqueeWalaCommentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "17d651b706766edb00f576329d89534f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "17d651b706766edb00f576329d89534f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // 每条消息切换到下一条评论
            mHandler = new WeakHandler(new Handler.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "11f3a4bcecfea7d48524e382beae8206", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "11f3a4bcecfea7d48524e382beae8206", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Moves curChild forward and wraps at dynamicChildCount. With 3 rows the order
                    // is 0, 1, 2, 0. Nothing switches unless both the current view and the out
                    // animation exist.
                    View curView = getChildAt(curChild);
                    if (curView != null && outAnimation != null) {
                        curView.startAnimation(outAnimation);
                        curChild++;
                        if (curChild >= dynamicChildCount) {
                            curChild = 0;
                        }
                        View nextView = getChildAt(curChild);
                        if (nextView != null && inAnimation != null) {
                            nextView.startAnimation(inAnimation);
                            showChild(curChild);
                        }
                    }
                    // Returning false leaves the message unconsumed; the switch has already run at
                    // this point.
                    return false;
                }
            });
            mInflater = LayoutInflater.from(context);
            outAnimation = new AnimationSet(true);
            Animation outAlphaAnimation = new AlphaAnimation(1f, 0.0f);
            outAlphaAnimation.setDuration(300);
            Animation outTranslateAnimation = new TranslateAnimation(0.0f, 50, 0.0f, 0.0f);
            outTranslateAnimation.setDuration(300);
            // Scales about the left edge at mid-height. The outgoing row doubles in size, moves 50
            // px right and fades out over 300 ms.
            Animation outScaleAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
            outScaleAnimation.setDuration(300);
            outAnimation.addAnimation(outTranslateAnimation);
            outAnimation.addAnimation(outAlphaAnimation);
            outAnimation.addAnimation(outScaleAnimation);

            inAnimation = new AnimationSet(true);
            Animation inTranslateAnimation = new TranslateAnimation(-10, 0.0f, 0.0f, 0.0f);
            inTranslateAnimation.setDuration(300);
            Animation inAlphaAnimation = new AlphaAnimation(0.0f, 1);
            inAlphaAnimation.setDuration(300);
            // The incoming row grows from half size and slides in from 10 px to the left.
            Animation inScaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
            inScaleAnimation.setDuration(300);
            inAnimation.addAnimation(inTranslateAnimation);
            inAnimation.addAnimation(inScaleAnimation);
            inAnimation.addAnimation(inAlphaAnimation);
            // The incoming row starts 50 ms after the outgoing one, so the two animations overlap
            // for 250 ms of their 300 ms.
            inAnimation.setStartOffset(50);
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec862fd9e671ce26a50702ae206d8623", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec862fd9e671ce26a50702ae206d8623", new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < MAX_SIZE; ++i) {
                // Rows are inflated once, with no parent, and fillReComments reuses them. Only row
                // 0 starts visible.
                View v = mInflater.inflate(R.layout.comment_item_recomment, null);
                if (i > 0) {
                    v.setVisibility(View.INVISIBLE);
                }
                addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Indices outside the child range are ignored. Otherwise every other child is hidden, so
     * exactly one row is visible.
     */
    public void showChild(int childIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(childIndex)}, this, changeQuickRedirect, false, "a140dbe1639fbbfbd64e01148ef83a78", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(childIndex)}, this, changeQuickRedirect, false, "a140dbe1639fbbfbd64e01148ef83a78", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (childIndex < getChildCount() && childIndex >= 0) {
            for (int index = 0; index < getChildCount(); index++) {
                if (index != childIndex)
                    getChildAt(index).setVisibility(View.INVISIBLE);
            }
            getChildAt(childIndex).setVisibility(View.VISIBLE);
        }
    }

    public void startScroll(boolean resetIndex) {
        if (PatchProxy.isSupport(new Object[]{new Byte(resetIndex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b8cb4d5f7d8e296dd4117a765f2cad9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(resetIndex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6b8cb4d5f7d8e296dd4117a765f2cad9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Cancelling first means repeated calls never leave two timer chains running, which
            // would halve the switch interval.
            endScroll();
            if (resetIndex) {
                showChild(0);
                curChild = 0;
            }
            // With zero or one filled row, no timer is scheduled and the view stays still.
            if (dynamicChildCount > 1) {
                runnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f4dd00478d665a04948c3bcc6f06508", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f4dd00478d665a04948c3bcc6f06508", new Class[0], Void.TYPE);
                        } else {
                            // With no state getter, a switch happens on every tick. finished()
                            // ends the chain without reposting. scrollOpen() being false skips
                            // only this tick's switch; polling continues every PERIOD.
                            if (mStateGetter != null) {
                                if (mStateGetter.finished())
                                    return;
                                if (mStateGetter.scrollOpen()) {
                                    mHandler.sendMessage(new Message());
                                }
                            } else {
                                mHandler.sendMessage(new Message());
                            }
                            mHandler.postDelayed(runnable, PERIOD);
                        }
                    }
                };
                mHandler.postDelayed(runnable, PERIOD);
            }
        }
    }

    public void endScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e395daa7402038fddb89f7e1fe26771", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e395daa7402038fddb89f7e1fe26771", new Class[0], Void.TYPE);
        } else if (runnable != null) {
            // Only removes the pending tick. A message already sent to the handler still performs
            // its switch.
            mHandler.removeCallbacks(runnable);
        }
    }

    public String getCurrentCommentId() {
        String curId = "";
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c1de2bda686842de54818d0e0b50f07", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c1de2bda686842de54818d0e0b50f07", new Class[0], String.class);
        }
        try {
            // Reads the tag that fillReComments set on the current row. Any exception is printed,
            // and the initial value is returned.
            curId = (String) getChildAt(curChild).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curId;
    }

    public void fillReComments(List<ReComment> recoms, WalaBodyHolder body) {
        if (PatchProxy.isSupport(new Object[]{recoms, body}, this, changeQuickRedirect, false, "f1d3a805e9e4a261a5059d95b8b7683e", 4611686018427387904L, new Class[]{List.class, WalaBodyHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recoms, body}, this, changeQuickRedirect, false, "f1d3a805e9e4a261a5059d95b8b7683e", new Class[]{List.class, WalaBodyHolder.class}, Void.TYPE);
        } else {
            // recoms must not be null. An empty list fills no rows, hides all three, and starts no
            // timer.
            int size = recoms.size();
            int dy = 0;
            // Uses at most MAX_SIZE entries. Null entries are skipped, and dy shifts later entries
            // down so filled rows stay contiguous from 0. For example, [a, null, b] puts a in row
            // 0 and b in row 1.
            for (int i = 0; i < size && i < MAX_SIZE; ++i) {
                ReComment recom = recoms.get(i);
                if (recom == null) {
                    ++dy;
                    continue;
                }
                View content = this.getChildAt(i - dy);
                RoundedImageView head = (RoundedImageView) content.findViewById(R.id.comment_item_recomment_headpic);

                RoundedImageView headBack = (RoundedImageView) content.findViewById(R.id.comment_item_recomment_headpic_back);
                TextView body1Text = (TextView) content.findViewById(R.id.comment_item_recomment_content);

                content.setTag(recom.recommentid);
                if (StringUtils2.isEmpty(recom.logo))
                    head.setImageResource(R.drawable.default_head);
                else
                    ImageLoader2.get(getContext()).load(head, UrlUtils.toFullUrl(recom.logo), R.drawable.default_head, R.drawable.default_head);

                body1Text.setText(body.getBodyString(recom));
                // The back avatar shows the following entry. Its index wraps within min(size,
                // MAX_SIZE): with size 5, row i=2 shows entry 0. The index comes from i, not i -
                // dy.
                ReComment headBackRecom = recoms.get((i + 1) % (size < MAX_SIZE ? size : MAX_SIZE));
                // With a single comment there is no next entry, so the back avatar is hidden.
                if (headBackRecom != null && size > 1) {
                    headBack.setVisibility(View.VISIBLE);
                    if (StringUtils2.isEmpty(headBackRecom.logo))
                        headBack.setImageResource(R.drawable.default_head);
                    else
                        ImageLoader2.get(getContext()).load(headBack, UrlUtils.toFullUrl(headBackRecom.logo), R.drawable.default_head, R.drawable.default_head);
                } else
                    headBack.setVisibility(View.INVISIBLE);


                if (i == 0) {
                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.INVISIBLE);
                }
            }
            // Counts list positions up to MAX_SIZE, less the null entries skipped above.
            dynamicChildCount = ((size >= MAX_SIZE) ? MAX_SIZE : size) - dy;
            // Hides rows left over from an earlier, longer fill.
            for (int i = dynamicChildCount; i < MAX_SIZE; ++i) {
                this.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            // Row 0 is the visible row again, so curChild goes back to it before the timer restarts.
            curChild = 0;
            startScroll(false);
        }
    }

    public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter getter) {
        mStateGetter = getter;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "0ceb4f703d4b41877bd4d125acf98b1f", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "0ceb4f703d4b41877bd4d125acf98b1f", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }
}
