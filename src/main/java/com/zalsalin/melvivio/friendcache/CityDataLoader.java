package com.zalsalin.melvivio.friendcache;

import android.content.Context;

import com.zalsalin.melvivio.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The provinces and their cities for the area wheels, read from raw resource db_city: one
 * province a line, "province&lt;TAB&gt;city,city,...".
 */
public final class CityDataLoader {
	private final LinkedHashMap<String, String[]> cities = new LinkedHashMap<String, String[]>();

	public CityDataLoader(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.db_city), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int tab = line.indexOf('\t');
				if (tab > 0) {
					cities.put(line.substring(0, tab), line.substring(tab + 1).split(","));
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getProvinces() {
		return new ArrayList<String>(cities.keySet()).toArray(new String[0]);
	}

	/** The cities of a province, or null for an unknown one. */
	public String[] getCities(String province) {
		return cities.get(province);
	}
}
