package com.calrevex.activity.movie;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinateSeatPicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<Coordinate, Integer> mCache;
    public Coordinate mDefaultCoordinate;
    public int mCountLimit;
    public PercentPicker<Integer> mPercentPicker;

    public CoordinateSeatPicker(List<String> themeList) {
        if (PatchProxy.isSupport(new Object[]{themeList}, this, changeQuickRedirect, false, "3e6f1e2c7141523c6a6ee93ef9b4fd86", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{themeList}, this, changeQuickRedirect, false, "3e6f1e2c7141523c6a6ee93ef9b4fd86", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.mDefaultCoordinate = new Coordinate(0, 0);
        this.mCountLimit = themeList.size();
        this.mPercentPicker = PercentPicker.parseThemePercent(themeList);
        this.mCache = new HashMap();
    }

    public Integer get(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "d305ba57e135cab448538890d99bbea4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "d305ba57e135cab448538890d99bbea4", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.class);
        }
        // Reuse a shared key object for the lookup; store fresh keys only on insert
        this.mDefaultCoordinate.x = x;
        this.mDefaultCoordinate.y = y;
        Integer num = this.mCache.get(this.mDefaultCoordinate);
        if (num == null) {
            // The picker may return null; the fallback below then chooses the value instead.
            num = this.mPercentPicker.pick();
            if (num != null) {
                // Store a new Coordinate rather than mDefaultCoordinate, because the shared key is
                // overwritten on the next call and would corrupt the stored entry.
                this.mCache.put(new Coordinate(x, y), num);
            } else if (this.mCountLimit == 0) {
                return 0;
            } else {
                // The random fallback is cached too, so repeated calls for the same x and y return
                // the same value.
                num = Integer.valueOf(DensityUtil.randomIndex(this.mCountLimit));
                this.mCache.put(new Coordinate(x, y), num);
            }
        }
        return num;
    }
}
