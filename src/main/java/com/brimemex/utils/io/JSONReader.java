/*
 * Loads a whole file into memory, decodes it as UTF-8 and parses it as one JSON object.
 */
package com.brimemex.utils.io;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON files from the device's storage.
 * 
 */
public class JSONReader {

	/**
	 * @param path
	 *            path of a UTF-8 JSON file
	 * @return the file's root object
	 * @throws IOException
	 *             if the file cannot be read
	 * @throws JSONException
	 *             if its content is not a JSON object
	 */
	public JSONObject readJsonFileToObject(String path) throws IOException, JSONException {
		// A file whose top level is an array or a scalar fails with JSONException; malformed UTF-8
		// bytes become replacement characters rather than errors.
		return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}
}
