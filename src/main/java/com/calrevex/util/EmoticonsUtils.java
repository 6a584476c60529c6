/*
 * Manages a screen's input area. It adds an emoticon panel at the bottom of a given container,
 * keeps the panel and the soft keyboard from being open together, and closes both when the content
 * or the blank area is touched. init must run first: it binds the panel to the edit box and
 * registers a SoftInputObserver whose callbacks keep keyboardShowing current, while setPanelShown
 * alone owns emoticonsShowing. It also holds a list of Label tags plus an optional wala label,
 * shows the selected ones as a #tag# line on the panel, and reports every change to the list to a
 * TagChangeListener.
 */
package com.calrevex.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.json.Label;
import com.calrevex.views.ExpressionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The input area of the wala and reply screens: switches between the soft keyboard and an
 * emoticon panel under the edit box (emoticons go into the box), closes both when the content
 * or the blank area is touched, and keeps the wala's tags. Listeners hear the emoticon panel and
 * the keyboard come and go.
 */
public class EmoticonsUtils {

    /** The panel (or the keyboard) came up or went away. */
    public interface OnEmoticonsStateListener {
        void onShowing();

        void onDismiss();
    }

    /** The same listener under the name some screens use. */
    public interface EmoticonsStateListener extends OnEmoticonsStateListener {
    }

    /** The wala's tags changed (a list of {@link Label}). */
    public interface TagChangeListener {
        void onTagsChanged(List tags);
    }

    /**
     * Panel height in dp, converted to pixels for the current screen in addPanel.
     */
    private static final int PANEL_HEIGHT_DP = 220;

    private Activity activity;
    private EditText editText;
    private View panel;
    private TextView tagView;
    private SoftInputObserver keyboardObserver;
    /**
     * Set only by the keyboard observer, so it stays false when init got a root that is not a
     * ViewGroup.
     */
    private boolean keyboardShowing;
    /**
     * Written only in setPanelShown, and true only while the panel exists and is visible.
     */
    private boolean emoticonsShowing;
    private OnEmoticonsStateListener emoticonsListener;
    private OnEmoticonsStateListener keyboardListener;
    private TagChangeListener tagChangeListener;
    /**
     * Tags in insertion order. addTag keeps their ids unique, while setDefTags takes the given
     * list as it is, minus nulls.
     */
    private final List<Label> tags = new ArrayList<Label>();
    private String walaTagLabel;
    private String relatedTag;
    private String relatedId;

