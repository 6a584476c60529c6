/*
 * A horizontal row of a label and a volume slider bound to the music stream. The constructor sets
 * the slider's range from the stream's maximum and then calls updateAudio to place the thumb.
 * After that, user drags write the volume, and updateAudio, called from outside when the volume
 * changes, reads it back. Without an AudioManager the slider has range 0 and neither direction
 * does anything.
 */
package edu.velnero.tinyplayer.uicontroller.playerController;

import edu.velnero.tinyplayer.uicontroller.UIControllerListener;
import edu.velnero.tinyplayer.uicontroller.UIconfig;
import edu.velnero.tinyplayer.uicontroller.Utils;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The "more" panel of the full-screen overlay: the media volume as a slider (kept in step with the
 * volume keys through updateAudio).
 */
public class ShowMoreView extends LinearLayout {
    public final UIControllerListener listener;
    public final Handler handler;
    public final UIconfig.CONFIG config;
    public final AudioManager audioManager;
    public final SeekBar volumeBar;

    public ShowMoreView(Context context, UIControllerListener listener, Handler handler, UIconfig.CONFIG config) {
        super(context);
        this.listener = listener;
        this.handler = handler;
        this.config = config;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (20 * Utils.sDensity);
        setPadding(padding, padding, padding, padding);

        TextView label = new TextView(context);
        label.setText("音量");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        volumeBar = new SeekBar(context);
        // The slider's steps are the stream's own volume steps, so progress maps one to one onto
        // setStreamVolume: with a maximum of 15, progress 7 is volume index 7.
        volumeBar.setMax(audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are written. The setProgress in updateAudio also fires this
                // listener, but with fromUser false, so the volume is never written back onto
                // itself.
                if (fromUser && audioManager != null) {
                    // With flags 0 the system volume panel and sound are not shown, so the slider
                    // is the only feedback.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(volumeBar, new LayoutParams((int) (200 * Utils.sDensity), LayoutParams.WRAP_CONTENT));
        // This must follow setMax, because setProgress clamps to the range set there.
        updateAudio();
    }

    /** Shows the current media volume. */
    public void updateAudio() {
        if (audioManager != null) {
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
