package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update (extras url, filesize, versionnumber) with a progress bar. SoftUpdateThread
 * runs startDownload, which hands each chunk to SoftUpdateHandler (6, arg1 = bytes so far) or
 * reports a failure (991122); saveFile appends the chunk to the APK and opens it for install when
 * the last byte is in.
 */
public class SoftUpdateActivity extends Activity {
	int downloadedLength;
	int totalLength;
	private String url;
	private String filePath;
	private Handler handler;
	private ProgressBar progressBar;
	private TextView progressText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softupdate);
		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		progressText = (TextView) findViewById(R.id.update_text);
		url = getIntent().getStringExtra("url");
		totalLength = getIntent().getIntExtra("filesize", 0);
		filePath = AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_"
				+ getIntent().getStringExtra("versionnumber") + ".apk";
		new File(filePath).delete();
		handler = new SoftUpdateHandler(this);
		new SoftUpdateThread(this).start();
	}

	void startDownload() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			if (totalLength <= 0) {
				totalLength = connection.getContentLength();
			}
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int length = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					byte[] chunk = new byte[n];
					System.arraycopy(buffer, 0, chunk, 0, n);
					length += n;
					handler.obtainMessage(6, length, 0, chunk).sendToTarget();
				}
				if (totalLength <= 0) {
					handler.obtainMessage(7, length, 0).sendToTarget();
				}
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			Logger.log("download", "update download failed: " + e);
			handler.sendEmptyMessage(991122);
		}
	}

	static void saveFile(SoftUpdateActivity activity, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(activity.filePath, true);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			onDownloadError(activity);
			return;
		}
		int percent = activity.totalLength > 0 ? (int) (activity.downloadedLength * 100L / activity.totalLength) : 0;
		activity.progressBar.setProgress(percent);
		activity.progressText.setText(activity.getString(R.string.update_downloading) + percent + "%");
		if (activity.totalLength > 0 && activity.downloadedLength >= activity.totalLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(activity.filePath)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			activity.finish();
		}
	}

	static void onDownloadError(SoftUpdateActivity activity) {
		new File(activity.filePath).delete();
		AppUtil.showToast(activity, activity.getString(R.string.update_failed));
		activity.finish();
	}
}
