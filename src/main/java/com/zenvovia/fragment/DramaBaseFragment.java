package com.zenvovia.fragment;

import com.zenvovia.base.AppFragmentBase;

/**
 * Common base for drama tabs. onTabDuplicateClick does nothing unless a subclass overrides it.
 */
public abstract  class DramaBaseFragment extends AppFragmentBase {

    public void onTabDuplicateClick() {
    }
}
