/*
 * A worker on AsyncImageLoader2's pool that resolves one image URL. It first updates the shared
 * AppConfig.currentApn from the network state, broadcasting and toasting on changes, then picks a
 * file under the loader's cacheDir. On wifi it uses the requested URL's file; otherwise it may use
 * an already cached size variant. A non-empty file is decoded from disk; otherwise the image is
 * downloaded, decoded, posted and written to that file. Either way the drawable is cached under
 * the requested URL and posted at the front of the handler's queue.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
    private final String url;
    private final DrawableCallback callback;
    final AsyncImageLoader2 owner;

    ImageLoadTask(AsyncImageLoader2 asyncImageLoader,String url, DrawableCallback callback) {
        this.owner = asyncImageLoader;
        this.url = url;
        this.callback = callback;

    }
	   public void run() {
	      try {
	    	  
	    		Context context = this.owner.context;

				String apnName =AppUtil.getApnName( context );
				// Runs only when the network is up. A null APN name becomes "wifi" if no APN has
				// been recorded yet; otherwise it keeps the recorded one.
				if(AppUtil.isNetworkAvailable( context )){
					if(apnName == null){
						if(AppConfig.currentApn == null){
							apnName = "wifi";
						} else {
							apnName = AppConfig.currentApn;
						}
					}
					//可用
					if(apnName != null && apnName.length() > 0 && !apnName.equals(AppConfig.currentApn) ){
						// The broadcast and the wifi toast fire only on a change from an earlier
						// recorded APN, not on the first detection. The non-wifi toast fires in
						// both cases.
						if(AppConfig.currentApn != null){
							context.sendBroadcast(new Intent("com.zalsalin.broadcast.apnchange"));
						}
						if( AppConfig.currentApn != null &&apnName.toLowerCase().indexOf("wifi") >= 0){
							AppUtil.showToast(context, "接入到wifi网络，开始加载高清大图");
						}
						AppConfig.currentApn = apnName;
						AppUtil.saveApn(context, AppConfig.currentApn );
						if(apnName.toLowerCase( ).indexOf("wifi") < 0 ){
							AppUtil.showToast(context, "您在使用2G/3G方式上网\n"
									+ "进入省流量模式");
						}
					}
				}
	    	
	        // Off wifi, prefer an already cached variant of the image before the original.
	        String dir ="";
            String tempurlString = "";
            if(apnName.toLowerCase( ).indexOf("wifi") >=0 ){
					dir=  AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(this.url);
            }else {
            	// indexOf > 0 ignores a marker at position 0. "/2/" tries "/M/", then "/L/", then
            	// "/41/", and "/41/" tries "/M/", then "/L/". A URL with only "/L/" goes straight
            	// to the original. For example, .../2/a.jpg with only the /L/ copy on disk reads
            	// .../L/a.jpg.
            	if(this.url.indexOf( "/2/" ) > 0 || this.url.indexOf( "/L/" ) > 0 || this.url.indexOf( "/41/" ) > 0){
            		boolean flag = false;
    	    		if(this.url.indexOf( "/2/" ) > 0){
        	    		tempurlString = this.url.replace( "/2/","/M/");
        				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(tempurlString);
        				flag = AppUtil.fileExists( dir );
        				if( !flag ){
            	    		tempurlString = this.url.replace( "/2/","/L/");
            				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(tempurlString);
            				flag = AppUtil.fileExists( dir );
        				}
        				if(!flag){
    	    	    		tempurlString = this.url.replace( "/2/","/41/");
    	    				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(tempurlString);
    	    				flag =AppUtil.fileExists( dir );
        				}
    	    		} else if(this.url.indexOf( "/41/" ) > 0){
    	    			tempurlString = this.url.replace( "/41/","/M/");
        				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(tempurlString);
        				flag = AppUtil.fileExists( dir );
        				if( !flag ){
    	    	    		tempurlString = this.url.replace( "/41/","/L/");
    	    				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(tempurlString);
    	    				flag =AppUtil.fileExists( dir );
        				}
	    			}
    	    		// If no variant file exists, dir reverts to the original's file, but
    	    		// tempurlString keeps the last variant tried. The download then fetches that
    	    		// variant and saves it under the original's name.
    	    		if(!flag){
    	    			//原文件
						dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(this.url);
    	    		}
            	} else {
        			//原文件
    				dir =AppUtil.ROOT_PATH+this.owner.cacheDir+AppUtil.IMAGE_DIR+AppUtil.urlToFileName(this.url);
            	}
            }
            
			Logger.log("lyb","dir ="+dir);
			Logger.log("lyb","tempurlString ="+tempurlString);
					
			String filePath [] = {
					dir,tempurlString
			};
			String strurl = filePath[0];
			tempurlString  =  filePath[1];
			// Empty on wifi and for URLs with no marker, so the download falls back to the
			// requested URL.
			if(tempurlString.length()==0){
				tempurlString  = this.url;
			}
	
	        File f = new File(strurl);
	        // A zero-length file counts as a miss and is deleted before the new bytes are written.
	        if(f.exists() &&  f.length() > 0 ){
	
	        	Logger.log("lybImage","get dir ="+f.getName() + "tempurlString ="+tempurlString);
	    		FileInputStream fis = new FileInputStream(f);
	    		Drawable  drawble;
	    		try {
	    			drawble =Drawable.createFromStream(fis, "image.png");
	    		} finally {
	    			fis.close();
	    		}
	    		// Clears the whole map instead of evicting one entry. With maxCacheSize 5, adding
	    		// a sixth image leaves only that one cached.
	    		if(this.owner.cache.size()>=this.owner.maxCacheSize){
	    			this.owner.cache.clear();
	    		}
	    		SoftReference<Drawable> softReference = new SoftReference<Drawable>(drawble);
	    		// Disk hits are keyed by the requested URL. Downloads below are keyed the same
	    		// way, even when a variant is fetched.
	    		this.owner.cache.put(this.url, softReference);   //图片加入到map中
	    		
	            this.owner.handler.postAtFrontOfQueue(new LoadedDrawableDelivery(this,callback, drawble));
	        }
	        else{
	        	InputStream is = AsyncImageLoader2.openStream(tempurlString);
	            byte[] b;
	            try {
	            	b = AsyncImageLoader2.readStream(is);
	            } finally {
	            	if (is != null) is.close();
	            }
	            Logger.log("lybImage","tempurlString ="+tempurlString + "len ="+b.length);
	            Bitmap bmp = AppUtil.decodeBitmap(b);
	            Drawable  drawble =AppUtil.toDrawable(this.owner.context, bmp);
	    		if(this.owner.cache.size()>=this.owner.maxCacheSize){
	    			this.owner.cache.clear();
	    		}
	    		SoftReference<Drawable> softReference = new SoftReference<Drawable>(drawble);
	    		this.owner.cache.put(this.url, softReference);   //图片加入到map中
	            // Posted before the file is written, so the callback does not wait on disk I/O.
	            this.owner.handler.postAtFrontOfQueue(new CallbackDrawableTask(this,callback, drawble));
	    		if(f.exists() && f.length()==0){
	    			f.delete();
	    		}
				AppUtil.writeFile( strurl ,b);
				Logger.log("lybImage","save dir ="+strurl+"data len ="+b.length);
	        	}
	
		        } catch (Exception e) {
		            // Because the task is submitted rather than executed, this exception is held
		            // in the discarded Future. A failure before a post leaves the callback
		            // uncalled.
		            throw new RuntimeException(e);
		        }
	    }
    
}
