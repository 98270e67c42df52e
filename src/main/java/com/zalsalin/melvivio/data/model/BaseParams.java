/*
 * Holds a status code and a retry count, both -1 until set; the retry count is parsed from a
 * decimal string.
 */
package com.zalsalin.melvivio.data.model;

public class BaseParams {
	private int status = -1;
	protected int maxRetries = -1;
	
	public final int getStatus() {
		return this.status;
	}
	
	public final void setStatus(int status) {
		this.status = status;
	}
	
	public final void setMaxRetries(String maxretry) {
		this.maxRetries = Integer.parseInt(maxretry);
	}	
	
}
