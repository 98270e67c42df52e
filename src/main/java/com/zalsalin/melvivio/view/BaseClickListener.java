package com.zalsalin.melvivio.view;

import android.view.View;

/**
 * 默认的点击事件
 *
 */
public abstract class BaseClickListener implements View.OnClickListener {
	
}
