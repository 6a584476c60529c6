package com.meituan.android.movie.tradebase.pages;

import androidx.annotation.NonNull;

import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class PageState<D> {
    public List<PageChunk<D>> chunks;

    public PageState() {
        this.chunks = new ArrayList<PageChunk<D>>();
    }

    public static <D> PageState<D> empty() {
        return new PageState<>();
    }

    @NonNull
    public List<D> getItems() {
        // Chunks are flattened in order, and null or empty lists are skipped, so an empty result
        // can still mean that chunks exist.
        List<D> result = new LinkedList<D>();
        for (PageChunk<D> chunk : chunks) {
            if (!CollectionUtils.isEmpty(chunk.getList())) {
                result.addAll(chunk.getList());
            }
        }
        return result;
    }

    @NonNull
    public List<PageChunk<D>> getChunks() {
        return chunks;
    }

    public int getTotalOffset() {
        int total = 0;
        for (PageChunk<D> chunk :chunks) {
            total += chunk.offset();
        }
        return total;
    }

    /**
     * Copies the source list, so appending leaves the earlier state untouched; PageController
     * rebuilds from a captured state and relies on this.
     */
    public PageState(List<PageChunk<D>> fromChunks, PageChunk<D> item) {
        this.chunks = new ArrayList<PageChunk<D>>();
        this.chunks.addAll(fromChunks);
        this.chunks.add(item);
    }

    public static <D> PageState<D> append(PageState<D> target, PageChunk<D> item) {
        return new PageState<D>(target.getChunks(), item);
    }
}
