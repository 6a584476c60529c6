package com.meituan.android.movie.tradebase.cinemalist.bymovie.intent;

import rx.Observable;

public interface ReloadIntent {

    /**
     * Emits movie ids to remap. The presenter retries this stream after errors.
     */
    Observable<Long> reloadEvents();
}
