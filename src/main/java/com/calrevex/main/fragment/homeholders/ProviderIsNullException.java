package com.calrevex.main.fragment.homeholders;

/**
 * Checked exception thrown by HeaderViewHolder when it is constructed with a null provider.
 */
public class ProviderIsNullException extends Exception {
	
	public ProviderIsNullException(String e) {
		super(e);
	}
	
}
