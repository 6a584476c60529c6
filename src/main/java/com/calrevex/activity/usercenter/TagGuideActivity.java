package com.calrevex.activity.usercenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.model.Feed;
import com.calrevex.model.TagFeed;
import com.calrevex.model.TagListFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.FeedRequest;
import com.calrevex.stateasync.model.PointScoreEvent;
import com.calrevex.stateasync.model.MemberLabelEvent;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is a two-step guide screen. The user first picks a sex, then one single-choice tag and at
 * least one multi-choice tag, and saves these together with the sex.
 */
public class TagGuideActivity extends Activity {
    /**
     * Every method starts with a PatchProxy check against this hook. When the check reports a
     * patch, the patched code runs and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeView;
    private LinearLayout step1LL;
    private LinearLayout step2LL;
    private Button sureBtn;
    private ImageView maleView;
    private ImageView femaleView;
    private String selectedSex;
    public int canUseWidth;
    public int numInOneLine;
    public int lineNum;
    private List<TagFeed> hobbies;
    private List<TagFeed> epochs;
    private List<TagFeed> others;
    public ArrayList<Button> bornBtns;
    public ArrayList<Button> likeBtns;
    private View jifenBack;

    public TagGuideActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fbc6d6e82600e114be129bbc04ce08e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fbc6d6e82600e114be129bbc04ce08e", new Class[0], Void.TYPE);
            return;
        }
        // The lists start empty, so the checks and saveTags can iterate before the tag list
        // arrives.
        this.hobbies = new ArrayList();
        this.epochs = new ArrayList();
        this.others = new ArrayList();
        this.bornBtns = new ArrayList<>();
        this.likeBtns = new ArrayList<>();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fc87630696fc157c8ff0acf5e12c6ad8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fc87630696fc157c8ff0acf5e12c6ad8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_guide);
        // An empty selectedSex marks that no sex has been tapped yet.
        this.selectedSex = "";
        this.canUseWidth = ScreenUtil.c(this) - DensityUtil.a(this, 30.0f);
        initStep1();
        this.sureBtn = (Button) findViewById(R.id.tag_btn_sure);
        // The sure button's tag is the enable flag. Its click handler and saveTags both read it as
        // a Boolean. It must be set before any tap, because unboxing a missing tag would throw.
        this.sureBtn.setTag(false);
        createSexView();
        this.closeView = (ImageView) findViewById(R.id.tag_close_guide);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b287662876ae1cc8375bb7760ecfea15", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b287662876ae1cc8375bb7760ecfea15", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The event logged depends on selectedSex, which stays empty until a sex is
                // tapped.
                if (StringUtils2.h(TagGuideActivity.this.selectedSex)) {
                    EventTracker.a(TagGuideActivity.this, "close_sex_tag", "sex_close");
                } else {
                    EventTracker.a(TagGuideActivity.this, "close_choose_tag", "tag_close");
                }
                // Only closing records last_show_date. A successful save sets has_setted instead
                // and leaves this date untouched.
                AppInfo2.a(TagGuideActivity.this).a("last_show_date", TagGuideActivity.this.getDateStr());
                TagGuideActivity.this.finish();
            }
        });
        loadTags();
        this.sureBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e8a92e970c5cec9b7aab91739e868348", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e8a92e970c5cec9b7aab91739e868348", new Class[]{View.class}, Void.TYPE);
                } else if (((Boolean) TagGuideActivity.this.sureBtn.getTag()).booleanValue()) {
                    EventTracker.a(TagGuideActivity.this, "choose_tag_sure", "确定");
                    TagGuideActivity.this.saveTags();
                }
            }
        });
        this.jifenBack = findViewById(R.id.blur_back);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f6ff4e5584b7117c6d7a2e23d3c0ef38", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f6ff4e5584b7117c6d7a2e23d3c0ef38", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning true swallows back, so back never leaves this
        // screen. The close button and a successful save are the only exits.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private String getDateStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25d35b3274194b4aa21fe0d33f258097", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25d35b3274194b4aa21fe0d33f258097", new Class[0], String.class);
        }
        // The date has day resolution in the device's default locale and time zone, so every close
        // on the same day stores the same string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = sdf.format(new Date());
        Log.e("TagGuideActivity", "TagGuideActivity, getDateStr: " + dateTime);
        return dateTime;
    }

    private void initStep1() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c762612e70d95a0f6bd37577fb22fc1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c762612e70d95a0f6bd37577fb22fc1e", new Class[0], Void.TYPE);
            return;
        }
        this.step1LL = (LinearLayout) findViewById(R.id.tag_guide_step1);
        // Step 1 is what the user sees first. Step 2 is shown only after a sex is
        // picked.
        this.step1LL.setVisibility(View.VISIBLE);
        this.step2LL = (LinearLayout) findViewById(R.id.tag_guide_step2);
        final ImageView male = (ImageView) findViewById(R.id.tag_iv_nan);
        final ImageView female = (ImageView) findViewById(R.id.tag_iv_nv);
        male.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "366011765d21ff3f9557233389285ae4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "366011765d21ff3f9557233389285ae4", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                TagGuideActivity.this.selectedSex = "男";
                // The big icon switches to its selected image before the transition. The small
                // step 2 icons are set in jumpToStep2.
                male.setImageResource(R.drawable.male_big_selected);
                // jumpToStep2 reads maleView and femaleView. These are assigned in createSexView
                // during onCreate, before any tap can arrive.
                TagGuideActivity.this.jumpToStep2(view);
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "702b00e03556f664b552973ab54f309e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "702b00e03556f664b552973ab54f309e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                TagGuideActivity.this.selectedSex = "女";
                female.setImageResource(R.drawable.female_big_selected);
                TagGuideActivity.this.jumpToStep2(view);
            }
        });
    }

    private void jumpToStep2(View clickedSex) {
        if (PatchProxy.isSupport(new Object[]{clickedSex}, this, changeQuickRedirect, false, "8efd225fc49e8b79cd314a054f121f9a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickedSex}, this, changeQuickRedirect, false, "8efd225fc49e8b79cd314a054f121f9a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        ((TextView) findViewById(R.id.select_tag1)).setTextColor(Color.parseColor("#cccccc"));
        ((TextView) findViewById(R.id.select_tag2)).setTextColor(Color.parseColor("#222222"));
        Drawable light_one = getResources().getDrawable(R.drawable.number1_light);
        light_one.setBounds(0, 0, light_one.getMinimumWidth(), light_one.getMinimumHeight());
        Drawable dark_two = getResources().getDrawable(R.drawable.number2_dark);
        dark_two.setBounds(0, 0, dark_two.getMinimumWidth(), dark_two.getMinimumHeight());
        ((TextView) findViewById(R.id.select_tag1)).setCompoundDrawables(light_one, null, null, null);
        ((TextView) findViewById(R.id.select_tag2)).setCompoundDrawables(dark_two, null, null, null);
        // Only 女 changes the card background and small icons here. For 男 they are left as they
        // are.
        if (this.selectedSex.equals("女")) {
            findViewById(R.id.tag_scroll_card).setBackgroundResource(R.drawable.femal_card);
            this.femaleView.setImageResource(R.drawable.female_small_selected);
            this.maleView.setImageResource(R.drawable.male_small_default);
        }
        this.step2LL.setVisibility(View.VISIBLE);
        oneMixAnim(clickedSex);
    }

    private void oneMixAnim(View clickedSex) {
        if (PatchProxy.isSupport(new Object[]{clickedSex}, this, changeQuickRedirect, false, "785627d7039621e312415d541e6a56c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickedSex}, this, changeQuickRedirect, false, "785627d7039621e312415d541e6a56c7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet mixAnim = new AnimatorSet();
        ObjectAnimator x1 = ObjectAnimator.ofFloat(this.step1LL, "scaleX", 1.0f, 0.3f);
        ObjectAnimator y1 = ObjectAnimator.ofFloat(this.step1LL, "scaleY", 1.0f, 0.3f);
        // Step 1 shrinks to 30% and rises by the offset. Step 2 slides up from the same offset to
        // its layout position and fades in. All of this runs together over 800 ms with
        // deceleration.
        ObjectAnimator m1 = ObjectAnimator.ofFloat(this.step1LL, "translationY", -DensityUtil.a(this, 170.0f));
        ObjectAnimator m2 = ObjectAnimator.ofFloat(this.step2LL, "translationY", DensityUtil.a(this, 170.0f), 0.0f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(this.step2LL, "alpha", 0.0f, 1.0f);
        animatorList.add(x1);
        animatorList.add(y1);
        animatorList.add(m1);
        animatorList.add(m2);
        animatorList.add(a2);
        mixAnim.playTogether(animatorList);
        mixAnim.setInterpolator(new DecelerateInterpolator());
        mixAnim.setDuration(800L);
        mixAnim.start();
        // Step 1 becomes INVISIBLE as soon as the set starts. INVISIBLE keeps its layout
        // space, so step 2 does not shift position.
        this.step1LL.setVisibility(View.INVISIBLE);
        // The listener is added after start but still fires, because the set ends on a later
        // frame. It re-applies the final visibilities of both steps.
        mixAnim.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calrevex.base.AnimatorEndAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "dc99413c07c54732e258784375508a56", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "dc99413c07c54732e258784375508a56", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                TagGuideActivity.this.step1LL.setVisibility(View.INVISIBLE);
                TagGuideActivity.this.step2LL.setVisibility(View.VISIBLE);
            }
        });
    }

    private void createSexView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00527bc2e0dd3201d227dacfeb8a8a82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00527bc2e0dd3201d227dacfeb8a8a82", new Class[0], Void.TYPE);
            return;
        }
        this.maleView = (ImageView) findViewById(R.id.id_nan);
        this.femaleView = (ImageView) findViewById(R.id.id_nv);
        // The step 2 sex icons let the choice be changed after step 1. Each tap swaps the card
        // background and both icon states, then pulses the cell.
        this.maleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9d2546908466a2e252bc15ba7768e231", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9d2546908466a2e252bc15ba7768e231", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                TagGuideActivity.this.selectedSex = "男";
                TagGuideActivity.this.findViewById(R.id.tag_scroll_card).setBackgroundResource(R.drawable.male_card);
                TagGuideActivity.this.femaleView.setImageResource(R.drawable.female_small_default);
                TagGuideActivity.this.maleView.setImageResource(R.drawable.male_small_selected);
                TagGuideActivity.this.createMixAni(view);
            }
        });
        this.femaleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "242475024f137d81d52dc4ed1a8a0fd3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "242475024f137d81d52dc4ed1a8a0fd3", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                TagGuideActivity.this.selectedSex = "女";
                TagGuideActivity.this.findViewById(R.id.tag_scroll_card).setBackgroundResource(R.drawable.femal_card);
                TagGuideActivity.this.maleView.setImageResource(R.drawable.male_small_default);
                TagGuideActivity.this.femaleView.setImageResource(R.drawable.female_small_selected);
                TagGuideActivity.this.createMixAni(view);
            }
        });
    }

    private void createMixAni(View clickedView) {
        if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "76c5c8b0e8a4e5c9f83a63c2098706f9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "76c5c8b0e8a4e5c9f83a63c2098706f9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet mixAnim = new AnimatorSet();
        // This animates the clicked icon's parent, so the whole sex cell pulses. Scale dips to
        // 0.7, overshoots to 1.13 and settles at 1, while alpha rises from 0.6 to 1.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(clickedView.getParent(), "alpha", 0.6f, 1.0f);
        ObjectAnimator x1 = ObjectAnimator.ofFloat(clickedView.getParent(), "scaleX", 1.0f, 0.7f, 1.13f, 1.0f);
        ObjectAnimator y1 = ObjectAnimator.ofFloat(clickedView.getParent(), "scaleY", 1.0f, 0.7f, 1.13f, 1.0f);
        animatorList.add(a1);
        animatorList.add(x1);
        animatorList.add(y1);
        mixAnim.playTogether(animatorList);
        mixAnim.setInterpolator(new DecelerateInterpolator());
        mixAnim.setDuration(800L);
        mixAnim.start();
    }

    private void createSingleTagBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbbcf8becb303a5533b59043882244a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbbcf8becb303a5533b59043882244a9", new Class[0], Void.TYPE);
            return;
        }
        LinearLayout scrollLL = (LinearLayout) findViewById(R.id.tag_chushengniandai);
        int perTagWidth = this.canUseWidth / 3;
        // Rows are sized for three tags per row. With 7 epochs, (7-1)/3 = 2, so 3 rows hold 3, 3
        // and 1 buttons. An empty list gives -1/3, which Java truncates to 0, so one empty row is
        // still added.
        int line = (this.epochs.size() - 1) / 3;
        int count = 0;
        for (int i = 0; i < line + 1; i++) {
            LinearLayout lineLL = new LinearLayout(this);
            lineLL.setOrientation(LinearLayout.HORIZONTAL);
            // Each row spans the container.
            lineLL.setGravity(Gravity.CENTER);
            lineLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.a(this, 51.0f)));
            int j = 0;
            // The count check ends the last row early once every epoch has a button, so the last
            // row can hold fewer than three.
            while (j < 3 && count != this.epochs.size()) {
                int nextCount = count + 1;
                final LinearLayout b1 = (LinearLayout) getLayoutInflater().inflate(R.layout.tag_button, null);
                final Button btn = (Button) b1.findViewById(R.id.tag_btn);
                TagFeed tagObj = this.epochs.get(count);
                btn.setText(tagObj.name);
                this.bornBtns.add(btn);
                // The TagObj on the button carries the selection state and the labelid that
                // saveTags sends.
                btn.setTag(new TagObj(false, tagObj.labelid, tagObj.name));
                btn.setLayoutParams(btn.getLayoutParams());
                b1.invalidate();
                btn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3565c62b856d41766f226abd09fbdf81", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3565c62b856d41766f226abd09fbdf81", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // All year buttons are cleared before the toggle, so the toggle below
                        // always lands on true. Tapping the year already chosen keeps it chosen,
                        // and at most one year is ever selected.
                        TagGuideActivity.this.clearSingleBtns();
                        TagObj tag = (TagObj) v.getTag();
                        tag.clicked = !tag.clicked;
                        v.setTag(tag);
                        v.setBackgroundResource(tag.clicked ? R.drawable.bg_btn_tag_orange : R.drawable.bg_btn_tag_gray);
                        ((Button) v).setTextColor(tag.clicked ? Color.parseColor("#ff5200") : Color.parseColor("#666666"));
                        List<Animator> animatorList = new ArrayList<>();
                        AnimatorSet btnMixAnim = new AnimatorSet();
                        // The whole inflated cell b1 bounces, not the button alone, using the same
                        // 1 → 0.7 → 1.13 → 1 curve as the sex cells.
                        ObjectAnimator x1 = ObjectAnimator.ofFloat(b1, "scaleX", 1.0f, 0.7f, 1.13f, 1.0f);
                        ObjectAnimator y1 = ObjectAnimator.ofFloat(b1, "scaleY", 1.0f, 0.7f, 1.13f, 1.0f);
                        animatorList.add(x1);
                        animatorList.add(y1);
                        btnMixAnim.playTogether(animatorList);
                        btnMixAnim.setInterpolator(new DecelerateInterpolator());
                        btnMixAnim.setDuration(800L);
                        btnMixAnim.start();
                        // Re-evaluated after every tap, so the sure button follows the current
                        // selection.
                        TagGuideActivity.this.checkHighlightSureBtn();
                    }
                });
                lineLL.addView(b1);
                j++;
                count = nextCount;
            }
            scrollLL.addView(lineLL);
        }
    }

    private void clearSingleBtns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ace9b8e48167a31c62397e8ea846c40", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ace9b8e48167a31c62397e8ea846c40", new Class[0], Void.TYPE);
            return;
        }
        for (Button button : this.bornBtns) {
            button.setBackgroundResource(R.drawable.bg_btn_tag_gray);
            button.setTextColor(Color.parseColor("#666666"));
            TagObj tag = (TagObj) button.getTag();
            tag.clicked = false;
            button.setTag(tag);
        }
    }

    private void createMultiTagBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07a277849b25009ab762aa4327f40f8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07a277849b25009ab762aa4327f40f8b", new Class[0], Void.TYPE);
            return;
        }
        LinearLayout scrollLL = (LinearLayout) findViewById(R.id.tag_ganxingqu);
        int perTagWidth = this.canUseWidth / 3;
        // This uses the same row arithmetic as the year grid. With 9 hobbies, (9-1)/3 = 2, giving
        // 3 full rows. An empty list still adds one empty row.
        int line = (this.hobbies.size() - 1) / 3;
        int count = 0;
        for (int i = 0; i < line + 1; i++) {
            LinearLayout lineLL = new LinearLayout(this);
            lineLL.setOrientation(LinearLayout.HORIZONTAL);
            lineLL.setGravity(Gravity.CENTER);
            lineLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.a(this, 51.0f)));
            for (int j = 0; j < 3 && count != this.hobbies.size(); j++) {
                final LinearLayout b1 = (LinearLayout) getLayoutInflater().inflate(R.layout.tag_button, null);
                final Button btn = (Button) b1.findViewById(R.id.tag_btn);
                TagFeed tagObj = this.hobbies.get(count);
                btn.setText(tagObj.name);
                this.likeBtns.add(btn);
                btn.setTag(new TagObj(false, tagObj.labelid, tagObj.name));
                btn.setLayoutParams(btn.getLayoutParams());
                b1.invalidate();
                btn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ec34f983ac7be7d8bc14d41025908729", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ec34f983ac7be7d8bc14d41025908729", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // This is multi-choice: each tap flips only this button, so an interest
                        // can be deselected again.
                        TagObj tag = (TagObj) v.getTag();
                        tag.clicked = !tag.clicked;
                        v.setTag(tag);
                        v.setBackgroundResource(tag.clicked ? R.drawable.bg_btn_tag_orange : R.drawable.bg_btn_tag_gray);
                        ((Button) v).setTextColor(tag.clicked ? Color.parseColor("#ff5200") : Color.parseColor("#666666"));
                        List<Animator> animatorList = new ArrayList<>();
                        AnimatorSet btnMixAnim = new AnimatorSet();
                        ObjectAnimator x1 = ObjectAnimator.ofFloat(b1, "scaleX", 1.0f, 0.7f, 1.13f, 1.0f);
                        ObjectAnimator y1 = ObjectAnimator.ofFloat(b1, "scaleY", 1.0f, 0.7f, 1.13f, 1.0f);
                        animatorList.add(x1);
                        animatorList.add(y1);
                        btnMixAnim.playTogether(animatorList);
                        btnMixAnim.setInterpolator(new DecelerateInterpolator());
                        btnMixAnim.setDuration(800L);
                        btnMixAnim.start();
                        TagGuideActivity.this.checkHighlightSureBtn();
                    }
                });
                lineLL.addView(b1);
                count++;
            }
            scrollLL.addView(lineLL);
        }
    }

    private void checkHighlightSureBtn() {
        boolean bornSelected;
        boolean likeSelected;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e29b9d11060090b0328ee5d7073ae6b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e29b9d11060090b0328ee5d7073ae6b2", new Class[0], Void.TYPE);
            return;
        }
        Iterator<Button> bornIterator = this.bornBtns.iterator();
        while (true) {
            if (!bornIterator.hasNext()) {
                bornSelected = false;
                break;
            }
            TagObj tag = (TagObj) bornIterator.next().getTag();
            if (tag.clicked) {
                bornSelected = true;
                break;
            }
        }
        Iterator<Button> likeIterator = this.likeBtns.iterator();
        while (true) {
            if (!likeIterator.hasNext()) {
                likeSelected = false;
                break;
            }
            TagObj tag = (TagObj) likeIterator.next().getTag();
            if (tag.clicked) {
                likeSelected = true;
                break;
            }
        }
        // The button is enabled only when at least one year and at least one interest are
        // selected. Otherwise it turns grey and its tag is set back to false.
        if (!bornSelected || !likeSelected) {
            this.sureBtn.setTextColor(Color.parseColor("#bebebe"));
            this.sureBtn.setBackgroundResource(R.drawable.bg_button_lg_radius);
            this.sureBtn.setTag(false);
            return;
        }
        // A text color of -1 is white, shown on the enabled background.
        this.sureBtn.setTextColor(-1);
        this.sureBtn.setBackgroundResource(R.drawable.bg_button_or_radius);
        this.sureBtn.setTag(true);
    }

    private void loadTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e94b3ba0c0675b0d5670b6ed673afe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e94b3ba0c0675b0d5670b6ed673afe6", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.member.labelList");
        FeedRequest request = new FeedRequest(TagListFeed.class, params, new n.a<TagListFeed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.android.volley.n.a
            public void onResponse(TagListFeed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "8b9ccb16cfd2b4c3a48b921e7fbeb38d", 4611686018427387904L, new Class[]{TagListFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "8b9ccb16cfd2b4c3a48b921e7fbeb38d", new Class[]{TagListFeed.class}, Void.TYPE);
                } else if (response != null && response.success()) {
                    for (TagListFeed.LabelType labelType : response.memberLabelTypes) {
                        if (StringUtils2.k(labelType.type)) {
                            // Types containing 单选 fill the single-choice year grid and types
                            // containing 多选 fill the multi-choice interest grid. A type containing
                            // both goes to the single grid, since that is tested first.
                            if (labelType.type.contains("单选")) {
                                // Each matching type appends more rows and buttons to the same
                                // container and list. Nothing already built is removed.
                                TagGuideActivity.this.epochs = labelType.memberLabelList;
                                TagGuideActivity.this.createSingleTagBtn();
                            } else if (labelType.type.contains("多选")) {
                                TagGuideActivity.this.hobbies = labelType.memberLabelList;
                                TagGuideActivity.this.createMultiTagBtn();
                            } else {
                                // Labels of any other type are kept here but get no buttons.
                                TagGuideActivity.this.others = labelType.memberLabelList;
                            }
                        }
                    }
                }
            }

            @Override // com.android.volley.n.a
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3287aafae8472659c215e3ee6eadb62e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3287aafae8472659c215e3ee6eadb62e", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    Log.e("TagGuideActivity", "error: " + error);
                }
            }

            @Override // com.android.volley.n.a
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cca44797d495db9e62c1baef014f45e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cca44797d495db9e62c1baef014f45e", new Class[0], Void.TYPE);
                } else {
                    Log.e("TagGuideActivity", "start.");
                }
            }
        });
        // The request is tagged with this activity.
        request.setTag(this);
        ImageLoader2.a(this).a("", request, true);
    }

    private void saveTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0460de35ef0f4779e1005c27f678e980", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0460de35ef0f4779e1005c27f678e980", new Class[0], Void.TYPE);
        } else if (!((Boolean) this.sureBtn.getTag()).booleanValue()) {
        } else {
            // Year ids are added first, then interest ids, each followed by a comma. Ids 3, 12 and
            // 40 give "3,12,40," with a trailing comma.
            StringBuilder labelStr = new StringBuilder();
            for (Button button : this.bornBtns) {
                TagObj tag = (TagObj) button.getTag();
                if (tag.clicked) {
                    labelStr.append(tag.id + ",");
                }
            }
            for (Button button : this.likeBtns) {
                TagObj tag = (TagObj) button.getTag();
                if (tag.clicked) {
                    labelStr.append(tag.id + ",");
                }
            }
            HashMap<String, String> params = new HashMap<>();
            // This sends the literal 男 or 女 from the last sex tap, or an empty string if no sex
            // was tapped.
            params.put("sex", this.selectedSex);
            params.put("labelids", labelStr.toString());
            params.put("method", "com.calrevex.mobile.member.saveMemberlabelAndSex");
            FeedRequest request = new FeedRequest(Point.class, params, new n.a<Point>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.android.volley.n.a
                public void onResponse(final Point response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "7dc8d9b70ce7da54146dea95efe61732", 4611686018427387904L, new Class[]{Point.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "7dc8d9b70ce7da54146dea95efe61732", new Class[]{Point.class}, Void.TYPE);
                    } else if (response != null && response.success()) {
                        // has_setted and the MemberLabelEvent are set before the point check, so
                        // both happen whether or not points were awarded.
                        AppInfo2.a(TagGuideActivity.this.getApplicationContext()).b("has_setted", true);
                        EventBus.getDefault().post(new MemberLabelEvent());
                        // A nonzero point shows jifenBack by fading it in over 800 ms. The
                        // activity then finishes 2400 ms after the fade ends, about 3.2 s in all.
                        // A point of 0 skips this and finishes at once.
                        if (response.point != 0) {
                            TagGuideActivity.this.jifenBack.setAlpha(0.0f);
                            TagGuideActivity.this.jifenBack.setVisibility(View.VISIBLE);
                            ObjectAnimator anim = ObjectAnimator.ofFloat(TagGuideActivity.this.jifenBack, "alpha", 0.0f, 1.0f);
                            anim.setDuration(800L);
                            anim.addListener(new AnimatorEndAdapter() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // com.calrevex.base.AnimatorEndAdapter, android.animation.Animator.AnimatorListener
                                public void onAnimationEnd(Animator animation) {
                                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "902242bcca26b3f3f165339f12f3cc65", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "902242bcca26b3f3f165339f12f3cc65", new Class[]{Animator.class}, Void.TYPE);
                                        return;
                                    }
                                    // onGetScore has an empty body, so only the delayed finish
                                    // below has an effect.
                                    TagGuideActivity.this.onGetScore(new PointScoreEvent("" + response.point, response.pointmsg));
                                    // The Handler is created on the thread running the animation
                                    // callback, so finish runs there 2400 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d35256cc840b8e0501eb88177301ca2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d35256cc840b8e0501eb88177301ca2", new Class[0], Void.TYPE);
                                            } else {
                                                TagGuideActivity.this.finish();
                                            }
                                        }
                                    }, 2400L);
                                }
                            });
                            anim.start();
                            // This return keeps the immediate finish below from cutting the reward
                            // fade short.
                            return;
                        }
                        DensityUtil.a(TagGuideActivity.this.getApplicationContext(), response.msg);
                        TagGuideActivity.this.finish();
                    }
                }

                // A failed save only logs. The screen stays open with the sure button still
                // enabled, so the user can tap again.
                @Override // com.android.volley.n.a
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "12ced108946fcb3926f47f2778b71256", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "12ced108946fcb3926f47f2778b71256", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        Log.e("TagGuideActivity", "error: " + error);
                    }
                }

                @Override // com.android.volley.n.a
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0955010b85523c8adc3ae8cbd0fdd46", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0955010b85523c8adc3ae8cbd0fdd46", new Class[0], Void.TYPE);
                    } else {
                        Log.e("TagGuideActivity", "start.");
                    }
                }
            });
            request.setTag(this);
            ImageLoader2.a(this).a("", request, true);
        }
    }

    private void onGetScore(PointScoreEvent event) {
    }

    @Override // android.app.Activity
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e16f1e5df104aee81c8696d9453e9abc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e16f1e5df104aee81c8696d9453e9abc", new Class[0], Void.TYPE);
            return;
        }
        // Every finish path, both close and save, leaves with this exit animation. It is applied
        // after super.finish().
        super.finish();
        overridePendingTransition(0, R.anim.main_to_schedule_out);
    }

    /**
     * This is per-button state stored as the Button's tag. The same instance is mutated on each
     * tap, and id is the labelid sent in labelids.
     */
    public class TagObj {
        public boolean clicked;
        public int id;
        public String name;

        private TagObj(boolean clicked, int id, String name) {
            this.clicked = clicked;
            this.id = id;
            this.name = name;
        }
    }

    /**
     * This is the response of the save call. A point of 0 takes the immediate-finish branch, and
     * any other value shows jifenBack before finishing.
     */
    public class Point extends Feed {
        public int point = 0;
        public String pointmsg = "";

        private Point() {
        }
    }
}
