/*
 * Passes the dramas and both listeners straight to DramaShowAdapter and adds nothing, so rows and
 * taps behave exactly as they do in that adapter.
 */
package com.calrevex.activity.drama.adapter;

import android.content.Context;

import com.calrevex.adapter.drama.DramaShowAdapter;
import com.calrevex.model.drama.Drama;

import java.util.List;

/**
 * The drama list of an actor's dramas screen: the same rows as the show lists (DramaShowAdapter),
 * with taps going to the detail and buy listeners.
 */
public class DramaAdapter extends DramaShowAdapter {

    public DramaAdapter(Context context, List<Drama> dramas, DramaShowAdapter.DramaDetailListener detailListener,
                        DramaShowAdapter.DramaBuyListener buyListener) {
        super(context, dramas, detailListener, buyListener);
    }
}
