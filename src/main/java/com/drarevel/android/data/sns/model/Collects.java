package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.sns.model.Collect;

import java.util.List;

/**
 * Page wrapper whose items come from the JSON field data.
 */
@Keep
public class Collects extends PageBase<Collect>{

    public List<Collect> data;

    @Override
    public List<Collect> getData() {
        return data;
    }
}
