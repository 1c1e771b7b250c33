/*
 * Runnable that passes a fixed message to the owner's callback onMessage and does nothing when no
 * callback is set; it behaves like StringNotifier.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MessageNotifier implements Runnable {
	final BookDetailTask	owner;
	final String				message;

	MessageNotifier(BookDetailTask owner, String message) {
		this.owner = owner;
		this.message = message;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void run() {
		if (owner.callback != null) {
			owner.callback.onMessage(message);
		}
	}
}
