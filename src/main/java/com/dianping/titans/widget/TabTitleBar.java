/*
 * A BaseTitleBar whose title area is a segmented control of two or three tabs; its LR and RL
 * buttons are hidden and their setters ignored. TabButton inflates the tab layout, keeps the tab
 * views in layout order (left, right, middle), and marks the selected tab with a pressed
 * background and white text. setTitleContentParams takes the "tabs" array in display order and
 * maps it onto that layout order. A click changes the selection, and a posted fireOnChange maps
 * the selection back to display order and sends a tabChange event to onTitleBarEventListener.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.utils.ViewUtils;
import com.sankuai.meituan.android.knb.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabTitleBar extends BaseTitleBar {

    public TabTitleBar(Context context) {
        super(context);
    }

    public TabTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Hidden right after the base views are built; setLRButton and setRLButton below are
        // empty, so these buttons stay hidden.
        mButtonLR.setVisibility(GONE);
        mButtonRL.setVisibility(GONE);
    }

    @Override
    public ITitleContent createTitleContentView() {
        return new TabButton(getContext());
    }

    public class TabButton extends LinearLayout implements View.OnClickListener, ITitleContent {
        /**
         * Indexed by layout position, not display order: 0 is the left tab, 1 the right tab and 2
         * the middle tab. The middle tab is null-checked in several places.
         */
        public LinearLayout layouts[] = new LinearLayout[3];
        public TextView titles[] = new TextView[3];
        /**
         * Starts at -1 so that init's first setCurIndex(0) is not treated as unchanged and does
         * apply the styling.
         */
        public int curIndex = -1;
        /**
         * Stays 0 until setTabTexts succeeds; fireOnChange uses it to choose the index mapping,
         * and with 0 the layout index is sent unchanged.
         */
        public int tabSize = 0;

        public TabButton(Context context) {
            this(context, null);
        }

        public TabButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            inflate(context, R.layout.titans_title_bar_tab_layout, this);
            layouts[0] = (LinearLayout) findViewById(R.id.tab1);
            layouts[2] = (LinearLayout) findViewById(R.id.tab3);
            titles[0] = (TextView) findViewById(R.id.title1);
            layouts[1] = (LinearLayout) findViewById(R.id.tab2);
            titles[1] = (TextView) findViewById(R.id.title2);
            titles[2] = (TextView) findViewById(R.id.title3);
            // Selects the left tab before any click listener is attached, so initialization sends
            // no tabChange event.
            setCurIndex(0);
            layouts[0].setOnClickListener(this);
            layouts[1].setOnClickListener(this);
            if (layouts[2] != null) {
                layouts[2].setOnClickListener(this);
            }
        }

        /**
         * 设置当前页签显示
         *
         * @param index 0:左边 1:右边 2:中间
         */
        private boolean setCurIndex(int index) {
            // Returning false when the tab is already selected stops onClick from posting a change
            // event for a repeat click.
            if (curIndex == index) {
                return false;
            }
            if (index == 0) {
                curIndex = index;
                layouts[0].setBackgroundResource(R.drawable.zeus_tab_left_press);
                titles[0].setTextColor(Color.WHITE);
                layouts[1].setBackgroundResource(R.drawable.zeus_tab_right_normal);
                titles[1].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                if (layouts[2] != null && titles[2] != null) {
                    layouts[2].setBackgroundResource(R.drawable.zeus_tab_mid_normal);
                    titles[2].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                }
            } else if (index == 1) {
                curIndex = index;
                layouts[0].setBackgroundResource(R.drawable.zeus_tab_left_normal);
                titles[0].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                layouts[1].setBackgroundResource(R.drawable.zeus_tab_right_press);
                titles[1].setTextColor(Color.WHITE);
                if (layouts[2] != null && titles[2] != null) {
                    layouts[2].setBackgroundResource(R.drawable.zeus_tab_mid_normal);
                    titles[2].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                }
            } else if (index == 2) {
                curIndex = index;
                layouts[0].setBackgroundResource(R.drawable.zeus_tab_left_normal);
                titles[0].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                layouts[1].setBackgroundResource(R.drawable.zeus_tab_right_normal);
                titles[1].setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
                layouts[2].setBackgroundResource(R.drawable.zeus_tab_mid_press);
                titles[2].setTextColor(Color.WHITE);
            }

            return true;
        }

        @Override
        public void onClick(View view) {
            boolean changed = false;
            if (view == layouts[0]) {
                changed = setCurIndex(0);
            } else if (view == layouts[1]) {
                changed = setCurIndex(1);
            } else if (view == layouts[2]) {
                changed = setCurIndex(2);
            }
            if (changed) {
                // fireOnChange runs later from the view's message queue rather than inside this
                // click callback, and reads curIndex at that later time.
                post(new Runnable() {
                    @Override
                    public void run() {
                        fireOnChange();
                    }
                });
            }
        }

        private void fireOnChange() {
            int index = curIndex;  // curIndex 按 左、右、中 的布局顺序，这里换算成页签的显示顺序
            // With two tabs the middle layout is hidden, so layout index 2 is folded to 1; indices
            // 0 and 1 already match display order.
            if (tabSize == 2) {
                if (index == 2) {
                    index = 1;
                }
            } else if (tabSize == 3) {
                // Example with tabs ["A","B","C"]: setTabTexts puts B in the middle (layout 2) and
                // C on the right (layout 1). Clicking C gives curIndex 1, which is sent as index
                // 2, and clicking B gives curIndex 2, which is sent as index 1.
                if (curIndex == 1) {
                    index = 2;
                } else if (curIndex == 2) {
                    index = 1;
                }
            }
            if (onTitleBarEventListener != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event", "tabChange");
                    object.put("index", index);
                    onTitleBarEventListener.onEvent(object);
                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        public int getCalculatedWidth() {
            // A fixed width from ViewUtils.dip2px(context, 228), the same whatever the tab texts
            // or tab count.
            return ViewUtils.dip2px(getContext(), 228);
        }

        /**
         * Tabs have no single title, so this returns "" and setTitleText does nothing; labels come
         * only from setTitleContentParams.
         */
        @Override
        public String getTitleText() {
            return "";
        }

        @Override
        public void setTitleText(final String titleText) {
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
            // A missing "tabs" array leaves the tabs unchanged. A JSONException from getString,
            // such as one for a null element, is swallowed before setTabTexts runs, which also
            // leaves them unchanged.
            JSONArray tabs = params.optJSONArray("tabs");
            if (tabs != null) {
                int count = tabs.length();
                try {
                    String[] texts = new String[count];
                    for (int i = 0; i < count; ++i) {
                        texts[i] = tabs.getString(i);
                    }
                    // A count other than 2 or 3, including an empty array, makes setTabTexts throw
                    // a RuntimeException. The JSONException catch does not handle it, so it
                    // propagates to the caller.
                    setTabTexts(texts);
                } catch (JSONException ignored) {
                }
            }
        }

        /**
         * 设置Tab标签名
         *
         * @param tabText Tab标签名数组, length =3 || 2
         */
        private void setTabTexts(String[] tabText) {
            if (tabText == null) {
                return;
            }

            if (tabText.length != 3 && tabText.length != 2) {
                throw new RuntimeException("Tab的数量只能是2或者3");
            }

            // Recorded before the labels are set; curIndex is not reset, so the earlier selection
            // stays highlighted.
            tabSize = tabText.length;
            if (tabText.length == 2) {
                titles[0].setText(tabText[0]);
                titles[1].setText(tabText[1]);
                layouts[2].setVisibility(View.GONE);
            } else if (tabText.length == 3) {
                titles[0].setText(tabText[0]);
                // Display order is left, middle, right, but titles[1] is the right tab and
                // titles[2] the middle one, so the second and third texts are swapped into place.
                titles[1].setText(tabText[2]);
                titles[2].setText(tabText[1]);
                layouts[2].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both side-button setters are empty, so setting these buttons has no effect on this bar.
     */
    @Override
    public void setLRButton(String iconId, String colorStr, boolean colorReverse, OnClickListener listener) {
    }

    @Override
    public void setRLButton(String iconId, String colorStr, boolean colorReverse, OnClickListener listener) {
    }
}
