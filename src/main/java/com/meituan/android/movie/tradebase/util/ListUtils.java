package com.meituan.android.movie.tradebase.util;

import java.util.List;

public final class ListUtils {

    public static boolean isValidIndex(List<?> list, int index) {
        // Null or empty lists always give false, for any index.
        return list != null && list.size() > 0 && index >= 0 && index < list.size();
    }
}
