package com.zalsalin.melvivio.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The avatar crop: the picture of the extra "imagepath" under CropView's square, turned and zoomed
 * with the buttons; save cuts the square (CropSaveListener), keeps it as a JPEG and uploads it
 * (CropRequestThread); CropUploadHandler reports the answer.
 */
public class CropActivity extends Activity {

	ImageView imageView;
	Bitmap sourceBitmap;
	Bitmap croppedBitmap;
	Handler handler = new CropUploadHandler(this);
	private View progressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop);
		imageView = (ImageView) findViewById(R.id.crop_image);
		progressLayout = findViewById(R.id.rprogress);

		// read at most about twice the screen size
		String path = getIntent().getStringExtra("imagepath");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth / AppUtil.screenWidth, options.outHeight / AppUtil.screenHeight) / 2);
		options.inJustDecodeBounds = false;
		sourceBitmap = BitmapFactory.decodeFile(path, options);
		if (sourceBitmap == null) {
			AppUtil.showToast(this, "图片读取失败");
			finish();
			return;
		}
		// the picture's width fills the square, centred on it
		float scale = (float) AppUtil.screenWidth / sourceBitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(0, (AppUtil.screenHeight - sourceBitmap.getHeight() * scale) / 2);
		imageView.setImageBitmap(sourceBitmap);
		imageView.setImageMatrix(matrix);

		findViewById(R.id.cropback).setOnClickListener(new CropCancelListener(this));
		findViewById(R.id.crop_rote).setOnClickListener(new CropRotateListener(this));
		findViewById(R.id.crop_zoomin).setOnClickListener(new CropZoomInListener(this));
		findViewById(R.id.crop_zoomout).setOnClickListener(new CropZoomOutListener(this));
		findViewById(R.id.saveBtn).setOnClickListener(new CropSaveListener(this));
	}

	final void dismissProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	private static String croppedPath() {
		return AppUtil.cacheDir + "/" + AppConfig.userId + ".jpg";
	}

	/** Keeps the square as a JPEG and uploads it on CropRequestThread. */
	static void saveCroppedImage(CropActivity activity) {
		AppUtil.saveBitmap(activity.croppedBitmap, croppedPath());
		activity.progressLayout.setVisibility(View.VISIBLE);
		new CropRequestThread(activity).start();
	}

	/** Posts the saved JPEG to the url; 1001 to the handler when the server took it, else 1002. */
	static void uploadImage(CropActivity activity, String url) {
		boolean ok = false;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			ByteArrayEntity body = new ByteArrayEntity(AppUtil.readFile(croppedPath()));
			body.setContentType("image/jpeg");
			post.setEntity(body);
			HttpResponse response = client.execute(post);
			String json = AppUtil.decodeResponse(EntityUtils.toString(response.getEntity(), "UTF-8"));
			ok = response.getStatusLine().getStatusCode() == 200 && new JSONObject(json).optBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		activity.handler.sendEmptyMessage(ok ? 1001 : 1002);
	}
}
