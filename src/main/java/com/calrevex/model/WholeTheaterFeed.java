package com.calrevex.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WholeTheaterFeed extends Feed {
    // 整间影厅价格列表
    public List<WholeTheaterInfo> infos;
    /**
     * These values match timeIntervaType, but getRoomItemList compares its argument with
     * InterInfo.time instead.
     */
    public static final String TYPE_INTERVAL_MORNING = "1";//上午
    public static final String TYPE_INTERVAL_AFTERNOON = "2";//下午
    public static final String TYPE_INTERVAL_NIGHT = "3";//晚上

    public WholeTheaterFeed(){
        infos = new ArrayList<>();
    }

    /**
     * Returns the items of the first InterInfo whose time equals timeInterval, as the live list.
     * If nothing matches, it returns every room from all intervals, deduplicated by roomId. For
     * example, morning A,B and night B,C give A,B,C in no guaranteed order, with the last B kept.
     */
    public List<RoomItem> getRoomItemList(String timeInterval) {
        // Any exception yields an empty list, including a null time met before the matching entry.
        try {
            for (int i=0; i<infos.size(); i++) {
                for (int j=0; j<infos.get(i).infos.size(); j++) {
                    if (infos.get(i).infos.get(j).time.equals(timeInterval)) {
                        return infos.get(i).infos.get(j).items;
                    }
                }
            }
            Map<String, RoomItem> map = new HashMap<>();
            for (int i=0; i<infos.size(); i++) {
                for (int j=0; j<infos.get(i).infos.size(); j++) {
                    for (RoomItem tmpItem : infos.get(i).infos.get(j).items) {
                        map.put(tmpItem.roomId, tmpItem);
                    }
                }
            }
            Collection<RoomItem> roomItemList = map.values();
            return new ArrayList<>(roomItemList);

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static class WholeTheaterInfo extends Feed {

        public List<InterInfo> infos;
        public String timeIntervaType;  //1:上午 2:下午 3:晚上
        public String timeIntervaName;

        public WholeTheaterInfo(){
            infos = new ArrayList<>();
        }
    }

    public static class InterInfo extends Feed {
        public String time; // 时间区间 （上午、下午、晚上）
        public List<RoomItem> items;

        public InterInfo(){
            items = new ArrayList<>();
        }
    }

    public static class RoomItem extends Feed{
        public String roomName;
        public String roomId;
        public String roomPrice;
        public String roomDes;//游影厅description
        public String icon;
        public String edition;
        public String seatInfo;
        public List<Picture> roomPictures;//游影厅照片
        public String topRoomDesc;//详情顶部描述(奖牌替代)
        public List<Picture> roomIcons;//详情顶部图标(奖牌替代)

        /**
         * roomPictures and roomIcons are left null, unlike the string fields.
         */
        public RoomItem() {
            roomName = "";
            roomId = "";
            roomPrice = "";
            roomDes = "";
            icon = "";
            edition = "";
            seatInfo = "";
            topRoomDesc = "";
        }

        /**
         * True when either list has at least one entry; null lists count as empty.
         */
        public boolean canExpand() {
            boolean expand = false;
            if((roomPictures != null && roomPictures.size() != 0)
                    || (roomIcons != null && roomIcons.size() != 0)){
                expand = true;
            }
            return expand;
        }
    }
}
