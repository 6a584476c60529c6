package com.drarevel.android.data.mediumstudio.mine.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;

import java.util.List;

@Keep
public class WishMoviesWrapper extends PageBase<WishMovie> {

    /**
     * The JSON data array lands here; getData exposes it to PageBase users and returns null when
     * the field is absent.
     */
    public List<WishMovie> data;

    @Override
    public List<WishMovie> getData() {
        return data;
    }
}
