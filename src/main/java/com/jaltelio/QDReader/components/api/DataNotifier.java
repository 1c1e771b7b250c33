/*
 * Runnable that hands the Data object inside a response, together with an extra object, to the
 * owner's callback.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class DataNotifier implements Runnable {
	final BookDetailTask	owner;
	final JSONObject			data;
	final JSONObject extra;
	DataNotifier(BookDetailTask owner, JSONObject data, JSONObject extra) {
		this.owner = owner;
		this.data = data;
		this.extra = extra;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		// Nothing is delivered when the callback or the data is null; a missing Data key passes
		// null to onData.
		if (owner.callback != null && data != null){
			owner.callback.onData(data.optJSONObject("Data"), extra);
		}
	}
}
