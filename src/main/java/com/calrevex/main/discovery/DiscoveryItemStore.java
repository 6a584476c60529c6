package com.calrevex.main.discovery;

import com.calrevex.main.discovery.entity.AdBannerViewable;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.main.discovery.entity.DramaListViewable;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.HotShowsViewable;
import com.calrevex.main.discovery.entity.DrareVelAdViewable;
import com.calrevex.main.discovery.entity.MovieListViewable;
import com.calrevex.model.json.MYMovie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the next set of rows in mPendingItems while items stays visible; commitPending swaps them
 * in.
 */
public class DiscoveryItemStore {
    public static DiscoveryItemStore instance;
    public List<DiscoveryItem> items = new ArrayList<>(12);
    public List<DiscoveryItem> mPendingItems = new ArrayList<>(12);

    public static DiscoveryItemStore getInstance() {
        // Created lazily on the first call.
        if (instance == null) {
            instance = new DiscoveryItemStore();
        }
        return instance;
    }

    public void clearPending() {
        mPendingItems.clear();
    }

    public void commitPending(DiscoveryLoader.DiscoveryListener listener) {
        // With nothing pending, for example when every request failed, the shown items are kept.
        if (!mPendingItems.isEmpty()) {
            items.clear();
            // Called after items is cleared and before the new items are added, so the listener
            // sees an empty list at this point.
            listener.onLoadingChanged(false);
            items.addAll(mPendingItems);
            mPendingItems.clear();
            // DiscoveryItem's ordering sets the row order. Duplicates are removed after sorting,
            // so the first of equal items stays.
            Collections.sort(items);
            removeDuplicates();
        }
    }

    public final MovieListViewable findMovieList() {
        // Searches the pending items, so the hot and coming lists share one MovieListViewable per
        // round.
        for (DiscoveryItem item : mPendingItems) {
            if (item instanceof MovieListViewable) {
                return (MovieListViewable) item;
            }
        }
        return null;
    }

    // 去掉重复项，并交换两个列表
    public final void removeDuplicates() {
        // Keeps the first item of each equals group, in order; the work grows with the square of
        // the item count. After the swap, the old list is cleared and becomes the empty pending
        // list.
        mPendingItems.clear();
        for (DiscoveryItem itemA : items) {
            boolean contains = false;
            for (DiscoveryItem item : mPendingItems) {
                if (item.equals(itemA)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                mPendingItems.add(itemA);
            }
        }
        List<DiscoveryItem> temp = items;
        items = mPendingItems;
        mPendingItems = temp;
        temp.clear();
    }

    public int size() {
        return items.size();
    }

    public DiscoveryItem getItem(int index) {
        return items.get(index);
    }

    public DiscoveryItem removeItem(int index) {
        return items.remove(index);
    }

    public int findDramaIndex() {
        int count = size();
        for (int i = 0; i < count; i++) {
            // Only the first match counts; -1 when there is none.
            if (getItem(i) instanceof DramaListViewable) return i;
        }
        return -1;
    }

    public void addItem(DiscoveryItem item) {
        if (item != null)
            mPendingItems.add(item);
    }

    public void setComingMovies(List<MYMovie> comingMovies) {
        MovieListViewable movies = findMovieList();
        if (movies == null) {
            movies = new MovieListViewable();
            mPendingItems.add(movies);
        }
        movies.otherMovies = comingMovies;
    }

    public void setHotMovies(List<MYMovie> hotMovies) {
        MovieListViewable movies = findMovieList();
        if (movies == null) {
            movies = new MovieListViewable();
            mPendingItems.add(movies);
        }
        movies.movies = hotMovies;
    }

    public void addAdItem(AdBannerViewable item) {
        if (item != null) {
            mPendingItems.add(item);
        }
    }

    public void addEmptyItem(BooleanViewable booleanViewable) {
        // Only a true flag is kept, so the empty marker appears only after a failed ad request.
        if (booleanViewable != null && booleanViewable.getFlag()) {
            mPendingItems.add(booleanViewable);
        }
    }

    public void addSecondAdItem(DrareVelAdViewable item) {
        if (item != null) {
            mPendingItems.add(item);
        }
    }

    public void addShowItem(HotShowsViewable showsViewable) {
        if (showsViewable != null) {
            mPendingItems.add(showsViewable);
        }
    }
}
