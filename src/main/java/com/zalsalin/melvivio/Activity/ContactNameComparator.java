/*
 * Orders UserCard entries by city, ignoring case, so "berlin" sorts before "Paris". Both arguments
 * must be UserCard with a non-null city, or the cast or the call throws.
 */
package com.zalsalin.melvivio.Activity;

import java.util.Comparator;

import com.zalsalin.melvivio.model.UserCard;

public final class ContactNameComparator implements Comparator{
	private final AddContactsActivity activity;
	
	public ContactNameComparator(final AddContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		UserCard user1 = (UserCard) obj1;
		UserCard user2 = (UserCard) obj2;
		return user1.getCity().compareToIgnoreCase(user2.getCity());
	}
}
