/*
 * Lists the states a so library download can be in, from default to error.
 */
package org.teldetix.playsdk.so;

public enum DownloadSoThread$DownloadStatus {
	DEFAULT,//默认
	DOWNLOADING,//下载中
	FINISHED,//下载完成
	WAITING,//等待下载
	ERROR//错误
}
