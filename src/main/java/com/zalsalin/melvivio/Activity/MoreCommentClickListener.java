package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The more-comments link: all comments and praises of the product. */
final class MoreCommentClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MoreCommentClickListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainSpitPraiseActivityA.class);
		intent.putExtra("cid", activity.productId);
		intent.putExtra("commentCount", activity.comments.length);
		activity.startActivity(intent);
	}
}
