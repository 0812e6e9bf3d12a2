/*
 * Integer states a task moves through; storage queries split tasks on whether their state equals
 * STATE_COMPLETED, and removal and failure use negative values.
 */
package com.prirovio.download;

/**
 * This class contains some constants for downloading tasks.
 */

public class DownloadConstant {

	public static final int STATE_REMOVED  = -2;

	public static final int STATE_ERROR = -1;

	public static final int STATE_IDLE = 0;

	public static final int STATE_PENDING = 1;

	public static final int STATE_DOWNLOADING = 2;

	public static final int STATE_PAUSED = 3;

	public static final int STATE_COMPLETED = 4;

}
