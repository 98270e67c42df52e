/*
 * Single shared access point to the SQLite log database opened by LogDatabaseHelper, with one
 * insert method per table and read methods that turn rows back into record objects. Terminate rows
 * carry an isover flag: they are written with a status, returned by getUnfinishedTerminates while
 * unmarked, set to 1 by markTerminatesOver, and from then on returned by getFinishedTerminates;
 * updateTerminate patches them by session and deleteByIds removes rows by _id. Every data method
 * catches exceptions and logs them instead of throwing, so a failed read gives an empty or partial
 * list and a failed write is simply lost.
 */
package com.zalsalin.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.statistics.report.TrafficCounter;
import com.zalsalin.statistics.model.ClickRecord;
import com.zalsalin.statistics.model.ErrorRecord;
import com.zalsalin.statistics.model.EventRecord;
import com.zalsalin.statistics.model.LaunchRecord;
import com.zalsalin.statistics.model.LocationRecord;
import com.zalsalin.statistics.model.PageRecord;
import com.zalsalin.statistics.model.TerminateRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日志数据库操作类，封装各实体的业务逻辑
 */
public class LogDatabase {

	/**
	 * Both handles come from the same helper; if opening failed in getInstance they stay null, and
	 * each method's call on them then throws inside its try and is only logged.
	 */
	private SQLiteDatabase writableDb = null;
	private SQLiteDatabase readableDb = null;

	/**
	 * volatile lets the unlocked null check in getInstance see a fully built object once another
	 * thread has published it.
	 */
	private static volatile LogDatabase instance = null;

	private LogDatabase() {
	}

