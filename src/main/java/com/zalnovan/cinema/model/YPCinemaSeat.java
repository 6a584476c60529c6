package com.zalnovan.cinema.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * allSeatInfo is transient, so it is null after deserialization until mergeSeats rebuilds it.
 * fillData expects rows sorted by x, so sortSeats should run before it.
 */
public class YPCinemaSeat implements UnProguardable, Serializable
{
    public String                    cineamNo;       //影院编号
    public String                    cinemaName;     //影院名称
    public String                    hallName;       //影厅名称
    public String                    hallNo;         //影厅编号
    public int                       totalSeats;     //影厅总座位数
    public int salableSeats;     //可选座位数
    public List<YPCinemaAreaInfo>    areaInfos;      //座位信息(最外层索引为区域)
    public transient List<YPCinemaRowSeat> allSeatInfo;    //所有的座位信息
    public YPCinemaStarSeat customizationSeats;

    /*
     * 合并同一场次各区域座位信息
     * */
    public void mergeSeats(){
        //判断空、区域数
        if (null == areaInfos ||  areaInfos.isEmpty()){
            return;
        }
        // A single area's list is used as is, not copied, so later sorting and padding also change
        // areaInfos.
        if (1 == areaInfos.size()){
            allSeatInfo = areaInfos.get(0).seatsInfos;
            return;
        }

        //合并区域信息(处理座位、行重复)
        //1. 找出座位数最多的区域
        int max = -1;
        // Picks the area with the most rows. On a tie the earlier area wins, because equal sizes
        // are skipped.
        int targetIndex = -1;
        for (int i = 0; i < areaInfos.size(); i++){
            YPCinemaAreaInfo tmp = areaInfos.get(i);
            if (null == tmp || null == tmp.seatsInfos || tmp.seatsInfos.isEmpty() || tmp.seatsInfos.size() <= max) continue;
            //进行替换
            max = tmp.seatsInfos.size();
            targetIndex = i;
        }
        //2. 合并到这个区域
        if (-1 == targetIndex){
            allSeatInfo = new ArrayList<>();
            return;
        }
        allSeatInfo = new ArrayList<>(max);
        // This is a new list, but the row objects are shared with areaInfos, so merging below also
        // adds seats to the target area's rows.
        allSeatInfo.addAll(areaInfos.get(targetIndex).seatsInfos);
        //3. 替换其它区域的内容
        YPCinemaAreaInfo tmp;
        List<YPCinemaRowSeat> tmp_seats;
        YPCinemaRowSeat tmp_row, seat_row;
        boolean isExist;
        for (int i = 0; i < areaInfos.size(); i++){
            if (i == targetIndex) continue;
            tmp = areaInfos.get(i);
            if (null == tmp || null == tmp.seatsInfos || tmp.seatsInfos.isEmpty()) continue;
            tmp_seats = tmp.seatsInfos;
            for (int ix = 0; ix < tmp_seats.size(); ix++){
                seat_row = tmp_seats.get(ix);
                if (null == seat_row || null == seat_row.details || seat_row.details.isEmpty()) continue;
                isExist = false;
                // Rows are matched by x. For example, area A with rows x=1,2 and area B with x=2,3
                // give rows 1, 2 (seats of both) and 3.
                for (int ixx = 0; ixx < allSeatInfo.size(); ixx++){
                    tmp_row = allSeatInfo.get(ixx);
                    if (null == tmp_row || tmp_row.x != seat_row.x) continue;
                    //查找到row
                    if (null == tmp_row.details || tmp_row.details.isEmpty())
                        tmp_row.details = new ArrayList<>(seat_row.details.size());
                    tmp_row.details.addAll(seat_row.details);
                    isExist = true;
                    break;
                }
                // Rows with a new x are appended at the end, so the result is unordered until
                // sortSeats runs.
                if (!isExist) allSeatInfo.add(seat_row);
            }//子遍历
        }//外部遍历

    }//mergeSeats(...)

    /*
    * 进行座位排序
    * row: 从小到大
    * column：从小到大
    * */
    public void sortSeats(){
        // Sorts rows by x, then each row's seats by y, both ascending. Equal keys keep their
        // order, as Collections.sort is stable.
        if (null == allSeatInfo || allSeatInfo.isEmpty()) return;
        Collections.sort(allSeatInfo, new Comparator<YPCinemaRowSeat>() {
            @Override
            public int compare(YPCinemaRowSeat o1, YPCinemaRowSeat o2) {
                if (null == o1) return -1;
                if (null == o2) return 1;
                if (o1.x > o2.x) return 1;
                if (o1.x < o2.x) return -1;
                return 0;
            }
        });
        //Row
        for (YPCinemaRowSeat row: allSeatInfo){
            if (null == row || null == row.details || row.details.isEmpty()) continue;
            Collections.sort(row.details, new Comparator<YPCinemaSeatDetail>() {
                @Override
                public int compare(YPCinemaSeatDetail lhs, YPCinemaSeatDetail rhs) {
                    if (null == lhs) return -1;
                    if (null == rhs) return 1;
                    if (lhs.y > rhs.y) return 1;
                    if (lhs.y < rhs.y) return -1;
                    return 0;
                }
            });
        }
    }

