package com.calrevex.activity.wala;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.model.ImageItem;
import com.calrevex.model.Picture;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.PullToFinish;
import com.calbefen.view.RoundLayout;
import com.calrevex.views.emoticon.EmojiconSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * This class drives the poll compose screen through its transition into share mode. Each method
 * first asks PatchProxy whether a redirect is installed. If so, the body is skipped and the
 * dispatched result is used.
 */
public class PollTransitionHelper extends AbsTransitionHelper {
   public static ChangeQuickRedirect changeQuickRedirect;
   public static int margin;
   private static final int DURATION = 800;
   private static final int DURATION_FADE = 400;
   private static final int TITLE_DURATION = 300;
   /**
    * animating is true while any entry, exit or scene animation runs. It blocks finishWala and
    * checkApplyResetSize.
    */
   private boolean animating;
   private RoundLayout container;
   private WalaPollActivity context;
   private View layout_share;
   private EditText mEdit;
   private EditText mTitle;
   private int margin_big;
   private int margin_small;
   private int offset;
   private PullToFinish pullToFinish;
   private ScrollView scroll;
   private View send2_wala_add_content;
   private int titleHight;
   private TextView titleView;
   private int topMargin;
   private int topmHeight;
   private View walaPanel;
   private View weiboSendShare;
   private View weiboShared;
   private boolean isPreview;
   private boolean isShare;
   private boolean isStopReset;
   /**
    * animed becomes true once changeScene has run.
    */
   private boolean animed;


