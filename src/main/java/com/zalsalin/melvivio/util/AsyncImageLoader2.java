/*
 * Loads drawables by URL off the UI thread and keeps a small in-memory cache of soft references.
 * loadDrawable posts any live cached drawable to the handler straight away. It then always submits
 * an ImageLoadTask to a three-thread pool, which reads the disk cache or the network, refills the
 * shared map and posts its result back through the same handler. The method itself returns null.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncImageLoader2 {

    private final int maxThreads = 3 ;
    /**
     * ImageLoadTask reads this limit too.
     */
    final int maxCacheSize = 5 ;
    private ExecutorService executor = Executors.newFixedThreadPool(maxThreads); 
    /**
     * Bound to the Looper of the thread that constructs the loader, so every delivery runs on that
     * thread. Construction must therefore happen on a thread that has a Looper.
     */
    final Handler handler = new Handler();
    /**
     * Maps each request URL to a SoftReference of its Drawable. The collector may clear the
     * referents, so readers check get() for null.
     */
    public Map cache = Collections.synchronizedMap(new HashMap());
    Context context = null;
    private int apnType = -1;
    String cacheDir = null;
	

    public AsyncImageLoader2(Context context) {
        this.context = context;
        cacheDir = PageIdRegistry.getInstance().getPageId(context, apnType);
    }


    /**
     * Copies the stream in 4 KB chunks until read returns -1. On IOException it logs and returns
     * null rather than a partial array.
     */
    public static byte[] readStream(InputStream is) {
        byte[] bytes = null;

        try { 
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024*4];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                outstream.write(buffer, 0, len);
            } 
            outstream.close();

            bytes = outstream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null if the URL is malformed or connecting fails. A non-null stream is owned and
     * closed by the caller.
     */
    static InputStream openStream(String uri) {
        InputStream is = null;
        try {
            URL url = new URL(uri);
            URLConnection urlConn = url.openConnection();
            urlConn.connect();
            is = urlConn.getInputStream();
        }catch (Exception e) {
            e.printStackTrace();
            Logger.log("exp","down e ="+e.getMessage());
        }
        return is;

    }

    public final Drawable loadDrawable(String imageUrl, DrawableCallback callback) {

    	// Refreshes cacheDir with type 0 on every call. Queued tasks read the field when they run,
    	// so they see the latest value.
    	cacheDir = PageIdRegistry.getInstance().getPageId(context, 0);
        if (cache.containsKey(imageUrl)) {
        	Logger.log("lybImage","imageUrl =" + imageUrl);
            SoftReference softReference = (SoftReference) cache.get(imageUrl);
            if (softReference != null && softReference.get() != null) {
                handler.postAtFrontOfQueue(new CachedDrawableDelivery(this,callback, softReference));
            }
        }

        // Also runs after a cache hit, so one request can reach the callback twice.
        executor.submit(new ImageLoadTask(this,imageUrl, callback));

        return null;
    }

}
