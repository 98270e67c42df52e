/*
 * Worker for ApnAwareImageLoader. It first compares the current APN name with AppConfig.currentApn
 * and, on a change, broadcasts, shows toasts and saves the new name. Off wifi, a URL with a /2/ or
 * /41/ segment is checked on disk for other size variants in a fixed order, so an already cached
 * copy is reused. A non-empty file is decoded from disk; otherwise the chosen URL is fetched,
 * decoded and written to path. Either way the drawable is stored under the requested url and
 * posted to the front of the main queue.
 */
package com.zalsalin.melvivio.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ApnLoadTask implements Runnable {
	private final String url;
	private final DrawableCallback2 callback;
	final ApnAwareImageLoader owner;

	ApnLoadTask(ApnAwareImageLoader imageLoader, String url,
			DrawableCallback2 callback2) {
		owner = imageLoader;
		this.url = url;
		this.callback = callback2;
	}

	public final void run() {
		try {
			String urlString = "";			
			String apnApiString = AppUtil.getApnName(owner.context);
							
			//根据apn名称，判断切换网络时回调
			if(AppUtil.isNetworkAvailable(owner.context)){
				// A null APN name while the network is up is treated as the last known APN, or as
				// wifi when none has been stored yet.
				if(apnApiString == null){
					if(AppConfig.currentApn == null){
						apnApiString = "wifi";
					}else{
						apnApiString = AppConfig.currentApn;
					}
				}
				
				// Only a real change of name gets past this test; the first detection, with
				// currentApn still null, records the name without the broadcast or the wifi toast.
				if(apnApiString != null && apnApiString.length()>0 && !apnApiString.equals(AppConfig.currentApn)){
					if(AppConfig.currentApn != null){
						//网络切换
						Intent intent = new Intent();
						intent.setAction("com.zalsalin.broadcast.apnchange");
						owner.context.sendBroadcast(intent);
					}
					
					// wifi通知
					if(AppConfig.currentApn != null && apnApiString.toLowerCase().indexOf("wifi")>=0){
						AppUtil.showToast(owner.context, "接入到wifi网络，开始加载高清大图");
					}
					
					// Updating currentApn here makes later tasks see no change, so they skip these
					// notices.
					AppConfig.currentApn = apnApiString;
					AppUtil.saveApn(owner.context,AppConfig.currentApn );
					
					if(apnApiString.toLowerCase().indexOf("wifi")<0){
						apnApiString.toLowerCase().indexOf("3g");
						// 非wifi网络提示
						AppUtil.showToast(owner.context, "您在使用2G/3G方式上网\n进入省流量模式");
					}
				}
			}
			
			String path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(url);
			boolean bDiskImageExist = true;
			// Any APN name that lacks "wifi" turns on the variant lookup below.
			if(apnApiString.toLowerCase().indexOf("wifi") < 0){
				if(url.indexOf("/2/") > 0 || url.indexOf("/L/") > 0 || url.indexOf("/41/") > 0){
					//wifi以外网络需要切换，检查对应规格的图片是否已经存在...
					if(url.indexOf("/2/")>0){
						urlString = url.replace("/2/", "/M/");
						path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(urlString);
						bDiskImageExist = AppUtil.fileExists(path);
						
						if(bDiskImageExist == false){
							urlString = url.replace("/2/", "/L/");
							path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(urlString);
							bDiskImageExist = AppUtil.fileExists(path);
						}
						
						if(bDiskImageExist == false){
							urlString = url.replace("/2/", "/41/");
							path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(urlString);
							bDiskImageExist = AppUtil.fileExists(path);
						}
					}else if(url.indexOf("/41/")>0){
						urlString = url.replace("/41/", "/M/");
						path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(urlString);
						bDiskImageExist = AppUtil.fileExists(path);
						
						if(bDiskImageExist == false){
							urlString = url.replace("/41/", "/L/");
							path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(urlString);
							bDiskImageExist = AppUtil.fileExists(path);
						}
					}else{
						bDiskImageExist = false;
					}
				}
				
				//本地都没有时保存到原地址对应的路径，下载仍用最后替换的地址
				if(bDiskImageExist == false){
					path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(url);
				}
			}else{
				urlString = "";
				path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(url);
			}
			
			Logger.log("dev","dir =" + path);
			Logger.log("dev","tempurlString =" + urlString);
			
			String[] result = {path, urlString};
			
			
			String dir =  result[0];
			String tempurlString = result[1];
			
			//未替换地址时使用原地址
			if(tempurlString.length() == 0){
				tempurlString = url;
			}
			
			File file = new File(dir);
			// A zero-length file counts as absent, so a file left empty earlier is fetched again
			// instead of being decoded.
			if (file.exists() && file.length() > 0) {
				Logger.log("devImage", "get dir =" + file.getName() + "tempurlString =" +tempurlString);
				InputStream fs = new FileInputStream(file);
				Drawable drawable;
				try {
					drawable = Drawable.createFromStream(fs, "image.png");
				} finally {
					fs.close();
				}
				
				// Eviction is all or nothing: once the map holds MAX_CACHE_SIZE entries it is
				// emptied before the new entry goes in.
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				owner.memoryCache.put(url, new SoftReference(drawable));
				
				// postAtFrontOfQueue makes this delivery run ahead of other pending messages on
				// the handler's thread.
				owner.mainHandler.postAtFrontOfQueue(new ApnDeliveryTask(this, callback, drawable));
			} else {
				// tempurlString may be a substituted variant URL, while the bytes are written to
				// path below.
				InputStream input = ApnAwareImageLoader.openStream(tempurlString);
				byte[] data;
				try {
					data = ApnAwareImageLoader.readAllBytes(input);
				} finally {
					input.close();
				}
				Logger.log("devImage", "tempurlString =" + tempurlString + "len =" +data.length);
				
				Bitmap bitmap = AppUtil.decodeBitmap(data);
				Drawable drawable = AppUtil.toDrawable(owner.context, bitmap);
				
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				
				// Network results are stored under the requested url, which load looks them up by.
				owner.memoryCache.put(url, new SoftReference(drawable));
				
				owner.mainHandler.postAtFrontOfQueue(new DrawableDelivery(this, callback, drawable));

				// An empty leftover file is removed before writeFile so the new bytes replace it.
				if (file.exists() && file.length() == 0) {
					file.delete();
				}
				
				AppUtil.writeFile(path, data);
				
				Logger.log("devImage", "save dir =" + path +"data len ="+ data.length);
			}
		} catch (Exception localRunTimeException) {
			throw new RuntimeException(localRunTimeException);
		}
	}
}
