package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.OnlineAlbum;

/**
 * Runs one album request per id and reports all results together, ordered like the ids.
 */
public class XiamiAlbumsSearchInteractor {
    private OnCompleteListener<OnlineAlbum[]> listener;
    private OnlineAlbum[] albums;
    private XiamiAlbumSearchInteractor[] interactors;
    private int finished;

    public XiamiAlbumsSearchInteractor(OnCompleteListener<OnlineAlbum[]> listener, boolean fullDes, long... ids) {
        this.listener = listener;
        this.albums = new OnlineAlbum[ids.length];
        this.interactors = new XiamiAlbumSearchInteractor[ids.length];
        for (int i = 0; i < ids.length; i++) {
            this.interactors[i] = new XiamiAlbumSearchInteractor(ids[i], fullDes, new IndexedAlbumListener(i));
        }
    }

    /**
     * Clearing the listener first stops the combined callback even if the remaining requests still
     * finish.
     */
    public void cancel() {
        listener = null;
        for (XiamiAlbumSearchInteractor interactor : interactors) {
            interactor.cancel();
        }
    }

    public void start() {
        for (XiamiAlbumSearchInteractor interactor : interactors) {
            interactor.start();
        }
    }


    class IndexedAlbumListener implements OnCompleteListener<OnlineAlbum> {
        int index;

        public IndexedAlbumListener(int index) {
            this.index = index;
        }

        @Override
        public void onCompleted(OnlineAlbum album) {
            finished++;
            albums[index] = album;
            if (albums.length == finished && listener != null) {
                listener.onCompleted(albums);
            }
        }
    }
}
