package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

/**
 * Host hook that provides the CopyWriterStore instance.
 */
@Keep
public interface MovieCopyWriterInit extends IProvider {
    CopyWriterStore getCopyWriterHelper();
}
