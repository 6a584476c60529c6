package com.calrevex.activity.movie.music;

public class MovieMusicInteractor {

    public void searchSong(String artistName) {

    }

    public void searchAlbum(String albumName) {

    }
}
