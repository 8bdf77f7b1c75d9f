/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), outside code that cannot be had from a registry.
 * Request parameters as the app adds them: text values and files, kept in the order added.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

	/** name → String or File, in the order added */
	private final List<Map.Entry<String, Object>> params = new ArrayList<Map.Entry<String, Object>>();

	public RequestParams() {
	}

	public void addBodyParameter(String name, String value) {
		params.add(new SimpleEntry<String, Object>(name, value));
	}

	/** A file makes the body multipart/form-data. */
	public void addBodyParameter(String name, File file) {
		params.add(new SimpleEntry<String, Object>(name, file));
	}

	/** For HttpUtils. */
	public List<Map.Entry<String, Object>> getParams() {
		return params;
	}

	/** For HttpUtils: whether the body must be multipart. */
	public boolean hasFile() {
		for (Map.Entry<String, Object> e : params) {
			if (e.getValue() instanceof File) {
				return true;
			}
		}
		return false;
	}
}
