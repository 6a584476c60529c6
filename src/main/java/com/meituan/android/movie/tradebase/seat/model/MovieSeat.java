/*
 * Serializable seat data combined with the seat map's layout box and selection state. The
 * click-type methods first rule out seats that cannot be picked, then map seatType through
 * clickTypeOfSeatType to one of the four CLICK_ constants.
 */
package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One seat of a {@link MovieRow}. seatStatus: 0 no seat (aisle), 1 available, 2 and 3 sold or
 * locked. seatType: "N" normal, "L"/"R" left/right half of a couple seat, "E" empty. x, y, width,
 * height are the layout box the seat map computes; selected, orderIndex, randomIndex and
 * indexInRows are view state.
 */
@Keep
public class MovieSeat implements Serializable {

    public static final String CLICK_LOVER_LEFT = "lover_left_can";
    public static final String CLICK_LOVER_RIGHT = "lover_right_can";
    public static final String CLICK_NORMAL = "normal_can";
    public static final String CLICK_NONE = "cannot";

    /**
     * String fields start empty rather than null, so a newly built seat counts as normal type and
     * has no row or column text.
     */
    public String rowId = "";
    public int rowNum;
    public String columnId = "";
    public String seatNo = "";
    public int seatStatus;
    public String seatType = "";
    public String sectionId = "";

    public float x;
    public float y;
    public float width;
    public float height;

    public boolean selected;
    /**
     * Both indexes start at -1, a value no zero-based position takes, until a caller assigns one.
     */
    public int orderIndex = -1;
    public int randomIndex = -1;
    public int indexInRows;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getRandomIndex() {
        return randomIndex;
    }

    public void setRandomIndex(int randomIndex) {
        this.randomIndex = randomIndex;
    }

    /**
     * Status 0 is not sold, so an aisle is neither sold nor selectable; isCannotSelect covers it,
     * while isSold does not.
     */
    public boolean isSold() {
        return seatStatus == 2 || seatStatus == 3;
    }

    /**
     * Not available for a pick: no seat, sold or locked.
     */
    public boolean isCannotSelect() {
        // Any status other than 1, including unknown values, counts as not selectable.
        return seatStatus != 1;
    }

    public boolean isLover() {
        return "L".equals(seatType) || "R".equals(seatType);
    }

    /**
     * The key of the bitmap drawn for an available seat: "L" for a couple seat, "N" otherwise.
     */
    public String getSeatShowType() {
        // Left and right couple halves share the L key.
        return isLover() ? "L" : "N";
    }

    /**
     * How a tap on this seat selects: "lover_left_can", "lover_right_can", "normal_can", or
     * "cannot" for a seat that cannot be picked.
     */
    public String getSeatCanClickType() {
        if (isCannotSelect()) {
            return CLICK_NONE;
        }
        return clickTypeOfSeatType();
    }

    /**
     * Like getSeatCanClickType, but a seat this user holds can always be tapped, to release it.
     */
    public String getSeatCanClickAndCancleType() {
        // A selected seat skips the status check, so status 2, selected, type R gives
        // lover_right_can. An E seat still gives cannot.
        if (isCannotSelect() && !selected) {
            return CLICK_NONE;
        }
        return clickTypeOfSeatType();
    }

    /**
     * Both callers check status before calling this. E gives cannot even for status 1, and any
     * other value, including empty, gives normal_can.
     */
    public final String clickTypeOfSeatType() {
        if ("L".equals(seatType)) {
            return CLICK_LOVER_LEFT;
        }
        if ("R".equals(seatType)) {
            return CLICK_LOVER_RIGHT;
        }
        if ("E".equals(seatType)) {
            return CLICK_NONE;
        }
        return CLICK_NORMAL;
    }
}
