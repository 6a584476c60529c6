package com.calrevex.activity.movie.music.entity;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * A playlist view of either an album or a collection. type decides which, through isAlbum and
 * isCollection.
 */
public class SongList {

    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_COLLECT = "collection";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 组成歌单的歌曲集合
     */
    public List<OnlineSong> songs;

    /**
     * 歌单id
     */
    public long list_id;

    /**
     * 列表名
     */
    public String collect_name;

    /**
     * 列表logo
     */
    public String collect_logo;

    /**
     * 类型
     */
    public String type;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * 电影ID
     */
    public int[] movieid;
    public boolean isUpdate;

    /**
     * No fields are set, so type is null and isAlbum() returns true until type is assigned.
     */
    public SongList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03d232af32d7efbb19b965c409ffabe3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03d232af32d7efbb19b965c409ffabe3", new Class[0], Void.TYPE);
        }
    }

    /**
     * A blank or null type also counts as an album, so only "collection" makes this false.
     */
    public boolean isAlbum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a726dae4079736f4568fd7f2706bb11c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a726dae4079736f4568fd7f2706bb11c", new Class[0], Boolean.TYPE);
        }
        return "album".equals(type) || StringUtils2.isBlank(type);
    }

    /**
     * This is an exact match. Unlike isAlbum, a blank type is not a collection.
     */
    public boolean isCollection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d5821e1ae764dc6739d17bbb44f784a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d5821e1ae764dc6739d17bbb44f784a", new Class[0], Boolean.TYPE);
        }
       return "collection".equals(type);
    }

    //由专辑生成歌单
    public static SongList generatorByAlbum(OnlineAlbum album) {
        if (PatchProxy.isSupport(new Object[]{album}, null, changeQuickRedirect, true, "ac646a55cd24275d53422065de315919", 4611686018427387904L, new Class[]{OnlineAlbum.class}, SongList.class)) {
            return (SongList) PatchProxy.accessDispatch(new Object[]{album}, null, changeQuickRedirect, true, "ac646a55cd24275d53422065de315919", new Class[]{OnlineAlbum.class}, SongList.class);
        }
        SongList list = new SongList();
        list.songs = album.songs;
        // The int album_id widens to long without loss.
        list.list_id = album.album_id;
        list.collect_logo = album.album_logo;
        list.collect_name = album.album_name;
        list.type = TYPE_ALBUM;
        return list;
    }

    //由收藏生成歌单
    public static SongList generatorByCollect(OnlineCollect collect) {
        if (PatchProxy.isSupport(new Object[]{collect}, null, changeQuickRedirect, true, "1af79c8ea220f402b90090e5ce5d520a", 4611686018427387904L, new Class[]{OnlineCollect.class}, SongList.class)) {
            return (SongList) PatchProxy.accessDispatch(new Object[]{collect}, null, changeQuickRedirect, true, "1af79c8ea220f402b90090e5ce5d520a", new Class[]{OnlineCollect.class}, SongList.class);
        }
        SongList list = new SongList();
        list.songs = collect.songs;
        list.list_id = collect.listId;
        list.collect_logo = collect.collectLogo;
        list.collect_name = collect.collectName;
        list.type = TYPE_COLLECT;
        return list;
    }
    /**
     * The result is always typed as an album, whatever the songs came from.
     */
    public static SongList generatorBySongs(List<OnlineSong> songs, String id,String photo,String name) {
        if (PatchProxy.isSupport(new Object[]{songs, id, photo, name}, null, changeQuickRedirect, true, "a2c72ea50bf61e870983e9867c10fdd7", 4611686018427387904L, new Class[]{List.class, String.class, String.class, String.class}, SongList.class)) {
            return (SongList) PatchProxy.accessDispatch(new Object[]{songs, id, photo, name}, null, changeQuickRedirect, true, "a2c72ea50bf61e870983e9867c10fdd7", new Class[]{List.class, String.class, String.class, String.class}, SongList.class);
        }
        SongList list = new SongList();
        list.songs = songs;
        // id must be a decimal long. Long.valueOf throws NumberFormatException on null or
        // non-numeric text, e.g. "12a".
        list.list_id = Long.valueOf(id);
        list.collect_logo = photo;
        list.collect_name = name;
        list.type = TYPE_ALBUM;
        return list;
    }
}
