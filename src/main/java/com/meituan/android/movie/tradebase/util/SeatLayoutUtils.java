package com.meituan.android.movie.tradebase.util;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Seat-map geometry: unit/pixel conversion, piecewise coordinate remapping, and hit-testing
 * touches against seats.
 */
public final class SeatLayoutUtils {


    /**
     * Every conversion below shares this value, so changing it rescales all of them.
     */
    public static float scale = 4.375F;

    /**
     * Changes the given rect in place. Width and vertical center stay the same, and height becomes
     * width × bitmap height / width. For example, rect (0,0,100,100) with a 200×100 bitmap becomes
     * top 25, bottom 75.
     */
    public static Rect adjustRectToBitmap(Rect rect, Bitmap bitmap) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (width != height) {
            //根据图片宽高比计算出目标高度
            float resultH = (rect.right - rect.left) * (height / width);
            //现在区间的中心是 rect.top + (rect.bottom - rect.top)/2
            //调整区间的 top bottom 使之中心不变
            rect.top = (rect.top + rect.bottom) / 2 - ((int) resultH) / 2;
            rect.bottom = (int) (rect.top + resultH);
        }
        return rect;
    }

    /**
     * Exact inverse of unitsToPx for the same size and sign.
     */
    public static float pxToUnits(float px, float size, boolean sign) {
        if (sign) {
            return 2 * scale * px / (2 * scale * size + size * 2f - 1f + scale);
        } else {
            return scale * px / (size + scale * size - 1f);
        }
    }

    /**
     * Plain division without the size term; for example, 8.75 px gives 2 units.
     */
    public static float pxToUnit(float px) {
        return px / scale;
    }

    /**
     * For example, with sign false and size 2, one unit is (8.75 + 1) / 4.375 ≈ 2.23 px.
     */
    public static float unitsToPx(float units, float size, boolean sign) {
        if (sign) {
            return (2 * scale * size + size * 2f - 1f + scale) * units / (2 * scale);
        } else {
            return (scale * size + (size - 1)) * units / scale;
        }
    }

    public static float half(float px) {
        return px / 2;
    }

    public static float centerOffset(float px1, float px2) {
        return (px1 - px2) / 2f;
    }

    /**
     * Piecewise linear. Below pxNum each step is worth threshold / pxNum, and past it each step
     * adds 1 / count. For example, with threshold 10, pxNum 5 and count 2, location 3 gives 6 and
     * location 7 gives 11.
     */
    public static float scaleCoordinate(float location, float count, float pxNum, float threshold) {
        float per = threshold / pxNum;
        if (location < pxNum) {
            //在区间内
            return per * location;
        }
        return per * pxNum + (location - pxNum) / count;
    }

    /**
     * The part of the padding below threshold counts at unitNums / threshold, and the rest at 1 /
     * count. For example, with unitNums 20, threshold 10, location 6, padding 10 and count 2, the
     * result is 8 + 6 / 2 = 11.
     */
    public static float computeOffset(float location, float count, int padding, float threshold, float unitNums) {
        float per = unitNums / threshold;
        float sum = 0;
        int numPadding = padding;
        if (location < threshold) {
            float thresholdEnd = threshold - location;
            sum += per * thresholdEnd;
            numPadding = (int) (numPadding - thresholdEnd);
        }
        return sum + numPadding / count;
    }

    /**
     * 位置坐标经过计算后
     *
     * @param column             行标
     * @param currentMaxCoordinate 当前区域索引
     * @param coordinate         原始坐标
     * @param nums               每一份的数量
     * @param size               总份数
     * @return 新的坐标
     */
    public static float computeCoordinate(float column, int currentMaxCoordinate, int coordinate, float nums, float size, boolean sign) {
        // The two pieces meet at column == coordinate, where both give nums when sign is false.
        // For example, with coordinate 10, nums 5 and size 2, column 4 gives 2 and column 14 gives
        // 7.
        if (column < coordinate) {
            //当前为第一区域
            return sign ? (column - (coordinate - currentMaxCoordinate)) * (nums / (currentMaxCoordinate * 1f)) :
                    column * (nums / (coordinate * 1f));
        } else {
            //非第一区域需要加上位移量
            //将将超过现在的索引的数量映射到nums区间中去;
            //区间提升后,比例不变
            return (column - coordinate) / size + nums;
        }
    }

    public static float computeClampedCoordinate(float location, int heightOffset, int coordinate,
                                                 int threshold, int count, float nums, float size, boolean sign) {
        float beyond;
        // remain is an int, so each compound subtraction below truncates its float result.
        int remain = count;
        if (sign) {
            beyond = heightOffset;
        } else {
            beyond = coordinate;
        }
        float per = nums / (beyond * 1f);
        float sum = 0;
        if (location < coordinate) {
            //在原始坐标系内
            float maxCoordinate = coordinate - location;
            remain -= maxCoordinate;
            sum = per * maxCoordinate;
        }
        float area = location + count;
        if (area > threshold - coordinate) {
            //最大坐标的阈值
            float thresHold = threshold - coordinate;
            //最大坐标的阈值和区域之前的距离
            float outNum = thresHold - area;
            // outNum is negative here. per × outNum is therefore taken off sum, and the same
            // amount is added back to remain.
            sum += per * outNum;
            remain -= outNum;
        }
        return sum + remain / size;
    }


    public static Paint.FontMetrics getFontMetricsAt(float textSize, Paint paint) {
        paint.setTextSize(textSize);
        return paint.getFontMetrics();
    }

    public static int getTextLineHeight(DisplayMetrics dm, float textSize, Paint paint) {
        Paint.FontMetrics fontMetrics = getFontMetricsAt(textSize, paint);
        //行间距固定buffer为4
        return (int) (fontMetrics.descent - fontMetrics.ascent) - (int) dm.density * 4;
    }

    public static float seatSpanPx(float itemSpanPx, float itemSpaceSize, int height) {
        // count 0 means no gaps, leaving (itemSpanPx + itemSpaceSize) × (height + 1).
        return spanPx(itemSpanPx, itemSpaceSize, 0, height, 0);
    }

    /**
     * Left edge, in the overview menu, of the frame that marks the visible part of the map: the
     * scrolled-past part of the map scaled down by widthRatio, after the menu padding. While the
     * whole map fits the view (wide false) the frame starts at the padding.
     */
    public static float menuViewportLeft(int scrollX, int sidePadding, int offsetX, float menuPadding, float widthRatio, boolean wide) {
        if (!wide || widthRatio <= 0) {
            return menuPadding;
        }
        return menuPadding + Math.max(0, scrollX + sidePadding - offsetX) / widthRatio;
    }

    /**
     * Width of that frame: the visible map width (the view width, or the whole map while it fits)
     * scaled down by widthRatio.
     */
    public static float menuViewportWidth(int scrollX, int sidePadding, int offsetX, int canvasWidth, int viewWidth, float menuPadding, float widthRatio, boolean wide) {
        if (widthRatio <= 0) {
            return 0;
        }
        float visible = wide ? viewWidth - sidePadding * 2 : canvasWidth - offsetX * 2;
        return Math.max(0, visible) / widthRatio;
    }

    /**
     * Top of that frame: below the screen block of the menu, plus the scrolled-past rows scaled
     * down by heightRatio.
     */
    public static float menuViewportTop(int scrollY, float heightRatio, float topPadding, float screenBlockHeight) {
        if (heightRatio <= 0) {
            return screenBlockHeight;
        }
        return screenBlockHeight + Math.max(0, scrollY - topPadding) / heightRatio;
    }

    /**
     * Height of that frame: the rows visible in the view (the part above topPadding excluded)
     * scaled down by heightRatio.
     */
    public static float menuViewportHeight(int scrollY, float heightRatio, int viewHeight, float topPadding, float screenBlockHeight) {
        if (heightRatio <= 0) {
            return 0;
        }
        float visible = viewHeight - Math.max(0, topPadding - scrollY);
        return Math.max(0, visible) / heightRatio;
    }

    public static float spanPx(float itemSpanPx, float itemSpaceSize, int count, int index, int gap) {
        // Gaps apply only when count > 1. For example, span 10, space 2, count 3, index 4 and gap
        // 5 give 15 + 60 = 75.
        return (count > 1 ? gap * count : 0.0F) + (itemSpanPx + itemSpaceSize) * (index + 1);
    }

    /**
     * Binary search by y over rows top..bottom, which must be ordered top to bottom. Each row's
     * first seat gives its y and height. Returns the hit seats, or null when the touch lies
     * outside the rows or in a band between them.
     */
    public static List<MovieSeat> findSeatInRegion(float touchX, float touchY, int top, int bottom, MovieRegion region) {
        MovieSeat seatPointTop = region.rows.get(top).seats.get(0);
        MovieSeat seatPointBottom = region.rows.get(bottom).seats.get(0);
        if (top > bottom || touchY <= seatPointTop.y || touchY >= seatPointBottom.y + seatPointBottom.height) {
            return null;
        }
        int mid = (top + bottom) / 2;

        MovieRow row = region.rows.get(mid);
        MovieSeat movieSeat = row.getColumns().get(0);
        // Half of this on each side of a row separates "belongs to a neighbor" from "between
        // rows".
        float padding = pxToUnit(movieSeat.getWidth());

        if (touchY > movieSeat.getY() && touchY < movieSeat.getY() + movieSeat.getHeight()) {
            return findSeatInRow(touchX, 0, row.getColumns().size() - 1, row);
        } else if (touchY < movieSeat.getY() - half(padding)) {//在上半部分行列的中间点为界限的地方
            return findSeatInRegion(touchX, touchY, top, mid, region);
        } else if (touchY > movieSeat.getY() + movieSeat.getHeight() + half(padding)) {//在下半部分行列的中间点为界限的地方
            return findSeatInRegion(touchX, touchY, mid + 1, bottom, region);
        }
        return null;
    }

    /**
     * Binary search by x over seats left..right. Returns an empty list when the touch is outside
     * the span or near no seat. A hit on a couple seat returns both halves.
     */
    public static List<MovieSeat> findSeatInRow(float x, int left, int right, MovieRow row) {
        List<MovieSeat> seats = row.seats;
        MovieSeat leftPoint = seats.get(left);
        MovieSeat rightPoint = seats.get(right);
        List<MovieSeat> movieSeats = new ArrayList<>();
        if (left > right || x <= leftPoint.x || x >= rightPoint.x + rightPoint.width) {
            return movieSeats;
        }
        int mid = (left + right) / 2;
        if (seats == null || seats.isEmpty()) {
            return null;
        }
        MovieSeat movieSeat = seats.get(mid);
        float padding = pxToUnit(movieSeat.width);
        // 情侣座分左右两半，命中任一半时返回两个座位
        switch (movieSeat.seatType) {
            // "L" is the left half of a couple seat, and its partner sits at mid + 1. Searching
            // right therefore starts at mid + 1, so a touch on the partner still finds it.
            case "L":
                if (!(movieSeat.getX() < x && movieSeat.getX() + movieSeat.getWidth() > x) ||
                        seats.size() <= mid + 1) {
                    if (x < movieSeat.getX() - padding) {
                        return findSeatInRow(x, left, mid, row);
                    } else if (x > movieSeat.getX() + movieSeat.getWidth() + padding) {
                        return findSeatInRow(x, mid + 1, right, row);
                    }
                } else {
                    movieSeats.add(movieSeat);
                    movieSeats.add(seats.get(mid + 1));
                }
                break;
            case "R":
                // For "R", the hit area reaches one seat width plus padding to the left, so a
                // touch on the partner at mid - 1 also matches.
                if (movieSeat.getX() - movieSeat.getWidth() - padding < x && movieSeat.getX() + movieSeat.getWidth() > x) {
                    movieSeats.add(movieSeat);
                    movieSeats.add(seats.get(mid - 1));
                } else if (x < movieSeat.getX() - movieSeat.getWidth() - 2f * padding) {
                    return findSeatInRow(x, left, mid - 1, row);
                } else if (x > movieSeat.getX() + movieSeat.getWidth() + padding) {
                    return findSeatInRow(x, mid + 1, right, row);
                }
                break;
            default:
                // A touch within padding of this seat's edge, but not on it, yields an empty list.
                if (movieSeat.getX() < x && movieSeat.getX() + movieSeat.getWidth() > x) {
                    movieSeats.add(movieSeat);
                } else if (x < movieSeat.getX() - padding) {
                    return findSeatInRow(x, left, mid, row);
                } else if (x > movieSeat.getX() + movieSeat.getWidth() + padding) {
                    return findSeatInRow(x, mid + 1, right, row);
                }
                break;

        }

        return movieSeats;
    }

    /**
     * 裁剪空数据
     *
     * @param seatInfo 数据源
     */
    public static MovieSeatInfo trimEmptySeats(MovieSeatInfo seatInfo) {
        // For each region, this finds how many leading seats have seatStatus 0 in every non-empty
        // row. That many columns are then removed from all rows. Empty rows are removed only while
        // no non-empty row has been seen yet.
        List<MovieRegion> regions = seatInfo.seat.regions;
        //遍历列排查虽有的数据均为空的情况
        if (regions != null) {
            for (MovieRegion region : regions) {
                int validIndex = Integer.MAX_VALUE;
                Iterator<MovieRow> rowsIterator = region.rows.iterator();
                boolean needTrim = true;
                while (rowsIterator.hasNext()) {
                    MovieRow row = rowsIterator.next();
                    List<MovieSeat> seats = row.getColumns();
                    int index = -1;
                    if (seats != null && !seats.isEmpty()) {
                        int columnsSize = seats.size();
                        for (int columnIndex = 0; columnIndex < columnsSize; columnIndex++) {
                            MovieSeat seat = seats.get(columnIndex);
                            if (seat.seatStatus == 0) {
                                index = columnIndex;
                            } else {
                                break;
                            }
                        }
                        // If a row starts with a seat whose status is not 0, no columns can be
                        // removed, and the remaining rows are not scanned.
                        if (index == -1) {
                            validIndex = -1;
                            break;
                        }
                        // The smallest leading run wins. For example, runs ending at indices 2 and
                        // 1 give validIndex 1, and two columns are removed.
                        if (index >= 0 && index < validIndex) {
                            validIndex = index;
                        }
                        needTrim = false;
                    } else if (needTrim) {
                        rowsIterator.remove();
                    }
                }
                if (validIndex >= 0) {
                    // columnSize is kept equal to the number of columns actually removed below.
                    region.columnSize -= (validIndex + 1);
                    int size = region.rows.size();
                    for (int i = 0; i < size; i++) {
                        MovieRow row = region.rows.get(i);
                        List<MovieSeat> seats = row.getColumns();
                        if (seats != null && !seats.isEmpty()) {
                            Iterator<MovieSeat> seatsIterator = seats.iterator();
                            int count = 0;
                            while (seatsIterator.hasNext()) {
                                seatsIterator.next();
                                if (count <= validIndex) {
                                    seatsIterator.remove();
                                    count++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }

                int size = region.rows.size();
                for (int i = 0; i < size; i++) {
                    MovieRow row = region.rows.get(i);
                    // Any row left without seats gets one status-0 seat, so every row keeps at
                    // least one seat.
                    if (CollectionUtils.isEmpty(row.getColumns())) {
                        List<MovieSeat> seats = new ArrayList<>();
                        MovieSeat seat = new MovieSeat();
                        seat.seatStatus = 0;
                        seats.add(seat);
                        row.setColumns(seats);
                    }
                }
            }
        }
        return seatInfo;
    }


}
