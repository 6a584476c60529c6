package edu.velnero.tinyplayer.uicontroller.playerController.api;

import android.content.Context;

import edu.velnero.tinyplayer.uicontroller.UIControllerListener;
import edu.velnero.tinyplayer.uicontroller.playerController.Loading;
import edu.velnero.tinyplayer.uicontroller.playerController.MediaControllerView;

public class ControllerViewFactoryCreate {

    /**
     * Returns Object, so callers must cast; each call constructs a new MediaControllerView.
     */
    public static Object createMediaControllerView(Context context,
                                                   UIControllerListener listener, Boolean isDummy, boolean isFull) {
        return new MediaControllerView(context, listener, isDummy, isFull);
    }

    /**
     * Also typed as Object; each call makes a new Loading.
     */
    public static Object createLoading(Context context) {
        return new Loading(context);
    }
}
