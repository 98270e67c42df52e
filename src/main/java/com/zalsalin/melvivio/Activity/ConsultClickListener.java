package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The consult button in the page body (旺旺咨询): the seller's consult page. */
final class ConsultClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	ConsultClickListener(ProductPageActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, WebViewConsultActivity.class);
		intent.putExtra("url", activity.productInfo.consultUrl);
		activity.startActivity(intent);
	}
}
