package com.zalsalin.melvivio.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;

import org.json.JSONObject;

/**
 * WeChat hands the result of a share to this screen (the SDK looks for <package>.wxapi.WXEntryActivity).
 * It shows the result, reports a share begun from the share popup to the server, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/** Set by the share popup just before it hands a share to WeChat. */
	public static boolean sharing = false;

	private Handler handler = new WXEntryHandler(this);

	static void handleJsonResponse(byte[] data) {
		try {
			JSONObject object = new JSONObject(AppUtil.decodeResponse(new String(data, "UTF-8")));
			Logger.log("wxshare", "share report result = " + object.getString("result"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int text;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			text = R.string.wx_share_err_ok;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			text = R.string.wx_share_err_user_cancel;
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			text = R.string.wx_share_err_sent_failed;
			break;
		default:
			text = R.string.wx_share_err_unsupport;
			break;
		}
		AppUtil.showToast(this, getString(text));
		if (sharing && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// logintype 13 = WeChat, next to 11 (e-mail) and 12 (SMS) of the share sheets
			new HttpRequestTask(this, handler, 0).request(ApiUrls.shareRecordUrl + "?logintype=13&oid="
					+ AppConfig.userId, 0, 0);
		}
		sharing = false;
		finish();
	}
}
