package com.calrevex.stateasync.model;

import com.calrevex.stateasync.model.BaseState;

/**
 * Passes id, checked flag and both positions to BaseState unchanged.
 */
public class ActState extends BaseState {

	public ActState(String id, boolean isChecked, int pos, int position) {
		super(id, isChecked, pos, position);
	}
}
