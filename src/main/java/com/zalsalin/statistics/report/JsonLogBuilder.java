/*
 * Gathers stored log rows from LogDatabase into one JSON upload. build calls six put methods, one
 * per kind of record. Each put method adds a JSON array under its own body key when rows exist and
 * records their row ids in the static pendingDeletes, keyed by table name. After a send,
 * deletePending removes those rows and empties the map, while clearPending empties it without
 * deleting. A key is only overwritten when a later build finds rows of that kind, so stale ids
 * stay until one of these is called.
 */
package com.zalsalin.statistics.report;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalsalin.util.DebugLog;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.model.ClickRecord;
import com.zalsalin.statistics.model.ErrorRecord;
import com.zalsalin.statistics.model.EventRecord;
import com.zalsalin.statistics.model.LaunchRecord;
import com.zalsalin.statistics.model.LocationRecord;
import com.zalsalin.statistics.model.PageRecord;
import com.zalsalin.statistics.model.TerminateRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonLogBuilder {

	/**
	 * Keys are "launch", "terminate", "activities", "event", "ekv", "error" and "location"; each
	 * value is an ArrayList of row ids.
	 */
	private static HashMap pendingDeletes = new HashMap();
	
	public static String build(Context context) {
		
		/* construct body */
		try {
			long head = SystemClock.elapsedRealtime();
			
			JSONObject body = new JSONObject();
			LogDatabase db = LogDatabase.getInstance(context);
			
			// Each put method catches its own exceptions, so a failure in one kind still leaves
			// the others in the body.
			putLaunches(body, db);
			putTerminates(body, db);
			putEvents(body, db);
			putEkvs(body, db);
			putErrors(body, db);
			putLocations(body, db);
			
			long tail = SystemClock.elapsedRealtime();
			
			DebugLog.debug("getBody intv = " + (tail - head));

			// With no rows, "" is returned before any header is built.
			if (body.length() == 0) {
				return "";
			}

			/* construct header */
			JSONObject json = new JSONObject();

			// The context is cast to Activity; any other Context throws ClassCastException, which
			// is caught below and returns "".
			json.put("header", ReportHeader.getInstance((Activity) context).toJson());
			json.put("body", body);

			return json.toString();
		} catch (Exception e) {
			// On failure, ids already collected stay in pendingDeletes.
			DebugLog.error(e.getMessage());
			return "";
		}

	}

	public static void clearPending() {
		pendingDeletes = new HashMap();
	}
	
	// parses the "{k1=v1, k2=v2}" text of a map back into json fields
	private static void putEkvParams(EventRecord log, JSONObject json) {
		// Example: "{page=home, count=3}" loses its braces and splits on ',' into "page=home" and
		// " count=3", which gives page:"home" and count:"3". Only the text before the second '='
		// is kept as a value. Pairs without '=', with an empty part, or with the value "null" are
		// skipped.
		try {
			String eid = log.getMapKv();
			String str = eid.substring(1, eid.length() - 1);
			if (str.contains(",")) {
				String[] strs = str.split(",");
				for (String string : strs) {
					String[] param = string.split("=");
					if (param != null && param.length > 1) {
						String key = param[0].trim();
						String value = param[1].trim();
						if (!TextUtils.isEmpty(key)
								&& !TextUtils.isEmpty(value)
								&& !"null".equalsIgnoreCase(value)) {
							json.put(key, value);
						}
					}
				}
			} else {
				// A map with one entry has no comma and is parsed as a single pair.
				String[] param = str.split("=");
				if (param != null && param.length > 1) {
					String key = param[0].trim();
					String value = param[1].trim();
					if (!TextUtils.isEmpty(key)
							&& !TextUtils.isEmpty(value)
							&& !"null".equalsIgnoreCase(value)) {
						json.put(key, value);
					}
				}
			}
		} catch (Exception e) {
			// Errors here, such as null map text, are logged, and the record is still sent without
			// its params.
			DebugLog.error(e.getMessage());
		}
		
	}

	private static void putTerminates(JSONObject body, LogDatabase db) {
		try {
			ArrayList ids = new ArrayList();
			ArrayList aids = new ArrayList();
			ArrayList terminateLogs = db.getFinishedTerminates();
			JSONArray terminates = new JSONArray();
			for (int i = 0; i < terminateLogs.size(); i++) {
				TerminateRecord log = (TerminateRecord) terminateLogs.get(i);
				ids.add(log.getId());
				JSONObject json = new JSONObject();
				json.put("session_id", log.getSessionId());
				json.put("date", log.getDate());
				json.put("time", log.getTime());
				json.put("duration", log.getDuration());
				json.put("dntr", log.getDownTraffic());
				json.put("uptr", log.getUpTraffic());
				// The session map is fetched again for each terminate record. Page rows of
				// sessions without a finished terminate are not collected, so they stay in the
				// database.
				ArrayList aInfoLogs = (ArrayList) db.getActivitiesBySession().get(log.getSessionId());
				if(aInfoLogs != null && aInfoLogs.size() != 0){
					JSONArray aObject = new JSONArray();
					for (int j = 0; j < aInfoLogs.size(); j++) {
						JSONObject aj = new JSONObject();
						PageRecord ai = (PageRecord) aInfoLogs.get(j);
						aids.add(ai.getId());
						// Each page becomes a one-key object of activity name to duration.
						aj.put(ai.getActivityName(), ai.getDuration());
						aObject.put(aj);
					}
					json.put("activities", aObject);
				}
				terminates.put(json);
			}

			if (terminates.length() > 0) {
				body.put("terminate", terminates);
			}
			if(ids.size()>0){
				pendingDeletes.put("terminate", ids);
			}
			if(aids.size()>0){
				// Page ids are deleted as their own group, apart from the terminate ids.
				pendingDeletes.put("activities", aids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

	public static void deletePending(Context context) {
		long head = SystemClock.elapsedRealtime();
		Set set = pendingDeletes.entrySet();
		for (Iterator iter = set.iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			ArrayList value = (ArrayList) entry.getValue();
			// Each key names the table that deleteByIds clears for that list of ids.
			LogDatabase.getInstance(context).deleteByIds(key, value);
		}
		long tail = SystemClock.elapsedRealtime();
		DebugLog.debug("delLogMap intv = " + (tail - head));
		// Clearing afterwards stops a later build from deleting the same ids again.
		JsonLogBuilder.clearPending();
	}


	private static void putLaunches(JSONObject body, LogDatabase db) {
		try {
			ArrayList laLogs = db.getLaunches();
			JSONArray launches = new JSONArray();
			ArrayList ids = new ArrayList();
			for (int i = 0; i < laLogs.size(); i++) {
				LaunchRecord log = (LaunchRecord) laLogs.get(i);
				ids.add(log.getId());
				JSONObject json = new JSONObject();
				json.put("session_id", log.getSessionId());
				json.put("date", log.getDate());
				json.put("time", log.getTime());
				launches.put(json);
			}
			if (launches.length() > 0) {
				body.put("launch", launches);
			}
			if(ids.size()>0){
				pendingDeletes.put("launch", ids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}
	
	private static void putEvents(JSONObject body, LogDatabase db){
		try {
			ArrayList ids = new ArrayList();
			ArrayList evLogs = db.getEvents();
			JSONArray events = new JSONArray();
			for (int i = 0; i < evLogs.size(); i++) {
				ClickRecord log = (ClickRecord) evLogs.get(i);
				ids.add(log.getId());
				JSONObject json = new JSONObject();
				json.put("session_id", log.getSessionId());
				json.put("date", log.getDate());
				json.put("time", log.getTime());
				json.put("acc", log.getCount());
				String du = log.getDuration();
				// du is left out when it is empty or "0", which is the default for untimed events.
				if(!TextUtils.isEmpty(du) && !"0".equals(du)){
					json.put("du", du);
				}
				String label = log.getLabel();
				if(!TextUtils.isEmpty(label)){
					json.put("label", label);
				}
				json.put("tag", log.getEventId());
				events.put(json);
			}
			if(events.length()>0){
				body.put("event", events);
			}
			if(ids.size()>0){
				pendingDeletes.put("event", ids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}
	
	private static void putEkvs(JSONObject body, LogDatabase db){
		try {
			ArrayList ids = new ArrayList();
			ArrayList evLogs = db.getEkvs();
			JSONArray evs = new JSONArray();
			for (int i = 0; i < evLogs.size(); i++) {
				EventRecord log = (EventRecord) evLogs.get(i);
				// Deletion uses the row id because getId holds the event id sent as "id".
				ids.add(log.getRowId());
				JSONObject json = new JSONObject();
				json.put("id", log.getId());
				json.put("session_id", log.getSessionId());
				json.put("date", log.getDate());
				json.put("time", log.getTime());
				String du = log.getDuration();
				if(!TextUtils.isEmpty(du) && !"0".equals(du)){
					json.put("du", du);
				}
				putEkvParams(log, json);
				evs.put(json);
			}
			if(evs.length()>0){
				body.put("ekv", evs);
			}
			if(ids.size()>0){
				pendingDeletes.put("ekv", ids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}
	
	private static void putErrors(JSONObject body, LogDatabase db){
		try {
			ArrayList ids = new ArrayList();
			ArrayList erLogs = db.getErrors();
			JSONArray errors = new JSONArray();
			for (int i = 0; i < erLogs.size(); i++) {
				ErrorRecord log = (ErrorRecord) erLogs.get(i);
				ids.add(log.getId());
				JSONObject json = new JSONObject();
				// The error text is sent under the key "context".
				json.put("context", log.getError());
				json.put("date", log.getDate());
				json.put("time", log.getTime());
				errors.put(json);
			}
			if(errors.length()>0){
				body.put("error", errors);
			}
			if(ids.size()>0){
				pendingDeletes.put("error", ids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}
	
	private static void putLocations(JSONObject body, LogDatabase db){
		try {
			ArrayList ids = new ArrayList();
			ArrayList locLogs = db.getLocations();
			JSONArray locations = new JSONArray();
			for (int i = 0; i < locLogs.size(); i++) {
				LocationRecord log = (LocationRecord) locLogs.get(i);
				ids.add(log.getId());
				JSONObject json = new JSONObject();
				// Location rows carry no session id; only latitude, longitude and fix time are
				// sent.
				json.put("lat", log.getLat());
				json.put("lon", log.getLon());
				json.put("gps_time", log.getGpsTime());
				locations.put(json);
			}
			if(locations.length()>0){
				body.put("location", locations);
			}
			if(ids.size()>0){
				pendingDeletes.put("location", ids);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
	}

}
