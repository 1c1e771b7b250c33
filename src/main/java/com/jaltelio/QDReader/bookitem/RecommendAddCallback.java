/*
 * Receives the result of a bookshelf add for a RecommendBook.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.components.entity.RecommendBook;

interface RecommendAddCallback {
	void onAddSuccess(RecommendBook item);
	void onAddFailed(RecommendBook item);
}
