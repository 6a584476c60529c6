/*
 * Manages poll option EditTexts directly inside a LinearLayout rather than through a list adapter.
 * The options list mirrors the inputs placed before the add row. Each input's watcher recounts the
 * filled options and reports the count to the context when the context implements Callback.
 * setData replaces all the inputs, getPollItems reads them back, and the shared flag is only
 * stored for the caller.
 */
package com.calrevex.activity.wala.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.activity.wala.WalaPoll;

import java.util.ArrayList;
import java.util.List;

/**
 * Option inputs of a poll wala inside the given container: at least MIN_OPTIONS inputs, and a
 * "添加选项" row that adds one more up to MAX_OPTIONS. Every edit tells the Callback how many
 * options are filled in.
 */
public class PollGroupAdapter {
    public static final int MIN_OPTIONS = 2;
    public static final int MAX_OPTIONS = 10;
    public static final int MAX_OPTION_LENGTH = 20;

    private final Context context;
    private final LinearLayout container;
    private final Callback callback;
    private final List<EditText> options = new ArrayList<>();
    private final TextView addOption;
    /**
     * Stored for the caller; this class never reads it.
     */
    private boolean shared;

    public PollGroupAdapter(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        // The context is the callback only if it implements Callback; otherwise no change is
        // reported.
        this.callback = context instanceof Callback ? (Callback) context : null;
        addOption = new TextView(context);
        addOption.setText("+ 添加选项");
        int pad = dp(10);
        addOption.setPadding(pad, pad, pad, pad);
        addOption.setOnClickListener(v -> {
            // Checked here as well as by hiding the row, so a tap can never make more than
            // MAX_OPTIONS inputs.
            if (options.size() < MAX_OPTIONS) {
                addOption("").requestFocus();
                updateAddOption();
            }
        });
        // With a null container no views are created and options stays empty.
        if (container != null) {
            container.addView(addOption);
            // Starts with MIN_OPTIONS empty inputs; unlike setData, this makes no Callback call.
            for (int i = 0; i < MIN_OPTIONS; i++) {
                addOption("");
            }
            updateAddOption();
        }
    }

    /**
     * Shows the given options (at least MIN_OPTIONS inputs, empty ones after them).
     */
    public void setData(List<WalaPoll.PollItem> items) {
        // Only the inputs are removed; the add row stays, so new inputs are again placed before
        // it.
        for (EditText option : options) {
            container.removeView(option);
        }
        options.clear();
        if (items != null) {
            // Items beyond MAX_OPTIONS are dropped and a null item becomes an empty input, so 12
            // items show the first 10 and the add row hides.
            for (int i = 0; i < items.size() && i < MAX_OPTIONS; i++) {
                addOption(items.get(i) == null ? "" : items.get(i).voteTag);
            }
        }
        // Tops up to MIN_OPTIONS: a single item gives its input plus one empty input.
        while (options.size() < MIN_OPTIONS) {
            addOption("");
        }
        updateAddOption();
        // Reports once for the whole new set, because setting text during addOption fires no
        // watcher.
        notifyChanged();
    }

    /**
     * The filled-in options, trimmed, in input order.
     */
    public List<WalaPoll.PollItem> getPollItems() {
        List<WalaPoll.PollItem> items = new ArrayList<>();
        for (EditText option : options) {
            // Trimmed, so an input of spaces counts as empty and is left out; order is kept and
            // gaps are closed.
            String text = option.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                items.add(new WalaPoll.PollItem(text));
            }
        }
        return items;
    }

    public int getNotNullCount() {
        // Builds the whole item list just to count it, and runs on every keystroke through the
        // watchers.
        return getPollItems().size();
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    private EditText addOption(String text) {
        EditText option = new EditText(context);
        option.setSingleLine(true);
        // The hint number comes from the count before the input is added, so the third input shows
        // 3.
        option.setHint("选项" + (options.size() + 1));
        // The filter also applies to the setText below, so a longer voteTag from setData is cut to
        // MAX_OPTION_LENGTH characters.
        option.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_OPTION_LENGTH)});
        // Set before the watcher is attached, so filling an input does not call the Callback.
        option.setText(text);
        option.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        });
        options.add(option);
        // Inserted at the add row's index, which keeps the add row last.
        container.addView(option, container.indexOfChild(addOption), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return option;
    }

    private void updateAddOption() {
        // Hidden once there are MAX_OPTIONS inputs, and shown again when setData brings the count
        // back down.
        addOption.setVisibility(options.size() < MAX_OPTIONS ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void notifyChanged() {
        if (callback != null) {
            // Passes the number of non-empty trimmed inputs, not the number of inputs.
            callback.contentChange(getNotNullCount());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface Callback {
        void contentChange(int selectCount);
    }
}
