/*
 * Starts the activity for one slide-menu row and then closes the menu. The action number picks the
 * destination: 1 personal info, 2 login, 3 message center, 4 contacts, 5 collection, 6 settings, 7
 * feedback. Each activity is started from the owning popup's context. The popup is closed by a
 * DismissRunnable posted 200 ms later rather than dismissed at once.
 */
package com.zalsalin.melvivio.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zalsalin.melvivio.Activity.CollectionPageActivity_A;
import com.zalsalin.melvivio.Activity.ContactsPageActivity;
import com.zalsalin.melvivio.Activity.FeedbackActivity;
import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.Activity.MessageCenterActivity;
import com.zalsalin.melvivio.Activity.PersonSettingActivity_A;
import com.zalsalin.melvivio.Activity.SettingActivity;
import com.zalsalin.melvivio.Activity.SystemSettingActivity;
import com.zalsalin.melvivio.util.AppConfig;

final class MenuItemClickListener implements View.OnClickListener {
	final SharePopup owner;
	/**
	 * Fixed per row when showMenu wires its listeners; the same row always gets the same number on
	 * every call.
	 */
	int action;
	
	public MenuItemClickListener(SharePopup owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	//菜单窗口点击事件
	@Override
	public final void onClick(View silian) {
		switch(action){
			case 1:  //个人信息
				Intent personIntent = new Intent(owner.context, PersonSettingActivity_A.class);
				owner.context.startActivity(personIntent);
				break;
			
			case 2:  //登录注册
				Intent loginIntent = new Intent(owner.context, LoginCuiniaoActivity.class);
				owner.context.startActivity(loginIntent);
				break;
				
			case 3: //消息管理
				Intent messageintent = new Intent(owner.context, MessageCenterActivity.class);
				owner.context.startActivity(messageintent);
				break;
				
			case 4: //联系人管理
				Intent intent = new Intent(owner.context, ContactsPageActivity.class);
				owner.context.startActivity(intent);
				break;
				
			case 5: //我的收藏
				Intent collectionintent = new Intent(owner.context, CollectionPageActivity_A.class);
				owner.context.startActivity(collectionintent);
				break;
				
			case 6: //设置
				// SettingActivity opens only when userId is not -1 and userState is 1.
				// Every other state goes to SystemSettingActivity.
				if(AppConfig.userId != -1 && AppConfig.userState == 1){
					Intent s_Intent = new Intent(owner.context, SettingActivity.class);
					owner.context.startActivity(s_Intent);
				}
				else{
					Intent s_Intent = new Intent(owner.context, SystemSettingActivity.class);
					owner.context.startActivity(s_Intent);
				}
				break;
				
			case 7: //意见反馈
				Intent feedbackIntent = new Intent(owner.context, FeedbackActivity.class);
				owner.context.startActivity(feedbackIntent);
				break;
				
			// Unknown action numbers start nothing, but the menu is still closed below.
			default:
				break;
				
		}
		
		// Runs for every action. The no-argument Handler binds to the looper of the click thread,
		// and the menu closes 200 ms after the activity start was requested.
		new Handler().postDelayed(new DismissRunnable(this), 200L); //设置延时隐藏菜单窗口
	}
}
