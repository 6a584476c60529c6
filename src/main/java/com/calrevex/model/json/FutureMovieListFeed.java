package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.util.DensityUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型
 */
public class FutureMovieListFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 热映电影列表
    public List<Movie> hotMovieList;
    // 即将上映电影数
    public int futureMovieCount;
    // 上映月份列表
    @SerializedName("list")
    public List<Month> futureMonthList;


    // 构造函数
    public FutureMovieListFeed() {
        // When a hot patch claims this constructor, it runs instead and returns early, so both
        // lists below stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e9718a10a102c3a263cf3c8a00aa3cf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e9718a10a102c3a263cf3c8a00aa3cf", new Class[0], Void.TYPE);
            return;
        }
        // Both lists start empty so code-built instances need no null checks; parsed data may
        // replace them.
        hotMovieList = new ArrayList<>();
        futureMonthList = new ArrayList<>();
    }


    // 内部类月份数据结构
    public class Month {
        // 月
        public String month;
        // 天列表
        @SerializedName("list")
        public List<Day> futureDayList;
        public String des;
        public String year;

        // 构造函数
        public Month() {
            futureDayList = new ArrayList<>();
        }
    }

    // 内部类天数据结构
    public class Day {
        // 电影列表
        @SerializedName("list")
        public List<Movie> futureMovieList;
        // 天描述
        @SerializedName("des")
        public String futureDay;

        // 构造函数
        public Day() {
            futureMovieList = new ArrayList<>();
        }
    }

    /**
     * Flattens months, then days, into one new list of movies in listed order. It never returns
     * null and keeps duplicates. For example, days holding 3 and 2 movies give 5.
     */
    public List<Movie> recurseMovieList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37461e1ceaeb85ba0e2ae7b78994362e", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37461e1ceaeb85ba0e2ae7b78994362e", new Class[0], List.class);
        }
        List<Movie> mList = new ArrayList<>();
        if (!DensityUtil.isEmpty(futureMonthList)) {
            for (Month month : futureMonthList) {
                // Null months and months with no days are skipped.
                if (month == null || DensityUtil.isEmpty(month.futureDayList)) {
                    continue;
                }
                for (Day day : month.futureDayList) {
                    if (!DensityUtil.isEmpty(day.futureMovieList)) {
                        mList.addAll(day.futureMovieList);
                    }
                }
            }
        }
        return mList;
    }
}
