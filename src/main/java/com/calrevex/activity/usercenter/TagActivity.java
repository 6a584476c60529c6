package com.calrevex.activity.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.TagFeed;
import com.calrevex.model.TagListFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.MemberLabelEvent;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lets the member pick profile labels. Each label type from the server becomes a header plus a
 * grid of buttons, either radio-style (isRadio) or multi-select. The selection is sent back when
 * the confirm button is enabled and tapped.
 */
public class TagActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout rootLL;
    private int[] selectedList;
    private Button sureBtn;
    private List<Button> singleButtons;
    private List<Button> multiButtons;

    public TagActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85667fa4e9a49513d9b08a40f20109b8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85667fa4e9a49513d9b08a40f20109b8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When a Robust patch is registered for a method, the patched body runs through PatchProxy
        // and the code below is skipped. Every method here starts with this guard.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c3c0be34ecbcb1808eeaddf6347131b1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c3c0be34ecbcb1808eeaddf6347131b1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setCustomTitle("标签");
        this.rootLL = (LinearLayout) findViewById(R.id.activity_tag);
        this.singleButtons = new ArrayList();
        this.multiButtons = new ArrayList();
        this.sureBtn = (Button) findViewById(R.id.tag_btn_sure);
        // The Boolean in this tag is the enable flag read by onSureBtnClick and saveTags. It must
        // be set before any click, since both unbox it.
        this.sureBtn.setTag(Boolean.valueOf(false));
        loadTags();
        this.sureBtn.setOnClickListener(new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            public void onClick(View view) {
                                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fc1fb83e7fec6638f176e36ed9154ee8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fc1fb83e7fec6638f176e36ed9154ee8", new Class[]{View.class}, Void.TYPE);
                                                    return;
                                                }
                                                TagActivity.this.onSureBtnClick(view);
                                            }
                                        }
        );
        doUmengCustomEvent("show_profile_tag", "");
    }

    private void onSureBtnClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9fc2a2e8b18f6cd8a7fec09a1db60548", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9fc2a2e8b18f6cd8a7fec09a1db60548", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Taps while the button is greyed out do nothing. saveTags checks the same flag again.
        if (((Boolean) this.sureBtn.getTag()).booleanValue()) {
            saveTags();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tag;
    }

    private void createTypeView(TagListFeed.LabelType labelType) {
        if (PatchProxy.isSupport(new Object[]{labelType}, this, changeQuickRedirect, false, "897a39a3e17f5f032ec8c99a5b015eb8", 4611686018427387904L, new Class[]{TagListFeed.LabelType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelType}, this, changeQuickRedirect, false, "897a39a3e17f5f032ec8c99a5b015eb8", new Class[]{TagListFeed.LabelType.class}, Void.TYPE);
            return;
        }
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText(labelType.type);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 53.0f)));
        textView.setPadding(0, DensityUtil.dip2px(this, 7.0f), 0, 0);
        this.rootLL.addView(textView);
        LinearLayout linearLayout = new LinearLayout(this);
        // The rows stack under the header.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A non-radio type gets multi-select buttons.
        createTagBtn(!labelType.isRadio, labelType.memberLabelList, linearLayout);
        this.rootLL.addView(linearLayout);
    }

    private void createTagBtn(boolean isMultiple, List<TagFeed> list, LinearLayout container) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isMultiple ? (byte) 1 : 0), list, container}, this, changeQuickRedirect, false, "4f748151d1db25bd21e2edbd48f136f1", 4611686018427387904L, new Class[]{Boolean.TYPE, List.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isMultiple ? (byte) 1 : 0), list, container}, this, changeQuickRedirect, false, "4f748151d1db25bd21e2edbd48f136f1", new Class[]{Boolean.TYPE, List.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        DensityUtil.dip2px(this, 100.0f);
        final List<Button> typeButtons = new ArrayList();
        // three buttons per row
        int rowCount = ((list.size() - 1) / 3) + 1;
        int tagIndex = 0;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(this);
            // Up to three buttons sit side by side, centred, in a 60dp-high row.
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 60.0f)));
            for (int column = 0; column < 3; column++) {
                // The last row may be partial. The loop stops once every tag has a button.
                if (tagIndex >= list.size()) {
                    break;
                }
                LinearLayout buttonWrapper = (LinearLayout) getLayoutInflater().inflate(R.layout.tag_button, null);
                Button button = (Button) buttonWrapper.findViewById(R.id.tag_btn);
                TagFeed tagFeed = list.get(tagIndex);
                button.setText(tagFeed.name);
                // The list a button lands in decides whether tapping it clears other buttons and
                // which half of the confirm rule it counts toward.
                if (!isMultiple) {
                    this.singleButtons.add(button);
                    typeButtons.add(button);
                } else {
                    this.multiButtons.add(button);
                }
                tagIndex++;
                // Tags the member already has start highlighted and clicked, so they count as
                // selected without a tap.
                if (isSelected(tagFeed.labelid)) {
                    button.setTextColor(Color.parseColor("#E95D34"));
                    button.setBackgroundResource(R.drawable.bg_btn_tag_orange);
                    button.setTag(new TagObj(true, tagFeed.labelid, tagFeed.name));
                } else {
                    button.setTag(new TagObj(false, tagFeed.labelid, tagFeed.name));
                }
                button.setLayoutParams(button.getLayoutParams());
                buttonWrapper.invalidate();
                button.setOnClickListener(new View.OnClickListener() {
                                              public static ChangeQuickRedirect changeQuickRedirect;

                                              public void onClick(View view) {
                                                  if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d00625f42285440be7840b217161a377", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                                      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d00625f42285440be7840b217161a377", new Class[]{View.class}, Void.TYPE);
                                                      return;
                                                  }
                                                  // typeButtons holds only the radio buttons of this
                                                  // type, so this clears the choice within this type
                                                  // and leaves other types alone. Because the clear runs
                                                  // before the toggle, tapping an already selected
                                                  // radio button turns it off and then on again, so it
                                                  // stays selected and can't be deselected.
                                                  if (!isMultiple) {
                                                      for (Button next : typeButtons) {
                                                          next.setBackgroundResource(R.drawable.bg_btn_tag_gray);
                                                          next.setTextColor(Color.parseColor("#666666"));
                                                          ((TagObj) next.getTag()).clicked = false;
                                                      }
                                                  }
                                                  TagObj tagObj = (TagObj) view.getTag();
                                                  tagObj.clicked = !tagObj.clicked;
                                                  view.setTag(tagObj);
                                                  view.setBackgroundResource(tagObj.clicked ? R.drawable.bg_btn_tag_orange : R.drawable.bg_btn_tag_gray);
                                                  ((Button) view).setTextColor(tagObj.clicked ? Color.parseColor("#ff5200") : Color.parseColor("#666666"));
                                                  ArrayList animators = new ArrayList();
                                                  AnimatorSet animatorSet = new AnimatorSet();
                                                  // The pulse scales the inflated wrapper, not the
                                                  // button: 1 → 0.7 → 1.12 → 1 on both axes over 800
                                                  // ms, decelerating.
                                                  ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(buttonWrapper, "scaleX", new float[]{1.0f, 0.7f, 1.12f, 1.0f});
                                                  ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(buttonWrapper, "scaleY", new float[]{1.0f, 0.7f, 1.12f, 1.0f});
                                                  animators.add(scaleXAnimator);
                                                  animators.add(scaleYAnimator);
                                                  animatorSet.playTogether(animators);
                                                  animatorSet.setInterpolator(new DecelerateInterpolator());
                                                  animatorSet.setDuration(800);
                                                  animatorSet.start();
                                                  // Re-evaluated after every toggle, because any tap
                                                  // can make the confirm rule true or false.
                                                  TagActivity.this.checkHighlightSureBtn();
                                              }
                                          }
                );
                rowLayout.addView(buttonWrapper);
            }
            container.addView(rowLayout);
        }
    }

    private void clearSingleBtns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c34ef9bb616da9b8b7d5d26911ca2ff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c34ef9bb616da9b8b7d5d26911ca2ff5", new Class[0], Void.TYPE);
            return;
        }
        for (Button next : this.singleButtons) {
            next.setBackgroundResource(R.drawable.bg_btn_tag_gray);
            next.setTextColor(Color.parseColor("#666666"));
            TagObj tagObj = (TagObj) next.getTag();
            tagObj.clicked = false;
            next.setTag(tagObj);
        }
    }

    /**
     * A linear scan over the ids preselected by the server. It returns false when the list is
     * empty.
     */
    private boolean isSelected(int labelId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(labelId)}, this, changeQuickRedirect, false, "d5236794f9ec678037cecb1d2654eb10", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(labelId)}, this, changeQuickRedirect, false, "d5236794f9ec678037cecb1d2654eb10", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean selected = false;
        for (int selectedId : this.selectedList) {
            if (selectedId == labelId) {
                selected = true;
            }
        }
        return selected;
    }

    private void checkHighlightSureBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e32b201b248d648b43c81d9add110d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e32b201b248d648b43c81d9add110d", new Class[0], Void.TYPE);
            return;
        }
        boolean singleClicked = false;
        boolean multiClicked = false;
        for (Button tag : this.singleButtons) {
            if (((TagObj) tag.getTag()).clicked) {
                singleClicked = true;
            }
        }
        for (Button tag2 : this.multiButtons) {
            if (((TagObj) tag2.getTag()).clicked) {
                multiClicked = true;
            }
        }
        // The confirm button is enabled only when at least one radio tag and at least one
        // multi-select tag are on. If the feed has no radio type or no multi type, it can never be
        // enabled and saving is impossible.
        if (singleClicked && multiClicked) {
            // -1 is opaque white (0xFFFFFFFF).
            this.sureBtn.setTextColor(-1);
            this.sureBtn.setBackgroundResource(R.drawable.bg_button_or_radius);
            this.sureBtn.setTag(Boolean.valueOf(true));
            return;
        }
        this.sureBtn.setTextColor(Color.parseColor("#bebebe"));
        this.sureBtn.setBackgroundResource(R.drawable.bg_button_lg_radius);
        this.sureBtn.setTag(Boolean.valueOf(false));
    }

    /**
     * Fetches the label types and the member's current labels. On an error or a non-success
     * response nothing is drawn and the confirm button stays disabled; the error is only logged.
     */
    private void loadTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4cc8d6de7867f2196f3dc6a7209eba5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4cc8d6de7867f2196f3dc6a7209eba5", new Class[0], Void.TYPE);
            return;
        }
        HashMap params = new HashMap();
        params.put("method", "com.calrevex.mobile.member.labelList");
        params.put("settingFlg", "1");
        FeedRequest feedRequest = new FeedRequest(TagListFeed.class, params, new Response.Listener<TagListFeed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(TagListFeed tagListFeed) {
                if (!PatchProxy.isSupport(new Object[]{tagListFeed}, this, changeQuickRedirect, false, "c76383bc7848bac37b8df28707a51943", 4611686018427387904L, new Class[]{TagListFeed.class}, Void.TYPE)) {
                    if (tagListFeed != null && tagListFeed.success()) {
                        // selectedList has to be filled before createTypeView runs, because
                        // isSelected reads it while the buttons are built. Before this response it
                        // is null.
                        TagActivity.this.selectedList = new int[tagListFeed.memberLabelExtList.size()];
                        for (int i = 0; i < tagListFeed.memberLabelExtList.size(); i++) {
                            TagActivity.this.selectedList[i] = tagListFeed.memberLabelExtList.get(i).labelid;
                        }
                        for (TagListFeed.LabelType createTypeView : tagListFeed.memberLabelTypes) {
                            TagActivity.this.createTypeView(createTypeView);
                        }
                        // Preselected tags are created with clicked = true, so this can enable the
                        // confirm button straight away when the saved labels already meet the
                        // rule.
                        TagActivity.this.checkHighlightSureBtn();
                    }
                } else {
                    PatchProxy.accessDispatch(new Object[]{tagListFeed}, this, changeQuickRedirect, false, "c76383bc7848bac37b8df28707a51943", new Class[]{TagListFeed.class}, Void.TYPE);
                }
            }

            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "20fd1667a69d301ab0fb692382429e47", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "20fd1667a69d301ab0fb692382429e47", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                Log.e("TagGuideActivity", "error: " + volleyError);
            }

            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5bb4f0f5e6b4fab0676324db3f9b3e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5bb4f0f5e6b4fab0676324db3f9b3e4", new Class[0], Void.TYPE);
                    return;
                }
                Log.e("TagGuideActivity", "start.");
            }
        });
        // Tagging with the activity lets Volley match this request by tag, for example to cancel
        // it.
        feedRequest.setTag(this);
        ImageLoader2.getInstance(this).addRequest("", feedRequest, true);
    }

    /**
     * On success the activity shows a toast, hands a MemberLabelEvent to EventBus and finishes. On
     * an error the screen stays open and the failure is only logged.
     */
    private void saveTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3dd149906b2c360238caecb8c4f98ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3dd149906b2c360238caecb8c4f98ff", new Class[0], Void.TYPE);
        } else if (((Boolean) this.sureBtn.getTag()).booleanValue()) {
            // Builds ids as "id,", radio buttons first and then multi buttons, each in layout
            // order. For example, a radio 3 with multis 7 and 12 gives "3,7,12,", with a trailing
            // comma. If nothing is clicked the string stays empty, but the flag check above rules
            // that out.
            StringBuilder sb = new StringBuilder();
            Iterator<Button> it = this.singleButtons.iterator();
            while (it.hasNext()) {
                TagObj tagObj = (TagObj) it.next().getTag();
                if (tagObj.clicked) {
                    sb.append(tagObj.id + ",");
                }
            }
            Iterator<Button> it2 = this.multiButtons.iterator();
            while (it2.hasNext()) {
                TagObj tagObj2 = (TagObj) it2.next().getTag();
                if (tagObj2.clicked) {
                    sb.append(tagObj2.id + ",");
                }
            }
            HashMap params = new HashMap();
            params.put("labelids", sb.toString());
            params.put("method", "com.calrevex.mobile.member.saveMemberlabel");
            FeedRequest feedRequest = new FeedRequest(Feed.class, params, new Response.Listener<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(Feed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "eb919f70636834c0d38357cfc17062a8", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "eb919f70636834c0d38357cfc17062a8", new Class[]{Feed.class}, Void.TYPE);
                    } else if (feed != null && feed.success()) {
                        DensityUtil.showToast(TagActivity.this, "保存成功");
                        EventBus.getDefault().post(new MemberLabelEvent());
                        TagActivity.this.finish();
                    }
                }

                public void onErrorResponse(VolleyError volleyError) {
                    if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "23b45adb84751be8444d420d1b965b5c", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "23b45adb84751be8444d420d1b965b5c", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    Log.e("TagGuideActivity", "error: " + volleyError);
                }

                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd475303622741b7f04e076f29f362c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd475303622741b7f04e076f29f362c7", new Class[0], Void.TYPE);
                        return;
                    }
                    Log.e("TagGuideActivity", "start.");
                }
            });
            feedRequest.setTag(this);
            ImageLoader2.getInstance(this).addRequest("", feedRequest, true);
        }
    }

    /**
     * Per-button state kept in the view tag. clicked is changed in place on every tap, and id is
     * what saveTags sends.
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
}
