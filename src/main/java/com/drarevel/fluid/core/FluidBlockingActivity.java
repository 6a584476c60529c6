package com.drarevel.fluid.core;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrevex.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.internal.util.SubscriptionList;

/**
 * 阻塞界面。
 */
public class FluidBlockingActivity extends AppCompatActivity {
    public FluidParams params;
    public Button positiveButton;
    public Button negativeButton;
    public TextView messageView;
    public SubscriptionList subscriptions;

    /**
     * Shows a queue countdown of params.sleep seconds, then enables the positive button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fluid_blocking_dialog);
        positiveButton = (Button) findViewById(R.id.positive);
        negativeButton = (Button) findViewById(R.id.negative);
        messageView = (TextView) findViewById(R.id.message);
        // Put by FluidInvocationHandler. It must be present, and params.sleep must be at least 1
        // because step divides below.
        params = (FluidParams) getIntent().getSerializableExtra("fluid");
        subscriptions = new SubscriptionList();
        int step = Math.min(params.sleep, 10);
        String[] messages = params.messages;
        // Needs at least two messages: the earlier ones show during the countdown and the last one
        // after it.
        if (messages == null || messages.length < 2) {
            messages = new String[]{"当前买票人数过多，请耐心等候", "哎呀，没挤进去"};
        }
        int messagesLast = messages.length - 1;
        // Slot count is ceil(sleep / step), capped at messages.length - 1. Example: sleep 25, step
        // 10, three messages gives min(3, 2) = 2 slots and indexArray [9, 24].
        int indexLast = Math.min((params.sleep + step - 1) / step, messages.length - 1);
        int[] indexArray = new int[indexLast];
        for (int i = 0; i < indexLast; i++) {
            // Each entry is the last tick of its slot. The final slot always ends at sleep - 1, so
            // it takes the remainder.
            indexArray[i] = (i == indexLast - 1 ? params.sleep : (i + 1) * step) - 1;
        }
        // Ticks every second from 0 at once, up to and including tick == sleep. The button is
        // disabled on subscribe, and completion resets it. onBackpressureLatest keeps only the
        // newest tick if the main thread falls behind.
        subscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .doOnSubscribe(DisableButtonAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .doOnNext(CountdownAction.create(this, indexArray, messagesLast, step, messages))
                .takeUntil(SleepFinishedFunc.create(this))
                .subscribe(Actions.empty(), ErrorLogAction.getInstance(),
                        ResetButtonAction.create(this, messages)));
        // throttleFirst ignores repeat taps within 400 ms.
        subscriptions.add(RxView.clicks(positiveButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PositiveClickAction.create(this), Actions.empty()));
        subscriptions.add(RxView.clicks(negativeButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NegativeClickAction.create(this), Actions.empty()));
    }

    /**
     * Returns the first slot whose end tick is at least x, or the last slot when x is past all of
     * them. With [9, 24]: x=12 gives 1 and x=30 gives 1.
     */
    public int findSlot(int x, int[] indexArray) {
        for (int i = 0; i < indexArray.length; i++) {
            if (x <= indexArray[i]) {
                return i;
            }
        }
        return indexArray.length - 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs 100 ms later on this thread's looper, after back handling has returned.
        new Handler().postDelayed(DismissRunnable.getInstance(), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and click streams so none of them touch views after destroy.
        subscriptions.unsubscribe();
    }

    /**
     * Each notify method does nothing unless a callback is held and not released.
     */
    public static void notifyCancel() {
        if (FluidActivityHolder.isAvailable()) {
            FluidActivityHolder.getCurrent().onRetry();
        }
    }

    public static void notifyUpdate() {
        if (FluidActivityHolder.isAvailable()) {
            FluidActivityHolder.getCurrent().onCancel();
        }
    }

    public static void notifyDismiss() {
        if (FluidActivityHolder.isAvailable()) {
            FluidActivityHolder.getCurrent().onCancel();
        }
    }

    public static void disableButton(FluidBlockingActivity activity) {
        activity.positiveButton.setEnabled(false);
    }

    public static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * indexLast receives messages.length - 1 here. With step 10 and three messages, messages[0]
     * shows for ticks 0-9 and messages[1] for ticks 10-19. The button shows seconds left in the
     * slot, e.g. (10) at tick 0.
     */
    public static void updateCountdown(FluidBlockingActivity activity,
                                       int[] indexArray,
                                       int indexLast,
                                       int step,
                                       String[] messages,
                                       Long j) {
        int index = activity.findSlot(j.intValue(), indexArray);
        if (j < indexLast * step) {
            activity.messageView.setText(messages[j.intValue() / step]);
        }
        StringBuilder text = new StringBuilder();
        text.append("正在排队");
        int left = indexArray[index] + 1 - j.intValue();
        // At tick == sleep, left is 0, so the count is left off.
        if (left > 0) {
            text.append('(');
            text.append(left);
            text.append(')');
        }
        activity.positiveButton.setText(text.toString());
    }

    /**
     * Long is unboxed for the comparison; true only on the tick equal to sleep.
     */
    public static Boolean isSleepFinished(FluidBlockingActivity activity, Long l) {
        return l == activity.params.sleep;
    }

    /**
     * Runs only on completion, not on error.
     */
    public static void resetButton(FluidBlockingActivity activity, String[] messages) {
        activity.positiveButton.setEnabled(true);
        activity.positiveButton.setText(activity.params.buttonText);
        activity.messageView.setText(messages[messages.length - 1]);
    }

    /**
     * Finishes first, then notifies 100 ms later.
     */
    public static void finishPositive(FluidBlockingActivity activity, Void v) {
        activity.finish();
        new Handler().postDelayed(CancelRunnable.getInstance(), 100);
    }

    public static void finishNegative(FluidBlockingActivity activity, Void v) {
        activity.finish();
        new Handler().postDelayed(UpdateRunnable.getInstance(), 100);
    }
}
