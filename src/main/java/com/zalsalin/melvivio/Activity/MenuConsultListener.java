package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import com.zalsalin.melvivio.util.AppUtil;
import android.view.View;

/** The consult button of the product page: the seller's consult page, when the product has one. */
final class MenuConsultListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MenuConsultListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.productInfo == null || activity.productInfo.consultUrl.equals("")) {
			AppUtil.showToast(activity, "该商品暂无咨询");
			return;
		}
		Intent intent = new Intent(activity, WebViewConsultActivity.class);
		intent.putExtra("url", activity.productInfo.consultUrl);
		activity.startActivity(intent);
	}
}
