package com.zalsalin.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.statistics.report.LocationRecorder;
import com.zalsalin.statistics.model.ActionRecord;
import com.zalsalin.statistics.model.AppInfoRecord;
import com.zalsalin.statistics.model.ClickRecord;
import com.zalsalin.statistics.model.EventRecord;
import com.zalsalin.statistics.model.ExitRecord;
import com.zalsalin.statistics.model.LoginRecord;
import com.zalsalin.statistics.model.StartRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日志数据库操作类，封装各实体的业务逻辑
 */
public class LogDatabase {

	private SQLiteDatabase writableDb = null;
	private SQLiteDatabase readableDb = null;

	private static volatile LogDatabase instance = null;

	private LogDatabase() {
	}

	/**
	 * Errors while opening are only logged. The instance is still created with null handles and is
	 * never rebuilt, so every later query or write fails inside its own try and is logged.
	 */
	public static LogDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (LogDatabase.class) {
				if (instance == null) {
					SQLiteDatabase writableDb = null;
					SQLiteDatabase readableDb = null;
					LogDatabaseHelper helper = LogDatabaseHelper.getInstance(context);
					try {
						writableDb = helper.getWritableDatabase();
						readableDb = helper.getReadableDatabase();
					} catch (Exception e) {
						DebugLog.error(e.getMessage());
					}

					LogDatabase db = new LogDatabase();
					db.writableDb = writableDb;
					db.readableDb = readableDb;
					instance = db;
				}
			}
		}

		return instance;
	}

	/**
	 * 获取所有启动记录
	 */
	public final ArrayList getLaunches() {

		// Columns fill ExitRecord in the same pairing insertLaunch reads: _id to exitTime,
		// session_id to sessionDuration, date to exitPage, time to exitReason. On an error, the
		// list holds the rows read before it.
		ExitRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from launch", null);
			while (cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration_session = cursor.getString(cursor.getColumnIndex("date"));
				String duration_duration = cursor.getString(cursor.getColumnIndex("time"));

				rec = new ExitRecord();
				rec.setExitTime(id);
				rec.setExitPage(duration_session);
				rec.setSessionDuration(session_id);
				rec.setExitReason(duration_duration);

				recList.add(rec);
			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

		return recList;
	}

	/**
	 * 插入视图
	 */
	public final void insertActivity(AppInfoRecord rec){
		// The pairing must match getActivitiesBySession: appKey is session_id, channel is
		// duration, appVersion is actv_name.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getAppKey());
			values.put("duration", rec.getChannel());
			values.put("actv_name", rec.getAppVersion());
			writableDb.insert("activities", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

	/**
	 * 插入EKV
	 */
	public final void insertEkv(EventRecord rec){
		// getEkvs reads these back the same way: pageName is id, eventId is map_kv, duration is
		// du, extra is date, label is time.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("id", rec.getPageName());
			values.put("map_kv", rec.getEventId());
			values.put("du", rec.getDuration());
			
			values.put("date", rec.getExtra());
			values.put("time", rec.getLabel());
			writableDb.insert("ekv", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

	}

	/**
	 * 插入错误日志
	 */
	public final void insertError(LoginRecord rec){
		// getErrors reverses this pairing: deviceId is context, networkType is date, osVersion is
		// time.
		try {
			ContentValues values = new ContentValues();
			values.put("context", rec.getDeviceId());
			values.put("date", rec.getNetworkType());
			values.put("time", rec.getOsVersion());
			writableDb.insert("error", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}
	}


	/**
	 * 插入视图事件
	 */
	public final void insertEvent(ClickRecord rec){
		// getEvents reverses this pairing. The getters do not follow the column names, so change
		// both methods together.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getActionName());
			values.put("acc", rec.getTargetName());
			values.put("date", rec.getTargetId());
			values.put("du", rec.getCount());
			values.put("label", rec.getExtraInfo());
			values.put("tag", rec.getRefererPage());
			values.put("time", rec.getActionType());
			writableDb.insert("event", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}

	}

	/**
	 * 插入启动日志
	 */
	public final void insertLaunch(ExitRecord rec){
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionDuration());
			values.put("date", rec.getExitPage());
			values.put("time", rec.getExitReason());
			writableDb.insert("launch", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

	}

	/**
	 * 插入位置日志
	 */
	public final void insertLocation(StartRecord rec){
		// lat comes from getLanguage and lon from getScreenSize; getLocations reads them back the
		// same way.
		try {
			ContentValues values = new ContentValues();
			values.put("lat", rec.getLanguage());
			values.put("lon", rec.getScreenSize());
			values.put("gps_time", rec.getLaunchTime());
			writableDb.insert("location", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}
	}

	/**
	 * 插入退出事件
	 */
	public final void insertTerminate(ActionRecord rec){
		// isover is stored as given, so any status other than 1 keeps the row in
		// getUnfinishedTerminates.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getTargetPage());
			values.put("duration", rec.getClickType());
			values.put("date", rec.getActionTime());
			values.put("time", rec.getButtonId());
			values.put("dntr", rec.getErrorCode());
			values.put("uptr", rec.getErrorMessage());
			values.put("isover", rec.getStatus()); //是否上传了，0：未上传，1：已上传。
			writableDb.insert("terminate", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

	/**
	 * 批量根据主键ID删除
	 */
	public final void deleteByIds(String tableName, ArrayList idArray) {
		// Ids are joined into an "in" list; each element must be a String, or the cast throws and
		// nothing is deleted. Example: ["3","7"] on event gives "delete from event where _id in
		// (3,7)".
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < idArray.size(); i++) {
				sb.append((String) idArray.get(i));
				if (i != idArray.size() - 1) {
					sb.append(",");
				}
			}
			String sql = "delete from " + tableName + " where _id in ("
					+ sb.toString() + ")";
			writableDb.execSQL(sql);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

	/**
	 * 批量根据主键ID修改flag
	 */
	public final void markTerminatesOver(ArrayList<ActionRecord> recList, Context mContext){
		// A null or empty list does nothing.
		if(recList == null || recList.size() == 0){
			return;
		}
		
		for(int i = 0; i < recList.size(); i ++){
			ActionRecord actionRecord = recList.get(i);
			
			try {
				ContentValues cv = new ContentValues();
				// Only the last record gets dntr and uptr, from LocationRecorder.getTraffic
				// (times[0] to dntr, times[1] to uptr). The record object changes as well as its
				// row.
				if(i == recList.size() - 1){
					long[] times = LocationRecorder.getTraffic(mContext);
					actionRecord.setErrorCode(times[0] + "");
					actionRecord.setErrorMessage(times[1] + "");
					cv.put("dntr", actionRecord.getErrorCode());
					cv.put("uptr", actionRecord.getErrorMessage());
				}
				
				cv.put("_id", actionRecord.getSourcePage());
				cv.put("session_id", actionRecord.getTargetPage());
				cv.put("duration", actionRecord.getClickType()); 
				cv.put("date", actionRecord.getActionTime());
				cv.put("time", actionRecord.getButtonId());
				cv.put("isover", 1);//是否上传了，0：未上传，1：已上传。
				
				// Rows are matched by the _id held in sourcePage, as filled by
				// getUnfinishedTerminates. An error on one row is logged and the loop goes on.
				writableDb.update("terminate", cv, " _id = ? ",
						new String[] { actionRecord.getSourcePage() });
				
			} catch (Exception e) {
				DebugLog.error(e.getMessage());
			}
		}
	}
	
	/**
	 * Maps each session_id to the list of its activity rows. The grouped query yields one row per
	 * session, and a second query fetches that session's rows. On an error, the sessions read so
	 * far are returned.
	 */
	public final HashMap getActivitiesBySession() {
		String session = "";
		AppInfoRecord rec;
		ArrayList recList;
		HashMap ret = new HashMap();
		try {
			Cursor sessionCursor = readableDb.rawQuery("select * from activities group by session_id", null);
			while (sessionCursor.moveToNext()) {
				session = sessionCursor.getString(sessionCursor.getColumnIndex("session_id"));

				recList = new ArrayList();
				ret.put(session, recList);
				Cursor actpages = readableDb.rawQuery("select * from activities where session_id = ?",
						new String[] { String.valueOf(session) });
				while (actpages.moveToNext()) {
					String id = actpages.getString(actpages.getColumnIndex("_id"));
					String page_num = actpages.getString(actpages.getColumnIndex("actv_name"));
					String duration_time = actpages.getString(actpages.getColumnIndex("duration"));

					rec = new AppInfoRecord();
					rec.setUserId(id);
					rec.setAppKey(session);
					rec.setAppVersion(page_num);
					rec.setChannel(duration_time);

					recList.add(rec);
				}
				actpages.close();
			}
			sessionCursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

		return ret;
	}

	/**
	 * 修改terminate，按session
	 */
	public final void updateTerminate(ActionRecord rec) {
		try {
			ContentValues cv = new ContentValues();
			String duration = rec.getClickType();
			// Empty and "0" values are left out so they never overwrite stored ones; dntr and uptr
			// also skip "-1".
			if (!TextUtils.isEmpty(duration) && !"0".equals(duration)) {
				cv.put("duration", duration);
			}
			String date = rec.getActionTime();
			if (!TextUtils.isEmpty(date) && !"0".equals(date)) {
				cv.put("date", date);
			}
			String time = rec.getButtonId();
			if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
				cv.put("time", time);
			}
			String dntr = rec.getErrorCode();
			if (!TextUtils.isEmpty(dntr) && !"0".equals(dntr) && !"-1".equals(dntr)) {
				cv.put("dntr", dntr);
			}
			String uptr = rec.getErrorMessage();
			if (!TextUtils.isEmpty(uptr) && !"0".equals(uptr) && !"-1".equals(uptr)) {
				cv.put("uptr", uptr);
			}
			// isover is written only when nonzero, so this method can mark a session uploaded but
			// never reset it to 0.
			int isover = rec.getStatus(); //是否上传了，0：未上传，1：已上传。
			if(isover != 0){
				cv.put("isover", rec.getStatus());
			}
			
			// Every terminate row with this session_id is updated. If every field was skipped, the
			// values are empty, SQLiteDatabase.update throws, and the error is logged.
			writableDb.update("terminate", cv, "session_id = ? ",
					new String[] { rec.getTargetPage() });
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}


	/**
	 * 获取所有未上传terminate
	 */
	public final ArrayList getUnfinishedTerminates() {

		ActionRecord rec;
		ArrayList recList = new ArrayList();
		try {
			// All rows are read and filtered here. Any isover other than 1 counts as unfinished,
			// including a null isover, which reads as 0.
			Cursor cursor = readableDb.rawQuery("select * from terminate", null);
			while (cursor.moveToNext())
			{
				int isover = cursor.getInt(cursor.getColumnIndex("isover"));
				if(isover == 1)
					continue;
				
				// The pairing matches markTerminatesOver: _id is sourcePage, session_id
				// targetPage, duration clickType, date actionTime, time buttonId, dntr errorCode,
				// uptr errorMessage. isover is not copied into the record.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration_code = cursor.getString(cursor.getColumnIndex("duration"));
				String duration_time = cursor.getString(cursor.getColumnIndex("date"));
				String duration_session = cursor.getString(cursor.getColumnIndex("time"));
				String duration_dntr = cursor.getString(cursor.getColumnIndex("dntr"));
				String duration_uptr = cursor.getString(cursor.getColumnIndex("uptr"));
				try{
				DebugLog.error(" get terminate isover =" + isover);}catch (Exception e) {
					DebugLog.error(" get terminate isover Exception =");
				}

				rec = new ActionRecord();
				rec.setSourcePage(id);
				rec.setActionTime(duration_time);
				rec.setTargetPage(session_id);
				rec.setButtonId(duration_session);
				rec.setClickType(duration_code);
				rec.setErrorCode(duration_dntr);
				rec.setErrorMessage(duration_uptr);

				recList.add(rec);
			}
			cursor.close();
		} catch (Exception e) {
			 e.printStackTrace();
		}

		return recList;
	}
	
	/**
	 * 获取所有已上传terminate
	 */
	public final ArrayList getFinishedTerminates() {

		ActionRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from terminate", null);
			while (cursor.moveToNext())
			{
				// Only isover 0 is skipped here, while getUnfinishedTerminates skips only 1, so
				// the two lists split the rows cleanly only while isover is 0 or 1.
				int isover = cursor.getInt(cursor.getColumnIndex("isover"));
				if(isover == 0)
					continue;
				
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration_code = cursor.getString(cursor.getColumnIndex("duration"));
				String duration_time = cursor.getString(cursor.getColumnIndex("date"));
				String duration_session = cursor.getString(cursor.getColumnIndex("time"));
				String duration_dntr = cursor.getString(cursor.getColumnIndex("dntr"));
				String duration_uptr = cursor.getString(cursor.getColumnIndex("uptr"));

				rec = new ActionRecord();
				rec.setSourcePage(id);
				rec.setActionTime(duration_time);
				rec.setTargetPage(session_id);
				rec.setButtonId(duration_session);
				rec.setClickType(duration_code);
				rec.setErrorCode(duration_dntr);
				rec.setErrorMessage(duration_uptr);

				recList.add(rec);
			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

		return recList;
	}
	
	/**
	 * 获取所有视图事件
	 */
	public final ArrayList getEvents() {

		ClickRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from event", null);
			while (cursor.moveToNext())
			{
				// _id goes into actionId; the other fields mirror insertEvent.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration_code = cursor.getString(cursor.getColumnIndex("acc"));
				String duration_time = cursor.getString(cursor.getColumnIndex("date"));
				String duration_session = cursor.getString(cursor.getColumnIndex("time"));
				String duration_dnts = cursor.getString(cursor.getColumnIndex("label"));
				String duration_upts = cursor.getString(cursor.getColumnIndex("tag"));
				String duration_upts1 = cursor.getString(cursor.getColumnIndex("du"));

				rec = new ClickRecord();
				rec.setActionId(id);
				rec.setTargetId(duration_time);
				rec.setActionName(session_id);
				rec.setActionType(duration_session);
				rec.setTargetName(duration_code);
				rec.setCount(duration_upts1);
				rec.setExtraInfo(duration_dnts);
				rec.setRefererPage(duration_upts);

				recList.add(rec);

			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}


		return recList;

	}
	
	/**
	 * 获取所有EKV事件
	 */
	public final ArrayList getEkvs() {

		EventRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from ekv", null);
			while (cursor.moveToNext())
			{
				// _id goes into timestamp; the other fields mirror insertEkv.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id1 = cursor.getString(cursor.getColumnIndex("id"));
				String duration_time1 = cursor.getString(cursor.getColumnIndex("du"));
				String duration_session = cursor.getString(cursor.getColumnIndex("map_kv"));
				String duration_dnts = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration_upts1 = cursor.getString(cursor.getColumnIndex("date"));
				
				String duration_upts = cursor.getString(cursor.getColumnIndex("time"));
				

				rec = new EventRecord();
				rec.setTimestamp(id);
				rec.setSessionId(duration_dnts);
				rec.setPageName(session_id1);
				rec.setEventId(duration_session);
				rec.setDuration(duration_time1);
				rec.setExtra(duration_upts1);
				rec.setLabel(duration_upts);

				recList.add(rec);

			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}


		return recList;

	}

	/**
	 * 获取所有错误日志
	 */
	public final ArrayList getErrors() {

		LoginRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from error", null);
			while (cursor.moveToNext())
			{
				// _id goes into loginTime; the other fields mirror insertError.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("context"));
				String duration_time = cursor.getString(cursor.getColumnIndex("date"));
				String duration_session = cursor.getString(cursor.getColumnIndex("time"));

				rec = new LoginRecord();
				rec.setLoginTime(id);
				rec.setDeviceId(session_id);
				rec.setNetworkType(duration_time);
				rec.setOsVersion(duration_session);

				recList.add(rec);

			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}


		return recList;

	}
	
	/** 
	 * 获取所有位置日志
	 */
	public final ArrayList getLocations() {

		StartRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from location", null);
			while (cursor.moveToNext())
			{
				// _id goes into deviceModel; the other fields mirror insertLocation.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("lat"));
				String duration_time = cursor.getString(cursor.getColumnIndex("lon"));
				String duration_session = cursor.getString(cursor.getColumnIndex("gps_time"));

				rec = new StartRecord();
				rec.setDeviceModel(id);
				rec.setLanguage(session_id);
				rec.setScreenSize(duration_time);
				rec.setLaunchTime(duration_session);

				recList.add(rec);

			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}


		return recList;

	}
	
}
