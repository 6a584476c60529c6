package com.calbefen.view.calendarview;

import java.util.Calendar;

/**
 * State of one grid cell, stored as the cell's tag by CalendarCard.
 */
public class CardGridItem {
	public Object data;
	public Calendar date;
	public boolean enabled = true;
	public Integer dayOfMonth;
	/**
	 * NOMAL #cccccc, COLOR #333333, SELECT #ff5200 when applied by CalendarCard.setTextColor.
	 */
	public DATE_STATE state = DATE_STATE.NOMAL;
	/**
	 * Set from booking codes "1" to "4"; any other code keeps NOMAL.
	 */
	public DAY_STATE dayState = DAY_STATE.NOMAL;
	public int rowIndex;
	/**
	 * True only on next-month placeholder cells; CalendarCard checks it to hide the sixth row.
	 */
	public boolean monthFlag = false;

	public CardGridItem(Integer dayOfMonth) {
		setDayOfMonth(dayOfMonth);
	}

	public Object getData() {
		return data;
	}

	public Calendar getDate() {
		return date;
	}

	public Integer getDayOfMonth() {
		return dayOfMonth;
	}
	
	public DAY_STATE getDayState() {
		return dayState;
	}

	public int getRowIndex() {
		return rowIndex;
	}
	
	public DATE_STATE getState() {
		return state;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isMonthFlag() {
		return monthFlag;
	}

	public CardGridItem setData(Object data) {
		this.data = data;
		return this;
	}

	public CardGridItem setDate(Calendar date) {
		this.date = date;
		return this;
	}

	public CardGridItem setDayOfMonth(Integer dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
		return this;
	}
	
	public void setDayState(DAY_STATE dayState) {
		this.dayState = dayState;
	}

	public CardGridItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}
	
	public void setMonthFlag(boolean monthFlag) {
		this.monthFlag = monthFlag;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	
	public void setState(DATE_STATE state) {
		this.state = state;
	}
	
	public enum DATE_STATE {
		 NOMAL, COLOR, SELECT
	}
	
	public enum DAY_STATE{
		 NOMAL, CLOSE, UNOPEN, NULL
	}
	
}
