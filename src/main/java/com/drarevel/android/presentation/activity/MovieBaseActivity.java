package com.drarevel.android.presentation.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarevel.android.presentation.search.controler.KeyboardController;

public class MovieBaseActivity extends AppCompatActivity {
    public KeyboardController gestureController;

    public PointF touchDownPoint = new PointF();

    /**
     * super runs first, so views always get the event. The drag check only runs while the
     * controller reports shown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        if (!gestureController.isShown()) {
            return result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float x = ev.getX(), y = ev.getY();
                // A move of 200 px or more on either axis hides the keyboard. For example, down at
                // (100,500) and up at (100,250) moves 250.
                if (Math.abs(x - touchDownPoint.x) >= 200f || Math.abs(y - touchDownPoint.y) >= 200f) {
                    gestureController.hideKeyboard(this);
                    touchDownPoint.set(0,0);
                }
                break;
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dispatchTouchEvent dereferences gestureController, so it must exist before any touch
        // arrives.
        gestureController = new KeyboardController(this);
    }
}
