/*
 * Static helpers that read, write and remove string values in the app's default SharedPreferences,
 * opening the preferences afresh on each call.
 */
package com.zenvitia.taactor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {

	public static String GetPreference(Context activity, String Key) {
		String values = "";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// A missing key yields the empty string, so an unset key and a stored empty string look
		// the same.
		values = pref.getString(Key, "");
		return values;
	}

	public static void SetPreference(Context activity, String Key,
			String Values) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor Editor1 = pref.edit();
		Editor1.putString(Key, Values);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		Editor1.commit();
	}

	public static void RemovePreference(Context activity, String Key) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor Editor1 = pref.edit();
		Editor1.remove(Key);
		Editor1.commit();
	}
}
