package com.meituan.android.mrn.component.bottomSheet;

/**
 * Marks the view whose content a bottom sheet drags (RCTBottomSheetView looks for the first one
 * in its child tree).
 */
public interface BottomSheetCoreView {
}
