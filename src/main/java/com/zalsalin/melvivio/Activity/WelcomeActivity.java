/*
 * Runs the app's launch screen. onCreate reads the channel from manifest metadata and saved user
 * settings into AppConfig, then applies any dated splash theme from StartDbHelper. When the
 * network type contains wifi or 3g and the last check is over a day old, it sends a version check;
 * otherwise it posts a message code to the worker-thread handler, or starts WelcomeTaskThread when
 * offline. processApiRequestReturn turns responses for codes 0, 1 and 60000 into handler messages,
 * and processSpecialResponse stores a product page in productDb. The update dialogs, install step
 * and back-key override decide how the screen is left.
 */
package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.CategoryData;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;
import com.zalsalin.melvivio.model.Article;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.StartDbHelper;
import com.zalsalin.melvivio.util.UpdateDownloader;
import com.zalsalin.statistics.ZalsalinClickAgent;
import com.melvivio.plug.im.IMService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper objects such as WelcomeUiHandler, the dialog listeners and the threads are built with
 * this activity, which lets them reach its methods and package-private fields.
 */
public class WelcomeActivity extends Activity {
	/**
	 * Built in onCreate with downloadHandler; processApiRequestReturn starts a download through it
	 * only for a non-forced update on wifi.
	 */
	UpdateDownloader updateDownloader;
	private Context context;
	
	/**
	 * Set only for a non-forced update, as melviVio_<channel>_<version>.apk. With channel c1 and
	 * version 3.5 it is melviVio_c1_3.5.apk, and tmpFileName cuts at the first dot to give
	 * melviVio_c1_3.tmp.
	 */
	String apkFileName;
	String tmpFileName;
	private LoggingHandlerThread workerThread;
	/**
	 * Built on workerThread's looper, so its messages run on that thread and not on the main
	 * thread.
	 */
	Handler handler;
	/**
	 * Becomes true only after a login response whose result is "true".
	 */
	boolean loggedIn;
	HttpRequestTask apiTask;
	/**
	 * Compared in startActivity so this page can be skipped while the screen is exiting.
	 */
	Intent uninstalledIntent;
	/**
	 * Set by the back key; startActivity reads it.
	 */
	private boolean exiting;

	private ImageView bannerImage;
	private ImageView splashImage;
	private LinearLayout rootLayout;

	private StartDbHelper dbHelper;
	/**
	 * Parses the start and end times that are stored in each start-page Article.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private String sdkId;
	
	
	/* ---------------下载用的东西 --------------------- 开始 */
	Handler downloadHandler = new WelcomeMessageHandler(this);
	/* ---------------下载用的东西 --------------------- 结束 */
	
