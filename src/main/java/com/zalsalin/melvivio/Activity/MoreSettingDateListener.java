/*
 * Date picker callback that stores the picked date on the activity, shows it as text and saves it
 * as the birthday.
 */
package com.zalsalin.melvivio.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalsalin.melvivio.util.AppUtil;

final class MoreSettingDateListener implements DatePickerDialog.OnDateSetListener {

	final MoreSettingActivity activity;
	
	MoreSettingDateListener(MoreSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    	activity.pickerYear = year;
    	activity.pickerMonth = monthOfYear;		// 此处0代表1月， 1代表2月
    	activity.pickerDay = dayOfMonth;
    	// The month is shifted by one for display and nothing is zero-padded; e.g. 1990, month 2,
    	// day 5 gives "1990-3-5".
    	activity.birthday = new StringBuilder(String.valueOf(activity.pickerYear)).append("-").append(activity.pickerMonth + 1).append("-").append(activity.pickerDay).toString();
    	activity.birthdayText.setText(activity.birthday);
    	
    	// 保存出生日期
		AppUtil.saveBirthday(activity, activity.birthday);
	}
}
