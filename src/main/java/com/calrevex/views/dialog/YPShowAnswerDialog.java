/*
 * Builds a plain vertical layout in code and, for each problem in turn, fills it with a counter,
 * the question and one button per non-empty option. Choosing any option sets isFlag on that
 * problem and advances mIndex; after the last problem the dialog dismisses itself. Touch and back
 * cannot cancel the dialog, so leaving goes through onBack, which defers to the listener when one
 * is set.
 */
package com.calrevex.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.drama.Drama;

import java.util.List;

/**
 * Quiz shown before buying tickets of a drama that asks for it: each problem's question (t) with
 * its options (a to d); picking an option marks the problem answered (isFlag) and moves on, and
 * the dialog closes after the last one. Back (key or the back button) goes to the IBackListener.
 */
public class YPShowAnswerDialog extends Dialog {

    public interface IBackListener {
        void onBackClick();
    }

    private final Activity mActivity;
    private final LinearLayout mContent;
    private IBackListener mBackListener;
    /**
     * The caller's own list; isFlag is written into its Answer objects, so the caller sees which
     * problems were answered.
     */
    private List<Drama.Answer> mProblems;
    private int mIndex;

    public YPShowAnswerDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        mContent.setPadding(pad, pad, pad, pad);
        setContentView(mContent);
        // With cancelling off, the dialog closes only through dismiss in next or onBack.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    public void setOnBackListener(IBackListener listener) {
        mBackListener = listener;
    }

    /**
     * Starts the quiz with problems; nothing is shown when there are none.
     */
    public void showDialog(List<Drama.Answer> problems) {
        // Returns without showing for a null or empty list, or while the activity is finishing.
        if (problems == null || problems.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        mProblems = problems;
        mIndex = 0;
        bindProblem();
        show();
    }

    private void bindProblem() {
        // The content is rebuilt for every problem, so no views of the previous one remain.
        mContent.removeAllViews();
        final Drama.Answer problem = mProblems.get(mIndex);
        TextView progress = new TextView(mActivity);
        // Counter such as 2/5: the one-based index over the total.
        progress.setText((mIndex + 1) + "/" + mProblems.size());
        progress.setGravity(Gravity.END);
        mContent.addView(progress);
        TextView question = new TextView(mActivity);
        question.setText(problem.t);
        question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        question.setPadding(0, dp(8), 0, dp(8));
        mContent.addView(question);
        for (String option : new String[]{problem.a, problem.b, problem.c, problem.d}) {
            // Null or empty options get no button, so a problem may show fewer than four choices.
            if (option == null || option.length() == 0) {
                continue;
            }
            Button button = new Button(mActivity);
            button.setText(option);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any option marks the problem answered; which one was picked is not recorded.
                    problem.isFlag = true;
                    next();
                }
            });
            mContent.addView(button);
        }
        Button back = new Button(mActivity);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mContent.addView(back);
    }

    private void next() {
        mIndex++;
        if (mIndex >= mProblems.size()) {
            dismiss();
        } else {
            bindProblem();
        }
    }

    private void onBack() {
        // With a listener the dialog stays open and closing is left to it; without one, back
        // simply dismisses.
        if (mBackListener != null) {
            mBackListener.onBackClick();
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Consuming the back key keeps Dialog's default back handling from running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