	private void applyStartupTheme() {
		// 提取启动页数据
		dbHelper = new StartDbHelper(WelcomeActivity.this);
		// The theme is applied only when the start-page folder exists and the table has rows.
		int count = dbHelper.countStarts();
		Logger.log("start", "DB_COUNT = " + count);
		if (AppUtil.fileExists(AppUtil.startPageDir + "/") && count > 0) {
			try {
				List<Article> list = dbHelper.queryStarts();
				long now = System.currentTimeMillis();
				// Articles outside their time window are logged and skipped. The first article
				// inside its window ends the method, whether or not its images exist.
				for (Article article : list) {
					// getSource holds the start time and getLink the end time. A value that does
					// not parse throws ParseException, which stops the whole loop.
					Date date = dateFormat.parse(article.getSource());
					Date exp = dateFormat.parse(article.getLink());
					if (date.getTime() < now && now < exp.getTime()) {
						
						Logger.log("start", "符合启动活动时间，更换主题，ID=" + article.getUpdatedAt());						
						String color = article.getAuthor();
						// The file names join updatedAt, a marker and the end time as
						// yyyyMMddHHmmss. Id 12 with a subtitle ending in .png gives
						// <dir>/12_9997_<time>.png, and the cover names the _9996_ file.
						String timestr = new SimpleDateFormat("yyyyMMddHHmmss").format(exp);
						String newA = AppUtil.startPageDir + "/" + article.getUpdatedAt() + "_9997_" + timestr
								+ "." + AppUtil.getFileExtension(article.getSubtitle());
						String newS = AppUtil.startPageDir + "/" + article.getUpdatedAt() + "_9996_" + timestr
								+ "." + AppUtil.getFileExtension(article.getCover());
						// Both images must be present; otherwise nothing changes and the method
						// returns.
						if (AppUtil.fileExists(newS) && AppUtil.fileExists(newA)) {
							Bitmap bitmap2 = BitmapFactory.decodeFile(newS);
							if (bitmap2 != null) {
								Drawable drawable2 = new BitmapDrawable(bitmap2);
								splashImage.setBackgroundDrawable(drawable2);
							}
							Bitmap bitmap = BitmapFactory.decodeFile(newA);
							if (bitmap != null) {
								Drawable drawable = new BitmapDrawable(bitmap);
								bannerImage.setBackgroundDrawable(drawable);
							}
							// Six hex digits get an FF alpha prefix, so 336699 becomes 0xFF336699,
							// and eight digits are read as ARGB. The long is cast to int, so alpha
							// above 7F wraps to the negative int Android uses for colours. Text
							// that is not hex throws NumberFormatException, which is caught below.
							if (color != null) {
								int t = 0;
								if (color.length() == 6) {
									t = (int) Long.parseLong("FF" + color, 16);
								} else {
									t = (int) Long.parseLong(color, 16);
								}
								rootLayout.setBackgroundColor(t);
							}
							return;
						} else {
							Logger.log("start", "图片不全，暂停更换");
							return;
						}
					} else {
						Logger.log("start", "未到启动时间");
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
				Logger.log("start", "--------------------------start异常");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.log("start", "--------------------------start异常");
			}
		} else {
			Logger.log("start", "没有启动页文件或数据库");
		}
	}

	/**
	 * Copies the asset friends_new.jpg into AppUtil.ROOT_PATH once; a file already there is left
	 * untouched. The path is built by plain concatenation, so ROOT_PATH must end with a separator.
	 */
	public static void copyFriendsImage(Context context) {
		String FILE_PATH = AppUtil.ROOT_PATH;
		File file = new File(FILE_PATH);
		if (!file.exists()) {
			file = new File(FILE_PATH);
			// mkdir creates only the last folder level, so a missing parent leaves the folder
			// uncreated.
			if (!file.exists()) {
				file.mkdir();
			}
		}
		// 从资源文件夹断文件复制到SD卡
		String INPUT_FICON = "friends_new.jpg";
		String ICON_PATH = FILE_PATH + "friends_new.jpg";
		File fd = new File(ICON_PATH);
		boolean isFriendsExsit = fd.exists();
		InputStream myIn = null;
		FileOutputStream myOutic = null;
		try {
			if (!isFriendsExsit) {
				fd.createNewFile();
				myIn = context.getResources().getAssets()
						.open(INPUT_FICON);
				myOutic = new FileOutputStream(FILE_PATH
						+ "friends_new.jpg");
				byte[] buffer1 = new byte[1024];
				int length1 = 0;
				// Copies in 1 KB blocks until read returns -1 at end of stream.
				while ((length1 = myIn.read(buffer1)) > 0) {
					myOutic.write(buffer1, 0, length1);
				}
				myOutic.flush();
				myOutic.close();
				myIn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(myOutic);
			closeQuietly(myIn);
			if (!isFriendsExsit) {
				fd.delete();
			}
		}
	}

	/**
	 * Closes a stream while ignoring IOException; a null argument does nothing.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Offered when the update package is already on disk: "立即安装" installs it and "下次再说" or cancel
	 * hand control to the dismiss listeners.
	 */
	void showDownloadDialog(String description) {
		new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage("更新内容:\n" + description)
				.setPositiveButton("立即安装", new InstallUpdateClickListener(this))
				.setNegativeButton("下次再说", new WelcomeDismissListener(this))
				.setOnCancelListener(new WelcomeCancelListener(this))
				.show();
	}

	/**
	 * force changes the negative label to "退出" instead of "取消" and is passed to both listeners.
	 * The positive listener gets the url, size and version needed to download.
	 */
	void showUpdateDialog(String description, boolean force, String url,
			int fileSize, String version) {
		new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage("更新内容:\n" + description)
				.setPositiveButton("更新", new SoftUpdateClickListener(this, url, fileSize, version))
				.setNegativeButton(force ? "退出" : "取消", new WelcomeDialogOkListener(this, force))
				.setOnCancelListener(new WelcomeDialogCancelListener(this, force)).show();
	}

	// 解析预缓存的商品列表
	void processSpecialResponse(byte[] data, int what) {
		// Code 110 starts a new CategoryData and records counts; other codes add to the existing
		// productPage.
		try {
			if (what == 110) {
				this.productPage = new CategoryData();
			}
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("coll", "coll proList json = " + json);
			JSONObject object = new JSONObject(json);
			// A missing "result" key is only logged; a false result returns without storing
			// anything.
			if (!object.isNull("result")) {
				if (object.getBoolean("result")) {
					if (what == 110) {
						this.totalCount = object.getInt("totalcount");
						int pageSize = object.getInt("pagesize");
						// Page count rounds up: 45 items with page size 20 give 2 full pages plus
						// a remainder of 5, so 3. A page size of 0 throws, and the outer catch
						// handles it.
						this.pageCount = this.totalCount % pageSize == 0
								? this.totalCount / pageSize
								: this.totalCount / pageSize + 1;
						AppUtil.saveTotalCount(this, this.totalCount);
					}
					JSONArray products = object.getJSONArray("product");
					this.productPage.icon = object.getString("smallImage");
					this.productPage.name = object.getString("propage");
					AppUtil.saveSmallImage(this, this.productPage.icon);
					AppUtil.saveProPage(this, this.productPage.name);
					// New items are stored after the current highest order index: with a maximum
					// of 10, three products go to 10, 11 and 12.
					int startPosition = this.productDb.getMaxOrderIdx();
					for (int index = 0; index < products.length(); index++) {
						ItemInfo item = new ItemInfo();
						JSONObject productJson = products.getJSONObject(index);
						item.name = productJson.getString("cid");
						item.value = productJson.getString("proprice");
						item.checked = productJson.getBoolean("playable");
						// proName and fromName are optional: getString throws when a key is
						// absent, and the empty catch keeps the item.
						try {
							String proName = productJson.getString("proName");
							item.setTitle(proName);
							Logger.log("recommend", "proName = " + proName);
						} catch (Exception e) {
						}
						try {
							String fromName = productJson.getString("fromName");
							item.setLabel(fromName);
							Logger.log("recommend", "fromName = " + fromName);
						} catch (Exception e) {
						}
						// infoRelated is required; if it is missing, the remaining products are
						// dropped, while earlier ones stay inserted.
						item.setExtra(productJson.getString("infoRelated"));
						this.productDb.insertItem(item, startPosition + index);
						// The last product's cid is saved; onCreate checks this value to decide
						// whether to fetch the list again.
						if (index == products.length() - 1) {
							this.lastProductId = item.name;
							AppUtil.saveLastProductId(this, this.lastProductId);
						}
					}
					return;
				}
			} else {
				Logger.log("recommend", "Server have no Data!!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("coll", "e =" + e.toString());
		}
	}

	void processApiRequestReturn(byte[] data, int what, String contentType) {
		// Only a "text/json" response is processed. An exception outside the inner catches falls
		// to the outer catch, which posts the fallback code for the request so the launch flow
		// keeps moving.
		try {
			// type 1 keeps force true, any other positive type makes the update optional, and type
			// 0 or below posts 112244.
			boolean force = true;
			if ("text/json".equals(contentType)) {
				String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
				Logger.log("json = " + json);
				JSONObject object = new JSONObject(json);
				switch (what) {
				case 0:
					// 版本检查结果
					try {
						int type = object.getInt("type");
						if (type > 0) {
							if (type != 1) {
								force = false;
							}
							String description = object.getString("description");
							String path = object.getString("path");
							int fileSize = object.getInt("filesize");
							String versionNumber = object.getString("versionnumber");
							Logger.log("welcome", "force = " + force);
							if (!force) {
								this.apkFileName = "melviVio_" + ApiUrls.channel + "_" + versionNumber + ".apk";
								if (this.apkFileName != null) {
									this.tmpFileName = this.apkFileName.substring(0,
											this.apkFileName.indexOf(".")) + ".tmp";
								}
								// If this version's package is already downloaded, message 991122
								// carries the description instead of starting a new download.
								if (new File(AppUtil.downloadDir + "/" + this.apkFileName).exists()) {
									Message message = new Message();
									message.obj = description;
									message.what = 991122;
									this.handler.sendMessage(message);
									break;
								}
								// The background download starts only on wifi; either way 112244
								// is posted next.
								if ("wifi".equals(AppUtil.getNetworkType(this))) {
									this.updateDownloader.startDownload(path, versionNumber);
									this.downloadHandler.sendEmptyMessage(1000);
								}
								this.handler.sendEmptyMessage(112244);
								break;
							}
							// The forced path sends message 112233 with a bundle holding the
							// values that showUpdateDialog takes.
							Message message = new Message();
							message.what = 112233;
							Bundle bundle = new Bundle();
							bundle.putBoolean("force", true);
							bundle.putString("msg", description);
							bundle.putString("url", path);
							bundle.putInt("filesize", fileSize);
							bundle.putString("versionnumber", versionNumber);
							message.setData(bundle);
							this.handler.sendMessage(message);
							break;
						}
						this.handler.sendEmptyMessage(112244);
						break;
					} catch (Exception e) {
						this.handler.sendEmptyMessage(112244);
						break;
					}
				case 1:
					// 登录结果
					{
						// A successful login stores the id and status, starts IMService and sets
						// the statistics user id. With or without success, 998866 is posted when
						// the network is up, and 1 otherwise.
						String result = object.getString("result");
						if (result != null) {
							if (result.equalsIgnoreCase("true")) {
								AppConfig.userId = object.getInt("oid");
								AppConfig.userState = object.getInt("status");
								AppUtil.saveUserId(this, AppConfig.userId);
								AppUtil.saveMode(this, AppConfig.userState);
								AppUtil.saveLoginState(this, true);
								this.startService(new Intent(this, IMService.class));
								this.loggedIn = true;
								ZalsalinClickAgent.setUserid(this, String.valueOf(AppConfig.userId));
							}
							if (AppUtil.isNetworkAvailable(this)) {
								this.handler.sendEmptyMessage(998866);
								break;
							}
							this.handler.sendEmptyMessage(1);
						}
						break;
					}
				// On success the cache folder is emptied if autoupdate is set, the new-special
				// count is saved and broadcast, and 1 is posted. Any other outcome posts 998877.
				case 60000:
					try {
						String result = object.getString("result");
						if (result != null) {
							if (result.equalsIgnoreCase("true")) {
								if (object.getBoolean("autoupdate")) {
									AppUtil.deleteFiles(new File(AppUtil.cacheDir));
								}
								AppUtil.saveSpecialNewCount(this, object.getInt("specialNewCount"));
								this.sendBroadcast(new Intent("com.zalsalin.broadcast.new.special"));
								this.handler.sendEmptyMessage(1);
								break;
							}
							this.handler.sendEmptyMessage(998877);
							break;
						}
						this.handler.sendEmptyMessage(998877);
						break;
					} catch (Exception e) {
						this.handler.sendEmptyMessage(998877);
						break;
					}
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Sends the same fallback codes the inner branches use, so a parse error behaves like
			// a failed request.
			if (what == 0) {
				this.handler.sendEmptyMessage(112244);
			} else if (what == 1) {
				this.handler.sendEmptyMessage(AppUtil.isNetworkAvailable(this) ? 998866 : 1);
			} else if (what == 60000) {
				this.handler.sendEmptyMessage(998877);
			}
		}
	}

	/**
	 * Sleeps the calling thread for two seconds before posting 1, so calling it on the main thread
	 * would freeze the UI. An interrupt cuts the wait short.
	 */
	void openNextScreenAfterDelay() {
		try {
			Thread.currentThread();
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}
		this.handler.sendEmptyMessage(1);
	}

	// 安装已下载的更新包
	void installDownloadedUpdate() {
		try {
			Uri uri = Uri.fromFile(new File(AppUtil.downloadDir + "/" + this.apkFileName));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			this.startActivity(intent);
			this.finish();
		} catch (Exception e) {
		}
	}

	/**
	 * In post mode the URL is returned unchanged. Otherwise a query starting with "?" is appended,
	 * so the input must not already carry one. sdkId is set in onCreate and reads "null" before
	 * then.
	 */
	public final String appendCommonParams(String url) {
		String serviceurl = null;
		if (!ApiUrls.isPostMode()) {
			serviceurl = "?oid=" + AppConfig.userId
					+ "&pc=0&fid="
					+ ApiUrls.channel + "&os_version="
					+ AppUtil.urlEncode(AppUtil.getOsVersion()) + "&network_type="
					+ AppUtil.getNetworkType(this) + "&plaid=1016and&dpi="
					+ ApiUrls.getDpi() + "&imsi="
					+ AppUtil.getImsi(this) + "&imei="
					+ AppUtil.getImei(this) + "&sim="
					+ AppUtil.getSimInfo(this) + "&reletm=20140609"
					+ "&pla="
					+ AppUtil.urlEncode(AppUtil.getPlatform())
					+ "&ver=343002"
					+ "&deviceid=" + AppUtil.getImei(this)
					+ "&sdkid=" + sdkId;
			url = url + serviceurl;
		}
		return url;
	}

	/**
	 * Puts token in the oid parameter and, like appendCommonParams, adds its query only when not
	 * in post mode.
	 */
	public final String appendPageParams(String url, int token) {
		String serviceurl = null;
		if (!ApiUrls.isPostMode()) {
			serviceurl = "?pi=0&type=0&oid=" + token + "&dpi=" + ApiUrls.getDpi() + "&deviceid=" + AppUtil.getImei(this) + "&plaid=1016and";
			url += serviceurl;
		}
		return url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AppUtil.toast = new Toast(this);

		// The thread must be started before getLooper, which waits until the looper exists.
		workerThread = new LoggingHandlerThread("WelcomeActivity");
		workerThread.start();
		handler = new WelcomeUiHandler(this, workerThread.getLooper(),workerThread);
		//下载线程 (made before the version check, whose answer may hand it an update to fetch)
		updateDownloader = new UpdateDownloader(context, downloadHandler);

		exiting = false;
		loggedIn = false;
		AppUtil.isUploading = false;// "上传"
		AppUtil.recordDownloads = true;// "下载记录标识"
		Logger.setDebug(false);
		

		ApiUrls.init();
		
		ZalsalinClickAgent.setDebugMode(false);
		sdkId = ZalsalinClickAgent.getSDKId(this);
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// A missing metadata bundle throws; the catch keeps the default channel. The
			// placeholder value "melvivio_channel" also keeps it.
			String channelCode = appInfo.metaData.getString("MELVIVIO_CHANNEL");
			Logger.log("MELVIVIO_CHANNEL = " + channelCode);
			//若未执行shell脚本则不替换默认的渠道号
			if (!"melvivio_channel".equals(channelCode)) {
				ApiUrls.channel = channelCode;
			}
			ZalsalinClickAgent.onError(WelcomeActivity.this);
		} catch (Exception e) {
		}

		setContentView(R.layout.welcome);
		RelativeLayout logo = (RelativeLayout) findViewById(R.id.logo_beta);
		ImageView logoBg = (ImageView)findViewById(R.id.logo_bg);
		bannerImage = (ImageView) findViewById(R.id.banner);
		splashImage = (ImageView) findViewById(R.id.welcome);
		rootLayout = (LinearLayout) findViewById(R.id.start_bg);
		// The corner logo is shown only on test, dev and beta channels; the test channel keeps the
		// layout's own logo background.
		if (ApiUrls.channel.equals(ApiUrls.testChannel)
				|| ApiUrls.channel.equals(ApiUrls.devChannel)
				|| ApiUrls.channel.equals(ApiUrls.betaChannel)) {
			logo.setVisibility(View.VISIBLE);
			if (ApiUrls.channel.equals(ApiUrls.devChannel)) {
				logoBg.setBackgroundResource(R.drawable.logo_dev);
			} else if (ApiUrls.channel.equals(ApiUrls.betaChannel)) {
				logoBg.setBackgroundResource(R.drawable.logo_beta);
			}
		}

		AppUtil.ensureDir(AppUtil.cacheDir, true, this);
		AppUtil.ensureDir(AppUtil.downloadDir, false, this);
		String cameraPath = AppUtil.getStoragePath() + "melviVio/camera";
		File cameraFile = new File(cameraPath);
		// The camera folder's contents are removed on every launch.
		AppUtil.deleteFiles(cameraFile);

		// 获取设备屏幕缩放比例
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		AppUtil.screenWidth = metrics.widthPixels;
		AppUtil.screenHeight = metrics.heightPixels;
		Logger.log("screen_width = " + AppUtil.screenWidth);
		Logger.log("screen_height = " + AppUtil.screenHeight);
		AppConfig.userId = AppUtil.getUserId(this.getApplicationContext());

		AppConfig.userName = AppUtil.getUserName(this.getApplicationContext());
		AppConfig.loginType = AppUtil.getLoginType(getApplicationContext());
		AppConfig.lastState = AppUtil.getGender(getApplicationContext());
		//模式
		AppConfig.userState = AppUtil.getMode(this.getApplicationContext());
		//token
		AppConfig.defaultToken = AppUtil.getToken(getApplicationContext());
		
		// 如果为基本模式，清空所有数据
		if(AppConfig.userState == 0){
			AppUtil.saveUserName(this, "");
			AppUtil.saveCid(this, -1);
			AppUtil.saveToken(this, "");
			AppUtil.clearApiData(this);
			AppUtil.saveWechatOpenId(this, "");
			AppUtil.clearWechatAccessToken(this);
		}
		AppConfig.imageCacheEnabled = AppUtil.getImageCacheEnabled(this);
		AppConfig.offlineMode = AppUtil.getOfflineMode(this);
		AppConfig.backgroundStyle = AppUtil.getBackgroundStyle(this);
		
		new WelcomeInitThread(this, this).start();

		// White background and style 2 are forced and saved, replacing the style read just above;
		// applyStartupTheme runs afterwards, so a campaign colour can override the white.
		rootLayout.setBackgroundColor((int) Long.parseLong("FFFFFFFF", 16));
		AppConfig.backgroundStyle = 2;
		AppConfig.themeColor = getResources().getColor(
				R.color.theme_color0);
		AppUtil.saveBackgroundStyle(this, AppConfig.backgroundStyle);

		uninstalledIntent = new Intent(WelcomeActivity.this,
				UninstalledObserverActivity.class);
		
		applyStartupTheme();
		
		if (AppUtil.isNetworkAvailable(this)) {
			String t = AppUtil.getNetworkType(this);
			// A null network type is treated as wifi; types containing neither wifi nor 3g skip
			// the check and post 112244.
			if(t == null){
				t = "wifi";
			}
			if (t.toLowerCase().indexOf("wifi") >= 0
					|| t.toLowerCase().indexOf("3g") >= 0) {
				long last_check = AppUtil.getLastCheckTime(WelcomeActivity.this);
				long current = System.currentTimeMillis();
				// 86400000 ms is 24 hours; a stored last-check time of 0 always passes.
				boolean t_check = current - last_check > 86400000L ? true
						: false;
				if (t_check) { // 24h check
					// apiTask is created here, but the request is sent by JsonRequestThread below.
					apiTask = new HttpRequestTask(WelcomeActivity.this, handler, 0, (byte) 0);
					
					// Build post args
					final List<NameValuePair> args = new ArrayList<NameValuePair>();
					String IMEI = AppUtil.getImei(this);
					String channelCode = ApiUrls.channel;
					JSONObject obj = new JSONObject();
					try {
						obj.put("version", "3_4_3002");
						obj.put("system", "101"); //依系统定
						obj.put("productcode", "8");
						obj.put("imei", IMEI);
						obj.put("channelcode", channelCode);
					} catch (Exception e) {
					}
										
					args.add(new BasicNameValuePair("requestapp", obj.toString()));
					
					// Send the version check request.
					final JsonRequestThread request = new JsonRequestThread(WelcomeActivity.this,
							ApiUrls.host("http://update.example:8091/download/api/versionJson.do"), args);
					request.start();
				} else {
					handler.sendEmptyMessage(112244);
				}
			} else {
				handler.sendEmptyMessage(112244);
			}
		} else { // ******** no network ********
			AppUtil.showToast(WelcomeActivity.this, "未找到网络\n爱打扮将进入历史模式。");
			new WelcomeTaskThread(this).start();
		}
		

		
		/////// 预缓存商品 /////////
		productDb = new BabyCollectStore(this);
		productDb.createTable();
		String serviceUrl = ApiUrls.productListUrl;
		Logger.log("coll", "proCnt = " + productDb.getCount());
		// Pre-caching runs only for a logged-in user (id not -1) in state 1 when no last product
		// id is saved or the table is empty.
		if (AppConfig.userId != -1 && AppConfig.userState == 1
				&& (AppUtil.getLastProductId(this).equals("") || productDb.getCount() == 0)) {
			HttpRequestTask positiveTask = new HttpRequestTask(this, handler, 0, (byte) 0);
			String dpi = ApiUrls.getDpi();
			// Listed screen widths map to fixed sizes, such as 720 to 480x800; any other width
			// keeps ApiUrls.getDpi().
			if (AppUtil.screenWidth == 320) {
				dpi = "240x320";
			} else if (AppUtil.screenWidth == 480) {
				dpi = "320x480";
			} else if (AppUtil.screenWidth == 540 || AppUtil.screenWidth == 640) {
				dpi = "320x480";
			} else if (AppUtil.screenWidth == 720 || AppUtil.screenWidth == 800) {
				dpi = "480x800";
			} else if (AppUtil.screenWidth == 1080) {
				dpi = "540x960";
			}
			String cidss = "-1";
			int oid = AppConfig.userId;
			String serviceurl = null;
			if (ApiUrls.isPostMode()) {
				serviceurl = serviceUrl;
			} else if (serviceUrl.indexOf("?") > 0) {
				serviceurl = serviceUrl + "&dpi=" + dpi + "&cid=" + cidss
						+ "&plaid=1016and&oid=" + oid;
			} else {
				serviceurl = serviceUrl + "?dpi=" + dpi + "&cid=" + cidss + "&oid=" + oid
						+ "&plaid=1016and";
			}
			// Request code 110 is the one processSpecialResponse treats as a first page that
			// resets the counts.
			positiveTask.request(serviceurl,
					4, 110);
		}

	}

	/**
	 * Created and its table made in onCreate; processSpecialResponse writes to it and reads its
	 * highest order index.
	 */
	BabyCollectStore productDb;

	String lastProductId;

	/**
	 * Assigned only for request code 110, so other codes add to whatever page already exists.
	 */
	CategoryData productPage;

	int pageCount;

	int totalCount;

	@Override
	public void startActivity(Intent intent) {
		// Intent does not override equals, so only the same uninstalledIntent instance is dropped
		// once exiting is set.
		if (exiting && intent.equals(uninstalledIntent)) {
			// Don't display the uninstall page while exiting.
		} else {
			super.startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets exiting, opens FirstPageActivity with CLEAR_TOP and type 1, finishes this
		// screen and consumes the key; other keys get default handling.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			exiting = true;
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(this, FirstPageActivity.class);
			i.putExtra("type", 1);
			this.startActivity(i);
			this.finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
