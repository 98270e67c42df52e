/*
 * UI-side handler for ChoicenessActivity. Code 8 shows loading. Code 9 hides loading and the top
 * layout, toasts the error and ends any pull-refresh. Code 10 reacts to a finished request whose
 * code is in arg1, and always ends by hiding the top layout.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class ChoicenessMessageHandler extends Handler {

	final ChoicenessActivity activity;
	
	ChoicenessMessageHandler(ChoicenessActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 8:
			activity.showLoading();
			break;
		case 9:
			activity.hideLoading();
			activity.hideTopLayout();
			AppUtil.showToast(activity.context, (String) msg.obj);
			if(activity.listView != null){
				// refreshing is cleared together with onRefreshComplete, so a later pull can start
				// a new refresh.
				activity.refreshing = false;
				activity.listView.onRefreshComplete();
			}
			break;
		case 10:
			// arg1 0 shows ads and requests columns. arg1 1 fills the tabs from the loaded columns
			// and then requests page 0 of type 11.
			if (msg.arg1 == 0) {
				activity.showAds();
				activity.requestColumns();
			} else if (msg.arg1 == 1) {
				
				if(activity.columnList != null && activity.columnList.size() > 0) {
					
					activity.tabContainer.setVisibility(View.VISIBLE);
					
					// Tabs are labelled and shown in column order. At most four exist, so columns
					// past the fourth get no tab.
					for(int i=0; i< activity.columnList.size(); i++) {
						switch (i) {
						case 0:
							activity.tabOne.setText(activity.columnList.get(0).getLabel());
							activity.tabOne.setVisibility(View.VISIBLE);
							
							break;
						case 1:
							activity.tabTwo.setText(activity.columnList.get(1).getLabel());
							activity.tabTwo.setVisibility(View.VISIBLE);
							
							break;
						case 2:
							activity.tabThree.setText(activity.columnList.get(2).getLabel());
							activity.tabThree.setVisibility(View.VISIBLE);
							
							break;
						case 3:
							activity.tabFour.setText(activity.columnList.get(3).getLabel());
							activity.tabFour.setVisibility(View.VISIBLE);
							
							break;
						}
						
					}
					
					activity.requestProducts(true, 11, 0, activity.columnList.get(0).getStartTime());
				}
				
				} else if (msg.arg1 == 11 || msg.arg1 == 12) {
				// Each column has a first-page code and a next-page code. On Wi-Fi,
				// showMoreProducts gets the next-page code and the column index; otherwise
				// showProducts gets the first-page code. For example, arg1 11 on Wi-Fi calls
				// showMoreProducts(11, 12, firstProducts, 0). Stay time is tracked in both cases.
				if ("wifi".equals(AppUtil.getNetworkType(activity.context))) {
					
					activity.showMoreProducts(msg.arg1, 12, activity.firstProducts, 0);
				} else {
					activity.showProducts(msg.arg1, 11, activity.firstProducts);
				}
				activity.trackColumnStay(0);
			} else if (msg.arg1 == 22 || msg.arg1 == 23) {
				if ("wifi".equals(AppUtil.getNetworkType(activity.context))) {
					activity.showMoreProducts(msg.arg1, 23, activity.secondProducts, 1);
				} else {
					activity.showProducts(msg.arg1, 22, activity.secondProducts);
				}
				activity.trackColumnStay(1);
			} else if (msg.arg1 == 33 || msg.arg1 == 34) {
				if ("wifi".equals(AppUtil.getNetworkType(activity.context))) {
					activity.showMoreProducts(msg.arg1, 34, activity.thirdProducts, 2);
				} else {
					activity.showProducts(msg.arg1, 33, activity.thirdProducts);
				}
				activity.trackColumnStay(2);
			} else if (msg.arg1 == 44 || msg.arg1 == 45) {
				if ("wifi".equals(AppUtil.getNetworkType(activity.context))) {
					activity.showMoreProducts(msg.arg1, 45, activity.fourthProducts, 3);
				} else {
					activity.showProducts(msg.arg1, 44, activity.fourthProducts);
				}
				activity.trackColumnStay(3);
			}
			// Runs after every code-10 message, whatever arg1 was, including unmatched values.
			activity.hideTopLayout();
			break;
		
		}
	}

}