    /**
     * Sets up the input area: root is the screen's container the panel is added to (at its
     * bottom), content the list or scroll view above the box, blank the area that closes input.
     */
    public void init(Activity activity, View root, View content, EditText editText, View blank) {
        this.activity = activity;
        this.editText = editText;
        // editText is assigned above, before addPanel, because addPanel binds the emoticon view to
        // it. Without a ViewGroup root there is no panel and no keyboard observer, so only the
        // touch-to-close part works.
        if (root instanceof ViewGroup) {
            addPanel(activity, (ViewGroup) root);
            keyboardObserver = new SoftInputObserver(root);
            keyboardObserver.addListener(new SoftInputObserver.SoftInputListener() {
                @Override
                public void onSoftInputShow(int softInputHeight) {
                    keyboardShowing = true;
                    // The keyboard coming up closes the panel, so the two never show together. The
                    // panel listener hears onDismiss before the keyboard listener hears onShowing.
                    if (emoticonsShowing) {
                        setPanelShown(false);
                    }
                    if (keyboardListener != null) {
                        keyboardListener.onShowing();
                    }
                }

                @Override
                public void onSoftInputChanged(int softInputHeight) {
                }

                @Override
                public void onSoftInputHide() {
                    keyboardShowing = false;
                    if (keyboardListener != null) {
                        keyboardListener.onDismiss();
                    }
                }
            });
            keyboardObserver.register();
        }
        View.OnTouchListener closer = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to the first touch of a gesture, and only when the keyboard or the
                // panel is open.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
                    hideKeyboard();
                    hideEmoticonsView();
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and the
                // view still gets its clicks.
                return false;
            }
        };
        if (content != null) {
            content.setOnTouchListener(closer);
        }
        if (blank != null) {
            blank.setOnTouchListener(closer);
        }
    }

    private void addPanel(Activity activity, ViewGroup root) {
        // Inflated without attaching, so the layout params chosen below apply when the panel is
        // added.
        panel = LayoutInflater.from(activity).inflate(R.layout.user_card_wala_express, root, false);
        ExpressionView expressionView = (ExpressionView) panel.findViewById(R.id.expression_view);
        if (expressionView != null) {
            expressionView.bindEditText(editText);
            try {
                expressionView.initExpression(WalaContentTool.getExpressionMap());
            } catch (RuntimeException e) {
                // the panel stays empty when the emoticon table cannot be read
            }
        }
        // The tag line becomes the panel's first child only when the panel's root is a
        // LinearLayout; otherwise it receives text but is never on screen.
        tagView = new TextView(activity);
        tagView.setVisibility(View.GONE);
        if (panel instanceof LinearLayout) {
            ((LinearLayout) panel).addView(tagView, 0);
        }
        int height = ScreenUtil.dip2px(activity, PANEL_HEIGHT_DP);
        ViewGroup.LayoutParams lp;
        // The params match the container type so the panel lands at the bottom: gravity for a
        // FrameLayout, ALIGN_PARENT_BOTTOM for a RelativeLayout. Any other container places it by
        // its own rules, for example after its last child.
        if (root instanceof FrameLayout) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            p.gravity = android.view.Gravity.BOTTOM;
            lp = p;
        } else if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp = p;
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // Starts hidden; only showEmoticonsView brings it up.
        panel.setVisibility(View.GONE);
        root.addView(panel, lp);
    }

    private void setPanelShown(boolean shown) {
        // No change means no listener call. Example: with no panel, setPanelShown(true) only
        // leaves emoticonsShowing false, so isShowing never reports a panel that does not exist.
        if (panel == null || emoticonsShowing == shown) {
            emoticonsShowing = panel != null && shown;
            return;
        }
        emoticonsShowing = shown;
        panel.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (emoticonsListener != null) {
            if (shown) {
                emoticonsListener.onShowing();
            } else {
                emoticonsListener.onDismiss();
            }
        }
    }

    public void setOnEmoticonsStateListener(OnEmoticonsStateListener listener) {
        this.emoticonsListener = listener;
    }

    /** Hears the soft keyboard come up and go away. */
    public void setOnKeyboardStateListenerEx(OnEmoticonsStateListener listener) {
        this.keyboardListener = listener;
    }

    /** Closes the keyboard and opens the emoticon panel. */
    public void showEmoticonsView() {
        hideKeyboard();
        setPanelShown(true);
    }

    /** Closes the emoticon panel; true when it was open. */
    public boolean hideEmoticonsView() {
        boolean was = emoticonsShowing;
        setPanelShown(false);
        return was;
    }

    /**
     * Hides the panel at once, exactly as hideEmoticonsView() does.
     */
    public boolean hideEmoticonsView(boolean animate) {
        return hideEmoticonsView();
    }

    /** Closes the panel, focuses the edit box and opens the keyboard for it. */
    public void showKeyboard() {
        showKeyboard(true);
    }

    /** Closes the panel and opens the keyboard; the edit box is focused first when asked. */
    public void showKeyboard(boolean focusEditText) {
        // The panel is closed even when there is no edit box to open the keyboard for.
        setPanelShown(false);
        if (editText == null) {
            return;
        }
        if (focusEditText) {
            editText.requestFocus();
        }
        // The keyboard target is the edit box when it is being focused, or when no activity or
        // focused view is known; otherwise it is whatever view has focus now.
        KeyboardUtils.showKeyboard(focusEditText || activity == null || activity.getCurrentFocus() == null
                ? editText : activity.getCurrentFocus());
    }

    public void hideKeyboard() {
        // The edit box is preferred; the activity is used only when init has not set an edit box.
        if (editText != null) {
            KeyboardUtils.hideKeyboard(editText);
        } else if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }

    public boolean isKeyBoardshowing() {
        return keyboardShowing;
    }

    public boolean isEmoticonsShowing() {
        return emoticonsShowing;
    }

    /** The keyboard or the emoticon panel is open. */
    public boolean isShowing() {
        return keyboardShowing || emoticonsShowing;
    }

    // ---------------------------------------------------------------- wala tags

    /** The wala's own tag (the movie or item it is about), shown first. */
    public void setWalaTagLabel(String label) {
        // Redraws the tag line but does not notify the tag listener.
        this.walaTagLabel = label;
        showTags();
    }

    public void setTagChangeListener(TagChangeListener listener) {
        this.tagChangeListener = listener;
    }

    /** The item the wala is about (its tag, such as "movie", and id). */
    public void setTagAndMovieId(String tag, String relatedId) {
        this.relatedTag = tag;
        this.relatedId = relatedId;
    }

    /** Replaces the wala's tags. */
    public void setDefTags(List<Label> labels) {
        // Null entries are dropped, and the listener is told even when the new list is empty.
        tags.clear();
        if (labels != null) {
            for (Label l : labels) {
                if (l != null) {
                    tags.add(l);
                }
            }
        }
        tagsChanged();
    }

    /** Adds a tag unless one with the same id is there; selected marks it chosen. */
    public void addTag(Label label, boolean selected) {
        if (label == null) {
            return;
        }
        // An existing tag with the same id keeps its place and its object. Only its isSelect is
        // updated, and the listener is told even when the flag did not change.
        for (Label l : tags) {
            if (l.id == label.id) {
                l.isSelect = selected;
                tagsChanged();
                return;
            }
        }
        label.isSelect = selected;
        tags.add(label);
        tagsChanged();
    }

    public int getTagSize() {
        return tags.size();
    }

    private void tagsChanged() {
        showTags();
        if (tagChangeListener != null) {
            // The listener gets a copy, so changing that list does not touch the stored tags.
            tagChangeListener.onTagsChanged(new ArrayList<Label>(tags));
        }
    }

    /**
     * Example: wala label "Film" with tags A (selected), B (not selected) and C (selected) gives
     * "#Film# #A# #C#". Unselected tags and tags with blank names are skipped.
     */
    private void showTags() {
        if (tagView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (StringUtils2.isNotBlank(walaTagLabel)) {
            sb.append('#').append(walaTagLabel).append('#');
        }
        for (Label l : tags) {
            if (l.isSelect && StringUtils2.isNotBlank(l.name)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append('#').append(l.name).append('#');
            }
        }
        tagView.setText(sb.toString());
        // An empty line hides the view, so no blank row takes up space.
        tagView.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
