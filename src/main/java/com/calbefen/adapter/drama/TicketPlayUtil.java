package com.calbefen.adapter.drama;

import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.view.pv.PlayCount;

import java.util.ArrayList;
import java.util.List;

public class TicketPlayUtil {
    public static final String TAG = "TicketPlayUtil";

    public static int lineCount(int constraintColumn, int count) {
        int lineCount = count / constraintColumn;
        if (count > 0 && count <= constraintColumn) {
            lineCount = 1;
        } else if (count > constraintColumn && count % constraintColumn != 0) {
            lineCount = lineCount + 1;
        }
        return lineCount;
    }

    private int _3Count(List<YPShowsItem> dramaInfos) {
        int _3Count = 0;
        for (int i = 0; i < dramaInfos.size(); i++) {
            if (dramaInfos.get(i).getPType() == 3) {
                _3Count++;
            }
        }
        return _3Count;
    }

    private int _2Count(List<YPShowsItem> dramaInfos) {
        int _2Count = 0;
        for (int i = 0; i < dramaInfos.size(); i++) {
            if (dramaInfos.get(i).getPType() == 2) {
                _2Count++;
            }
        }
        return _2Count;
    }

    private int _1Count(List<YPShowsItem> dramaInfos) {
        int _1Count = 0;
        for (int i = 0; i < dramaInfos.size(); i++) {
            if (dramaInfos.get(i).getPType() == 1) {
                _1Count++;
            }
        }
        return _1Count;
    }

    /**
     * 按行类型重排剧目单期顺序，并返回各类型数量
     *
     * @param dramaInfos 所有剧目信息
     */
    public static PlayCount resetList(List<YPShowsItem> dramaInfos) {
        List<YPShowsItem> dramaListIt = new ArrayList<>();

        List<YPShowsItem> playIt1 = new ArrayList<>();
        List<YPShowsItem> playIt2 = new ArrayList<>();
        List<YPShowsItem> playIt3 = new ArrayList<>();

        for (YPShowsItem dramaInfo : dramaInfos) {
            // 重置选中
            dramaInfo.isSelected = false;
            if (dramaInfo.lineType() == 1) {
                dramaInfo.setPType(1);
                playIt1.add(dramaInfo);
            } else if (dramaInfo.lineType() == 2) {
                dramaInfo.setPType(2);
                playIt2.add(dramaInfo);
            } else {
                dramaInfo.setPType(3);
                playIt3.add(dramaInfo);
            }
        }

        dramaListIt.addAll(playIt1);
        dramaListIt.addAll(playIt2);
        dramaListIt.addAll(playIt3);

        dramaInfos.clear();
        dramaInfos.addAll(dramaListIt);

        PlayCount playCount = new PlayCount();
        playCount.set_1Count(playIt1.isEmpty() ? 0 : playIt1.size());
        playCount.set_2Count(playIt2.isEmpty() ? 0 : playIt2.size());
        playCount.set_3Count(playIt3.isEmpty() ? 0 : playIt3.size());

        return playCount;
    }

    /**
     * 重置票价选择
     *
     * @param allTicketName 所有票价信息
     */
    public static void resetPriceSelect(List<YPShowsPrice> allTicketName) {
        for (int j = 0; j < allTicketName.size(); j++) {
            allTicketName.get(j).isSelected = false;
        }
    }

    /**
     * 所需行数
     *
     * @param dramInfos 所有剧目
     */
    public static int totalLineCount(PlayCount dramInfos) {
        return lineCount(3, dramInfos.get_1Count())
                + lineCount(2, dramInfos.get_2Count())
                + lineCount(1, dramInfos.get_3Count());
    }

    /**
     * 大于2行
     *
     * @param dramInfos 所有剧目
     */
    public static boolean overLine2(PlayCount dramInfos) {
        return totalLineCount(dramInfos) > 2;
    }

    /**
     * 大于3行
     *
     * @param dramInfos 所有剧目
     */
    public static boolean overLine3(PlayCount dramInfos) {
        return totalLineCount(dramInfos) > 3;
    }

    /**
     * 默认选中项-首个有库存的剧目单期
     *
     * @param dramaInfos 所有剧目信息
     */
    public static int getPlaySelectedIndex(List<YPShowsItem> dramaInfos) {
        if (dramaInfos != null && !dramaInfos.isEmpty()) {
            for (int i = 0; i < dramaInfos.size(); i++) {
                if (dramaInfos.get(i).hasInventory) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getPriceSelectedIndex(List<YPShowsPrice> ticketNames) {
        if (ticketNames != null && !ticketNames.isEmpty()) {
            for (int i = 0; i < ticketNames.size(); i++) {
                if (ticketNames.get(i).stockable) {
                    return i;
                }
            }
        }
        return 0;
    }
}
