package edu.velnero.tinyplayer.uicontroller.playerController.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import edu.velnero.tinyplayer.uicontroller.UIControllerListener;

public interface IMediaControllerView {

    /**
     * Listener can be swapped after construction, although the factory already passes one to the
     * constructor.
     */
    void setListener(final UIControllerListener listener);

    /**
     * Takes any ViewGroup despite the frameLayout parameter name.
     */
    void addViewTo(final ViewGroup frameLayout);

    void startInit(Context context);

    void preparedDlna(boolean isConnect);

    void preparedDanmu(boolean isDanmu);

    boolean dealTouch(MotionEvent event);

    void pausePlaying();

    void resumePlaying();

    void playTimer();

    void stopTimer();

    void release();

    void updateView(boolean isSwitch);

    void setViewVisibility(int visibility);

    void addTheView(View view);

    void Adcomplete();
}
