package com.calrevex.cache;

import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static caches shared by every screen in the process; entries stay until cleared or overwritten.
 */
public class CinemaSearchCache {
    /**
     * 影院搜索结果缓存
     * 关键字_cacahe_城市编码
     * */
    private static Map<String,List<Cinema>> searchCache = new HashMap<String, List<Cinema>>();
    private static Map<String,List<Cinema>> mapListCache = new HashMap<String, List<Cinema>>();
    
    /**
     * 根据搜索关键字和城市获取缓存的影院列表
     **/
    public static List<Cinema> get(String name,String cityCode){
        if(StringUtils.isEmpty(name) || StringUtils.isEmpty(cityCode))
            return null;
        // The key is keyword + "_cacahe_" + city code, e.g. "abc" in city "c1" gives
        // "abc_cacahe_c1". Returns null when either part is empty.
        return searchCache.get(name+"_cacahe_"+cityCode);
    }
    /**
     * 根据搜索关键字和城市缓存影院列表信息
     * * */
    public static void add(String name,String cityCode,List<Cinema> content){
        if(StringUtils.isEmpty(name) || StringUtils.isEmpty(cityCode) || content==null)
            return;
        // Appends instead of replacing, so successive result pages for one keyword and city build
        // up in a single list.
        List<Cinema> cacheList = searchCache.get(name+"_cacahe_"+cityCode);
        if(cacheList==null){
            cacheList = new ArrayList<Cinema>();
            searchCache.put(name+"_cacahe_"+cityCode, cacheList);
        }
        cacheList.addAll(content);
    }
    
    /**
     * 根据名称,清除指定的搜索结果缓存
     */
    public static void clear(String name) {
        for (Map.Entry<String, List<Cinema>> entry : searchCache.entrySet()) {
            if (entry.getKey().startsWith(name + "_cacahe_")) {
                entry.getValue().clear();
            }
        }
    }
    /**
     * 添加到地图影院缓存
     * */
    public static void putMapList(String cityCode,List<Cinema> cinemas){
        if(cinemas != null && !StringUtils.isEmpty(cityCode)){
            List<Cinema> cacheList = mapListCache.get(cityCode);
            // Keeps the same list instance, so a list obtained earlier from get(cityCode) sees the
            // new contents.
            if(cacheList!=null)
                cacheList.clear();
            else{
                cacheList = new ArrayList<Cinema>();
                mapListCache.put(cityCode, cacheList);
            }
            cacheList.addAll(cinemas);
        }
    }
    /**
     * 根据城市读取地图影院缓存
     **/
    public static List<Cinema> get(String cityCode){
        return StringUtils.isEmpty(cityCode)?null:mapListCache.get(cityCode);
    }
    
}
