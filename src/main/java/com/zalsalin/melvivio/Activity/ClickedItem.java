package com.zalsalin.melvivio.Activity;

/** An entry of CoquetryActivity taken off the list, sent as "id:value" when the screen stops. */
final class ClickedItem {
	long id;
	int value;
}
