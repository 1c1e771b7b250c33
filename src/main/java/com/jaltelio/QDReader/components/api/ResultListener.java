/*
 * Receives either a string result or an error message.
 */
package com.jaltelio.QDReader.components.api;

public interface ResultListener {

	void onSuccess(String result);

	void onError(String message);
}