   public PollTransitionHelper() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "525695cd690d7215d1c9939bf9ed54f1", 6917529027641081856L, new Class[0], Void.TYPE)) {
         this.isPreview = false;
         this.isShare = false;
         this.isStopReset = false;
         this.animed = false;
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "525695cd690d7215d1c9939bf9ed54f1", new Class[0], Void.TYPE);
      }
   }

   public void setupContext(Context context) {
      if(!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e10d075709485bef2dd2ae8bc39d358d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
         super.setupContext(context);
         this.context = (WalaPollActivity)context;
         this.container = (RoundLayout)this.context.findViewById(R.id.send2_wala_container);
         // ViewGroups skip onDraw by default. This turns drawing on for the container.
         this.container.setWillNotDraw(false);
         this.mEdit = (EditText)this.context.findViewById(R.id.wala_content);
         this.mTitle = (EditText)this.context.findViewById(R.id.wala_title);
         this.picView = (TransitionPicView)this.context.findViewById(R.id.wala_photos);
         this.pullToFinish = (PullToFinish)this.context.findViewById(R.id.send2_wala_scroll);
         this.titleView = (TextView)this.context.findViewById(R.id.text_title_edit);
         this.walaPanel = this.context.findViewById(R.id.send2_wala_panel);
         this.view_blank = this.context.findViewById(R.id.wala_reply_blank);
         this.mTitleLL = this.context.findViewById(R.id.wala_title_ll);
         this.sharePanel = this.context.findViewById(R.id.activity_wala_share_to);
         this.mTitleBg = this.context.findViewById(R.id.wala_title_bg);
         this.contentLL = this.context.findViewById(R.id.wala_content_ll);
         this.view_bottom = this.context.findViewById(R.id.view_bottom);
         this.layout_share = this.context.findViewById(R.id.layout_share);
         this.scroll = this.pullToFinish.getContentView();
         this.send2_wala_add_content = this.context.findViewById(R.id.send2_wala_add_content);
         this.shareRedpackage = this.context.findViewById(R.id.layout_share_redpackage);
         this.mImgPreview = (ImageView)this.context.findViewById(R.id.wala_preview_img);
         // Both the shared TransitionHelper margin and this class's static margin become 10dp in
         // pixels here.
         TransitionHelper.margin = this.margin_big = DensityUtil.dpToPx(this.context, 10.0F);
         this.margin_small = DensityUtil.dpToPx(this.context, 2.0F);
         this.titleHight = DensityUtil.dpToPx(this.context, 50.0F);
         margin = this.margin_big = DensityUtil.dpToPx(this.context, 10.0F);
         this.weiboSendShare = this.context.findViewById(R.id.baseshare_sina);
         this.weiboShared = this.context.findViewById(R.id.baseshare_sina_mark);
         this.resetSize();
      } else {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e10d075709485bef2dd2ae8bc39d358d", new Class[]{Context.class}, Void.TYPE);
      }
   }

   private void resetSize() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a28b5c32a2aefb7cca88b69445872a8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
         (new WeakHandler()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
               if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f14804f848b4785c8d10bdd35759fec", 4611686018427387904L, new Class[0], Void.TYPE)) {
                  PollTransitionHelper.this.topmHeight = PollTransitionHelper.this.pullToFinish.getHeight();
                  PollTransitionHelper.this.applyResetSize();
               } else {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f14804f848b4785c8d10bdd35759fec", new Class[0], Void.TYPE);
               }
            }
         }, 200L);
         // This listener is never removed, so it fires on every layout of the edit box.
         this.mEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
               if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a28073378eb1038481b4bc49dfb6426", 4611686018427387904L, new Class[0], Void.TYPE)) {
                  PollTransitionHelper.this.checkApplyResetSize();
               } else {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a28073378eb1038481b4bc49dfb6426", new Class[0], Void.TYPE);
               }
            }
         });
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a28b5c32a2aefb7cca88b69445872a8f", new Class[0], Void.TYPE);
      }
   }

   public void checkApplyResetSize() {
      if(!this.animating && !this.isStopReset && this.isShare) {
      }

   }

   /**
    * This pushes the picture strip down toward the bottom of the pull view. dis is the space left
    * under it. Example: 1600 - 257 - 400 - 100 = 843, minus 5dp. When nothing is left the margin
    * becomes 0.
    */
   public void applyResetSize() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba0c195d5f5ddc462600e2f9621e27b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
         RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.picView.getLayoutParams();
         float dis = (float)(this.topmHeight - this.picView.getHeight() - this.contentLL.getHeight() - this.context.getResources().getDimensionPixelOffset(R.dimen.wala_tag_share_icon));
         if(dis > 0.0F) {
            lp.topMargin = (int)dis - DensityUtil.dpToPx(this.context, 5.0F);
         } else {
            lp.topMargin = 0;
         }

         // The first time this runs, the hidden strip and share panel become visible and fade in
         // together over 800 ms.
         if(this.picView.getVisibility() != View.VISIBLE) {
            this.picView.setVisibility(View.VISIBLE);
            this.sharePanel.setVisibility(View.VISIBLE);
            ObjectAnimator picAnim = ObjectAnimator.ofFloat(this.picView, "alpha", new float[]{0.0F, 1.0F});
            ObjectAnimator panelAnim = ObjectAnimator.ofFloat(this.sharePanel, "alpha", new float[]{0.0F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{picAnim, panelAnim});
            set.setDuration(800L);
            set.start();
         }

         this.picView.requestLayout();
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba0c195d5f5ddc462600e2f9621e27b2", new Class[0], Void.TYPE);
      }

   }

   public void share() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d249043987df1cc7f0fd1c605fb52f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
         // For a normal wala, goShare runs first. The scene change then happens only once, and
         // only when the share helper has a share screen. A red-packet wala skips both checks.
         if(!this.context.isRedpackageWala()) {
            this.context.goShare();
            if(this.isShare || !this.context.shareHelper.getIsHaveShareScreen()) {
               return;
            }
         }

         this.context.toggleTipView(false);
         this.context.shareHelper.toggleShow(false);
         this.context.shareHelper.toggleRedpackageShow(false);
         // Once Weibo is selected, its send button is disabled and the shared mark shows.
         this.weiboSendShare.setEnabled(!this.context.shareHelper.getWeiboSelected());
         this.weiboShared.setVisibility(this.context.shareHelper.getWeiboSelected()?View.VISIBLE:View.GONE);
         this.container.setCornerRadius(DensityUtil.dpToPx(this.context, 5.0F));
         this.mEdit.setEnabled(false);
         this.mTitle.setEnabled(false);
         this.titleView.setText(R.string.wala_share_poll);
         this.send2_wala_add_content.setVisibility(View.GONE);
         this.context.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
         this.context.findViewById(R.id.btn_send).setVisibility(View.GONE);
         this.context.findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
         this.context.findViewById(R.id.baseshare_save_panel).setVisibility(View.GONE);
         this.layout_share.setVisibility(View.VISIBLE);
         AnimatorSet animSet = new AnimatorSet();
         // The share bar slides up from 120dp below its place while the new title fades in over
         // 800 ms.
         ValueAnimator valueAnimator = ObjectAnimator.ofFloat(this.layout_share, "translationY", new float[]{(float)DensityUtil.dpToPx(this.context, 120.0F), 0.0F});
         valueAnimator.setDuration(800L);
         ValueAnimator animator = ObjectAnimator.ofFloat(this.titleView, "alpha", new float[]{0.0F, 1.0F});
         animator.setDuration(800L);
         animSet.play(valueAnimator).with(animator);
         animSet.start();
         if(this.context.isRedpackageWala()) {
            this.shareRedpackage.setVisibility(View.VISIBLE);
         }

         this.context.emoticonUtils.hideEmoticonsView();
         // animed keeps changeScene to a single run. changeScene sets animed itself before
         // starting the animation.
         if(!this.animed) {
            this.picView.setImageRound(false);
            this.changeScene();
         }

         // isShare is set last, so a second share call on a normal wala returns early.
         this.isShare = true;
         this.isPreview = false;
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d249043987df1cc7f0fd1c605fb52f2", new Class[0], Void.TYPE);
      }
   }

   public void initPics(List<Picture> items, TransitionPicView view) {
      if(!PatchProxy.isSupport(new Object[]{items, view}, this, changeQuickRedirect, false, "73710d7d8ff14160fd931f04ef319ec3", 4611686018427387904L, new Class[]{List.class, TransitionPicView.class}, Void.TYPE)) {
         this.animPics.clear();
         this.oriPics.clear();
         int viewWidth = view.getWidth();
         // Before the first layout the width is 0. It then falls back to the screen width minus
         // the two side margins.
         if(viewWidth == 0) {
            viewWidth = ScreenUtil.getScreenWidth(this.context) - TransitionHelper.margin * 2;
         }

         // Four thumbnails share the row with seven margins. Example: width 1000 and margin 30
         // give 197 each, an oriHeight of 257, and left edges at 60, 287, 514 and 741.
         int wh = (viewWidth - margin * 7) / 4;
         int item_height = wh;
         this.oriHeight = wh + margin * 2;
         // A null or empty list clears the view and initializes it with no pictures and a height
         // of 0.
         if(items != null && items.size() != 0) {
            int size = items.size();

            // Only the first four items are used. animPics and oriPics get separate but identical
            // items, so animating one list leaves the other as the starting layout.
            for(int i = 0; i < size && i < 4; ++i) {
               this.animPics.add(items.get(i).createItem(wh, item_height, margin * 2 + (margin + wh) * i, margin));
               this.oriPics.add(items.get(i).createItem(wh, item_height, margin * 2 + (margin + wh) * i, margin));
            }

            view.init(this.animPics, this.oriHeight, this);
         } else {
            view.removeAllViews();
            this.initNullPics();
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{items, view}, this, changeQuickRedirect, false, "73710d7d8ff14160fd931f04ef319ec3", new Class[]{List.class, TransitionPicView.class}, Void.TYPE);
      }

   }

   public void initNullPics() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cfeba049a6bc1769c481133b31fa81d", 4611686018427387904L, new Class[0], Void.TYPE)) {
         this.picView.init((List)null, 0, this);
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cfeba049a6bc1769c481133b31fa81d", new Class[0], Void.TYPE);
      }

   }

   public boolean getIsPreview() {
      return this.isPreview;
   }

   public boolean getIsShare() {
      return this.isShare;
   }

   /**
    * Editing is allowed only when neither previewing nor sharing.
    */
   public boolean getEditable() {
      return !this.isPreview && !this.isShare;
   }

   /**
    * A tag of -1 marks the "add" tile and opens the photo picker. Any other tag previews that
    * photo. A view with no tag is ignored.
    */
   public void doClick(View v) {
      if(!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "58bee5bb8634de261a02206c2f0b2377", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
         Integer id = (Integer)v.getTag(R.id.transition_pic_id);
         if(id != null) {
            if(-1 == id.intValue()) {
               this.context.startWalaPhotosActivity(1);
            } else {
               this.context.startPreviewPhoto(id);
            }

         }
      } else {
         PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "58bee5bb8634de261a02206c2f0b2377", new Class[]{View.class}, Void.TYPE);
      }

   }

   /**
    * This fades and slides the content panel over 500 ms. With startActivityAnim it is an entry,
    * and only the slide waits 200 ms. Otherwise it is a close, and the activity finishes with a
    * fade-out 300 ms after the start, while the animation is still running.
    */
   public void startContentAnim(float f, float t, int from, int to, final boolean startActivityAnim) {
      if(!PatchProxy.isSupport(new Object[]{new Float(f), new Float(t), new Integer(from), new Integer(to), new Byte(startActivityAnim?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "4d879f14c48ecd1eceb30c37de030fbe", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
         AnimatorSet animSet = new AnimatorSet();
         ObjectAnimator a1 = ObjectAnimator.ofFloat(this.walaPanel, "alpha", new float[]{f, t});
         ObjectAnimator a2 = ObjectAnimator.ofFloat(this.walaPanel, "translationY", new float[]{(float)from, (float)to});
         ObjectAnimator a3 = ObjectAnimator.ofFloat(this.send2_wala_add_content, "alpha", new float[]{f, t});
         if(startActivityAnim) {
            a2.setStartDelay(200L);
         }

         animSet.playTogether(new Animator[]{a1, a2, a3});
         animSet.setDuration(500L);
         animSet.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "c3f4d274d93157df4cce09775eb4cbc3", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  // animating makes finishWala ignore new close requests until onAnimationEnd
                  // clears it.
                  PollTransitionHelper.this.animating = true;
                  if(!startActivityAnim) {
                     (new WeakHandler()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                           if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22254e4b75578e547362db639df04732", 4611686018427387904L, new Class[0], Void.TYPE)) {
                              PollTransitionHelper.this.context.finish();
                              PollTransitionHelper.this.context.overridePendingTransition(0, R.anim.bk_fade_out);
                           } else {
                              PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22254e4b75578e547362db639df04732", new Class[0], Void.TYPE);
                           }
                        }
                     }, 300L);
                  }

                  PollTransitionHelper.this.mEdit.requestFocus();
                  PollTransitionHelper.this.context.emoticonUtils.hideKeyboard();
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "c3f4d274d93157df4cce09775eb4cbc3", new Class[]{Animator.class}, Void.TYPE);
               }

            }

            public void onAnimationEnd(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "e8b208a23062c9f72eb0f89bbba8ae0a", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  super.onAnimationEnd(animation);
                  // After an entry the pictures are placed again, but only while the screen is
                  // still editable.
                  if(startActivityAnim && PollTransitionHelper.this.getEditable()) {
                     PollTransitionHelper.this.applyResetSize();
                  }

                  PollTransitionHelper.this.animating = false;
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "e8b208a23062c9f72eb0f89bbba8ae0a", new Class[]{Animator.class}, Void.TYPE);
               }

            }
         });
         animSet.start();
      } else {
         PatchProxy.accessDispatch(new Object[]{new Float(f), new Float(t), new Integer(from), new Integer(to), new Byte(startActivityAnim?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "4d879f14c48ecd1eceb30c37de030fbe", new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
      }

   }

   public void finishWala(int offset) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, "1076c9918a2eeca358b1b488c30e1fb4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         // The panel fades out and slides from the current pull offset down to the full height of
         // the pull view.
         this.startContentAnim(1.0F, 0.0F, offset, this.pullToFinish.getHeight(), false);
         this.pullToFinish.startWeatDownAnim();
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, "1076c9918a2eeca358b1b488c30e1fb4", new Class[]{Integer.TYPE}, Void.TYPE);
      }

   }

   /**
    * This does nothing while an animation runs. If the keyboard is up, it only hides the keyboard
    * and sets the activity's finish flag instead of animating out.
    */
   public void finishWala() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c8943e6a4bcf2103b420b15b44e1bd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
         if(!this.animating) {
            if(this.context.emoticonUtils.isKeyBoardshowing()) {
               this.context.emoticonUtils.hideKeyboard();
               this.context.finish = true;
            } else {
               this.finishWala((int)this.pullToFinish.getOffset());
            }
         }

      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c8943e6a4bcf2103b420b15b44e1bd3", new Class[0], Void.TYPE);
      }
   }

   public void setSize(int size) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "ab57ae7ccb2822f6f18893fb5e29d013", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
         // New params replace the old ones each frame. Width is MATCH_PARENT and height is the
         // animated value, so any rules or margins on the old params are lost.
         this.mTitleLL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size));
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "ab57ae7ccb2822f6f18893fb5e29d013", new Class[]{Integer.TYPE}, Void.TYPE);
      }

   }

   public void setReLoc(TransitionHelper.SimplePoint point) {
      if(!PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, "a2e0f59ae1bb21be5b11b515b3b55a2e", 4611686018427387904L, new Class[]{TransitionHelper.SimplePoint.class}, Void.TYPE)) {
         this.picView.setTranslationY(point.imgTranY);
         this.contentLL.setTranslationY(point.editTranY);
         if(this.context.isMovieWala()) {
            // The footer exists in the layout only for movie walas, so it moves only for them.
            this.footer.setTranslationY(point.footerTranY);
         }

         // The strip's params are replaced each frame with a fresh size, which resets its margins.
         this.picView.setLayoutParams(new RelativeLayout.LayoutParams(point.textSizeX, point.textSizeY));
         this.picView.updatePics(this.animPics, this.bigHeight);
      } else {
         PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, "a2e0f59ae1bb21be5b11b515b3b55a2e", new Class[]{TransitionHelper.SimplePoint.class}, Void.TYPE);
      }

   }

   public int startAnim() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e188931661346fd3c8dc72155582fe99", 4611686018427387904L, new Class[0], Integer.TYPE)) {
         this.targetPics.clear();
         this.targetPics.addAll(this.endPics);
         int width = this.scroll.getWidth() * 2 / 3;
         TransitionHelper.SimplePoint p1 = new TransitionHelper.SimplePoint();
         TransitionHelper.SimplePoint p2 = new TransitionHelper.SimplePoint();
         if(this.hasPics()) {
            p1 = new TransitionHelper.SimplePoint(0.0F, (float)(this.contentHeight - this.offset + this.topMargin), (float)(this.contentHeight - this.bigHeight), 0.0F, this.scroll.getWidth(), this.oriHeight);
            p2 = new TransitionHelper.SimplePoint(0.0F, 0.0F, (float)this.contentHeight, this.bigHeight, this.scroll.getWidth(), this.bigHeight);
         } else {
            p1 = new TransitionHelper.SimplePoint(0.0F, (float)this.contentHeight, (float)this.contentHeight, 0.0F, this.scroll.getWidth(), 0);
            p2 = new TransitionHelper.SimplePoint(0.0F, 0.0F, (float)(this.contentHeight + width), (float)width, this.scroll.getWidth(), 0);
         }

         AnimatorSet set = new AnimatorSet();
         ArrayList<Animator> listAnim = new ArrayList();
         // ObjectAnimator finds its setter by property name, so "reLoc" calls setReLoc on every
         // frame with a point blended by PointEvaluator between p1 and p2. Renaming setReLoc stops
         // the motion without any compile error. The same holds for "size" and setSize.
         ObjectAnimator picAnim = ObjectAnimator.ofObject(this, "reLoc", new AbsTransitionHelper.PointEvaluator(), new Object[]{p1, p2});
         picAnim.setDuration(800L);
         listAnim.add(picAnim);
         ObjectAnimator shadeAnim;
         ValueAnimator valueAnimator;
         if(this.context.isMovieWala()) {
            ObjectAnimator footerAnim = ObjectAnimator.ofFloat(this.footer, "alpha", new float[]{0.0F, 1.0F});
            this.footer.setVisibility(View.VISIBLE);
            footerAnim.setInterpolator(new AccelerateInterpolator());
            footerAnim.setDuration(800L);
            listAnim.add(footerAnim);
         }

         // The shade below fades out only when changeScene left it a positive height.
         if(((LinearLayout.LayoutParams)this.view_bottom.getLayoutParams()).height > 0) {
            shadeAnim = ObjectAnimator.ofFloat(this.view_bottom, "alpha", new float[]{1.0F, 0.0F});
            shadeAnim.setDuration(800L);
            listAnim.add(shadeAnim);
         }

         AnimatorSet animSet1 = this.contentInAnim();
         AnimatorSet animSet3;
         AnimatorSet animSet;
         // Without pictures, the preview image fades in while sliding down from one image height
         // above.
         if(!this.hasPics()) {
            shadeAnim = ObjectAnimator.ofFloat(this.mImgPreview, "alpha", new float[]{0.0F, 1.0F});
            shadeAnim.setDuration(800L);
            valueAnimator = ObjectAnimator.ofFloat(this.mImgPreview, "translationY", new float[]{(float)(-width), 0.0F});
            valueAnimator.setDuration(800L);
            listAnim.add(shadeAnim);
            listAnim.add(valueAnimator);
            listAnim.add(animSet1);
            set.playTogether(listAnim);
         } else {
            animSet3 = this.fadeOutAnim();
            animSet = this.fadeInAnim();
            listAnim.add(this.scaleInAnim());
            AnimatorSet animSet2 = new AnimatorSet();
            animSet2.playTogether(listAnim);
            // fade out, then move and scale, then fade back in
            AnimatorSet sequenceSet = new AnimatorSet();
            // With pictures the total run is 400 + 800 + 400 ms. contentInAnim runs beside the
            // whole sequence, not beside just the move.
            sequenceSet.playSequentially(new Animator[]{animSet3, animSet2, animSet});
            set.playTogether(new Animator[]{sequenceSet, animSet1});
         }

         set.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "214574b92d1e3cdbcb91fc05bcc1ab59", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  PollTransitionHelper.this.animating = true;
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "214574b92d1e3cdbcb91fc05bcc1ab59", new Class[]{Animator.class}, Void.TYPE);
               }

            }

            public void onAnimationEnd(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "9b59d5965183c3b9d580e2a4aee67f43", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  // When the scene finishes it scrolls back to the top.
                  PollTransitionHelper.this.scroll.smoothScrollTo(0, 0);
                  PollTransitionHelper.this.animating = false;
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "9b59d5965183c3b9d580e2a4aee67f43", new Class[]{Animator.class}, Void.TYPE);
               }

            }
         });
         set.start();
         // The return value is how much taller the picture area becomes. Example with pics:
         // bigHeight 959 and oriHeight 257 give 702. Without pics it is two thirds of the scroll
         // width, e.g. 1080 gives 720.
         return this.hasPics()?this.bigHeight - this.oriHeight:width;
      } else {
         return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e188931661346fd3c8dc72155582fe99", new Class[0], Integer.TYPE)).intValue();
      }
   }

   private AnimatorSet scaleInAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "667ac6f0b9d65d3def643e8351657848", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "667ac6f0b9d65d3def643e8351657848", new Class[0], AnimatorSet.class);
      } else {
         set = new AnimatorSet();
         ArrayList listAnim = new ArrayList();
         // the trailing "add" child is left out when the picture limit is not reached
         int count = this.animPics.size() < this.maxCount && this.picView.getChildCount() > 1?1:0;

         for(int i = 0; i < this.picView.getChildCount() - count; ++i) {
            View child = this.picView.getChildAt(i);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(child, "scaleX", new float[]{0.8F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(child, "scaleY", new float[]{0.8F, 1.0F});
            listAnim.add(scaleX);
            listAnim.add(scaleY);
         }

         set.playTogether(listAnim);
         set.setDuration(400L);
      }

      return set;
   }

   private AnimatorSet fadeInAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38d72180eff4ab56edad6820fdf82167", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38d72180eff4ab56edad6820fdf82167", new Class[0], AnimatorSet.class);
      } else {
         set = new AnimatorSet();
         ArrayList listAnim = new ArrayList();
         // The "add" child fades back in fully, while the pictures go only from 0.8 back to 1.
         if(this.animPics.size() < this.maxCount && this.picView.getChildCount() > 1) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.picView.getChildAt(this.picView.getChildCount() - 1), "alpha", new float[]{0.0F, 1.0F});
            listAnim.add(alpha);

            for(int i = 0; i < this.picView.getChildCount() - 1; ++i) {
               listAnim.add(ObjectAnimator.ofFloat(this.picView.getChildAt(i), "alpha", new float[]{0.8F, 1.0F}));
            }
         } else {
            for(int i = 0; i < this.picView.getChildCount(); ++i) {
               listAnim.add(ObjectAnimator.ofFloat(this.picView.getChildAt(i), "alpha", new float[]{0.8F, 1.0F}));
            }
         }

         set.playTogether(listAnim);
         set.setDuration(400L);
      }

      return set;
   }

   private AnimatorSet fadeOutAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e98efbcbfed1ffaec6f1493a8ef160", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e98efbcbfed1ffaec6f1493a8ef160", new Class[0], AnimatorSet.class);
      } else {
         set = new AnimatorSet();
         ArrayList listAnim = new ArrayList();
         // Pictures shrink to 0.8 and dim to 0.8 before the move. The trailing "add" child,
         // present below maxCount with more than one child, fades out fully.
         if(this.animPics.size() < this.maxCount && this.picView.getChildCount() > 1) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.picView.getChildAt(this.picView.getChildCount() - 1), "alpha", new float[]{1.0F, 0.0F});
            listAnim.add(alpha);

            for(int i = 0; i < this.picView.getChildCount() - 1; ++i) {
               View child = this.picView.getChildAt(i);
               ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(child, "alpha", new float[]{1.0F, 0.8F});
               ObjectAnimator scaleX = ObjectAnimator.ofFloat(child, "scaleX", new float[]{1.0F, 0.8F});
               ObjectAnimator scaleY = ObjectAnimator.ofFloat(child, "scaleY", new float[]{1.0F, 0.8F});
               listAnim.add(alphaAnim);
               listAnim.add(scaleX);
               listAnim.add(scaleY);
            }
         } else {
            for(int i = 0; i < this.picView.getChildCount(); ++i) {
               View child = this.picView.getChildAt(i);
               ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(child, "alpha", new float[]{1.0F, 0.8F});
               ObjectAnimator scaleX = ObjectAnimator.ofFloat(child, "scaleX", new float[]{1.0F, 0.8F});
               ObjectAnimator scaleY = ObjectAnimator.ofFloat(child, "scaleY", new float[]{1.0F, 0.8F});
               listAnim.add(alphaAnim);
               listAnim.add(scaleX);
               listAnim.add(scaleY);
            }
         }

         set.playTogether(listAnim);
         set.setDuration(400L);
      }

      return set;
   }

   /**
    * This collapses the title row from 50dp to 0 over 300 ms. The tag false marks the title as
    * closed, and the title stops taking focus.
    */
   public AnimatorSet createTitleOutAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e48999c4cd1093e6b11387583605f8a5", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e48999c4cd1093e6b11387583605f8a5", new Class[0], AnimatorSet.class);
      } else {
         this.mTitle.setTag(Boolean.valueOf(false));
         this.mTitle.setFocusable(false);
         // The caret moves to the end of the content so typing goes on there once the title is
         // gone.
         this.mEdit.setSelection(this.mEdit.getText().length());
         set = new AnimatorSet();
         ObjectAnimator sizeAnim = ObjectAnimator.ofInt(this, "size", new int[]{this.titleHight, 0});
         sizeAnim.setDuration(300L);
         ObjectAnimator bgAnim = ObjectAnimator.ofFloat(this.mTitleBg, "alpha", new float[]{1.0F, 0.0F});
         bgAnim.setDuration(300L);
         ObjectAnimator titleAnim = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{1.0F, 0.0F});
         titleAnim.setDuration(300L);
         float translY = this.picView.getTranslationY();
         ObjectAnimator picAnim;
         // The strip is lifted 150 px only when it is already translated down. Otherwise it stays
         // put.
         if(translY > 0.0F) {
            picAnim = ObjectAnimator.ofFloat(this.picView, "translationY", new float[]{translY, translY - 150.0F});
            picAnim.setDuration(300L);
            set.playTogether(new Animator[]{sizeAnim, picAnim, bgAnim, titleAnim});
         } else {
            set.playTogether(new Animator[]{sizeAnim, bgAnim, titleAnim});
         }
      }

      return set;
   }

   private AnimatorSet contentInAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80dc3e871cc023880b959d197bfe221f", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80dc3e871cc023880b959d197bfe221f", new Class[0], AnimatorSet.class);
      } else {
         set = new AnimatorSet();
         ArrayList listAnim = new ArrayList();
         final String title = this.mTitle.getEditableText().toString();
         // An empty title collapses the title row. A non-empty one stays and is restyled.
         if(StringUtils2.isEmpty(title)) {
            listAnim.add(this.createTitleOutAnim());
         } else {
            AnimatorSet titleAnim = new AnimatorSet();
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{1.0F, 0.0F});
            alphaOut.setDuration(400L);
            alphaOut.addListener(new AnimatorEndAdapter() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void onAnimationEnd(Animator animation) {
                  if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5e55b85d6bb55d06be390454cdb348c3", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                     // The size change happens at the end of the fade-out, while the title is
                     // invisible, before the 800 ms fade-in.
                     PollTransitionHelper.this.mTitle.setTextSize(20.0F);
                  } else {
                     PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5e55b85d6bb55d06be390454cdb348c3", new Class[]{Animator.class}, Void.TYPE);
                  }

               }
            });
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{0.0F, 1.0F});
            alphaIn.setDuration(800L);
            titleAnim.playSequentially(new Animator[]{alphaOut, alphaIn});
            listAnim.add(titleAnim);
            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(this.mTitleBg, "alpha", new float[]{1.0F, 0.0F});
            bgAnim.setDuration(800L);
            listAnim.add(bgAnim);
         }

         AnimatorSet contentAnim = new AnimatorSet();
         ObjectAnimator contentAlphaIn = ObjectAnimator.ofFloat(this.mEdit, "alpha", new float[]{0.0F, 1.0F});
         contentAlphaIn.setDuration(800L);
         ObjectAnimator contentAlphaOut = ObjectAnimator.ofFloat(this.mEdit, "alpha", new float[]{1.0F, 0.0F});
         contentAlphaOut.setDuration(400L);
         contentAlphaOut.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationEnd(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "bcea685977186fe8b2ee02f0d4080980", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  String content = PollTransitionHelper.this.mEdit.getEditableText().toString();
                  // This runs while the content is fully transparent, so the restyle is never
                  // seen. Only without a title, it doubles the size of the first character when
                  // that character is Chinese and not an emoji. isEmpty is checked first, so
                  // substring(0, 1) always has a character.
                  if(StringUtils2.isEmpty(title) && !TextUtils.isEmpty(content) && PollTransitionHelper.this.mEdit.getText().getSpans(0, 1, EmojiconSpan.class).length == 0 && StringUtils2.isChinese(PollTransitionHelper.this.mEdit.getText().toString().substring(0, 1))) {
                     SpannableString builder = new SpannableString(PollTransitionHelper.this.mEdit.getText());
                     // Text typed at either edge does not grow the enlarged character.
                     builder.setSpan(new RelativeSizeSpan(2.0F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                     PollTransitionHelper.this.mEdit.setText(builder);
                  }

                  // With a title and no content, the edit box is removed instead of fading back in
                  // as empty.
                  if(!StringUtils2.isEmpty(title) && TextUtils.isEmpty(content)) {
                     PollTransitionHelper.this.mEdit.setVisibility(View.GONE);
                  }
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "bcea685977186fe8b2ee02f0d4080980", new Class[]{Animator.class}, Void.TYPE);
               }

            }
         });
         contentAnim.playSequentially(new Animator[]{contentAlphaOut, contentAlphaIn});
         listAnim.add(contentAnim);
         set.playTogether(listAnim);
      }

      return set;
   }

   private AnimatorSet contentOutAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fe8d498a023f4376c0d9d8dd3c292fe", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fe8d498a023f4376c0d9d8dd3c292fe", new Class[0], AnimatorSet.class);
      } else {
         set = new AnimatorSet();
         ArrayList listAnim = new ArrayList();
         boolean noTitle = false;
         String title = this.mTitle.getEditableText().toString();
         if(!StringUtils2.isEmpty(title)) {
            AnimatorSet titleAnim = new AnimatorSet();
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{1.0F, 0.0F});
            alphaOut.setDuration(400L);
            alphaOut.addListener(new AnimatorEndAdapter() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void onAnimationEnd(Animator animation) {
                  if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "3c0973b5831eb16e09b2f4ec41d0aea8", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                     // This is the reverse of contentInAnim, bringing the title back to size 16
                     // while it is invisible.
                     PollTransitionHelper.this.mTitle.setTextSize(16.0F);
                  } else {
                     PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "3c0973b5831eb16e09b2f4ec41d0aea8", new Class[]{Animator.class}, Void.TYPE);
                  }

               }
            });
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{0.0F, 1.0F});
            alphaIn.setDuration(800L);
            titleAnim.playSequentially(new Animator[]{alphaOut, alphaIn});
            listAnim.add(titleAnim);
         } else {
            noTitle = true;
         }

         AnimatorSet contentAnim = new AnimatorSet();
         ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this.mEdit, "alpha", new float[]{0.0F, 1.0F});
         alphaIn.setDuration(800L);
         AnimatorSet titleAnim1 = null;
         // Without a title, the title row is reopened at the same time as the content fades back
         // in.
         if(noTitle) {
            titleAnim1 = this.createTitleInAnim();
            titleAnim1.playTogether(new Animator[]{alphaIn});
         }

         ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this.mEdit, "alpha", new float[]{1.0F, 0.0F});
         alphaOut.setDuration(400L);
         alphaOut.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationEnd(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "3658161f3d34dbc2a0f7efc780ca3f24", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  PollTransitionHelper.this.mEdit.setVisibility(View.VISIBLE);
                  PollTransitionHelper.this.mEdit.setHint("我想说...");
                  // Setting the text back as a plain String drops all spans, including the
                  // enlarged first character and any emoji spans.
                  PollTransitionHelper.this.mEdit.setText(PollTransitionHelper.this.mEdit.getText().toString());
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "3658161f3d34dbc2a0f7efc780ca3f24", new Class[]{Animator.class}, Void.TYPE);
               }

            }
         });
         contentAnim.playSequentially(new Animator[]{alphaOut, titleAnim1 == null?alphaIn:titleAnim1});
         listAnim.add(contentAnim);
         set.playTogether(listAnim);
      }

      return set;
   }

   /**
    * This opens the title row from 0 to 50dp. Any scroll is first reset, and the pictures move
    * down by the row height. Focus goes to the title only at the end, once it is tall enough to
    * show.
    */
   public AnimatorSet createTitleInAnim() {
      AnimatorSet set;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c79aa0a146da283a433c6865600d809", 4611686018427387904L, new Class[0], AnimatorSet.class)) {
         set = (AnimatorSet)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c79aa0a146da283a433c6865600d809", new Class[0], AnimatorSet.class);
      } else {
         // scrollTo clamps a negative value, so this lands at the top.
         if(this.scroll.getScrollY() > 0) {
            this.scroll.scrollTo(0, -DensityUtil.dpToPx(this.context, 5.0F));
         }

         this.mTitle.setTag(Boolean.valueOf(true));
         set = new AnimatorSet();
         ObjectAnimator sizeAnim = ObjectAnimator.ofInt(this, "size", new int[]{0, this.titleHight});
         sizeAnim.setDuration(300L);
         ObjectAnimator bgAnim = ObjectAnimator.ofFloat(this.mTitleBg, "alpha", new float[]{0.0F, 1.0F});
         bgAnim.setDuration(300L);
         ObjectAnimator titleAnim = ObjectAnimator.ofFloat(this.mTitle, "alpha", new float[]{0.0F, 1.0F});
         titleAnim.setDuration(300L);
         float translY = this.picView.getTranslationY();
         ObjectAnimator picAnim;
         if(translY > 0.0F) {
            picAnim = ObjectAnimator.ofFloat(this.picView, "translationY", new float[]{translY, (float)this.titleHight + translY});
            picAnim.setDuration(300L);
            set.playTogether(new Animator[]{sizeAnim, picAnim, bgAnim, titleAnim});
         } else {
            set.playTogether(new Animator[]{sizeAnim, bgAnim, titleAnim});
         }

         set.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationEnd(Animator animation) {
               if(!PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "17aecd4f75b356f9e7592bf0aa1b1ac8", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                  PollTransitionHelper.this.mTitle.setFocusable(true);
                  PollTransitionHelper.this.mTitle.setFocusableInTouchMode(true);
                  PollTransitionHelper.this.mTitle.requestFocus();
               } else {
                  PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "17aecd4f75b356f9e7592bf0aa1b1ac8", new Class[]{Animator.class}, Void.TYPE);
               }

            }
         });
      }

      return set;
   }

   private boolean hasPics() {
      // A null or empty animPics counts as no pictures.
      return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "978a1efd2cf33ffec88242eee580daec", 4611686018427387904L, new Class[0], Boolean.TYPE)?this.animPics != null && this.animPics.size() != 0:((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "978a1efd2cf33ffec88242eee580daec", new Class[0], Boolean.TYPE)).booleanValue();
   }

   private void changeScene() {
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b190f94fa94f013fe7af9107614d7812", 4611686018427387904L, new Class[0], Void.TYPE)) {
         this.offset = 0;
         // margin is static, so this shrinks the gap for every instance and for any later initPics
         // or resizePics call. It must come before resizePics so the end layout uses the 2dp gap.
         margin = this.margin_small;
         this.resizePics(this.picView);
         this.picView.enableClickEvent(false);
         this.context.shareHelper.toggleShow(false);
         this.offset = this.titleHight;
         int width = this.container.getWidth();
         if(!this.hasPics()) {
            // With no pictures, the preview image takes the same 3:2 space that containerHeight
            // reserves for it.
            this.mImgPreview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 2 / 3));
         }

         ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.mEdit.getWindowToken(), 0);
         // contentHeight is read before the container gets its new height below. containerHeight
         // and the animation points all depend on this earlier value.
         this.contentHeight = this.contentLL.getHeight();
         this.defaultHeight = this.contentHeight - this.offset;
         this.lastScrollY = this.scroll.getScrollY();
         int containerHeight;
         if(this.footHeight == 0 && this.context.isMovieWala()) {
            // The footer is bounded
            // by the container width and free in height. It is measured only once, while
            // footHeight is still 0.
            this.footer.measure(View.MeasureSpec.makeMeasureSpec(this.container.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(this.defaultHeight, View.MeasureSpec.UNSPECIFIED));
            this.footHeight = this.footer.getMeasuredHeight();
            this.footer.getLayoutParams().height = this.footHeight;
         }

         if(this.hasPics()) {
            containerHeight = this.contentHeight + this.bigHeight + this.footHeight;
         } else {
            containerHeight = this.contentHeight + width * 2 / 3 + this.footHeight;
         }

         this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight));
         // view_bottom takes whatever space the enlarged container leaves free, never less than 0.
         // Example: a 1500 scroll plus a 100 blank and a 1300 container give 300.
         int temph = this.scroll.getHeight() + this.view_blank.getHeight() - containerHeight;
         this.view_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temph > 0?temph:0));
         RelativeLayout.LayoutParams lpImgs = (RelativeLayout.LayoutParams)this.picView.getLayoutParams();
         // topMargin has to be captured before startAnim, because the starting point p1 is built
         // from it.
         this.topMargin = lpImgs.topMargin;
         this.animed = true;
         this.startAnim();
      } else {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b190f94fa94f013fe7af9107614d7812", new Class[0], Void.TYPE);
      }

   }

   /**
    * This computes the final layout of up to four pictures from the current margin and the view
    * width, and stores the tallest extent in bigHeight. With no pictures bigHeight is 0 and
    * endPics is left untouched.
    */
   public void resizePics(TransitionPicView view) {
      if(!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7c1a156c8402b30e07765cc559cbff5f", 4611686018427387904L, new Class[]{TransitionPicView.class}, Void.TYPE)) {
         if(this.animPics != null && this.animPics.size() != 0) {
            this.endPics.clear();
            int width = view.getWidth();
            int size = this.animPics.size();
            ImageItem w1;
            int wh;
            if(size == 1) {
               // For one picture it is full width at a 3:2 ratio. Example: width 900 gives a
               // height of 600.
               wh = width * 2 / 3;
               this.endPics.add(this.animPics.get(0).createItem(width, wh, 0, 0));
               this.bigHeight = wh;
            } else {
               int margin2;
               if(size == 2) {
                  // For two pictures there are two squares side by side. Example: width 900 and
                  // margin 6 give 447 each.
                  wh = (width - margin) / 2;
                  this.endPics.add(this.animPics.get(0).createItem(wh, wh, 0, 0));
                  this.endPics.add(this.animPics.get(1).createItem(wh, wh, wh + margin, 0));
                  this.bigHeight = wh;
               } else {
                  int margin1;
                  int w2;
                  if(size == 3) {
                     w1 = this.animPics.get(0);
                     // For three pictures, a first picture at least as wide as it is tall becomes
                     // a 16:9 banner over two squares. Here margin2 is the banner height. Example:
                     // width 900 gives 506, the squares are 447, and bigHeight is 447 + 506 + 6 =
                     // 959.
                     if(w1.getWidth() >= w1.getHeight()) {
                        margin2 = (int)((float)width * 9.0F / 16.0F);
                        wh = (width - margin) / 2;
                        margin1 = wh + margin2 + margin;
                        this.endPics.add(this.animPics.get(0).createItem(width, margin2, 0, 0));
                        this.endPics.add(this.animPics.get(1).createItem(wh, wh, 0, margin2 + margin));
                        this.endPics.add(this.animPics.get(2).createItem(wh, wh, wh + margin, margin2 + margin));
                     } else {
                        // For a tall first picture it takes 3/5 of the width on the left, with two
                        // squares stacked on the right. Example: (900 - 3) * 3/5 = 538 wide, 717
                        // tall, and the squares are 900 - 6 - 538 = 356.
                        wh = (int)((float)(width - margin / 2) * 3.0F / 5.0F);
                        margin1 = (int)((float)(width - margin / 2) * 4.0F / 5.0F);
                        w2 = width - margin - wh;
                        this.endPics.add(this.animPics.get(0).createItem(wh, margin1, 0, 0));
                        this.endPics.add(this.animPics.get(1).createItem(w2, w2, wh + margin, 0));
                        this.endPics.add(this.animPics.get(2).createItem(w2, w2, margin + wh, margin + w2));
                     }

                     this.bigHeight = margin1;
                  } else {
                     // This branch handles any size of 4 or more, but it only places the first
                     // four pictures.
                     w1 = this.animPics.get(0);
                     if(w1.getWidth() >= w1.getHeight()) {
                        margin2 = (int)((float)width * 9.0F / 16.0F);
                        // Example: width 900 gives a 506 banner over three squares of (900 - 12) /
                        // 3 = 296, so bigHeight is 808.
                        wh = (width - margin * 2) / 3;
                        margin1 = wh + margin2 + margin;
                        this.endPics.add(this.animPics.get(0).createItem(width, margin2, 0, 0));
                        this.endPics.add(this.animPics.get(1).createItem(wh, wh, 0, margin2 + margin));
                        this.endPics.add(this.animPics.get(2).createItem(wh, wh, wh + margin, margin2 + margin));
                        this.endPics.add(this.animPics.get(3).createItem(wh, wh, (wh + margin) * 2, margin2 + margin));
                     } else {
                        // Example: (900 - 2) * 9/13 = 621 wide and 828 tall on the left. A column
                        // of three squares of 900 - 6 - 621 = 273 sits on the right.
                        wh = (int)((float)(width - margin / 3) * 9.0F / 13.0F);
                        margin1 = (int)((float)(width - margin / 3) * 12.0F / 13.0F);
                        w2 = width - margin - wh;
                        this.endPics.add(this.animPics.get(0).createItem(wh, margin1, 0, 0));
                        this.endPics.add(this.animPics.get(1).createItem(w2, w2, wh + margin, 0));
                        this.endPics.add(this.animPics.get(2).createItem(w2, w2, wh + margin, w2 + margin));
                        this.endPics.add(this.animPics.get(3).createItem(w2, w2, wh + margin, (w2 + margin) * 2));
                     }

                     this.bigHeight = margin1;
                  }
               }
            }

         } else {
            this.bigHeight = 0;
         }
      } else {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7c1a156c8402b30e07765cc559cbff5f", new Class[]{TransitionPicView.class}, Void.TYPE);
      }

   }

   static {
      if(!PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "8050c70b3073837c428278e0538019e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
         // Until setupContext runs, margin is 10 raw pixels rather than 10dp.
         margin = 10;
      } else {
         PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "8050c70b3073837c428278e0538019e0", new Class[0], Void.TYPE);
      }

   }
}
