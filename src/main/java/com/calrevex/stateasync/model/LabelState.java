package com.calrevex.stateasync.model;

import com.calrevex.stateasync.model.BaseState;

/**
 * Starts enabled and unselected, separately from the isChecked passed to BaseState.
 */
public class LabelState extends BaseState {

	public boolean enabled = true;
	public boolean selected = false;
	
	public LabelState(String id, boolean isChecked, int pos, int position) {
		super(id, isChecked, pos, position);
		
	}

}
