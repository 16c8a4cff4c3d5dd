/*
 * Holds game data with one shared static testing value, and save writes this object's toString()
 * text under the given key.
 */
package com.pelrano.arkaysell.bean;

import android.content.SharedPreferences;

public class GameData {
	public static int testing = 2;

	public GameData() {

	}

	public GameData(byte[] data) {

		if (data == null) {
			return;
		}

	}

	public GameData(SharedPreferences settings, String name) {

	}

	public void save(SharedPreferences settings, String name) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, toString());
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}
}
