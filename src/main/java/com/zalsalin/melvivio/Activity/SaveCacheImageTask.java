/*
 * Runnable that downloads an image URL again and writes its bytes under AppUtil.cacheDir, in a
 * folder named by the activity's page id, with a file name derived from the URL. It then sends
 * message 580 to the activity's uiHandler.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PageIdRegistry;
import java.io.InputStream;

// 下载并保存缓存头像
final class SaveCacheImageTask implements Runnable {
	final CachedImageCallback callback;
	private final String imageUrl;
	
	SaveCacheImageTask(CachedImageCallback callback, String imageUrl){
		this.callback = callback;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void run() {
		InputStream inputStream = AppUtil.openStream(imageUrl);
		if(inputStream != null){
			String pageId = PageIdRegistry.getInstance().getPageId(callback.activity, -1);
			byte[] bytes = AppUtil.readBytes(inputStream);
			AppUtil.writeFile(AppUtil.cacheDir + pageId + AppUtil.separator + AppUtil.urlToFileName(imageUrl), bytes);
			callback.activity.uiHandler.sendEmptyMessage(580);
		}else{
			// A failed download is only logged, and no 580 is sent.
			Logger.error(callback.activity.logTag, "缓存头像下载失败");
		}

	}

}
