/*
 * Base callback whose event and start hooks do nothing until a subclass overrides them.
 */
package com.zalsalin.melvivio.message;

public class MessageCallback {
	public void onEvent(int event) {
	}

	public void onStart() {
	}
}
