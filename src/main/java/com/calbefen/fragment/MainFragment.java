package com.calbefen.fragment;

import com.calbefen.base.BaseFragment;

/**
 * Base for tab pages that can react to their tab being re-clicked.
 */
public abstract class MainFragment extends BaseFragment {
    /**
     * 重复点击当前 tab 时回调，默认不处理
     */
    public void onTabDuplicateClick() {
    }
}
