/*
 * Runs after the like animation on a row's first cell. It removes the item from the shared
 * collection and refreshes the grid. It then posts message 2011 with the item's name and index to
 * the adapter's handler and records a statistics event.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Message;
import android.view.animation.Animation;

import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.PointStatistics;

final class FirstItemAnimationListener implements Animation.AnimationListener {
	final FirstItemClickListener outer;
	private final int position;
	private final ItemInfo item;

	FirstItemAnimationListener(final FirstItemClickListener outer,
			final int position, final ItemInfo item) {
		this.outer = outer;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The item is looked up by its current index, since earlier removals may have shifted it.
		// Later items shift left and every row is rebuilt.
		final int index = outer.outer.collection.items.indexOf(item);
		// If the item is already gone from the list, nothing is removed or sent.
		if (index < 0) {
			return;
		}
		outer.outer.collection.items.remove(index);
		outer.outer.notifyDataSetChanged();
		Message msg = new Message();
		msg.obj = item.name;
		msg.arg1 = index;
		msg.what = 2011;
		outer.outer.handler.sendMessage(msg);
		// item.name must parse as a long, or this throws NumberFormatException.
		PointStatistics.getInstance().recordEventPageValue("3502",
				 outer.outer.context, Long.parseLong(item.name), false);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
