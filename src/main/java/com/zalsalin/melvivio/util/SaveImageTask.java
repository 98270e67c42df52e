/*
 * Refreshes one cache file from the network for PrioritizedLoadTask: it downloads url, removes the
 * file if it is empty and passes the bytes to AppUtil.writeFile at path. A failure to close the
 * stream is ignored, so it cannot stop the write.
 */
package com.zalsalin.melvivio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SaveImageTask implements Runnable {
	private final String url;
	private final File file;
	private final String path;
	final PrioritizedLoadTask owner;

	SaveImageTask(PrioritizedLoadTask psk, String imageUrl, File imageFile, String filePath) {
		this.owner = psk;
		this.url = imageUrl;
		this.file = imageFile;
		this.path = filePath;
	}

	public final void run() {		
		InputStream input = FileCacheImageLoader.openStream(this.url);
		byte[] data;
		try {
			data = FileCacheImageLoader.readAllBytes(input);
		} finally {
			try {
				if (input != null) input.close();
			} catch (IOException e) {
			}
		}
		
		if(file.exists() && file.length()==0){
			file.delete();
		}
		AppUtil.writeFile(path, data);
		Logger.log("devImage", "save dir =" + path +"data len ="+ data.length);				
	}
}