	/**
	 * Double-checked lazy creation: context is used only on the first pass, and later calls return
	 * the cached instance whatever context they pass. An instance is cached even when opening the
	 * database failed, so later calls do not try to open it again.
	 */
	public static LogDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (LogDatabase.class) {
				if (instance == null) {
					SQLiteDatabase writableDb = null;
					// Local copies keep the fields unset until both opens have been tried; if
					// getWritableDatabase throws, the readable handle is never requested and both
					// stay null.
					SQLiteDatabase readableDb = null;
					LogDatabaseHelper helper = LogDatabaseHelper.getInstance(context);
					try {
						writableDb = helper.getWritableDatabase();
						readableDb = helper.getReadableDatabase();
					} catch (Exception e) {
						DebugLog.error(e.getMessage());
					}

					// The fields are set before the object is assigned to instance, so a thread
					// that sees instance non-null also sees both handles.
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

		// Columns fill LaunchRecord in the same pairing insertLaunch reads: _id to id,
		// session_id to sessionId, date to date, time to time. On an error, the
		// list holds the rows read before it.
		LaunchRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from launch", null);
			while (cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String time = cursor.getString(cursor.getColumnIndex("time"));

				rec = new LaunchRecord();
				rec.setId(id);
				rec.setDate(date);
				rec.setSessionId(session_id);
				rec.setTime(time);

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
	public final void insertActivity(PageRecord rec){
		// The pairing must match getActivitiesBySession: sessionId is session_id, duration is
		// duration, activityName is actv_name.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("duration", rec.getDuration());
			values.put("actv_name", rec.getActivityName());
			// insert reports a failed row by returning -1 rather than throwing, so this catch only
			// sees errors such as a null handle; "_id" is the null-column hack used if the
			// ContentValues were empty.
			writableDb.insert("activities", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

	/**
	 * 插入EKV
	 */
	public final void insertEkv(EventRecord rec){
		// getEkvs reads these back the same way: id is id, mapKv is map_kv, duration is
		// du, date is date, time is time.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("id", rec.getId());
			values.put("map_kv", rec.getMapKv());
			values.put("du", rec.getDuration());
			
			values.put("date", rec.getDate());
			values.put("time", rec.getTime());
			writableDb.insert("ekv", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

	}

	/**
	 * 插入错误日志
	 */
	public final void insertError(ErrorRecord rec){
		// getErrors reverses this pairing: error is context, date is date, time is
		// time.
		try {
			ContentValues values = new ContentValues();
			values.put("context", rec.getError());
			values.put("date", rec.getDate());
			values.put("time", rec.getTime());
			writableDb.insert("error", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}
	}


	/**
	 * 插入视图事件
	 */
	public final void insertEvent(ClickRecord rec){
		// The event id is stored in the tag column and the count in acc; getEvents copies them
		// back into the same record fields.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("acc", rec.getCount());
			values.put("date", rec.getDate());
			values.put("du", rec.getDuration());
			values.put("label", rec.getLabel());
			values.put("tag", rec.getEventId());
			values.put("time", rec.getTime());
			writableDb.insert("event", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}

	}

	/**
	 * 插入启动日志
	 */
	public final void insertLaunch(LaunchRecord rec){
		// Only session, date and time are stored; _id comes from the table's autoincrement and
		// becomes the id that getLaunches returns.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("date", rec.getDate());
			values.put("time", rec.getTime());
			writableDb.insert("launch", "_id", values);
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}

	}

	/**
	 * 插入位置日志
	 */
	public final void insertLocation(LocationRecord rec){
		// lat comes from getLat and lon from getLon; getLocations reads them back the
		// same way.
		try {
			ContentValues values = new ContentValues();
			values.put("lat", rec.getLat());
			values.put("lon", rec.getLon());
			values.put("gps_time", rec.getGpsTime());
			writableDb.insert("location", "_id", values);
		} catch (Exception e) {
			DebugLog.error( e.getMessage());
		}
	}

	/**
	 * 插入退出事件
	 */
	public final void insertTerminate(TerminateRecord rec){
		// This is the only insert that sets isover: a row written with status 0 is returned by
		// getUnfinishedTerminates until markTerminatesOver sets it to 1.
		try {
			ContentValues values = new ContentValues();
			values.put("session_id", rec.getSessionId());
			values.put("duration", rec.getDuration());
			values.put("date", rec.getDate());
			values.put("time", rec.getTime());
			values.put("dntr", rec.getDownTraffic());
			values.put("uptr", rec.getUpTraffic());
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
		// Joins the ids with commas into one statement; for table "event" and ids "3" and "7" the
		// SQL is delete from event where _id in (3,7). Every element must be a String, otherwise
		// the cast throws before execSQL and nothing is deleted.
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
	public final void markTerminatesOver(ArrayList<TerminateRecord> recList, Context mContext){
		// A null or empty list returns before TrafficCounter is queried.
		if(recList == null || recList.size() == 0){
			return;
		}
		
		for(int i = 0; i < recList.size(); i ++){
			TerminateRecord terminateRecord = recList.get(i);
			
			try {
				ContentValues cv = new ContentValues();
				// Only the last record gets dntr and uptr, from TrafficCounter.getTraffic
				// (traffic[0] to dntr, traffic[1] to uptr). The record object changes as well as its
				// row.
				if(i == recList.size() - 1){
					long[] traffic = TrafficCounter.getTraffic(mContext);
					terminateRecord.setDownTraffic(traffic[0] + "");
					terminateRecord.setUpTraffic(traffic[1] + "");
					cv.put("dntr", terminateRecord.getDownTraffic());
					cv.put("uptr", terminateRecord.getUpTraffic());
				}
				
				// For a list of three records, only the third also writes dntr and uptr; the first
				// two leave those columns as stored because cv omits them. _id is written back
				// with its own value, so the key does not change.
				cv.put("_id", terminateRecord.getId());
				cv.put("session_id", terminateRecord.getSessionId());
				cv.put("duration", terminateRecord.getDuration()); 
				cv.put("date", terminateRecord.getDate());
				cv.put("time", terminateRecord.getTime());
				// Every record in the list is marked, whatever its status field holds.
				cv.put("isover", 1);//是否上传了，0：未上传，1：已上传。
				
				// Rows are matched by the _id held in id, as filled by
				// getUnfinishedTerminates. An error on one row is logged and the loop goes on.
				writableDb.update("terminate", cv, " _id = ? ",
						new String[] { terminateRecord.getId() });
				
			} catch (Exception e) {
				DebugLog.error(e.getMessage());
			}
		}
	}
	
	/**
	 * Builds a map from session_id to that session's PageRecords: the group by query yields one
	 * row per distinct session, and a second query per session fetches all of its rows. An empty
	 * table gives an empty map.
	 */
	public final HashMap getActivitiesBySession() {
		String session = "";
		PageRecord rec;
		ArrayList recList;
		HashMap ret = new HashMap();
		try {
			Cursor sessionCursor = readableDb.rawQuery("select * from activities group by session_id", null);
			while (sessionCursor.moveToNext()) {
				session = sessionCursor.getString(sessionCursor.getColumnIndex("session_id"));

				recList = new ArrayList();
				// The list is put in the map before it is filled, so an error part way through
				// leaves that session's key with the rows read so far. A null session_id becomes
				// the string "null" in the query, so rows with a NULL session are not collected
				// and that key maps to an empty list.
				ret.put(session, recList);
				Cursor actpages = readableDb.rawQuery("select * from activities where session_id = ?",
						new String[] { String.valueOf(session) });
				while (actpages.moveToNext()) {
					String id = actpages.getString(actpages.getColumnIndex("_id"));
					String actv_name = actpages.getString(actpages.getColumnIndex("actv_name"));
					String duration = actpages.getString(actpages.getColumnIndex("duration"));

					rec = new PageRecord();
					rec.setId(id);
					rec.setSessionId(session);
					rec.setActivityName(actv_name);
					rec.setDuration(duration);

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
	public final void updateTerminate(TerminateRecord rec) {
		// Patches every terminate row of rec's session with only the fields that carry a value:
		// empty strings and "0" are skipped, traffic values of "-1" too, and a status of 0. For
		// duration "5230", empty date and time, dntr "-1", uptr "812" and status 1, only duration,
		// uptr and isover change, so this method can set isover to 1 but never back to 0.
		try {
			ContentValues cv = new ContentValues();
			String duration = rec.getDuration();
			if (!TextUtils.isEmpty(duration) && !"0".equals(duration)) {
				cv.put("duration", duration);
			}
			String date = rec.getDate();
			if (!TextUtils.isEmpty(date) && !"0".equals(date)) {
				cv.put("date", date);
			}
			String time = rec.getTime();
			if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
				cv.put("time", time);
			}
			String dntr = rec.getDownTraffic();
			if (!TextUtils.isEmpty(dntr) && !"0".equals(dntr) && !"-1".equals(dntr)) {
				cv.put("dntr", dntr);
			}
			String uptr = rec.getUpTraffic();
			if (!TextUtils.isEmpty(uptr) && !"0".equals(uptr) && !"-1".equals(uptr)) {
				cv.put("uptr", uptr);
			}
			int isover = rec.getStatus(); //是否上传了，0：未上传，1：已上传。
			if(isover != 0){
				cv.put("isover", rec.getStatus());
			}
			
			// If no field passed its check, cv is empty and SQLiteDatabase.update throws
			// IllegalArgumentException, which is caught and logged, and nothing changes.
			writableDb.update("terminate", cv, "session_id = ? ",
					new String[] { rec.getSessionId() });
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}


	/**
	 * 获取所有未上传terminate
	 */
	public final ArrayList getUnfinishedTerminates() {

		TerminateRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from terminate", null);
			while (cursor.moveToNext())
			{
				// Any isover value other than 1 counts as not uploaded.
				int isover = cursor.getInt(cursor.getColumnIndex("isover"));
				if(isover == 1)
					continue;
				
				// The pairing matches markTerminatesOver: _id is id, session_id
				// sessionId, duration duration, date date, time time, dntr downTraffic,
				// uptr upTraffic. isover is not copied into the record.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration = cursor.getString(cursor.getColumnIndex("duration"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String dntr = cursor.getString(cursor.getColumnIndex("dntr"));
				String uptr = cursor.getString(cursor.getColumnIndex("uptr"));
				// The log call has its own try, so a failure there does not drop the row.
				try{
				DebugLog.error(" get terminate isover =" + isover);}catch (Exception e) {
					DebugLog.error(" get terminate isover Exception =");
				}

				rec = new TerminateRecord();
				rec.setId(id);
				rec.setDate(date);
				rec.setSessionId(session_id);
				rec.setTime(time);
				rec.setDuration(duration);
				rec.setDownTraffic(dntr);
				rec.setUpTraffic(uptr);

				recList.add(rec);
			}
			cursor.close();
		} catch (Exception e) {
			 // Errors here go to printStackTrace rather than DebugLog; the list keeps the rows
			 // added before the failure.
			 e.printStackTrace();
		}

		return recList;
	}
	
	/**
	 * 获取所有已上传terminate
	 */
	public final ArrayList getFinishedTerminates() {

		TerminateRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from terminate", null);
			while (cursor.moveToNext())
			{
				int isover = cursor.getInt(cursor.getColumnIndex("isover"));
				// Here any isover other than 0 counts as uploaded, the mirror of the test in
				// getUnfinishedTerminates; fields are copied the same way, with isover again left
				// out.
				if(isover == 0)
					continue;
				
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String duration = cursor.getString(cursor.getColumnIndex("duration"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String dntr = cursor.getString(cursor.getColumnIndex("dntr"));
				String uptr = cursor.getString(cursor.getColumnIndex("uptr"));

				rec = new TerminateRecord();
				rec.setId(id);
				rec.setDate(date);
				rec.setSessionId(session_id);
				rec.setTime(time);
				rec.setDuration(duration);
				rec.setDownTraffic(dntr);
				rec.setUpTraffic(uptr);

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
			// Every column, _id included, is read with getString, so numbers come back in their
			// text form, which is what the record setters take.
			Cursor cursor = readableDb.rawQuery("select * from event", null);
			while (cursor.moveToNext())
			{
				// _id goes into id; the other fields mirror insertEvent.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String acc = cursor.getString(cursor.getColumnIndex("acc"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String label = cursor.getString(cursor.getColumnIndex("label"));
				String tag = cursor.getString(cursor.getColumnIndex("tag"));
				String du = cursor.getString(cursor.getColumnIndex("du"));

				rec = new ClickRecord();
				rec.setId(id);
				rec.setDate(date);
				rec.setSessionId(session_id);
				rec.setTime(time);
				rec.setCount(acc);
				rec.setDuration(du);
				rec.setLabel(label);
				rec.setEventId(tag);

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
			// The ekv table has its own id column for the event id, separate from the row key _id.
			Cursor cursor = readableDb.rawQuery("select * from ekv", null);
			while (cursor.moveToNext())
			{
				// _id goes into rowId; the other fields mirror insertEkv.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String event_id = cursor.getString(cursor.getColumnIndex("id"));
				String du = cursor.getString(cursor.getColumnIndex("du"));
				String map_kv = cursor.getString(cursor.getColumnIndex("map_kv"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				
				String time = cursor.getString(cursor.getColumnIndex("time"));
				

				rec = new EventRecord();
				rec.setRowId(id);
				rec.setSessionId(session_id);
				rec.setId(event_id);
				rec.setMapKv(map_kv);
				rec.setDuration(du);
				rec.setDate(date);
				rec.setTime(time);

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

		ErrorRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from error", null);
			while (cursor.moveToNext())
			{
				// _id goes into id; the other fields mirror insertError.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String context = cursor.getString(cursor.getColumnIndex("context"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String time = cursor.getString(cursor.getColumnIndex("time"));

				rec = new ErrorRecord();
				rec.setId(id);
				rec.setError(context);
				rec.setDate(date);
				rec.setTime(time);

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

		LocationRecord rec;
		ArrayList recList = new ArrayList();
		try {
			Cursor cursor = readableDb.rawQuery("select * from location", null);
			while (cursor.moveToNext())
			{
				// _id goes into id; the other fields mirror insertLocation.
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String lat = cursor.getString(cursor.getColumnIndex("lat"));
				String lon = cursor.getString(cursor.getColumnIndex("lon"));
				String gps_time = cursor.getString(cursor.getColumnIndex("gps_time"));

				rec = new LocationRecord();
				rec.setId(id);
				rec.setLat(lat);
				rec.setLon(lon);
				rec.setGpsTime(gps_time);

				recList.add(rec);

			}
			cursor.close();
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}


		return recList;

	}
	
}
