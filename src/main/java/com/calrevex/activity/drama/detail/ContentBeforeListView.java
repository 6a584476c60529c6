/*
 * Extends DramaListView with a ContentBeforeAdapter built over the inherited comments list, so the
 * list and the adapter see the same comments. setShowAll(false) keeps the adapter in its short
 * mode.
 */
package com.calrevex.activity.drama.detail;

import android.content.Context;

import com.calrevex.model.Comment;
import com.calrevex.model.drama.Drama;

import java.util.List;

/**
 * The part of a drama's page shown above the tabs: the drama's walas in short (the first few,
 * see DramaWalaAdapter.PREVIEW_COUNT), with their filter row.
 */
public class ContentBeforeListView extends DramaListView {
    private final ContentBeforeAdapter adapter;

    public ContentBeforeListView(DramaDetailView detailView, Context context) {
        super(detailView, context);
        // This uses the comments field inherited from DramaListView, which must already exist when
        // the super constructor returns.
        adapter = new ContentBeforeAdapter(context, comments);
        adapter.setShowAll(false);
    }

    @Override
    public ContentBeforeAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setDrama(Drama drama) {
        super.setDrama(drama);
    }

    /**
     * Adapter of this list; it also knows the row of the drama's music (-1 without one).
     */
    public static class ContentBeforeAdapter extends DramaWalaAdapter {
        /**
         * -1 means there is no music row. The value is only stored here, while callers set it and
         * read it.
         */
        private int musicPosition = -1;

        public ContentBeforeAdapter(Context context, List<Comment> comments) {
            super(context, comments);
        }

        public int getMusicPosition() {
            return musicPosition;
        }

        public void setMusicPosition(int musicPosition) {
            this.musicPosition = musicPosition;
        }
    }
}
