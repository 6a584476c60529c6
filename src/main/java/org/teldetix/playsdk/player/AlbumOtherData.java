/*
 * Keeps the player's album state in one lazily created instance shared across screens.
 * setBlockList starts or extends a map of episodes per block, putBlock adds blocks as they load,
 * and the expand position picks which group the list opens. A recommendation cursor walks
 * recommendList: getRecommendObj moves it forward, getYS reports it 1-based, and setRecommendList
 * resets it. destoryEpisode clears only the block state before another album loads; destory clears
 * everything.
 */
package org.teldetix.playsdk.player;

import java.util.HashMap;
import java.util.List;

import org.teldetix.playsdk.model._A;
import org.teldetix.playsdk.model._T;

/**
 * What the player knows besides the playing address: the album and episode being played, the
 * album's episode blocks (blockList, and otherMaps: the episodes of each block loaded so far) and
 * the recommended albums with the one chosen last. One instance per process.
 */
public class AlbumOtherData {

    private static AlbumOtherData instance;

    private long currentAlbumId;
    private int currentCid;
    private _T currentTv;
    private boolean sameAlbum;
    private List<String> blockList;
    private HashMap<String, List<_T>> otherMaps;
    private int expandGroupId;
    private List<_A> recommendList;
    /**
     * -1 means no recommendation has been chosen; the first getRecommendObj call moves it to 0.
     */
    private int recommendIndex = -1;

    private AlbumOtherData() {
    }

    public static synchronized AlbumOtherData getInstance() {
        if (instance == null) {
            instance = new AlbumOtherData();
        }
        return instance;
    }

    /**
     * The album's episode blocks and the episodes of the block being played (blockNow). A new
     * album starts a new block map; for the same album the blocks loaded before are kept.
     */
    public void setBlockList(long albumId, List<String> blocks, String blockNow, List<_T> episodes) {
        // Computed before anything is replaced. The first call, or one after destoryEpisode, finds
        // otherMaps null and counts as a new album even when albumId is unchanged. The id compared
        // is the one given to setCurrentAlbumId, because this method does not store albumId.
        sameAlbum = otherMaps != null && albumId == currentAlbumId;
        if (!sameAlbum) {
            otherMaps = new HashMap<String, List<_T>>();
        }
        blockList = blocks;
        if (blockNow != null && episodes != null) {
            // A block loaded earlier under the same name is replaced by the new list.
            otherMaps.put(blockNow, episodes);
        }
        // Example: blocks ["1-20", "21-40"] with blockNow "21-40" opens group 1. A blockNow
        // missing from the list gives indexOf -1, which max turns into 0.
        expandGroupId = blocks == null || blockNow == null ? 0 : Math.max(0, blocks.indexOf(blockNow));
    }

    /** The episodes of one more block (loaded when its group is opened). */
    public void putBlock(String block, List<_T> episodes) {
        // Ignored until setBlockList has created the map, and ignored for a null name or list.
        if (otherMaps != null && block != null && episodes != null) {
            otherMaps.put(block, episodes);
        }
    }

    public List<String> getBlockList() {
        return blockList;
    }

    /** The episodes by block name, or null when the album has no episode list. */
    public HashMap<String, List<_T>> getOtherMaps() {
        return otherMaps;
    }

    public int getExpandGroupId() {
        return expandGroupId;
    }

    public void setExpandGroupId(int groupId) {
        expandGroupId = groupId;
    }

    /** Whether the last setBlockList was for the album shown before. */
    public boolean isSameAlbum() {
        return sameAlbum;
    }

    public _T getCurrentTv() {
        return currentTv;
    }

    public void setCurrentTv(_T tv) {
        currentTv = tv;
    }

    public int getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(int cid) {
        currentCid = cid;
    }

    public long getCurrentAlbumId() {
        return currentAlbumId;
    }

    public void setCurrentAlbumId(long albumId) {
        currentAlbumId = albumId;
    }

    /** The recommended albums of the current album (a new list restarts the choice). */
    public void setRecommendList(List<_A> list) {
        recommendList = list;
        recommendIndex = -1;
    }

    /** The recommended album the user chose (its position in the list). */
    public void setRecommendIndex(int index) {
        recommendIndex = index;
    }

    /** The position of the recommended album chosen last, -1 when none was. */
    public int getRecommendIndex() {
        return recommendIndex;
    }

    /** The next recommended album to play after the current one (and marks it chosen), or null. */
    public _A getRecommendObj() {
        // Example with three albums: starting from -1, the calls return items 0, 1 and 2. The
        // fourth returns null and leaves the index at 2.
        if (recommendList == null || recommendIndex + 1 >= recommendList.size()) {
            return null;
        }
        recommendIndex++;
        return recommendList.get(recommendIndex);
    }

    /** The statistics' source slot: the 1-based position of the recommended album chosen last, 0 when none. */
    public int getYS() {
        // -1 becomes 0, meaning the album did not come from a recommendation.
        return recommendIndex + 1;
    }

    /** Forgets the episode blocks (before another album is requested). */
    public void destoryEpisode() {
        blockList = null;
        otherMaps = null;
        expandGroupId = 0;
        sameAlbum = false;
    }

    /** Forgets everything (the player closes). */
    public void destory() {
        destoryEpisode();
        currentTv = null;
        currentAlbumId = 0;
        currentCid = 0;
        recommendList = null;
        recommendIndex = -1;
    }
}
