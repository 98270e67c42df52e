package com.zalsalin.melvivio.adapter;

import android.os.Message;
import android.view.animation.Animation;

import com.zalsalin.melvivio.data.ItemInfo;

final class ThirdItemAnimationListener implements Animation.AnimationListener {
	final ThirdItemClickListener outer;
	private final int position;
	private final ItemInfo item;

	ThirdItemAnimationListener(final ThirdItemClickListener outer,
			final int position, final ItemInfo item) {
		this.outer = outer;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The item is looked up by its current index, since earlier removals may have shifted it.
		// arg1 is left unset, so receivers read 0.
		final int index = outer.outer.collection.items.indexOf(item);
		if (index < 0) {
			return;
		}
		outer.outer.collection.items.remove(index);
		outer.outer.notifyDataSetChanged();

		Message msg = new Message();
		msg.obj = item.name;
		msg.what = 2011;
		outer.outer.handler.sendMessage(msg);

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
