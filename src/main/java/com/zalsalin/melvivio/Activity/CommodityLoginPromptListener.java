/*
 * Click handler for CommodityListActivity whose effect depends on the activity's type field. It
 * either closes the list or, in type 3, shows a toast to a signed-out user and opens
 * LoginCuiniaoActivity.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

final class CommodityLoginPromptListener
  implements View.OnClickListener
{
  final CommodityListActivity activity;
  
  private CommodityLoginPromptListener(CommodityListActivity paramCommodityListActivity)
  {
    this.activity = paramCommodityListActivity;
  }
  
  /**
   * The byte parameter is ignored; this constructor only delegates to the private one.
   */
  CommodityLoginPromptListener(CommodityListActivity paramCommodityListActivity, byte paramByte)
  {
    this(paramCommodityListActivity);
  }
  
  public final void onClick(View paramView)
  {
    // Outside type 3 a click just closes the list. In type 3 it prompts login unless userId
    // is set and userState is 1.
    if (this.activity.type != 3)
    {
      this.activity.finish();
      return;
    }
    // In type 3, a click by a user who passes this check does nothing at all.
    if ((AppConfig.userId == -1) || (AppConfig.userState != 1))
    {
      AppUtil.showToast(this.activity, "请登录或者注册，更多精彩内容");
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, LoginCuiniaoActivity.class);
      this.activity.startActivity(localIntent);
    }
  }
}
