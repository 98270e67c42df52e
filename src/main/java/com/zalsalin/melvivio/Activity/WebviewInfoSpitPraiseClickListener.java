/*
 * Click handler that opens MainSpitPraiseActivityA for the current commodity, passing its id as
 * cid along with the praise and comment counts the activity holds at the moment of the tap.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class WebviewInfoSpitPraiseClickListener implements View.OnClickListener{
	final WebviewInfoRelatedActivity activity;
	WebviewInfoSpitPraiseClickListener(WebviewInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainSpitPraiseActivityA.class);
		intent.putExtra("cid",activity.commodityId);
		intent.putExtra("praiseCount",activity.praiseCount);
		intent.putExtra("commentCount",activity.commentCount);
		activity.startActivity(intent);
	}

}
