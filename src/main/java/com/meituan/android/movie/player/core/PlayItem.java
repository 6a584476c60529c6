package com.meituan.android.movie.player.core;

// All the information of the item that will be played.
public class PlayItem {

    public PlayItem(String token, String path, String name) {
        this.token = token;
        this.path = path;
        this.name = name;
    }

    public final String token;
    public final String path;
    public final String name;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class match, so an instance of a subclass is never equal to a PlayItem.
        if (o == null || PlayItem.class != o.getClass()) {
            return false;
        }

        PlayItem playItem = (PlayItem) o;

        // Token, path and name are compared null-safely: two nulls are equal, null and non-null
        // are not.
        if (token != null ? !token.equals(playItem.token) : playItem.token != null) {
            return false;
        }

        if (path != null ? !path.equals(playItem.path) : playItem.path != null) {
            return false;
        }

        return !(name != null ? !name.equals(playItem.name) : playItem.name != null);

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: 31*(31*h(token)+h(path))+h(name), with null contributing 0.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
