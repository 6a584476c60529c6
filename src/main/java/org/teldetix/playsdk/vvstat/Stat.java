/*
 * Collects one play's figures through setters called as the play goes on, and toString turns them
 * into a single tab-separated line. statOnDestroy appends that line to a newline-separated string
 * stored under KEY_VV_CACHE through SharedPreferencesFactory, skipping plays that never started
 * loading. uploadLocalCacheVV posts the whole cached string with PingBackTask on a new thread, and
 * on success removes only the part it sent. The counters only grow; nothing resets them.
 */
package org.teldetix.playsdk.vvstat;

import java.util.Date;

import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.kdb.PingBackTask;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * The VV (video view) statistics of one play: what was played, how it was loaded and how long it
 * played. statOnDestroy() closes the record and keeps it in the local cache; uploadLocalCacheVV()
 * sends the cached records to the statistics server (URLContainer.getStat()) and empties the cache
 * once the server has taken them.
 */
public class Stat {

    /** Where the programme comes from. */
    public enum SOURCE_TYPE {
        TYPE_ONLINE, TYPE_LOCAL
    }

    static final String KEY_VV_CACHE = "KEY_VV_CACHE";
    private static final String TAB = "\t";
    /**
     * Records are joined with this separator, and each record's fields are joined with TAB.
     */
    private static final String RECORD_SEPARATOR = "\n";

    private SOURCE_TYPE sourceType;
    private long albumId;
    private long tvId;
    private int categoryId;
    private int qy;
    private int videoPlayerType;
    private int resType;
    private String videoFileType = "";
    private int fromType;
    private boolean isP2P;
    private boolean isAd;
    private boolean startLoad;
    private boolean startPlay;
    private boolean exitOnError;
    private long detailRequestTime;
    private long resRequestTime;
    private int addBufferTimes;
    private long realPlayTime;
    private int playDuration;
    /**
     * Captured when the Stat is built and written as the first field of the record.
     */
    private final long createTime = System.currentTimeMillis();

    public Stat(SOURCE_TYPE type) {
        this.sourceType = type;
    }

    public void setSourceType(SOURCE_TYPE type) {
        this.sourceType = type;
    }

    /** The album request starts now. */
    public void setDetailTimeOnStartRequest() {
        detailRequestTime = System.currentTimeMillis();
    }

    /** The play address request starts now. */
    public void setResTimeOnStartRequest() {
        resRequestTime = System.currentTimeMillis();
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setTvId(long tvId) {
        this.tvId = tvId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /** The recommendation slot the album was chosen from (0: not a recommendation). */
    public void setQy(int qy) {
        this.qy = qy;
    }

    public void setVideoPlayerType(int type) {
        this.videoPlayerType = type;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setVideoFileType(String fileType) {
        this.videoFileType = fileType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIsP2P(boolean p2p) {
        this.isP2P = p2p;
    }

    /** An ad was played. */
    public void setIsAd() {
        this.isAd = true;
    }

    /**
     * Only a true value here makes statOnDestroy keep the record.
     */
    public void isStartLoad(boolean started) {
        this.startLoad = started;
    }

    public void isStartPlay(boolean started) {
        this.startPlay = started;
    }

    public void isExitOnError(boolean onError) {
        this.exitOnError = onError;
    }

    /** One more buffering pause while playing. */
    public void updateAddBufferTimes() {
        addBufferTimes++;
    }

    /** Adds a stretch of real playing time (ms). */
    public void setRealPlayTime(long time) {
        // Sums across calls: 3000 followed by 2000 gives 5000.
        realPlayTime += time;
    }

    /** The position (ms) the programme had reached when the play ended. */
    public void setPlayDurationOnFinishPlay(int duration) {
        this.playDuration = duration;
    }

    /** Closes the record and keeps it in the local cache until uploadLocalCacheVV() sends it. */
    public void statOnDestroy() {
        // A play that never started loading leaves nothing in the cache.
        if (!startLoad) {
            return;
        }
        String cache = SharedPreferencesFactory.get(KEY_VV_CACHE, "");
        // The first record is stored alone and later ones are joined with a newline, so a cache
        // "A" plus record "B" becomes "A\nB".
        cache = StringUtils.isEmpty(cache) ? toString() : cache + RECORD_SEPARATOR + toString();
        SharedPreferencesFactory.set(KEY_VV_CACHE, cache);
    }

    /** Sends the cached records in the background; the cache is emptied once the server took them. */
    public void uploadLocalCacheVV() {
        // This snapshot is both the body that is sent and the prefix removed after success.
        final String cache = SharedPreferencesFactory.get(KEY_VV_CACHE, "");
        if (StringUtils.isEmpty(cache)) {
            return;
        }
        final PingBackTask task = new PingBackTask(URLContainer.getStat(), PingBackTask.REQ_POST, cache) {
            @Override
            public void doSuccess() {
                // For example, "A\nB" is sent and C closes meanwhile, so the cache is now
                // "A\nB\nC". The prefix matches, the substring is "\nC", and trim leaves "C". If
                // the cache no longer starts with the snapshot, it is kept whole.
                String now = SharedPreferencesFactory.get(KEY_VV_CACHE, "");
                // records closed while this upload ran stay for the next one
                SharedPreferencesFactory.set(KEY_VV_CACHE, now.startsWith(cache) ? now.substring(cache.length()).trim() : now);
            }
        };
        // The request runs on a new thread named vvstat, so the caller does not wait for the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.process();
            }
        }, "vvstat").start();
    }

    @Override
    public String toString() {
        // Writes 22 fields in a fixed order. Reordering them changes the meaning of each column,
        // including in records already cached in the old order.
        StringBuilder record = new StringBuilder();
        record.append(StringUtils.dataFormat(new Date(createTime), "yyyy-MM-dd HH:mm:ss")).append(TAB);
        // A missing profile leaves the field empty, but its tab is still written so the columns
        // stay aligned.
        record.append(ConstansManager.mProfile == null ? "" : StringUtils.toStr(ConstansManager.mProfile.imei, "")).append(TAB);
        record.append(ConstansManager.mProfile == null ? "" : ConstansManager.mProfile.platform).append(TAB);
        // The network is read when the record is built in statOnDestroy, not when the play
        // started.
        record.append(NetWorkTypeUtils.getNetWorkType(ConstansManager.getContext())).append(TAB);
        // Written as an ordinal: TYPE_ONLINE is 0 and TYPE_LOCAL is 1, and null also gives 0, so
        // reordering the enum changes the recorded values.
        record.append(sourceType == null ? 0 : sourceType.ordinal()).append(TAB);
        record.append(albumId).append(TAB);
        record.append(tvId).append(TAB);
        record.append(categoryId).append(TAB);
        record.append(qy).append(TAB);
        record.append(fromType).append(TAB);
        record.append(videoPlayerType).append(TAB);
        record.append(resType).append(TAB);
        record.append(videoFileType).append(TAB);
        record.append(isP2P ? 1 : 0).append(TAB);
        record.append(isAd ? 1 : 0).append(TAB);
        record.append(startLoad ? 1 : 0).append(TAB);
        record.append(startPlay ? 1 : 0).append(TAB);
        record.append(exitOnError ? 1 : 0).append(TAB);
        // The gap in ms between the album request and the address request, and 0 unless both were
        // set. A detail request at 1000 and a res request at 1350 give 350.
        record.append(resRequestTime > 0 && detailRequestTime > 0 ? resRequestTime - detailRequestTime : 0).append(TAB);
        record.append(addBufferTimes).append(TAB);
        record.append(realPlayTime).append(TAB);
        record.append(playDuration);
        return record.toString();
    }
}
