/*
 * On a picture tap, shows the given layout unless AppUtil.flagF is set, then sends message code
 * 223344 to the ReplyCommentAdapter's handler with the tapped position in arg1 and a picture URL
 * in obj.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

/**
 * 点击listener
 *
 */
final class PictureClickListener implements View.OnClickListener {
	final ReplyCommentAdapter owner;
	private final LinearLayout lay;
	private final int position;
	private final PageInfo item;
	PictureClickListener(ReplyCommentAdapter adapter, LinearLayout lay, int pos, PageInfo item) {
		this.owner = adapter;
		this.lay = lay;
		this.position = pos;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Logger.log("lyb", "item click..");
		if(!AppUtil.flagF){
			lay.setVisibility(View.VISIBLE);
		}
		Message msg = new Message();
		msg.what = 223344;
		msg.arg1 = position;
		
		//加载大图时优先按照图片id取图片
		String picUrl = owner.data.id + item.url + ".jpg";
		long id = item.getId();
		if(id > 0){
			picUrl = owner.data.id + id + ".jpg";
		}
		msg.obj = picUrl;
		owner.handler.sendMessage(msg);
	}
	
}
