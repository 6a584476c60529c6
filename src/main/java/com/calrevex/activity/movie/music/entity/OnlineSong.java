package com.calrevex.activity.movie.music.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class OnlineSong implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON key is singer_pic, so this field holds the singer picture under the name
     * album_logo.
     */
    @SerializedName("singer_pic")
    public String album_logo;
    @SerializedName("singer_name")
    public String singers;
    //ID
    @SerializedName("song_id")
    public long song_id;
    //歌名
    @SerializedName("song_name")
    public String song_name;
    public String starid;
    //播放地址
    public String listen_file;
    //专辑id
    public String album_id;
    //专辑名
    public String album_name;

    public String song_mid;
    public int likeNum;
    //热歌的状态标志
    public int hot;
    public int liked;

    /**
     * When PatchProxy supports this constructor, the patch runs instead and likeNum is not set to
     * -1 here.
     */
    public OnlineSong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf56c40b87c1dd3f486a3e554a22e1ee", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf56c40b87c1dd3f486a3e554a22e1ee", new Class[0], Void.TYPE);
        } else {
            // Starts at -1, not 0. Gson uses this no-arg constructor, so a song whose JSON lacks
            // likeNum keeps -1.
            likeNum = -1;
        }
    }

    /**
     * Null-safe; only hot == 1 counts as hot, and any other value is not hot.
     */
    public static boolean isHot(OnlineSong song){
        if (PatchProxy.isSupport(new Object[]{song}, null, changeQuickRedirect, true, "dbe2905d4b73996fbe65877eff4f086b", 4611686018427387904L, new Class[]{OnlineSong.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{song}, null, changeQuickRedirect, true, "dbe2905d4b73996fbe65877eff4f086b", new Class[]{OnlineSong.class}, Boolean.TYPE);
        }
        return song!=null&&song.hot==1;
    }
    /**
     * A null song is a no-op. album_id, starid, likeNum, hot and liked are never copied.
     */
    public void set(OnlineSong song) {
        if (PatchProxy.isSupport(new Object[]{song}, this, changeQuickRedirect, false, "d300da8f23bd6bf0b175e809dfe92133", 4611686018427387904L, new Class[]{OnlineSong.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{song}, this, changeQuickRedirect, false, "d300da8f23bd6bf0b175e809dfe92133", new Class[]{OnlineSong.class}, Void.TYPE);
            return;
        }
        if (song != null) {
            this.album_logo = song.album_logo;
            this.album_name = song.album_name;
            // An empty incoming listen_file keeps the current play address instead of clearing it.
            if (!TextUtils.isEmpty(song.listen_file)) {
                this.listen_file = song.listen_file;
            }
            this.singers = song.singers;
            this.song_id = song.song_id;
            this.song_name = song.song_name;
            this.song_mid = song.song_mid;
        }
    }

    /**
     * Identity is song_id alone; songs with the same id but different names are equal.
     */
    @Override public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "e182b6e4735d87c665380650572d784e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "e182b6e4735d87c665380650572d784e", new Class[]{Object.class}, Boolean.TYPE);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnlineSong song = (OnlineSong) o;
        if (song_id != song.song_id) return false;
        return true;
    }

    @Override public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f876a1084705820b7e1a2820eed5eb3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f876a1084705820b7e1a2820eed5eb3", new Class[0], Integer.TYPE);
        }
        // Folds the 64-bit id into an int so it agrees with equals. For example, song_id
        // 0x100000002 gives 1 ^ 2 = 3.
        return (int) (song_id^(song_id >>> 32));
    }
}
