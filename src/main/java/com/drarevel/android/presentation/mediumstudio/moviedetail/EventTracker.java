package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.text.TextUtils;

import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery data for the movie detail strip. photoUrls may start with one leading video-cover slot,
 * followed by stills.
 */
public class EventTracker {
    public int videoCount;
    public int imageCount;
    public long movieId;
    public ArrayList<String> photoUrls;
    public String videoUrl;
    public ArrayList<PhotoItem> images;
    public boolean hasVideo;

    public EventTracker(int photoCount, String cover, List<String> photos, int imageCount, long id, String videoUrl, ArrayList<PhotoItem> images) {
        this.photoUrls = buildPhotoUrls(photoCount, cover, photos);
        // A video is shown only when a cover exists and photoCount is positive; photoCount is
        // stored as videoCount.
        hasVideo = !TextUtils.isEmpty(cover) && photoCount > 0;
        this.videoCount = photoCount;
        this.imageCount = imageCount;
        this.movieId = id;
        this.videoUrl = videoUrl;
        this.images = images;
    }

    /**
     * When videoCount > 0 the cover takes index 0, with "" as a placeholder if it is empty. This
     * shifts every still by one. 20 stills are kept whole; 25 keep the first 19. So 1 video + 25
     * stills gives 20 entries.
     */
    public final ArrayList<String> buildPhotoUrls(int videoCount, String videoUrl, List<String> stills) {
        ArrayList<String> photoArray = new ArrayList<>();
        if (videoCount > 0) {
            if (!TextUtils.isEmpty(videoUrl)) {
                photoArray.add(0, videoUrl);
            } else {
                photoArray.add(0, "");
            }
        }
        if (!CollectionUtils.isEmpty(stills)) {
            if (stills.size() > 20) {
                photoArray.addAll(stills.subList(0, 19));
            } else {
                photoArray.addAll(stills);
            }
        }
        return photoArray;
    }
}
