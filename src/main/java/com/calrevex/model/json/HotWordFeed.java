/*
 * Holds two lists of hot search words, one for movies and one for shows. Each word is wrapped in
 * its own small bean with a getter and setter. Both lists are null until set, and the setters
 * store the given list itself. The two bean types have the same shape but stay separate types.
 */
package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

/**
 * Hot search words of movies and of shows.
 */
public class HotWordFeed extends Feed implements Serializable {

    private List<MovieWordsBean> movieWords;
    private List<DramaWordsBean> dramaWords;

    public List<MovieWordsBean> getMovieWords() {
        return movieWords;
    }

    public void setMovieWords(List<MovieWordsBean> movieWords) {
        this.movieWords = movieWords;
    }

    public List<DramaWordsBean> getDramaWords() {
        return dramaWords;
    }

    public void setDramaWords(List<DramaWordsBean> dramaWords) {
        this.dramaWords = dramaWords;
    }

    public static class MovieWordsBean implements Serializable {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public static class DramaWordsBean implements Serializable {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
