/*
 * Receives the outcome of SOUpload: uploadSuc when the libraries are usable, uploadFail when they
 * are not.
 */
package org.teldetix.playsdk.so;

public interface SOUpload$SoUploadImpl {
	void uploadSuc();
	void uploadFail();
}
