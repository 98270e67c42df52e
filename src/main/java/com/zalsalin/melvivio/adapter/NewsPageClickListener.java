/*
 * Packs the tapped item's fields and image key into a Bundle and posts it as message 231 on
 * FriendCommentAdapter's handler.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.data.PageInfo;

final class NewsPageClickListener implements View.OnClickListener {
	
	final FriendCommentAdapter adapter;
	private final PageInfo item;
	private final String imagePath;
	private final long id;
	
	NewsPageClickListener(FriendCommentAdapter adapter, PageInfo item, String fid, long id) {
		this.adapter = adapter;
		this.item = item;
		this.imagePath = fid;
		this.id = id;
	}
	
	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		// item.url must parse as a long, or Long.valueOf throws NumberFormatException; the same
		// url forms the image key when the id is not positive.
		bundle.putLong("cid", Long.valueOf(item.url));
		bundle.putString("title", item.remark);
		bundle.putString("image", imagePath);
		bundle.putString("url", item.getExtra());
		bundle.putInt("type", item.getPageNo());
		bundle.putInt("infoType", item.getPageSize());
		// Zero or negative when getView fell back to the url-based image key.
		bundle.putLong("avdinfoid", id);
		Message message = new Message();
		message.what = 231;
		message.setData(bundle);
		this.adapter.handler.sendMessage(message);
	}
		
}
