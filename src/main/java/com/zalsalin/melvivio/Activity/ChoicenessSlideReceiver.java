/*
 * Follows the ad slider's position from advSlide broadcasts. The current item is stored in
 * activity.status, auto-play starts on item 0, and it stops on any other item.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.Logger;

final class ChoicenessSlideReceiver extends BroadcastReceiver {

	final ChoicenessActivity activity;
	
	ChoicenessSlideReceiver(ChoicenessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if ("com.zalsalin.broadcast.specialcolumn.advSlide".equals(action)) {
            // A missing currentItem extra defaults to 0, which starts auto-play. Broadcasts with
            // any other action are ignored.
            int curItem = intent.getIntExtra("currentItem",
                    0);
            activity.status = curItem;
            Logger.log("ChoicenessActivity", "curItem =" + activity.status);
            if (0 == curItem) {
                Logger.log("ChoicenessActivity", "nStartPageIndicator");
                activity.startAutoPlay();
            } else {
                Logger.log("ChoicenessActivity", "onStopPageIndicator");

                activity.stopAutoPlay();
            }
        }
	}

}
