package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.parser.ShopItem;

/** A shop of the list: its home page, the list's shop home address followed by the shop's id. */
final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private final ShopListActivity activity;

	ShopItemClickListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ShopItem)) {
			return;
		}
		ShopItem shop = (ShopItem) item;
		Intent intent = new Intent(activity, ShopDetailsActivity.class);
		intent.putExtra("shopHome", activity.shopData.getShopHome() + shop.getShopId());
		intent.putExtra("shopId", shop.getShopId());
		activity.startActivity(intent);
	}
}
