package com.zalsalin.melvivio.friendcache;

import android.content.Context;

import com.zalsalin.melvivio.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The provinces and their cities for the area picker, read from the raw file db_city (UTF-8, one
 * province a line: the province, then its cities, separated by spaces).
 */
public final class CityDataLoader {
	private final Map<String, String[]> cities = new LinkedHashMap<String, String[]>();

	public CityDataLoader(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.db_city), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					String[] parts = line.trim().split(" +");
					if (parts[0].length() == 0) continue;
					String[] list = new String[parts.length - 1];
					System.arraycopy(parts, 1, list, 0, list.length);
					cities.put(parts[0], list);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getProvinces() {
		return new ArrayList<String>(cities.keySet()).toArray(new String[0]);
	}

	/** The cities of a province, or null for a name that is not a province. */
	public String[] getCities(String province) {
		return cities.get(province);
	}
}
