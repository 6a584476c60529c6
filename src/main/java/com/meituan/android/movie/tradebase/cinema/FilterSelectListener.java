package com.meituan.android.movie.tradebase.cinema;

import androidx.annotation.NonNull;

import java.util.List;

public interface FilterSelectListener {

    void onGroupSelected(@NonNull MovieSubItem item);

    void onChildSelected(@NonNull MovieSubItem group, MovieSubItem child);

    void onSelectionChanged(MovieSubItem selectedRegion, MovieSubItem selectedSubway, MovieSubItem selectedChild);

    void onItemsLoaded(@NonNull List<MovieSubItem> items);

    void onItemCleared(@NonNull MovieSubItem item);

    void onItemReset(@NonNull MovieSubItem category, MovieSubItem selectGroup);
}
