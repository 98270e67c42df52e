package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The comment button of the product page: the comment screen, whose result (request 9100) the page sends. */
final class MenuCommentListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MenuCommentListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CommentPageActivity_A.class);
		intent.putExtra("cid", activity.productId);
		intent.putExtra("issubject", -1);
		activity.startActivityForResult(intent, 9100);
	}
}
