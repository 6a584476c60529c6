/*
 * The constructor fixes which channels are offered. prepare turns those flags into two parallel
 * lists, labels and channel numbers, always in the order Weibo app, Weibo web, WeChat friend,
 * moments, SMS. show builds the lists on first use, puts the labels in a dialog and maps the
 * tapped row back to its channel number.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.share.library.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * What a share carries (the {@link ShareData} fields and the text, link and logo the callers
 * fill), and the share chooser: built with the
 * channels to offer, it lists them and tells the listener which one was picked by its number
 * (1 Weibo app, 2 Weibo web, 3 WeChat friend, 4 WeChat moments, 5 SMS).
 */
public class ShareModule extends ShareData {
    public String id;
    public String name;
    public String content;
    public String text;
    public String body;
    public String shareText;
    public String url;
    public String link;
    public String imgUrl;
    public String logo;
    public String hLogo;
    public String mark;
    public int type;
    public byte[] imageData;

    /**
     * Fixed at construction, so the lists built by prepare stay valid for the object's life.
     */
    private final boolean showSina;
    private final boolean showWx;
    private final boolean showWxTimeline;
    private final boolean showFeed;
    private final boolean showSms;
    /**
     * Parallel to channels: the label at index i names the channel number at index i. Both are
     * transient, so they are left out of Java serialization and start as null after it, which
     * makes show call prepare again.
     */
    private transient List<String> labels;
    private transient List<Integer> channels;

    /** Told which channel was picked. */
    public interface OnShareClickListener {
        void onWhichClicked(int which);
    }

    public ShareModule() {
        // Offers Weibo app, WeChat friend, moments and SMS, but not Weibo web.
        this(true, true, true, false, true);
    }

    public ShareModule(boolean showSina, boolean showWx, boolean showWxTimeline, boolean showFeed, boolean showSms) {
        this.showSina = showSina;
        this.showWx = showWx;
        this.showWxTimeline = showWxTimeline;
        this.showFeed = showFeed;
        this.showSms = showSms;
    }

    /** Builds the list of channels to offer. */
    public void prepare(Context context) {
        // Fresh lists on every call, so calling prepare twice does not list a channel twice.
        labels = new ArrayList<String>();
        channels = new ArrayList<Integer>();
        if (showSina) {
            add("新浪微博", 1);
        }
        if (showFeed) {
            add("新浪微博网页版", 2);
        }
        if (showWx) {
            add("微信好友", 3);
        }
        if (showWxTimeline) {
            add("微信朋友圈", 4);
        }
        if (showSms) {
            add("短信", 5);
        }
    }

    private void add(String label, int channel) {
        labels.add(label);
        channels.add(channel);
    }

    /** Shows the chooser; the pick goes to listener.onWhichClicked. */
    public void show(Context context, final OnShareClickListener listener) {
        // Only builds the lists when they are missing; an earlier prepare call is reused.
        if (labels == null) {
            prepare(context);
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the dialog row, not the channel number. With the default
                            // constructor the rows are Weibo app, WeChat friend, moments, SMS, so
                            // tapping the third row (which = 2) reports channel 4. A null listener
                            // makes a tap just close the dialog.
                            listener.onWhichClicked(channels.get(which));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
