package com.zalsalin.melvivio.view;

/**
 * Reports an outcome as a single flag, where true means success.
 */
public interface NotifyResultCallback {
	public void notifyResult(boolean success);
}
