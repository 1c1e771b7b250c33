package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

/**
 * The result callbacks in this package call exactly one of these per reply or error.
 */
public interface ObjectCallback {
	void onSuccess(String message, JSONObject json);

	void onFailure(String message);
}
