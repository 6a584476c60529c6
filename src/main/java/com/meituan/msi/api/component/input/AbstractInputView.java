package com.meituan.msi.api.component.input;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.meituan.msi.MsiGlobals;
import com.meituan.msi.context.MsiContext;
import com.meituan.msi.context.PageManager;
import com.meituan.msi.dispather.ApiCallback;
import com.meituan.msi.page.Page;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base input component that reports typing as "onInput" and confirmation as "onConfirm" to the
 * dispatcher, tagging each event with viewId.
 */
public abstract class AbstractInputView extends BaseEditText
        implements View.OnFocusChangeListener, TextWatcher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView.OnEditorActionListener editorActionListener;
    public PageManager pageManager;
    public Page page;
    public String type;
    public ApiCallback dispatcher;
    public String viewId = "";
    public MsiContext context;
    public String componentId;
    public String initialValue;
    public boolean confirmed;
    public InputConnectionWrapper connectionWrapper;
    /**
     * Last key seen. It holds the final character committed or composed, 0x08 for a delete or 10
     * for enter, and is sent as keyCode in onInput.
     */
    public char lastKeyCode = Character.MIN_VALUE;

    public boolean keepKeyboard = false;

    public float lineSpacing = 0;

    public boolean autoHide;

    public AbstractInputView(Context context) {
        super(context);
    }

    /**
     * 包装输入法的 InputConnection，记录最后一次输入的字符
     *
     * @param outAttrs
     * @return
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Without an input connection there is nothing to wrap, so key tracking is skipped.
        if (connection == null) {
            return null;
        }
        // Each method records the key first and then forwards the call unchanged.
        connectionWrapper = new InputConnectionWrapper(connection, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                if (!TextUtils.isEmpty(text)) {
                    lastKeyCode = text.charAt(text.length() - 1);
                }
                return super.commitText(text, newCursorPosition);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // IME deletions are reported as backspace 0x08, the same as a hardware
                // KEYCODE_DEL.
                AbstractInputView.this.lastKeyCode = 0x08;
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                if (!TextUtils.isEmpty(text)) {
                    lastKeyCode = text.charAt(text.length() - 1);
                }
                return super.setComposingText(text, newCursorPosition);
            }
        };
        //不使用全屏的输入法编辑界面
        outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return connectionWrapper;
    }

    public void bind(String stringId, String id, ApiCallback dispatcher, PageManager pageManager, MsiContext context) {
        this.viewId = stringId;
        this.componentId = id;
        this.dispatcher = dispatcher;
        this.pageManager = pageManager;
        this.context = context;
        // id must be a numeric string, because Integer.valueOf throws on anything else.
        if (pageManager != null && pageManager.getPageWrapper(Integer.valueOf(id)) != null) {
            page = pageManager.getPageWrapper(Integer.valueOf(id)).getPage();
        }
        setOnFocusChangeListener(this);
        // The watcher is removed before it is added, so repeated binds never register it twice.
        rebindTextWatcher();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnEditorActionListener(editorActionListener);
        // onDetachedFromWindow removes the watcher and the editor listener, so both are restored
        // here.
        rebindTextWatcher();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // changeListening starts false, so text changes send nothing until it is enabled.
        if (!changeListening) {
            return;
        }
        notifyInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is set before super runs, so a text change made while handling the key reports
        // backspace.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            lastKeyCode =  0x08;
        }
        boolean res = super.onKeyDown(keyCode, event);
        // Enter is recorded only when the super call handled the key.
        if (res && keyCode == KeyEvent.KEYCODE_ENTER) {
            lastKeyCode = (char) 10;
        }
        return res;
    }

    public boolean changeListening = false;

    public boolean inputEnabled = false;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void confirm() {
        JSONObject res = new JSONObject();
        try {
            res.put("value", getValue());
            res.put("cursor", getCursor());
            res.put("viewId", viewId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dispatcher != null) {
            dispatcher.dispatch("onConfirm", res);
        }
        //未要求保留键盘时收起键盘
        if (!keepKeyboard) {
            InputHelper.hideKeyboard(AbstractInputView.this, context.getActivity());
        }
    }

    public boolean getConfirm() {
        return false;
    }

    public void notifyInput() {
        if (!inputEnabled) {
            return;
        }
        // No onInput is sent when the value equals initialValue and confirmed is set.
        if (TextUtils.equals(getValue(), initialValue) && confirmed) {
            return;
        }
        try {
            final JSONObject res = new JSONObject();
            res.put("value", getValue());
            res.put("cursor", getCursor());
            // The char is sent as its code, for example backspace as 8 and enter as 10.
            res.put("keyCode", (int) getLastKeyCode());
            res.put("viewId", viewId);
            if (dispatcher != null) {
                dispatcher.dispatch("onInput", res);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshPage() {
        if (pageManager != null && pageManager.getPageWrapper(Integer.valueOf(componentId)) != null) {
            page = pageManager.getPageWrapper(Integer.valueOf(componentId)).getPage();
            onPageReady();
        }
    }

    /**
     * Uses the application context when there is no MsiContext or it has no activity.
     */
    public Context getActivityOrApplication() {
        if (context == null) {
            return MsiGlobals.getAppContext();
        }
        Context activity = context.getActivity();
        if (activity != null) {
            return activity;
        } else {
            return MsiGlobals.getAppContext();
        }
    }

    public int getCursor() {
        return getSelectionStart();
    }

    public char getLastKeyCode() {
        return lastKeyCode;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return getText().toString();
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public void onDetachedFromWindow() {
        setOnEditorActionListener(null);
        removeTextChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void setValue(String value) {
        setText(value);
    }

    public abstract void onPageReady();

    /**
     * An unknown confirmType maps to IME_ACTION_DONE, and a null one throws in the string switch.
     */
    public int toImeActionId(String confirmType) {
        int inputOption = EditorInfo.IME_ACTION_DONE;
        switch (confirmType) {
            case "go":
                //前往
                inputOption = EditorInfo.IME_ACTION_GO;
                break;
            case "search":
                //搜索
                inputOption = EditorInfo.IME_ACTION_SEARCH;
                break;
            case "send":
                inputOption = EditorInfo.IME_ACTION_SEND;
                break;
            case "next":
                inputOption = EditorInfo.IME_ACTION_NEXT;
                break;
            case "done":
                inputOption = EditorInfo.IME_ACTION_DONE;
                break;
            default:
                break;

        }
        return inputOption;
    }

    public abstract int getInputHeight();

    public final void rebindTextWatcher() {
        removeTextChangedListener(this);
        addTextChangedListener(this);
    }

    /**
     * With a length of 5, the range (2,5) is valid, while (3,2) and (0,6) are not.
     */
    public boolean isValidRange(int start, int end) {
        if (end < start) {
            return false;
        }

        int length = this.length();
        return start <= length && end <= length && start >= 0 && end >= 0;
    }
}
