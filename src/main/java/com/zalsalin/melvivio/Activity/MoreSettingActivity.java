package com.zalsalin.melvivio.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.Calendar;

/**
 * The profile's further fields (real name, phone, e-mail, address, interests, occupation, income,
 * education, marriage, birthday), each edited in its picker (request codes 101..109, the birthday
 * in a date dialog), kept in the settings and sent to the server when the screen closes.
 */
public class MoreSettingActivity extends Activity {

	private ICNTitleView titleView;
	String realName, phone, email, address, interests, occupation, monthlyIncome, education, maritalStatus, birthday;
	int pickerYear, pickerMonth, pickerDay;
	TextView birthdayText;
	private TextView realNameText, phoneText, emailText, addressText, interestText, occupationText, moneyText,
			educationText, marryText;

	@Override
	public void finish() {
		String url = ApiUrls.saveUserInfoUrl;
		if (!ApiUrls.isPostMode()) {
			url += "?oid=" + AppConfig.userId + "&buyerName=" + AppUtil.urlEncode(realName) + "&phone="
					+ AppUtil.urlEncode(phone) + "&email=" + AppUtil.urlEncode(email) + "&address=" + AppUtil.urlEncode(address)
					+ "&interest=" + AppUtil.urlEncode(interests) + "&occupational=" + AppUtil.urlEncode(occupation)
					+ "&salary=" + AppUtil.urlEncode(monthlyIncome) + "&study=" + AppUtil.urlEncode(education)
					+ "&marriage=" + AppUtil.urlEncode(maritalStatus) + "&birthday=" + AppUtil.urlEncode(birthday);
		}
		new HttpRequestTask(this, new Handler(), false).request(url, 0, 0);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moresetting);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		realNameText = (TextView) findViewById(R.id.realname);
		phoneText = (TextView) findViewById(R.id.phoneNumber);
		emailText = (TextView) findViewById(R.id.email);
		addressText = (TextView) findViewById(R.id.address);
		interestText = (TextView) findViewById(R.id.interest);
		occupationText = (TextView) findViewById(R.id.occupation);
		moneyText = (TextView) findViewById(R.id.money);
		educationText = (TextView) findViewById(R.id.education);
		marryText = (TextView) findViewById(R.id.marry);
		birthdayText = (TextView) findViewById(R.id.birthday);

		realName = AppUtil.getBuyerName(this);
		phone = AppUtil.getPhone(this);
		email = AppUtil.getEmail(this);
		address = AppUtil.getAddress(this);
		interests = AppUtil.getInterest(this);
		occupation = AppUtil.getOccupation(this);
		monthlyIncome = AppUtil.getSalary(this);
		education = AppUtil.getStudy(this);
		maritalStatus = AppUtil.getMarriage(this);
		birthday = AppUtil.getBirthday(this);
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, -20);
		pickerYear = date.get(Calendar.YEAR);
		pickerMonth = date.get(Calendar.MONTH);
		pickerDay = date.get(Calendar.DAY_OF_MONTH);
		String[] ymd = birthday.split("-");
		if (ymd.length == 3) {
			pickerYear = Integer.parseInt(ymd[0]);
			pickerMonth = Integer.parseInt(ymd[1]) - 1;
			pickerDay = Integer.parseInt(ymd[2]);
		}
		showValues();

		titleView.setLeftClickListener(new MoreSettingCloseListener(this));
		findViewById(R.id.rrealname).setOnClickListener(new MoreSettingNameListener(this));
		findViewById(R.id.rphoneNumber).setOnClickListener(new MoreSettingPhoneListener(this));
		findViewById(R.id.remail).setOnClickListener(new MoreSettingEmailListener(this));
		findViewById(R.id.raddress).setOnClickListener(new ContactAddressClickListener(this));
		findViewById(R.id.rinterest).setOnClickListener(new MoreSettingInterestListener(this));
		findViewById(R.id.roccupation).setOnClickListener(new OccupationClickListener(this));
		findViewById(R.id.rmoney).setOnClickListener(new MoneyClickListener(this));
		findViewById(R.id.reducation).setOnClickListener(new MoreSettingEducationListener(this));
		findViewById(R.id.rmarry).setOnClickListener(new MoreSettingMarryListener(this));
		findViewById(R.id.rbirthday).setOnClickListener(new MoreSettingDialogListener(this));
	}

	private void showValues() {
		realNameText.setText(realName);
		phoneText.setText(phone);
		emailText.setText(email);
		addressText.setText(address);
		interestText.setText(interests);
		occupationText.setText(occupation);
		moneyText.setText(monthlyIncome);
		educationText.setText(education);
		marryText.setText(maritalStatus.equals("0") ? "未婚" : maritalStatus.equals("1") ? "已婚" : maritalStatus);
		birthdayText.setText(birthday);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, new MoreSettingDateListener(this), pickerYear, pickerMonth, pickerDay);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String value = data.getStringExtra(requestCode == 105 ? "interestStr" : "result");
		if (value == null) {
			return;
		}
		switch (requestCode) {
		case 101:
			AppUtil.saveBuyerName(this, realName = value);
			break;
		case 102:
			AppUtil.savePhone(this, phone = value);
			break;
		case 103:
			AppUtil.saveEmail(this, email = value);
			break;
		case 104:
			AppUtil.saveAddress(this, address = value);
			break;
		case 105:
			AppUtil.saveInterest(this, interests = value);
			break;
		case 106:
			AppUtil.saveOccupation(this, occupation = value);
			break;
		case 107:
			AppUtil.saveSalary(this, monthlyIncome = value);
			break;
		case 108:
			AppUtil.saveStudy(this, education = value);
			break;
		case 109:
			AppUtil.saveMarriage(this, maritalStatus = value);
			break;
		}
		showValues();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.themeColor != 0) {
			titleView.applyTheme(AppConfig.themeColor, 2);
		}
	}
}
