/*
 * Receives a book list result: a message with a list of groups on success, or just a message on
 * failure.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.GroupInfo;

import java.util.List;

public interface BookListCallback {
	void onSuccess(String message, List<GroupInfo> list);

	void onFailure(String message);
}
