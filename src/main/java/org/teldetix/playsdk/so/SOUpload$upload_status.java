/*
 * Stages SOUpload passes through, from before_loading through loading to either loading_fail or
 * loading_suc.
 */
package org.teldetix.playsdk.so;

public enum SOUpload$upload_status {
	before_loading,
	loading,
	loading_fail,
	loading_suc
}
