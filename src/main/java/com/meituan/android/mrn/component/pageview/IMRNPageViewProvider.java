/*
 * Contract for components that build a page fragment for a URL.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IMRNPageViewProvider {
    Fragment createFragment(Context context, String pageUrl);
}
