/*
 * Base class for behaviors built from the behavioral file; its one helper turns a JSON array of
 * colour strings into the int array that the drawable builders take.
 */
package com.brimemex.appbehavior;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the behaviors read from the behavioral file.
 * 
 */
public class Behavior {

	/**
	 * Turns the colour entries of the behavioral file ("#RRGGBB" or "#AARRGGBB") into colour ints, in
	 * file order.
	 * 
	 * @param colors
	 * @return the colour ints
	 * @throws JSONException
	 *             if an entry is not a string; an unknown colour throws IllegalArgumentException
	 */
	public int[] getColors(JSONArray colors) throws JSONException {
		int[] result = new int[colors.length()];
		for (int i = 0; i < colors.length(); i++) {
			// Six-digit entries get full alpha, so "#1F4E79" becomes 0xFF1F4E79.
			result[i] = Color.parseColor(colors.getString(i));
		}
		return result;
	}
}
