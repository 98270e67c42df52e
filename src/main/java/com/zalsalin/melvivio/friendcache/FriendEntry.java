/*
 * Holds one friend record as five mutable fields with plain getters and setters. No setter checks
 * its argument, and unset fields keep Java defaults: 0 for uid, relation and status, and null for
 * name and userId.
 */
package com.zalsalin.melvivio.friendcache;

public final class FriendEntry {
	private int uid;
	private String name;
	private String userId;
	private int relation;
	private int status;

	public final int getUid() {
		return uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setRelation(int relation) {
		this.relation = relation;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getRelation() {
		return relation;
	}

	public final int getStatus() {
		return status;
	}
}