    /**
     * Matches by reference, since YPCinemaSeatDetail has no equals. With one area, its areaNo is
     * returned for any non-null detail; padding seats from fillData match no area and give null.
     */
    public String getAreaNo(YPCinemaSeatDetail detail){
        if (null == detail) return null;
        if (null == areaInfos || areaInfos.isEmpty()) return null;
        if (1 == areaInfos.size()) return (null == areaInfos.get(0) ? null: areaInfos.get(0).areaNo);
        for (YPCinemaAreaInfo info: areaInfos){
            if (null == info || null == info.seatsInfos || info.seatsInfos.isEmpty()) continue;
            for (YPCinemaRowSeat row : info.seatsInfos){
                if (null == row || null == row.details || row.details.isEmpty()) continue;
                for (YPCinemaSeatDetail seatDetail : row.details){
                    if (detail.equals(seatDetail)) return info.areaNo;
                }
            }
        }
        return null;
    }

    /*
    * 当影院返回的数据包含了空列、行时，对座位数据进行补齐
    * */
    public void fillData(int rows, int columns){
        //未返回座位列表数据
        if (null == allSeatInfo || allSeatInfo.isEmpty()) return;
        // Expects rows numbered by x from 1 and seats by y from 0; gaps get unavailable
        // placeholders. Rows or seats beyond the limits are kept.
        if (rows <= 0 || columns <= 0) return;
        //处理行缺失
        YPCinemaRowSeat curSeat;
        for (int i = 1; i <= rows; i++){
            if (i > allSeatInfo.size()){
                //超出数据范围
                curSeat = createVirRow(i - 1, columns);
                allSeatInfo.add(curSeat);
                continue;
            }//if
            //获取当前处理对象
            curSeat = allSeatInfo.get(i - 1);
            // A gap in x inserts a placeholder row here, shifting the real row to the next index.
            // For example, x=1,3 with rows 3 inserts x=2 at index 1.
            if (curSeat.x != i){
                curSeat = createVirRow(i, columns);
                allSeatInfo.add(i - 1, curSeat);
                continue;
            }else{
                //处理columns缺失补齐
                List<YPCinemaSeatDetail> details = curSeat.details;
                if (null == details || details.isEmpty()){
                    //当前数据为空
                    curSeat.details = new ArrayList<YPCinemaSeatDetail>(columns);
                    for (int index = 0; index < columns; index++){
                        curSeat.details.add(createSeat(index));
                    }
                }
                else {
                    YPCinemaSeatDetail tmp = null;
                    // The same applies to seats: y=0,2 with columns 3 inserts y=1 at index 1.
                    for (int ix = 0; ix < columns; ix++){
                        if (ix >= details.size()) details.add(createSeat(ix));//超出范围
                        else {
                            tmp = details.get(ix);
                            if (null == tmp)  details.add(ix, createSeat(ix));
                            else {
                                if (tmp.y != ix)  details.add(ix, createSeat(ix));
                            }
                        }//else
                    }//for
                }//else
            }//else
        }//for i
    }

    /**
     * Placeholder row: every seat has available -1 and a 1-based label n, so y=0 gets "1".
     */
    private YPCinemaRowSeat createVirRow(int row, int cols){
        YPCinemaRowSeat seat = new YPCinemaRowSeat();
        //生成一整行不可用的占位座位
        seat.x = row;
        seat.desc = "";
        seat.details = new ArrayList<>(cols);
        for (int index = 0; index < cols; index++){
            YPCinemaSeatDetail detail = new YPCinemaSeatDetail();
            detail.available = -1;
            detail.gold = 0;
            detail.loveInd = 0;
            detail.y = index;
            detail.priceType = 0;
            detail.n = (index + 1) + "";
            seat.details.add(detail);
        }
        return seat;
    }

    private YPCinemaSeatDetail createSeat(int y){
        YPCinemaSeatDetail detail = new YPCinemaSeatDetail();
        detail.available = -1;
        detail.gold = 0;
        detail.loveInd = 0;
        detail.y = y;
        detail.priceType = 0;
        detail.n = (y + 1) + "";
        return detail;
    }
}
